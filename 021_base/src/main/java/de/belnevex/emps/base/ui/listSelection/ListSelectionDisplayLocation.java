/*
 * Maps a Location row to three cells: its icon, its name and its postal code, under headers where
 * only the middle one has visible text; every location is selectable.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.images.ui.MeisGraphic;

public final class ListSelectionDisplayLocation implements ListSelectionDisplay
{
    @Override
    public int getColumnCount()
    {
        return 3;
    }
    
    @Override
    public String getColumnName(int col)
    {
        switch(col)
        {
            case 0:
                return " ";
            case 1:
                return "Name";
            case 2:
                return "";
            default:
                return null;
        }
    }
    
    @Override
    public Object getColumnValue(Object value, int column)
    {
        // The row value must be a Location; any other type throws ClassCastException at this cast.
        final Location theLocation = (Location)value;
        switch(column)
        {
            case 0:
                // The icon is taken from the shared static icon map using the location's icon key.
                return MeisGraphic.getIcons().get(theLocation.getIconkey());
            case 1:
                return theLocation.getName();
            case 2:
                // A location without a Plz shows an empty cell.
                return theLocation.getPlz() == null ? "" : theLocation.getPlz().getPlz();
            default:
                return null;        
        }
    }

    @Override
    public boolean isSelectable(Object value)
    {
        return true;
    }
}
