/*
 * Table model whose columns are the system roles of type ANM_STRUKTURELEMENT_ROLLE, one instance
 * per program run. Cells are computed by the base class. Data server events for rights of roles
 * flagged by getIsAnm repaint the affected row. A role's name or position change, creation or
 * deletion rebuilds the columns.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.sre.SreController;

public class TableModelAnm extends AbstractTableModelSystemrollen {

	/**
	 * Shared by every caller of createAndGetInstance; the controller given on the first call is
	 * the one used from then on.
	 */
	private static TableModelAnm theInstance;

	private TableModelAnm(SreController sreController) {
		super(sreController);
	}

	public static TableModelAnm createAndGetInstance(SreController sreController) {
		if (theInstance == null) {
			theInstance = new TableModelAnm(sreController);
		}
		return theInstance;
	}

	@Override
	public int getColumnCount() {
		// The role list is fetched again on every call, with "position" passed as the first
		// argument, so the column count follows the data server's current state.
		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE).size();
	}

	@Override
	public Object getColumn(int columnIndex) {
		// Any index outside 0 to count - 1 yields null, which the base class treats as a column
		// without a role.
		if (getColumnCount() > 0 && (getColumnCount() - 1) >= columnIndex && columnIndex >= 0) {
			return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE)
					.get(columnIndex);
		}
		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A right change affects one cell, so only its row is repainted, and only for roles of
		// this table.
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xso = (XSystemrolleOberflaechenelement) theObject;
			if (xso.getSystemrolle().getIsAnm()) {
				super.updateCell(xso, xso.getOberflaechenelement(), xso.getSystemrolle());
			}
		}
		else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsAnm()) {
				// Both checks ignore case, and either one rebuilds all columns, which also makes
				// the controller resize the table.
				if (attribute.equalsIgnoreCase("name")) {
					super.fireTableStructureChanged();
				}

				if (attribute.equalsIgnoreCase("UPDATE_POSITION")) {
					super.fireTableStructureChanged();
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new right on a visible element repaints its row; a new role of this type changes the
		// column set.
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xso = (XSystemrolleOberflaechenelement) theObject;
			if (xso.getSystemrolle().getIsAnm()) {
				super.updateCell(xso, xso.getOberflaechenelement(), xso.getSystemrolle());
			}
		}
		else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsAnm()) {
				super.fireTableStructureChanged();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deletion is handled like creation, since either changes a drawn cell or the column set.
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xso = (XSystemrolleOberflaechenelement) theObject;
			if (xso.getSystemrolle().getIsAnm()) {
				super.updateCell(xso, xso.getOberflaechenelement(), xso.getSystemrolle());
			}

		}
		else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsAnm()) {
				super.fireTableStructureChanged();
			}
		}
	}

}
