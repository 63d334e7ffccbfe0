/*
 * A serializable snapshot of a ListTableModel. The constructor copies the column names and classes
 * and, for each row, every cell's value, editability and tooltip, plus the id of the row's object.
 * values, editable, tooltips and rowIDs are parallel lists indexed by row, and each inner list is
 * indexed by column. The getters hand out the internal lists themselves, and equals and hashCode
 * compare all six lists.
 */
package de.belnevex.emps.server.base.table;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableData implements Serializable{
	private static final long serialVersionUID = 2596543065680239665L;
	private final List<String> columnNames;
	private final List<Class<?>> columnClasses;
	private final List<List<Object>> values;
	private final List<Long> rowIDs;
	private final List<List<Boolean>> editable;
	private final List<List<String>> tooltips;

	/**
	 * Reads everything from the model once; later changes to the model are not reflected in this
	 * snapshot.
	 */
	public TableData(ListTableModel<? extends IAbstractPersistentEMPSObject> model) {
		columnNames = new ArrayList<String>();
		for(int i = 0; i < model.getColumnCount();i++){
			columnNames.add(model.getColumnName(i));
		}
		columnClasses = new ArrayList<Class<?>>();
		for(int i = 0; i < model.getColumnCount();i++){
			columnClasses.add(model.getColumnClass(i));
		}

		editable  = new ArrayList<List<Boolean>>();
		rowIDs = new ArrayList<Long>();
		values = new ArrayList<List<Object>>();
		tooltips = new ArrayList<List<String>>();


		for(int row = 0; row < model.getRowCount();row++){
			// The row element is cast to the persistent interface so its id can be read; a null
			// element is allowed.
			IAbstractPersistentEMPSObject object = (IAbstractPersistentEMPSObject)model.get(row);
			List<Object> valuesForRow = new ArrayList<Object>();
			List<Boolean> editableForRow = new ArrayList<Boolean>();
			List<String> tooltipsForRow = new ArrayList<String>();
			// Each row gets exactly getColumnCount() entries, so every inner list has the same
			// width as columnNames.
			for(int column = 0; column <  model.getColumnCount();column++){
				valuesForRow.add(model.getValueAt(row, column));
				editableForRow.add(model.isCellEditable(row, column));
				tooltipsForRow.add(model.getTooltipText(row, column));
			}
			values.add(valuesForRow);
			editable.add(editableForRow);
			tooltips.add(tooltipsForRow);

			if(object != null){
				rowIDs.add(object.getId());
			}
			else{
				// A null id is stored for a null row object so rowIDs stays aligned with values by
				// row index.
				rowIDs.add(null);
			}
		}
	}

	public List<Long> getRowIDs(){
		return rowIDs;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public List<Class<?>> getColumnClasses() {
		return columnClasses;
	}

	public List<List<Boolean>> getEditable() {
		return editable;
	}

	public List<List<String>> getTooltips() {
		return tooltips;
	}

	public List<List<Object>> getValues() {
		return values;
	}

	/**
	 * Copies each row list into a fresh array, so the result can be changed without touching
	 * values. Example: 2 rows of 3 columns give Object[2][3].
	 */
	public Object[][] getValuesAsArray(){
		Object[][] ret = new Object[values.size()][];
		int currentRow = 0;
		for(List<Object> row: values){
			int currentColumn = 0;
			Object[] rowData = new Object[row.size()];
			for(Object object : row){
				rowData[currentColumn++] = object;
			}
			ret[currentRow++] = rowData;
		}

		return ret;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((columnClasses == null) ? 0 : columnClasses.hashCode());
		result = prime * result
				+ ((columnNames == null) ? 0 : columnNames.hashCode());
		result = prime * result
				+ ((editable == null) ? 0 : editable.hashCode());
		result = prime * result + ((rowIDs == null) ? 0 : rowIDs.hashCode());
		result = prime * result
				+ ((tooltips == null) ? 0 : tooltips.hashCode());
		result = prime * result + ((values == null) ? 0 : values.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means an instance of a subclass never equals a plain TableData.
		if (getClass() != obj.getClass())
			return false;
		TableData other = (TableData) obj;
		if (columnClasses == null) {
			if (other.columnClasses != null)
				return false;
		} else if (!columnClasses.equals(other.columnClasses))
			return false;
		if (columnNames == null) {
			if (other.columnNames != null)
				return false;
		} else if (!columnNames.equals(other.columnNames))
			return false;
		if (editable == null) {
			if (other.editable != null)
				return false;
		} else if (!editable.equals(other.editable))
			return false;
		if (rowIDs == null) {
			if (other.rowIDs != null)
				return false;
		} else if (!rowIDs.equals(other.rowIDs))
			return false;
		if (tooltips == null) {
			if (other.tooltips != null)
				return false;
		} else if (!tooltips.equals(other.tooltips))
			return false;
		if (values == null) {
			if (other.values != null)
				return false;
		} else if (!values.equals(other.values))
			return false;
		return true;
	}
}
