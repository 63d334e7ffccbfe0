// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.ColumnValue (not available): reads a column's cell value from a row object.
package de.belnevex.base.ui.table.model;

public abstract class ColumnValue<T> {

	public abstract Object getValue(T e);

	public String getTooltipText(T e) {
		return null;
	}

	public Object getExcelExportValue(T e) {
		return getValue(e);
	}
}
