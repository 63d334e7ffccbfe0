// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.ColumnValue (not available): reads a column's cell value from a row object.
package de.belnevex.base.ui.table.model;

public abstract class ColumnValue<T> {

	public abstract Object getValue(T e);

	public String getTooltipText(T e) {
		return null;
	}

	/** The font style (java.awt.Font) of the cell. */
	public int getFontStyle(T e) {
		return java.awt.Font.PLAIN;
	}

	public Object getExcelExportValue(T e) {
		return getValue(e);
	}
}
