/*
 * Table model whose columns are the system roles of type PRM_STRUKTURELEMENT_ROLLE, queried from
 * the role and access-rights management with the key "position" on each call rather than held in a
 * field. createAndGetInstance returns one lazily built instance. attributeChanged, objectCreated
 * and objectDeleted filter incoming objects by the role's PRM flag. A matching link between a role
 * and a surface element has its cell refreshed through updateCell, and a matching role causes
 * fireTableStructureChanged.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.sre.SreController;

public class TableModelPrm extends AbstractTableModelSystemrollen {
	
	/**
	 * Set by the first createAndGetInstance call and never reset here.
	 */
	private static TableModelPrm theInstance = null;
	
	
	private TableModelPrm(final SreController sreController) {
		super(sreController);
	} 
	
	
	/**
	 * Ignores its controller once the instance exists.
	 */
	public static TableModelPrm createAndGetInstance(final SreController sreController) {
		if (theInstance == null) {
			theInstance = new TableModelPrm(sreController);
		}
		return theInstance;
	}

	
	@Override
	public int getColumnCount() {
		// One column per PRM role; an empty result gives zero columns.
		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position",SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE).size();
	}

	@Override
	public Object getColumn(int columnIndex) {
		// Guards the get below against IndexOutOfBoundsException: with 2 roles, index 2 gives 2-1
		// < 2 and returns null.
		if ( (getColumnCount() <= 0) || ( (getColumnCount()-1) < columnIndex) || (columnIndex < 0) ) return null;
		// Fetches the list again; index i selects its i-th element, so the columns follow the
		// order this query returns.
		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position",SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE).get(columnIndex);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			// Only links whose role carries the PRM flag are redrawn, and the link's role must be
			// non-null.
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPrm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsPrm() == true) {
				// Renaming or repositioning a PRM role changes headers or order; any other
				// attribute is ignored.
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
	 * Nur Aktualisieren, wenn es eine PRM Rolle ist.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			// A new link between a PRM role and a surface element refreshes that one cell.
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPrm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsPrm() == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}

	/**
	 * Nur Aktualisieren, wenn es eine PRM Rolle ist.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPrm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsPrm() == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}

}
