/*
 * Table model whose columns are the system roles of every type in
 * SystemrollenTyp.getPersonenSystemrollenTypen(), fetched with the key "position" on each call.
 * createAndGetInstance builds one shared instance on first use. Change, creation and deletion
 * events are filtered by the role's person-right flag. A matching link between a role and a
 * surface element refreshes one cell via updateCell. A matching role triggers a rebuild of the
 * table structure, because roles are the columns.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.sre.SreController;

public class TableModelPerson extends AbstractTableModelSystemrollen {
	
	/**
	 * Shared instance; stays null until createAndGetInstance first runs.
	 */
	private static TableModelPerson theInstance = null;
	
	private TableModelPerson(final SreController sreController) {
		super(sreController);
	} 
	
	/**
	 * Only the first caller's controller is used; later calls return the existing instance
	 * unchanged.
	 */
	public static TableModelPerson createAndGetInstance(final SreController sreController) {
		if (theInstance == null) {
			theInstance = new TableModelPerson(sreController);
		}
		return theInstance;
	}

	
	@Override
	public int getColumnCount() {
		// Counts roles across the whole set of person role types, not a single type, and repeats
		// the query on each call.
		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position",SystemrollenTyp.getPersonenSystemrollenTypen()).size();
	}

	@Override
	public Object getColumn(int columnIndex) {
		// The index must lie in 0..count-1; an empty list, a negative index or one equal to the
		// count yields null.
		if ( (getColumnCount() <= 0) || ( (getColumnCount()-1) < columnIndex) || (columnIndex < 0) ) return null;
		// Fetches the list again; index i selects its i-th element, so the columns follow the
		// order this query returns.
		return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position",SystemrollenTyp.getPersonenSystemrollenTypen()).get(columnIndex);
	}


	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPersonenrecht() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			// Only a rename or a position change of a person-right role alters headers or order;
			// other attributes of the role leave the table as it is.
			if (systemrolle.getIsPersonenrecht() == true) {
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
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPersonenrecht() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsPersonenrecht() == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (xSystemrolleOberflaechenelement.getSystemrolle().getIsPersonenrecht() == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (systemrolle.getIsPersonenrecht() == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}
	
	
}
