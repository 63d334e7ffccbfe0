/*
 * Edits the team cell of an assignment row through a team search panel. The panel's filter is
 * rebuilt from the plan id and the user's id each time editing starts. Choosing a team ends
 * editing, and the panel's selected object becomes the cell value.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchTeamPanel;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.FilterSubsetPepTeamSchreibrecht;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JTable;

class EditorTeam extends AbstractTableCellEditor {
	/**
	 * Despite its name, this field holds the team search panel.
	 */
	private final SearchTeamPanel searchPersonPanel;
	private final Pep pep;
	private final LauncherInterface launcher;

	public EditorTeam(final Window window, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, Pep pep2) {
		this.launcher = launcherInterface;
		this.pep = pep2;
		this.searchPersonPanel = new SearchTeamPanel(window, moduleInterface, launcherInterface, false);
		this.searchPersonPanel.setTreemodelNamen(new HashMap<String, IAbstractPersistentEMPSObject>() {
			{
				// The plan data is read once, when the editor is built, and registered under this
				// tree model name.
				put("orga_ogm_pep", pep.getHasPersonaleinsatzplandaten());
			}
		});
		// Any search result ends editing at once and commits the panel's current object.
		this.searchPersonPanel.addSearchListener(team -> this.stopCellEditing());
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, boolean isSelected, int row, int column) {
		final PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();
		searchPersonPanel.setFilterSubset(new FilterSubsetPepTeamSchreibrecht(personaleinsatzplanDaten.getHasPersonaleinsatzplandatenId(), "M_PEP", launcher.getRechteUser().getId()));
		final FormattedStringTeam stringTeam = (FormattedStringTeam) value;
		if (stringTeam != null) {
			searchPersonPanel.setObject(stringTeam.getTeam());

		} else {
			// With no cell value the panel starts with no team selected.
			searchPersonPanel.setObject(null);
		}

		return searchPersonPanel;
	}

	@Override
	public Object getCellEditorValue() {
		return searchPersonPanel.getObject();
	}

}
