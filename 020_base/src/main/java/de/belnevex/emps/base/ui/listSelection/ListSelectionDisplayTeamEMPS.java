/*
 * Supplies a three-column list display for Team objects: an icon found by the team's icon key, the
 * name, and the Kurzzeichen value. Headers are fixed and untranslated, and selectability depends
 * on the team's hidden flag.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.Team;

public final class ListSelectionDisplayTeamEMPS implements ListSelectionDisplay, UIKonstanten
{
	public int getColumnCount() { return 3; }
	public String getColumnName(int col)
	{
		switch (col)
		{
			case 0: 	return "";
			case 1: 	return "Name";
			case 2: 	return "Kurzz.";
			
			default: 	return null;
		}
	}

	public Object getColumnValue(Object value, int column)
	{
		Team team = (Team)value;
		switch (column)
		{
			case 0:		return MeisGraphic.getIcons().get(team.getIconkey());
			case 1:		return team.getName();
			case 2:		return team.getTeamKurzzeichen();
			
			default:	return null;
		}
	}

	/**
	 * Hidden teams still appear in the list but cannot be picked. The value is cast to Team
	 * without a check.
	 */
	public boolean isSelectable(Object value)
	{
		Team team = (Team)value;
		return !team.getHidden();
	}
}
