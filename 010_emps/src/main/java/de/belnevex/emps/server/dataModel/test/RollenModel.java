/*
 * Read-only table model over one person's roles, in one of two modes fixed at construction: person
 * roles with two columns, or project roles with three. Each call reads the person's role list
 * again, so row count and cell values follow the current list. Listeners are not stored, so a
 * table is never told of changes.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class RollenModel implements TableModel {

	private Person person = null;
	private final boolean personenRollen;

	public RollenModel(Person person, boolean personenRollen) {
		this.person = person;
		this.personenRollen = personenRollen;
	}

	public int getRowCount() {
		if (personenRollen) {
			return person.getAllPersonenrollen().size();
		}
		else {
			return person.getAllProjektrollen().size();
		}
	}

	public int getColumnCount() {
		if (personenRollen) {
			return columnNamesPerson.length;
		}
		else {
			return columnNamesProjekt.length;
		}
	}

	private static final String[] columnNamesPerson = { "Firmenrolle", "Systemrolle" };
	private static final String[] columnNamesProjekt = { "Projektelement", "Firmenrolle", "Systemrolle" };
	/**
	 * Shared by both modes; every column holds strings, and in person mode only the first two
	 * entries are used.
	 */
	private static final Class[] columnClasses = { String.class, String.class, String.class };

	public String getColumnName(int columnIndex) {
		if (personenRollen) {
			return columnNamesPerson[columnIndex];
		}
		else {
			return columnNamesProjekt[columnIndex];
		}
	}

	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Example: in project mode, row 2 and column 1 give the company role name of the third project
	 * role.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (personenRollen) {
			switch (columnIndex) {
				case 0:
					return person.getAllPersonenrollen().get(rowIndex).getFirmenrolle().getName();
				case 1:
					return person.getAllPersonenrollen().get(rowIndex).getFirmenrolle().getSystemrolle().getName();

				default:
					break;
			}
		}
		else {
			switch (columnIndex) {
				case 0:
					return person.getAllProjektrollen().get(rowIndex).getProjektElement().getName();
				case 1:
					return person.getAllProjektrollen().get(rowIndex).getFirmenrolle().getName();
				case 2:
					return person.getAllProjektrollen().get(rowIndex).getFirmenrolle().getSystemrolle().getName();
				default:
					break;
			}
		}
		// Returned for a column index outside the current mode's range, such as column 2 in person
		// mode.
		return "???";
	}

	/**
	 * Does nothing, in line with isCellEditable always returning false.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	public void addTableModelListener(TableModelListener l) {
	}

	public void removeTableModelListener(TableModelListener l) {
	}

}
