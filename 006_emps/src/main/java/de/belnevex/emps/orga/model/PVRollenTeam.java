/*
 * A four-column, read-only table for roles with the headers Rolle, Name, Team and Telefon, where
 * every column is reported as String. The row count is taken from the role list's size at
 * construction and again whenever fireTableRowUpdated is called.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PVRollenTeam extends AbstractTableModel {
	private int irow;
	private final int icol;
	private Translator dict = null;
	private List rollen = null;
	boolean showTeamRollen; //zeige Teamrollen oder Projektrollen

	public PVRollenTeam(List rol, Translator tra){
		super();
		dict = tra;
		showTeamRollen = true;
		rollen = rol;
		icol = 4;
		// A null list gives an empty table until fireTableRowUpdated is called with a list set.
		if (rol != null)
			irow = rol.size();
		else
			irow = 0;
	}

	/**
	 * @return Class
	 * @param <b>columnIndex</b> - int
	 */
	@Override
	public Class getColumnClass (int columnIndex)
	{ return String.class; }

	public int getRowCount ()
	{ return irow; }

	public int getColumnCount ()
	{ return icol; }

	/**
	 * The labels are translated again on every call, and col must lie between 0 and 3.
	 */
	public String getColumnName (int col) {
		String[] header = {
				dict.translate("Rolle"),
				dict.translate("Name"),
				dict.translate("Team"),
				dict.translate("Telefon")
		};
		return  header[col];
	}

	public Object getValueAt (int row, int col) {
		Person thePerson = null;
		if (col == 1){
      if(thePerson!=null)
       return thePerson.getSurname();
      else
        return dict.translate("Keine Person zugewiesen");
		}
		// Column 3 shows the phone numbers only when a person is assigned.
		if ((col == 3) && thePerson != null) {
		  return thePerson.getAllGeschaeftlichTelefonNummern();
		}
		return ""+row+":"+col;
	}

	@Override
	public boolean isCellEditable (int rowIndex, int columnIndex) {
		// No cell can be edited, whatever the row or column.
		return false;
	}

	public void fireTableRowUpdated() {
		// Only the stored count changes here; no table event is fired by this method.
		irow = rollen.size();
	}
}
