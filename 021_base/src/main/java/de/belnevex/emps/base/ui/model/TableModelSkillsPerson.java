/*
 * Table model over a list whose elements are themselves lists of cell values. It has four columns,
 * for skill, rating, path and description, and only the fourth is editable. The row count is taken
 * once in the constructor, so later size changes of the list are not seen.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Skills;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelSkillsPerson extends AbstractTableModel {

	private final List<Skills> skills;
	private Translator dict = null;
	private int irow;
	private final int icol;

	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass(int c) {
		// getValueAt returns a string in every case, so each column reports the class of a String.
		return getValueAt(0, c).getClass();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null list gives zero rows; the column count is fixed at four.
	 */
	public TableModelSkillsPerson(List<Skills> vector, Translator tra) {
		this.skills = vector;
		dict = tra;
		icol = 4;
		if (skills == null) {
			irow = 0;
		} else {
			irow = skills.size();
		}
	}

	@Override
	public int getColumnCount() {
		return icol;
	}

	@Override
	public String getColumnName(int col) {
		// Headers are translated again on every call and indexed by column.
		String[] header = new String[] { dict.translate("Fähigkeit"), dict.translate("Bewertung"), dict.translate("Pfad"), dict.translate("Beschreibung") };
		return header[col];
	}

	@Override
	public int getRowCount() {
		return irow;
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (skills == null) {
			return "";
		}
		// Each row is cast to a list and indexed by column; null cells show as an empty string.
		List<?> v = (List<?>) skills.get(row);
		if (v.get(col) != null) {
			return v.get(col).toString();

		} else {
			return "";
		}
	}

}
