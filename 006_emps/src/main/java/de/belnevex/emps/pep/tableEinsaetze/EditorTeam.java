/*
 * Table cell editor that lets the user pick a team through a SearchTeamPanel. Each time editing
 * starts, the panel gets a fresh write-right filter for the plan's team and the current user, and
 * the team carried by the cell is preselected. Choosing a team ends editing at once, and
 * getCellEditorValue returns the panel's selection.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchTeamPanel;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.FilterSubsetPepTeamSchreibrecht;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JTable;

class EditorTeam extends AbstractTableCellEditor {

    private final SearchTeamPanel searchPersonPanel;
    private final Pep pep;
    private final LauncherInterface launcher;

    public EditorTeam(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, Pep pep) {
        this.launcher = launcher;
        this.pep = pep;
        searchPersonPanel = new SearchTeamPanel(parentWindow, moduleInterface, launcher, false);
        // The tree model gets a single entry holding the team that pep.getTeam() returns when the
        // editor is built; the double-brace form creates an anonymous HashMap subclass.
        searchPersonPanel.setTreemodelNamen(new HashMap<String, IAbstractPersistentEMPSObject>(){{put("orga_ogm_pep", pep.getTeam());}});

        // Selecting a team ends the edit at once.
        searchPersonPanel.addSearchListener((Team team) -> stopCellEditing());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();
        // Rebuilt on every edit from the plan's current team id and the logged-in user's id.
        searchPersonPanel.setFilterSubset(new FilterSubsetPepTeamSchreibrecht(personaleinsatzplanDaten.getTeamId(), "M_PEP", launcher.getRechteUser().getId()));

        FormattedStringTeam stringTeam = (FormattedStringTeam) value;
        if(stringTeam != null) {
            // Preselects the team that the cell value carries; an empty cell clears the selection.
            searchPersonPanel.setObject(stringTeam.getTeam());
        } else {
            searchPersonPanel.setObject(null);
        }


        return searchPersonPanel;
    }

    @Override
    public Object getCellEditorValue() {
        return searchPersonPanel.getObject();
    }

}
