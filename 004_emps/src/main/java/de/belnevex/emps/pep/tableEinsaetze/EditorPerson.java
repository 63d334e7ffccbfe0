/*
 * Edits the person cell of an assignment row through a person search panel. Each time editing
 * starts, the panel's filter is rebuilt from the current plan data, the controller's calendar
 * range and the user's id. Its search skills are set from the row's qualification requirements.
 * Choosing a person in the panel ends editing, and the panel's selected object becomes the cell
 * value.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.DataServer;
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

	public EditorPerson(final Window window, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, Pep pep2) {
		this.launcher = launcherInterface;
		this.pep = pep2;
		this.dataServer = launcherInterface.getDataserver();
		this.searchPersonPanel = new SearchPersonPanel(window, moduleInterface, launcherInterface, false);
		this.searchPersonPanel.getSuchePersonKonfig().setArbeitnehmerueberlassung(null);
		// Any search result ends editing at once and commits the panel's current object.
		this.searchPersonPanel.addSearchListener(thePerson -> this.stopCellEditing());
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, boolean isSelected, int row, int column) {
		final PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();
		// The filter is rebuilt for each edit so it follows the calendar's current start and end.
		searchPersonPanel.setFilterSubset(new FilterSubsetPepPersonSchreibrecht(personaleinsatzplanDaten.getHasPersonaleinsatzplandatenId(), "M_PEP", pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde(),
				launcher.getRechteUser().getId()));
		// The skills are cleared first so an empty cell does not keep the skills of the row edited
		// before.
		searchPersonPanel.getSuchePersonKonfig().setSearchSkills(null);
		final FormattedStringPerson stringPerson = (FormattedStringPerson) value;

		if (stringPerson != null) {
			final PersonaleinsatzSerializable personaleinsatzSerializable = stringPerson.getPersonaleinsatzSerializable();
			final Set<PersonaleinsatzQualifikationsAnforderungSerializable> personaleinsatzQualifikationsAnforderungSerializables = personaleinsatzSerializable
					.getPersonaleinsatzQualifikationsAnforderungSerializables();
			// Each qualification requirement becomes one search skill, with its skill and rating
			// resolved through the data server.
			final List<SearchSkill> list = personaleinsatzQualifikationsAnforderungSerializables.stream()
					.map(s -> {
						return new SearchSkill(s.getSkill(dataServer), s.getRating(dataServer), false);
					}).collect(Collectors.toList());
			searchPersonPanel.getSuchePersonKonfig().setSearchSkills(list);
			searchPersonPanel.setObject(personaleinsatzSerializable.getPerson(launcher.getDataserver()));
		}
		else {
			// With no cell value the panel starts with no person selected.
			searchPersonPanel.setObject(null);
		}

		return searchPersonPanel;
	}

	@Override
	public Object getCellEditorValue() {
		return searchPersonPanel.getObject();
	}
}
