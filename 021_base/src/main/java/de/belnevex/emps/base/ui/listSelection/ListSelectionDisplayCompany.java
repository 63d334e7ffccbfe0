/*
 * Maps a Company row to a status icon, its name, the name of its valid location and an
 * intern/extern label, and reports every company as selectable.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.images.ui.MeisGraphic;

public final class ListSelectionDisplayCompany implements ListSelectionDisplay
{
	/**
	 * Cell texts for column 3; EXTERN also serves as that column's header.
	 */
	public static final String INTERN = "intern";
	public static final String EXTERN = "extern";

    @Override
    public int getColumnCount()
    {
        return 5;
    }
    
    @Override
    public String getColumnName(int col)
    {
        switch(col)
        {
            case 0:
                return "Status";
            case 1:
                return "Name";
            case 2:
                return "Standort";
            case 3:
                return EXTERN;
            default:
                return null;        
        }
    }
    
    @Override
    public Object getColumnValue(Object value, int column)
    {
        final Company company = (Company)value;
        switch(column)
        {
            case 0:
                // The icon is looked up in the shared static icon map by the company's icon key.
                return MeisGraphic.getIcons().get(company.getIconkey());
            case 1:
                return company.getName(); 
            case 2:
            	// Without a valid location the cell shows "-".
            	if (company.getGueltigeLocation() != null)
            		return company.getGueltigeLocation().getName();
            	else
            		return "-";
            case 3:
            	// A null external flag counts as internal, so only an explicit true shows EXTERN.
            	if(company.getExternal() != null && company.getExternal())
            		return EXTERN;
            	else
            		return INTERN;
            default:
            	break;      
        }
        return null;
    }

    @Override
    public boolean isSelectable(Object value)
    {
        return true;
    }
}
