/*
 * Shows each Location in three columns: an icon looked up by its icon key, its name and its postal
 * code.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.dataModel.Location;

public final class ListSelectionDisplayLocation implements ListSelectionDisplay {

	public int getColumnCount() {
		return 3;
	}

	public String getColumnName(final int col) {
		switch (col) {
		case 0:
			return " ";
		case 1:
			return "Name";
		case 2:
			return "";
		}
		return null;
	}

	public Object getColumnValue(Object value, final int column) {
		Location theLocation = (Location) value;
		switch (column) {
		case 0:
			// An icon key with no entry in the MeisGraphic map gives a null cell value.
			return MeisGraphic.getIcons().get(theLocation.getIconkey());
		case 1:
			return theLocation.getName();
		case 2:
			// Reads the postal code through getPlz(); a location without one shows an empty cell.
			return theLocation.getPlz() == null ? "" : theLocation.getPlz().getPlz();
		}
		return null;
	}

	public boolean isSelectable(Object value) {
		return true;
	}
}
