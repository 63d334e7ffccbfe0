/*
 * Shows any persistent object in a one-column table by its name, and every row can be selected.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Table layout for any persistent object: its name only.
 */
public final class ListSelectionDisplayPersistenstEMPSObject implements ListSelectionDisplay {

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int col) {
		// Any column other than 0 has no name. The header text is not translated.
		return col == 0 ? "Name" : null;
	}

	@Override
	public Object getColumnValue(Object value, int column) {
		// value must be a PersistentEMPSObject; anything else throws a ClassCastException.
		return column == 0 ? ((PersistentEMPSObject) value).getName() : null;
	}

	@Override
	public boolean isSelectable(Object value) {
		return true;
	}
}
