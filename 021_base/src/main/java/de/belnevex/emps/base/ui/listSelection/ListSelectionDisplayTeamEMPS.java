/*
 * Displays teams as icon, name and short sign, and, unlike the other displays shown here, limits
 * selection by each team's hidden flag.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.images.ui.MeisGraphic;

public final class ListSelectionDisplayTeamEMPS implements ListSelectionDisplay, UIKonstanten {
    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return "";
            case 1:
                return "Name";
            case 2:
                return "Kurzz.";
            default:
                return null;
        }
    }

    @Override
    public Object getColumnValue(Object value, int column) {
        // The row value must be a Team; any other type throws ClassCastException here.
        final Team team = (Team) value;
        switch (column) {
            case 0:

                // The icon is taken from the shared static icon map using the team's icon key.
                return MeisGraphic.getIcons().get(team.getIconkey());
            case 1:
                return team.getName();
            case 2:
                return team.getTeamKurzzeichen();
            default:
                return null;
        }
    }

    @Override
    public boolean isSelectable(Object value) {
        // Only teams that are not hidden can be selected.
        final Team team = (Team) value;
        return !team.getHidden();
    }
}
