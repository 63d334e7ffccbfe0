// Replacement for the maker's Swing library class de.belnevex.base.ui.table.summary.lines.SummaryLineCount (not available): a summary line with the number of shown rows that have a value in each column.
package de.belnevex.base.ui.table.summary.lines;

import java.util.Map;

import javax.swing.JTable;

import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.summary.SummaryLine;

public class SummaryLineCount extends SummaryLine {

	public SummaryLineCount(Map<Integer, ?> fixedValues) {
		super(fixedValues);
	}

	@Override
	protected Object computeValue(JTable table, int modelColumn) {
		int count = 0;
		for (int row = 0; row < table.getRowCount(); row++) {
			Object value = table.getModel().getValueAt(table.convertRowIndexToModel(row), modelColumn);
			if (value != null && !(value instanceof FormattedValue && ((FormattedValue) value).getTheObject() == null)) {
				count++;
			}
		}
		return new FormattedNumber(Integer.valueOf(count), null, null);
	}
}
