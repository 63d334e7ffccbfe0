/*
 * Lets the user choose which teams and persons an MdmActionTempObject lists as resource
 * information, using one table in a scroll pane with add-team, add-person and delete buttons. The
 * constructor loads the object's teams and its person-to-flag map into the shared ListTableModel.
 * Adding, deleting, changing the selection and editing the flag each end in update(), which writes
 * the whole table back into the object as a team list and a person map. The getters create the
 * table, model, scroll pane and actions on first call and cache them in fields, so each exists
 * once. Only person rows carry an editable exclusion flag.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.suche.SuchePersonDialog;
import de.belnevex.emps.base.ui.dialog.suche.SucheTeamDialog;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class RessourcenInformationEinstellungsPanel extends JMABPanel {

	private AscTable<TableEntry> teamTable;
	private final LauncherInterface launcher;
	private ListTableModel<TableEntry> tableModel;
	private ScrollpaneWithButtons scrollPane;
	private AbstractAction deleteAction;
	private final Window parentWindow;
	private AbstractAction addTeamAction;
	private AbstractAction addPersonAction;
	private final ModuleInterface module;
	private final MdmActionTempObject mdmActionTempObject;

	/**
	 * The scroll pane is built before any rows are loaded, because building it also creates the
	 * table and model that the rows go into. The update() at the end sets the delete action's
	 * enabled state, which is off because nothing is selected yet, and writes the loaded rows
	 * straight back to the object.
	 */
	public RessourcenInformationEinstellungsPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow, ModuleInterface moduleInterface, final LauncherInterface pLauncherInterface) {
		super(pLauncherInterface);
		
		this.mdmActionTempObject = mdmActionTempObject;
		this.parentWindow = parentWindow;
		this.module = moduleInterface;
		this.launcher = pLauncherInterface;
        this.setLayout(new BorderLayout(3, 3));
        this.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        this.add(getScrollPane(), BorderLayout.CENTER);
        
        // Team rows are added before person rows, so teams appear first. Each team row has a null
        // person and a null flag, while each person row takes its flag from the map value.
        getTeamTableModel().addAll(mdmActionTempObject.getRessourcenInformationTeams().stream().map(r-> createTableEntryTeam(r)).collect(Collectors.toList()));
        getTeamTableModel().addAll(mdmActionTempObject.getRessourcenInformationPersonen().entrySet().stream().map(r-> createTableEntryPerson(r.getKey(), r.getValue())).collect(Collectors.toList()));
        update();
        
	}

	/**
	 * The scroll pane shows the table with three buttons, in the order add team, add person,
	 * delete.
	 */
	protected ScrollpaneWithButtons getScrollPane() {
		if(scrollPane == null) {
			scrollPane = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Team"), getTeamTable());
			scrollPane.addAction(getAddTeamAction());
			scrollPane.addAction(getAddPersonAction());
			scrollPane.addAction(getDeleteAction());
		}
		return scrollPane;
	}
	
	private Action getAddTeamAction() {
		if(addTeamAction == null) {
			addTeamAction = new AbstractAction("", launcher.getGraphic().getIconsForPerson().getTeam().getIconAdd()) {
				@Override
				public void actionPerformed(ActionEvent e) {
		    		SucheTeamDialog dlg = new SucheTeamDialog(launcher, module, parentWindow);
		    		// A null result means the dialog produced no team, and then the table and
		    		// object stay unchanged.
		    		Team team = dlg.getSuchergebnis();
					if(team != null) {
						TableEntry entry = createTableEntryTeam(team);
						// A team that is already in the table is not added a second time.
						if(!modelContains(team)) {
							getTeamTableModel().add(entry);
						}
						getTeamTable().selectObject(entry);
						update();
					}
				}
			};
			addTeamAction.putValue(AbstractAction.SHORT_DESCRIPTION, launcher.getTranslator().translate("Team hinzufügen"));
		}
		return addTeamAction;
	}
	
	private Action getAddPersonAction() {
		if(addPersonAction == null) {
			addPersonAction = new AbstractAction("", launcher.getGraphic().getIconsForPerson().getPersonAdd()) {
				@Override
				public void actionPerformed(ActionEvent e) {
		    		SuchePersonDialog dlg = new SuchePersonDialog(launcher, module, parentWindow);
		    		Person person = dlg.getSuchergebnis();					
					if(person != null) {
						// A newly added person starts with the exclusion flag set to false.
						TableEntry entry = createTableEntryPerson(person, false);
						if(!modelContains(person)) {
							getTeamTableModel().add(entry);
						}
						getTeamTable().selectObject(entry);
						update();
					}
				}
			};
			addPersonAction.putValue(AbstractAction.SHORT_DESCRIPTION, launcher.getTranslator().translate("Person hinzufügen"));
		}
		return addPersonAction;
	}
	
	public TableEntry createTableEntryTeam(Team team) {
		return new TableEntry(team, null, null);
	}

	public TableEntry createTableEntryPerson(Person person, boolean ausschluss) {
		return new TableEntry(null, person, ausschluss);
	}
	
	// true if any entry already holds the given team or person
	private boolean modelContains(Object teamOrPerson) {
		// Each row becomes a two-element list of its person and its team, one of them null, and
		// List.contains compares with equals.
		return getTeamTableModel().stream().map(e -> Arrays.asList(e.person, e.team)).anyMatch(list -> list.contains(teamOrPerson));
	}
	
	private Action getDeleteAction() {
		if(deleteAction == null) {
			deleteAction = new AbstractAction("", launcher.getGraphic().getIconsForNavigation().getDelete()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Rows are removed only on YES; answering NO or closing the dialog leaves the
					// table unchanged.
					if(JOptionPane.showConfirmDialog(parentWindow, 
							launcher.getTranslator().translate("Wollen Sie die ausgewählten Objekte wirklich entfernen?"),
							launcher.getTranslator().translate("Entfernen"),
							JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						getTeamTableModel().removeAll(getTeamTable().getSelectedObjects());
						update();
					}
				}
			};
			deleteAction.putValue(AbstractAction.SHORT_DESCRIPTION, launcher.getTranslator().translate("Selektierte Elemente löschen"));
		}
		return deleteAction;
	}
	
	private AscTable<TableEntry> getTeamTable(){
		if(this.teamTable == null){
			teamTable = new GenericTableBuilder<>(launcher, launcher.getTranslator())
							.model(getTeamTableModel())
							.restSpalte(1)
							.get();
			
			
			// Each selection change re-enables or disables delete and rewrites the object's
			// collections.
			teamTable.getSelectionModel().addListSelectionListener(e -> update());
				
		}
			return this.teamTable;
	}
	
	/**
	 * Both collections are rebuilt from scratch on every call, not patched. Collectors.toMap
	 * throws IllegalStateException on a duplicate person key, which is why the add action refuses
	 * persons already present.
	 */
	private void update() {
		getDeleteAction().setEnabled(getTeamTable().getSelectedRowCount() > 0);
		mdmActionTempObject.setRessourcenInformationTeams(getTeamTableModel().stream().filter(e -> e.team != null).map(e -> e.team).collect(Collectors.toList()));
		mdmActionTempObject.setRessourcenInformationPersonen(getTeamTableModel().stream().filter(e -> e.person != null).collect(Collectors.toMap(e -> e.person, e -> e.ausschluss)));
	}
	
	private ListTableModel<TableEntry> getTeamTableModel() {
		if(this.tableModel == null)
		{
			tableModel = new ListTableModel<>();
			// Rows with a team show the team icon, rows with a person show the person icon, and
			// rows with neither show nothing.
			tableModel.addColumn(new ColumnDelegate<>(Icon.class, launcher.getTranslator().translate("Symbol"), new ColumnValue<TableEntry>() {
						@Override
						public Object getValue(TableEntry e) {
							if(e.team != null) {
								return launcher.getGraphic().getIconsForPerson().getTeam();
							}
							if(e.person != null) {
								return launcher.getGraphic().getIconsForPerson().getPerson();
							}
							return null;
						}
			}));
			tableModel.addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Organisationselement"), new ColumnValue<TableEntry>() {
						@Override
						public Object getValue(TableEntry e) {
							if(e.team != null) {
								return e.team.getName();
							}
							if(e.person != null) {
								return e.person.getName();
							}
							return "???";
						}
			}));
			// The flag is shown only for person rows; team rows get null, which leaves the cell
			// empty.
			tableModel.addColumn(new ColumnDelegate<>(Boolean.class, launcher.getTranslator().translate("Ausschluss"), new ColumnValue<TableEntry>() {
						@Override
						public Object getValue(TableEntry e) {
							if(e.person != null) {
								return e.ausschluss;
							} else {
								return null;
							}
						}
						
			},  new ColumnValueSetter<TableEntry>() {
				@Override
				public void setValue(TableEntry target, Object newValue) {
					// A value that is not a Boolean is ignored, but update() still runs and
					// rewrites the object.
					if(newValue instanceof Boolean) {
						target.ausschluss = (Boolean) newValue;
					}
					update();
				}
				
				@Override
				public boolean isEditable(TableEntry target) {
					// This keeps team rows from being given a flag that update() would never save.
					return target.person != null;
				}
			}));
		}
		return tableModel;
	}

	/**
	 * One row of the table: a team, or a person with its exclusion flag.
	 */
	static class TableEntry {
		final Team team;
		final Person person;
		/**
		 * Not final, because the Ausschluss column's setter changes it in place. update() then
		 * copies it into the person map.
		 */
		Boolean ausschluss;

		TableEntry(Team team, Person person, Boolean ausschluss) {
			this.team = team;
			this.person = person;
			this.ausschluss = ausschluss;
		}
	}
}
