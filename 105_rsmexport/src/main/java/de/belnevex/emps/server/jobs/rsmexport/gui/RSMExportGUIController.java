/*
 * Connects the job's configuration panel to its settings string. The panel and the team table
 * model are built lazily and shared with the add, edit and delete actions. Any committed field
 * edit or table model change rebuilds a complete RSMExportConfiguration from the panel values and
 * model rows and passes its XML to fireEinstellungChanged. setEinstellungenAsString goes the other
 * way and fills the panel and model from a settings string.
 */
package de.belnevex.emps.server.jobs.rsmexport.gui;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.model.ChangeListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.jobs.rsmexport.RSMExport;
import de.belnevex.emps.server.jobs.rsmexport.RSMExportConfiguration;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class RSMExportGUIController extends StmJobGuiAdapter {

	private RSMExportGUIPanel guiPanel;
	private ListTableModel<Team> teamTableModel;
	
	@Override
	public RSMExportGUIPanel getKonfigurationsGUI() {
		// The panel is built once. guiPanel is assigned before the actions are created, so their
		// calls back into this method return this panel instead of building another.
		if (guiPanel == null) {
			guiPanel = new RSMExportGUIPanel(getLauncher().getTranslator());

			guiPanel.setTeamTableModel(getTeamTableModel());

			// The buttons stack in this order: add, edit, delete.
			guiPanel.addActionButton(new AddOrEditAction(this, true));
			guiPanel.addActionButton(new AddOrEditAction(this, false));
			guiPanel.addActionButton(new DeleteAction(this));
			
			final ChangeListener changeListener = new ChangeListener() {
				
				@Override
				public void change() {
					// Builds a fresh configuration each time from the whole current state rather
					// than patching the previous one.
					final RSMExportConfiguration config = new RSMExportConfiguration();
					config.setAnzahlJahre(getKonfigurationsGUI().getAnzahlJahre());
					config.setExportFileName(getKonfigurationsGUI().getExportFileName());
					for (Team team : getTeamTableModel()) {
						config.addTeam(team);
					}
					fireEinstellungChanged(config.getXML());
				}
			};
			
			guiPanel.addChangeListener(changeListener);
			
			// Team changes made by the add, edit and delete actions reach the settings through
			// this listener.
			getTeamTableModel().addTableModelListener(new TableModelListener() {
				
				@Override
				public void tableChanged(final TableModelEvent e) {
					changeListener.change();
				}
			});
		}
		return guiPanel;
	}

	@Override
	public String getKonfigurationsJobName() {
		return RSMExport.class.getName();
	}

	@Override
	public void setEinstellungenAsString(final String einstellungen) {
		final RSMExportConfiguration config = RSMExportConfiguration.create(einstellungen);

		getKonfigurationsGUI().setAnzahlJahre(config.getAnzahlJahre());
		getKonfigurationsGUI().setExportFileName(config.getExportFileName());
		
		// Clears the model first, so the loaded teams replace the current rows instead of being
		// added to them.
		getTeamTableModel().clear();
		getTeamTableModel().addAll(config.getTeams(getLauncher().getDataserver()));
		
		getKonfigurationsGUI().setTeamTableModel(getTeamTableModel());
	}
	
	ListTableModel<Team> getTeamTableModel() {
		if (teamTableModel == null) {
			teamTableModel = new ListTableModel<Team>();
			teamTableModel.addColumn(new ColumnDelegate<Team>(String.class, getLauncher().getTranslator().translate("Team"), new ColumnValue<Team>() {
				
				@Override
				public Object getValue(final Team e) {
					// The single column shows Kurzzeichen, a space, then the name; Kurzzeichen AB
					// with name Nord shows as "AB Nord".
					return e.getTeamKurzzeichen() + " " + e.getName();
				}
			}));
		}
		return teamTableModel;
	}

}
