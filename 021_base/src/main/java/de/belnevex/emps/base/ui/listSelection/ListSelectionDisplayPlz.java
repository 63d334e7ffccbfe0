/*
 * Shows a postal-code entry as three text cells: the code, the city and the name of its state, and
 * lets every entry be selected.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.Plz;

public final class ListSelectionDisplayPlz implements ListSelectionDisplay, UIKonstanten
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
                return "PLZ";
            case 1:
                return "Stadt";
            case 2:
                return "Bundesland";
            default:
                return null;
        }
    }
    
    /**
     * Returning String narrows the Object return type used by the other displays, which Java
     * allows for overrides; every cell here is text.
     */
    @Override
    public String getColumnValue(Object value, int column)
    {
        final Plz plz = (Plz)value;
        switch(column)
        {
            case 0:
                return plz.getPlz();
            case 1:
                return plz.getCity();
            case 2:
                // The state is dereferenced directly, so an entry without a state fails here
                // instead of showing an empty cell.
                return plz.getState().getName();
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
