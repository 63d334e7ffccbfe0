/*
 * Displays project elements as icon, full project number and name; the icon is resolved through
 * ProjektUtils from the element's icon key and the launcher's graphic, and every element is
 * selectable.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

public final class ListSelectionDisplayProjektElement implements ListSelectionDisplay {
    /**
     * The launcher itself is kept rather than its graphic, so the graphic is fetched from it anew
     * on each icon request.
     */
    private final LauncherInterface launcher;

    public ListSelectionDisplayProjektElement(LauncherInterface launcher) {
        this.launcher = launcher;
    }
    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int col) {
        switch(col) {
            case 0: return "";
            case 1: return "Nummer";
            case 2: return "Bezeichnung";
            default: return null;
        }
    }

    @Override
    public Object getColumnValue(Object value, int column) {
        // The row value must be a ProjektElement; any other type throws ClassCastException here.
        ProjektElement projekt = (ProjektElement)value;
        switch(column) {
            case 0: return ProjektUtils.getIconForIconKey(launcher.getGraphic(), projekt.getIconKey());
            case 1: return projekt.getProjektNummerFull();
            case 2: return projekt.getName();
            default: return null;
        }
    }

    @Override
    public boolean isSelectable(Object value) {
        return true;
    }
}
