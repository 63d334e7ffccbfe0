/*
 * Displays each Stellenausschreibung as an icon looked up by its icon key plus its name, under a
 * blank and a "Name" header, and lets every entry be selected.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.images.ui.MeisGraphic;

public final class ListSelectionDisplayStellenausschreibung implements ListSelectionDisplay, UIKonstanten {
    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return " ";
            case 1:
                return "Name";
            default:
                return null;
        }
    }

    @Override
    public Object getColumnValue(Object value, int column) {
        // Rows must be Stellenausschreibung objects; other types throw ClassCastException at this
        // cast.
        final Stellenausschreibung theLocation = (Stellenausschreibung) value;
        switch (column) {
            case 0:
                // Lookup in the shared static icon map, keyed by the entry's icon key.
                return MeisGraphic.getIcons().get(theLocation.getIconkey());
            case 1:
                return theLocation.getName();
            default:
                return null;
        }
    }

    @Override
    public boolean isSelectable(Object value) {
        return true;
    }
}
