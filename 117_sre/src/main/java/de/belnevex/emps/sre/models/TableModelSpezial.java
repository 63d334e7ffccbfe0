/*
 * Table model whose columns are the system roles of all types in
 * SystemrollenTyp.getSpezielleSystemrollenTypen(), taken from the role and access-rights
 * management with the key "position". A role belongs here when its type enum is in that set,
 * rather than when it carries a single flag. getColumn sorts the list with
 * SystemrolleSortByPosition before indexing it. createAndGetInstance supplies a shared instance.
 * Links of a special role to a surface element refresh one cell through updateCell, while special
 * roles that are created, deleted, renamed or repositioned rebuild the table structure.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.SystemrolleSortByPosition;

import java.util.Collections;
import java.util.List;

public class TableModelSpezial extends AbstractTableModelSystemrollen {

	/**
	 * Stays null until createAndGetInstance first runs.
	 */
	private static TableModelSpezial theInstance = null;
	
	private TableModelSpezial(final SreController sreController) {
		super(sreController);
	} 
	
	/**
	 * The first caller's controller is kept; later calls get the same instance.
	 */
	public static TableModelSpezial createAndGetInstance(final SreController sreController) {
		if (theInstance == null) {
			theInstance = new TableModelSpezial(sreController);
		}
		return theInstance;
	}
	
	@Override
	public int getColumnCount() {
 	    // Counts the unsorted query; sorting does not change the size, so the count agrees with
 	    // getColumn.
 	    return super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position",SystemrollenTyp.getSpezielleSystemrollenTypen()).size();
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		// Delegates unchanged to the base class header lookup.
		return super.getColumnName(columnIndex);
	}

	@Override
	public Object getColumn(final int columnIndex) {
		// An empty list or an index outside 0..count-1 returns null before the list is touched.
		if ( (getColumnCount() <= 0) || ( (getColumnCount()-1) < columnIndex) || (columnIndex < 0) ) return null;
		List<Systemrolle> sortedSystemrollen = super.getDataServer().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("position",SystemrollenTyp.getSpezielleSystemrollenTypen());
		// Sorts the returned list in place with a comparator built from the launcher and repeats
		// the sort on every call, so index i means the i-th role in that comparator's order.
		Collections.sort(sortedSystemrollen,new SystemrolleSortByPosition(getSreController().getLauncher()));
		return sortedSystemrollen.get(columnIndex);
	}
	
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			// The set of special types is fetched on each check; a link whose role type is not in
			// it is ignored.
			if (SystemrollenTyp.getSpezielleSystemrollenTypen().contains(xSystemrolleOberflaechenelement.getSystemrolle().getSystemrollenTypEnum()) == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (SystemrollenTyp.getSpezielleSystemrollenTypen().contains(systemrolle.getSystemrollenTypEnum()) == true) {
				// Both attribute comparisons run, and a null attribute throws NullPointerException
				// here.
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
			// A new link for a special role refreshes just that cell.
			if (SystemrollenTyp.getSpezielleSystemrollenTypen().contains(xSystemrolleOberflaechenelement.getSystemrolle().getSystemrollenTypEnum()) == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			// A new special role adds a column, so the structure is rebuilt.
			if (SystemrollenTyp.getSpezielleSystemrollenTypen().contains(systemrolle.getSystemrollenTypEnum()) == true) {
				super.fireTableStructureChanged();
			}
		}
		
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XSystemrolleOberflaechenelement) {
			XSystemrolleOberflaechenelement xSystemrolleOberflaechenelement = (XSystemrolleOberflaechenelement) theObject;
			if (SystemrollenTyp.getSpezielleSystemrollenTypen().contains(xSystemrolleOberflaechenelement.getSystemrolle().getSystemrollenTypEnum()) == true) {
				super.updateCell(xSystemrolleOberflaechenelement, xSystemrolleOberflaechenelement.getOberflaechenelement() , xSystemrolleOberflaechenelement.getSystemrolle());
			}
		} else if (theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			if (SystemrollenTyp.getSpezielleSystemrollenTypen().contains(systemrolle.getSystemrollenTypEnum()) == true) {
				super.fireTableStructureChanged();
			}
		}
	}



}
