package de.belnevex.emps.som.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Search result of the delete dialog: column 0 is a tick box per row, column 1 the name of the
 * element. Row i shows element i of the list, in list order.
 */
public class DeleteTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final Translator dict;
	private List<?> data;
	/**
	 * Holds one entry per row of data. If the list changes size without setData, column 0 no
	 * longer matches the rows.
	 */
	private final List<Boolean> selected = new ArrayList<Boolean>();

	public DeleteTableModel(List<?> list, Translator dict, Class<?> clazz) {
		this.dict = dict;
		setData(list);
	}

	/**
	 * Shows a new list; all ticks are removed.
	 */
	public void setData(List<?> list) {
		this.data = list;
		selected.clear();
		// getRowCount reads the new list, so this loop must follow the assignment. A null list
		// gives no rows.
		for (int i = 0; i < getRowCount(); i++) {
			selected.add(Boolean.FALSE);
		}
		fireTableDataChanged();
	}

	public void setAllSelected(boolean value) {
		for (int i = 0; i < selected.size(); i++) {
			selected.set(i, Boolean.valueOf(value));
		}
		fireTableDataChanged();
	}

	/**
	 * Toggles the tick of a row; a row outside the table is ignored.
	 */
	public void setSelectedAt(int row, int column) {
		// column is only passed to the change event; every column of the row shares one tick.
		if (row >= 0 && row < selected.size()) {
			selected.set(row, Boolean.valueOf(!selected.get(row).booleanValue()));
			fireTableCellUpdated(row, column);
		}
	}

	@Override
	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int column) {
		if (column == 0) {
			return dict.translate("Löschen");
		}
		return dict.translate("Name");
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 ? Boolean.class : String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return selected.get(row);
		}
		Object element = data.get(row);
		// Persistent objects show their name. Anything else goes through String.valueOf, so a null
		// element shows "null".
		if (element instanceof PersistentEMPSObject) {
			return ((PersistentEMPSObject) element).getName();
		}
		return String.valueOf(element);
	}

}
