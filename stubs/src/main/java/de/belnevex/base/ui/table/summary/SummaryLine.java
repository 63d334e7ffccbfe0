// Replacement for the maker's Swing library class de.belnevex.base.ui.table.summary.SummaryLine (not available): one line under a table that sums up its shown rows.
package de.belnevex.base.ui.table.summary;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

public abstract class SummaryLine {

	private final Map<Integer, Object> fixedValues;

	/** fixedValues: values shown in given columns (model index) instead of the computed ones, e.g. a label. */
	protected SummaryLine(Map<Integer, ?> fixedValues) {
		this.fixedValues = fixedValues == null ? new HashMap<Integer, Object>() : new HashMap<Integer, Object>(fixedValues);
	}

	public Object getValue(JTable table, int modelColumn) {
		if (fixedValues.containsKey(Integer.valueOf(modelColumn))) {
			return fixedValues.get(Integer.valueOf(modelColumn));
		}
		return computeValue(table, modelColumn);
	}

	protected abstract Object computeValue(JTable table, int modelColumn);
}
