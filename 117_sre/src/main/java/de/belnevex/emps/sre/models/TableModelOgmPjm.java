/*
 * Table model whose columns are the system roles of type OGM_MPM_STRUKTURELEMENT_ROLLE, read from
 * the data server's role and access-rights management with the key "position" each time they are
 * needed. createAndGetInstance builds one shared instance on first use. Events reach
 * attributeChanged, objectCreated and objectDeleted. An event about a link between a role and a
 * surface element refreshes one cell through the inherited updateCell. An event about a role
 * itself triggers fireTableStructureChanged, because the column set comes from the role list.
 * Objects whose role lacks the OGM-PJM flag are ignored.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.sre.SreController;

public class TableModelOgmPjm extends AbstractTableModelSystemrollen {

	/**
	 * Null until the first createAndGetInstance call, then the shared instance.
	 */
	private static TableModelOgmPjm theInstance = null;
	
	
	private TableModelOgmPjm(final SreController sreController) {
		super(sreController);
	} 
	
	
	/**
	 * The controller given on the first call is kept; every later call ignores its argument and
	 * returns the existing instance.
	 */
	public static TableModelOgmPjm createAndGetInstance(final SreController sreController) {
		if (theInstance == null) {
			theInstance = new TableModelOgmPjm(sreController);
		}
		return theInstance;
	}

	
	@Override
	public int getColumnCount() {
		// Not cached: each call queries the list again, so the count follows added and removed
		// roles at once.
		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position",SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE).size();
	}

	@Override
	public Object getColumn(int columnIndex) {
		// Rejects an empty list and any index outside 0..count-1; with 3 roles, indexes 0 to 2
		// pass, and 3 fails because 3-1 < 3.
		if ( (getColumnCount() <= 0) || ( (getColumnCount()-1) < columnIndex) || (columnIndex < 0) ) return null;
		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position",SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE).get(columnIndex);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			// The link's role must not be null, or this call throws NullPointerException.
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsOgmPjm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsOgmPjm() == true) {
				// A new name changes a column header and UPDATE_POSITION changes column order, so
				// both rebuild the structure; the attribute must be non-null here.
				if (attribute.equalsIgnoreCase("name")) {
					fireTableStructureChanged();
				}
				if (attribute.equalsIgnoreCase("UPDATE_POSITION")) {
					fireTableStructureChanged();
				}
			}
		}
		
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsOgmPjm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsOgmPjm() == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsOgmPjm() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsOgmPjm() == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}
	
}
