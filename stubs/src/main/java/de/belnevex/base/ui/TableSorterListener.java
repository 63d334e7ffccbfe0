// Replacement for the maker's UI library interface de.belnevex.base.ui.TableSorterListener (not available): told when a TableSorter has sorted its rows.
package de.belnevex.base.ui;

public interface TableSorterListener {
	/** Before the rows are sorted anew, e.g. to keep the selection. */
	void sortStarting();

	void sortEnded(int sortedColumn);
}
