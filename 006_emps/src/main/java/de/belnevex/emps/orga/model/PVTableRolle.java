/*
 * A three-column, read-only role table with the headers Index, Name and Beschreibung. Its row
 * count is taken from the role list, or set directly through updataRow.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.multilingual.Translator;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PVTableRolle extends AbstractTableModel {

	private int irow;
	private final int icol;
	private Translator dict = null;
	private List rollen = null;

	public PVTableRolle (List vec, Translator tra)
	{
		super();
		rollen = vec;
		dict = tra;
		icol = 3;
		if (rollen == null)
			irow = 0;
		else
			irow = rollen.size();
	}

	public void updataRow(int row)
	{
		// Sets the count directly, without checking it against the list; fireTableRowUpdated
		// resets it to the list size. Neither method fires a table event.
		irow = row;
	}

	public int getColumnCount () {
		return icol;
	}

	public String getColumnName (int col) {
		String[] header = {
			dict.translate("Index"),
			dict.translate("Name"),
			dict.translate("Beschreibung")
		};
		return  header[col];
	}

	public int getRowCount ()
	{ return irow; }

	public Object getValueAt (int row, int col) {
		return "";
	}

	public void fireTableRowUpdated() {
		irow = rollen.size();
	}
}
