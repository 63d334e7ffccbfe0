/*
 * Supplies a two-column list display for Stellenausschreibung objects: an icon looked up by the
 * object's own icon key, then its name. Headers are fixed, untranslated strings, and every entry
 * can be selected.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;

public final class ListSelectionDisplayStellenausschreibung implements ListSelectionDisplay, UIKonstanten
{
	public int getColumnCount() { return 2; }
	public String getColumnName(int col)
	{
		switch (col)
		{
			case 0: 	return " ";
			case 1: 	return "Name";
			
			default: 	return null;
		}
	}

	public Object getColumnValue(Object value, int column)
	{
		// Unchecked cast. Any column other than 0 or 1 gives null.
		Stellenausschreibung theLocation = (Stellenausschreibung)value;
		switch (column)
		{
			case 0:		return MeisGraphic.getIcons().get(theLocation.getIconkey());
			case 1:		return theLocation.getName();
			
			default:	return null;
		}
	}

	public boolean isSelectable(Object value)
	{
		return true;
	}
}
