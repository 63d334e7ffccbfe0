/*
 * Table cell editor that lets the user pick a person for a Personaleinsatz row through a
 * SearchPersonPanel. Each time editing starts, the panel gets a fresh filter built from the plan's
 * team, the calendar's visible start and end, and the current user's id, plus search skills taken
 * from the row's qualification requirements. Picking a person ends editing at once, and the table
 * then reads the chosen person from the panel.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.FilterSubsetPepPersonSchreibrecht;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzQualifikationsAnforderungSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.search.SearchSkill;

import java.awt.Component;
import java.awt.Window;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JTable;

class EditorPerson extends AbstractTableCellEditor {

    private final SearchPersonPanel searchPersonPanel;
    private final Pep pep;
    private final LauncherInterface launcher;
    private final DataServer dataServer;

    public EditorPerson(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, Pep pep) {
        this.launcher = launcher;
        this.pep = pep;
        this.dataServer = launcher.getDataserver();
        searchPersonPanel = new SearchPersonPanel(parentWindow, moduleInterface, launcher, false);
        // The Arbeitnehmerueberlassung setting of the search is cleared once here and not set
        // again later.
        searchPersonPanel.getSuchePersonKonfig().setArbeitnehmerueberlassung(null);

        // Selecting a person finishes the edit at once, so no extra confirm step is needed.
        searchPersonPanel.addSearchListener((Person person) -> stopCellEditing());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();
        // Rebuilt on every edit so that the filter follows the calendar range and plan data in
        // effect right now; "M_PEP" is passed through as it stands.
        searchPersonPanel.setFilterSubset(new FilterSubsetPepPersonSchreibrecht(personaleinsatzplanDaten.getTeamId(), "M_PEP", pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde(), launcher.getRechteUser().getId()));
        // Cleared first so that an empty cell does not keep the skills of the row edited before.
        searchPersonPanel.getSuchePersonKonfig().setSearchSkills(null);

        FormattedStringPerson stringPerson = (FormattedStringPerson) value;
        // A null value has no row, so the panel starts empty and without skills.
        if(stringPerson != null) {
            PersonaleinsatzSerializable personaleinsatzSerializable = stringPerson.getPersonaleinsatzSerializable();

            Set<PersonaleinsatzQualifikationsAnforderungSerializable> personaleinsatzQualifikationsAnforderungSerializables = personaleinsatzSerializable.getPersonaleinsatzQualifikationsAnforderungSerializables();

            // Each qualification requirement becomes one SearchSkill, with skill and rating
            // resolved through the data server; an empty set gives an empty list.
            List<SearchSkill> list = personaleinsatzQualifikationsAnforderungSerializables.stream()
                    .map(s -> new SearchSkill(s.getSkill(dataServer), s.getRating(dataServer), false))
                    .collect(Collectors.toList());

            searchPersonPanel.getSuchePersonKonfig().setSearchSkills(list);

            // Preselects the person already assigned to the row, looked up through the data
            // server.
            searchPersonPanel.setObject(personaleinsatzSerializable.getPerson(launcher.getDataserver()));
        } else {
            searchPersonPanel.setObject(null);
        }

        return searchPersonPanel;
    }

    @Override
    public Object getCellEditorValue() {
        // The selected Person, or null if none is chosen; the table hands this to the column's
        // value setter.
        return searchPersonPanel.getObject();
    }

}
