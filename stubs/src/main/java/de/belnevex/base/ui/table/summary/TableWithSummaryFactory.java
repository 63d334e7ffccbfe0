// Replacement for the maker's Swing library class de.belnevex.base.ui.table.summary.TableWithSummaryFactory (not available): wraps an AscTable into a TableWithSummary.
package de.belnevex.base.ui.table.summary;

import de.belnevex.base.ui.table.AscTable;

public class TableWithSummaryFactory {

	public <T> TableWithSummary<T> createTableWithSummary(AscTable<T> table) {
		return new TableWithSummary<T>(table);
	}
}
