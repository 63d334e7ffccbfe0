/*
 * Table model whose columns are the system roles of type MPM_STRUKTURELEMENT_ROLLE, read with the
 * key "position" from the role and access-rights management whenever the count or a column is
 * asked for. createAndGetInstance returns a lazily created shared instance. Events for objects
 * tied to a role with the PJM flag update the view. A link between a role and a surface element
 * redraws its cell via updateCell. A change, creation or deletion of a role fires
 * fireTableStructureChanged, so columns and headers are read again.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.sre.SreController;

public class TableModelPjm extends AbstractTableModelSystemrollen {

	private static TableModelPjm theInstance = null;
	
	
	/**
	 * Private; the only way to construct this class is createAndGetInstance.
	 */
	private TableModelPjm(final SreController sreController) {
		super(sreController);
	} 
	
	
	/**
	 * Creates the instance with this controller on the first call; controllers passed later are
	 * ignored.
	 */
	public static TableModelPjm createAndGetInstance(final SreController sreController) {
		if (theInstance == null) {
			theInstance = new TableModelPjm(sreController);
		}
		return theInstance;
	}

	
	@Override
	public int getColumnCount() {
		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE).size();
	}

	@Override
	public Object getColumn(final int columnIndex) {
		// Checks the bounds against a freshly fetched count; with a count of 0, every index
		// returns null.
		if ( (getColumnCount() <= 0) || ( (getColumnCount()-1) < columnIndex) || (columnIndex < 0) ) return null;
 		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position", SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE).get(columnIndex);
	}
	
	/**
	 * Nur Aktualisieren, wenn es eine PJM Rolle ist
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
		
		// Dispatches on the concrete type; objects of any other type fall through and nothing
		// happens.
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPjm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsPjm() == true) {
				// Both attribute names are compared ignoring case; a null attribute for a PJM role
				// throws NullPointerException at the first comparison.
				if (attribute.equalsIgnoreCase("name")) {
					fireTableStructureChanged();
				}
				if (attribute.equalsIgnoreCase("UPDATE_POSITION")) {
					fireTableStructureChanged();
				}
			}
		}
		
	}

	
	/**
	 * Nur Aktualisieren, wenn es eine PJM Rolle ist.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPjm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			// A new PJM role adds a column, so the whole structure is rebuilt rather than a single
			// cell.
			if (systemrolle.getIsPjm() == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}

	/**
	 * Nur Aktualisieren, wenn es eine PJM Rolle ist
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPjm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			// Deleting a PJM role removes its column, hence the structure event.
			if (systemrolle.getIsPjm() == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}

}
