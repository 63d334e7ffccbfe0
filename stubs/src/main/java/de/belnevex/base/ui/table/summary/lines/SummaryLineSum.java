// Replacement for the maker's Swing library class de.belnevex.base.ui.table.summary.lines.SummaryLineSum (not available): a summary line with the sum of each numeric or duration column over the shown rows.
package de.belnevex.base.ui.table.summary.lines;

import java.util.Map;

import javax.swing.JTable;

import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.summary.SummaryLine;
import de.belnevex.base.util.Duration;

public class SummaryLineSum extends SummaryLine {

	public SummaryLineSum(Map<Integer, ?> fixedValues) {
		super(fixedValues);
	}

	@Override
	protected Object computeValue(JTable table, int modelColumn) {
		double sum = 0;
		Duration durationSum = null;
		boolean numbers = false;
		for (int row = 0; row < table.getRowCount(); row++) {
			Object value = table.getModel().getValueAt(table.convertRowIndexToModel(row), modelColumn);
			if (value instanceof FormattedValue) {
				value = ((FormattedValue) value).getTheObject();
			}
			if (value instanceof Duration) {
				durationSum = Duration.sum(durationSum == null ? Duration.ZERO_DURATION : durationSum, (Duration) value);
			} else if (value instanceof Number) {
				sum += ((Number) value).doubleValue();
				numbers = true;
			}
		}
		if (durationSum != null) {
			return new FormattedDuration(durationSum, null, null);
		}
		return numbers ? new FormattedDouble(Double.valueOf(sum), null, null) : null;
	}
}
