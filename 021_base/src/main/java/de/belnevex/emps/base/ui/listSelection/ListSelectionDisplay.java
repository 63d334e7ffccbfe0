/*
 * Tells the selection dialog its column count, column names and each element's cell values.
 */
package de.belnevex.emps.base.ui.listSelection;

public interface ListSelectionDisplay {
	public int getColumnCount();
	public String getColumnName(int column);
	public Object getColumnValue(Object value, int column);
	public boolean isSelectable(Object value);
}
