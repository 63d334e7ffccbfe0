/*
 * Shows, for one team, a sortable and filterable table of activities drawn from two sources: the
 * activities assigned to the team, and the current activities of persons in the team on the server
 * date. setTeam moves the object listener from the old team to the new one and then fills or
 * clears the table. objectCreated and objectDeleted rebuild every row through getTableData and
 * pass the fresh list to the model's synchronize. Each row holds the activity, its persons and
 * whether it is assigned, and the two column delegates read only those fields.
 */
package de.belnevex.emps.orga.tab.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class PanelLeistungsarten extends ScrollpaneWithButtons implements EMPSObjectListener {

	private ListTableModel<TableElement> tableModel;
	private AscTable<TableElement> table;
	/**
	 * Team currently shown; null means the table is empty and the listener callbacks do nothing.
	 * Only setTeam changes it, and it keeps the listener registered on this team alone.
	 */
	private Team team;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final ModuleInterface moduleInterface;

	/**
	 * One table row. The activity is fixed at construction, while personen and zugewiesen are
	 * filled by getTableData; personen stays null when no person in the team currently has the
	 * activity.
	 */
	class TableElement {
		final Activity activity;
		List<Person> personen;
		boolean zugewiesen;

		public TableElement(final Activity activity) {
			this.activity = activity;
		}
	}

	public PanelLeistungsarten(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Team-Kostenstellen"), null);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		// Building the table here also creates tableModel, which setTeam and the listener
		// callbacks use without a null check.
		setComponent(getTable());
	}

	private AscTable<TableElement> getTable() {
		if(table == null) {
			tableModel = new ListTableModel<TableElement>();

			// Leistungsart
			tableModel.addColumn(new ColumnDelegate(FormattedString.class,
					dict.translate("Leistungsart"),
					dict.translate("<html><strong>Leistungsart</strong><br>Leistungsarten des Teams.</html>"),
					new ColumnValue<TableElement>() {
						@Override
						public Object getValue(final TableElement element) {
							// Bold marks an activity assigned to the team; a plain one is shown
							// only because some person in the team currently holds it.
							final int fontStyle = element.zugewiesen ? Font.BOLD : Font.PLAIN;
							return new FormattedString(element.activity.getName(), null, null, null, fontStyle);
						}
						@Override
						public String getTooltipText(final TableElement element) {
							if(element.zugewiesen) {
								return dict.translate("Die Leistungsart ist dem Team zugewiesen");
							}
							else {
								return dict.translate("Die Leistungsart ist dem Team nicht zugewiesen");
							}
						}
			}));

			// Anzahl Personen
			tableModel.addColumn(new ColumnDelegate(FormattedNumber.class,
					dict.translate("Personen"),
					dict.translate("<html><strong>Personen</strong><br>Anzahl der Personen mit dieser Leistungsart unterhalb dieses Teams.</html>"),
					new ColumnValue<TableElement>() {
						@Override
						public Object getValue(final TableElement e) {
							// Leaves the cell empty rather than showing 0 when nobody holds the
							// activity, e.g. an assigned activity without persons.
							return e.personen == null || e.personen.isEmpty() ? null : new FormattedNumber(e.personen.size(), null, null);
						}
						@Override
						public String getTooltipText(final TableElement e) {
							// Builds an HTML tooltip: either a single sentence, or a heading
							// followed by a bullet list with one entry per person name, in the
							// order getTableData collected them.
							final StringBuilder sb = new StringBuilder();
							sb.append("<html>");

							if(e.personen == null || e.personen.isEmpty()) {
								sb.append(String.format(dict.translate("Es gibt zur Zeit keine Personen in diesem Team mit der Leistungsart %s"), e.activity.getName()));
							}
							else {
								sb.append(String.format(dict.translate("Folgende Personen haben die Leistungsart %s"), e.activity.getName()));
								sb.append("<br>");
								sb.append("<ul>");
								for(final Person person : e.personen) {
									sb.append("<li>");
									sb.append(person.getName());
									sb.append("</li>");
								}
								sb.append("</ul>");
							}
							sb.append("</html>");
							return sb.toString();
						}
			}));


			// Tabelle
			table = new GenericTableBuilder(launcher, launcher.getTranslator())
			.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), getClass().getCanonicalName())
			.model(tableModel).sorted(true).saveColumns(true).autoFilter().get();
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// Attaches a context menu to the table whose kontextMenue override adds no items.
			new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {}
			}.setParent(table);
		}
		return table;
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		// Passes the same id on to the table's double-click component, so that it is bound to the
		// same module mapping as the panel.
		getTable().getDoubleClickComponent().setEMPSModulAbbildId(id, args);
	}

	// EMPSObjectListener

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Any creation the team reports triggers a full rebuild; the whole fresh list is handed to
		// synchronize.
		if(team != null) {
			tableModel.synchronize(getTableData(), false);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if(team != null) {
			tableModel.synchronize(getTableData(), false);
		}
	}



	/**
	 * Returns one row per distinct activity that some person in the team holds or that is assigned
	 * to the team, and an empty list when no team is set. Example: persons A and B on activity X,
	 * C on Y, and team assigned [Y, Z] give X with 2 persons in plain font, Y with 1 person in
	 * bold, and Z in bold with an empty count cell.
	 */
	private List<TableElement> getTableData() {
		final List<TableElement> ret = new ArrayList<TableElement>();
		if(team != null) {
			// Personen ermitteln und nach Leistungsart aufteilen, da die Person nur eine Leistungsart haben kann, muss der Schlüssel einer Map sein.
			final List<Person> allPersonsInZeitraum = team.getPersonsInZeitraum(team.getServerDate(), team.getServerDate(), false);
			final Map<Activity, List<Person>> leistungsartenPersonenMap = new HashMap<Activity, List<Person>>();
			for(final Person person : allPersonsInZeitraum) {
				final Activity currentLeistungsart = person.getCurrentActivity();
				// Persons without a current activity appear in no row.
				if(currentLeistungsart != null){
					List<Person> list = leistungsartenPersonenMap.get(currentLeistungsart);
					if(list == null) {
						list = new LinkedList<Person>();
					}
					list.add(person);
					// Needed for the first person of an activity, whose new list is not yet in the
					// map; for later persons it stores the same list again.
					leistungsartenPersonenMap.put(currentLeistungsart, list);
				}
			}

			// Liste der dem Team zugewiesen Leistungsarten ermitteln.
			final List<Activity> activities = team.getActivities(launcher.getDataserver().getServerDate());

			// Datenzeilen erstellen
			final Set<Activity> alle = new HashSet<Activity>(); // Set, damit jede Leistungsart nur einmal vorkommt
			{
				// lefdt noch die Leistungsarten hinzu die einer Person unterhalb des Teams zugewiesen sind.
				alle.addAll(leistungsartenPersonenMap.keySet());

				// If getActivities returns null, no row is marked as assigned and only the
				// persons' activities are listed.
				if(activities != null) {
					alle.addAll(activities);
				}
			}

			// The HashSet gives no fixed order, so the rows are built in arbitrary order.
			for(final Activity activity : alle) {
				final TableElement tableElement = new TableElement(activity);
				tableElement.personen = leistungsartenPersonenMap.get(activity);
				// contains searches the assigned list once for each row.
				tableElement.zugewiesen = activities != null && activities.contains(activity);
				ret.add(tableElement);
			}

		}
		return ret;
	}

	//<========== Getter / Setter ===============>

	public void setTeam(final Team newTeam) {
		// Passing the same team again does nothing, so repeated calls neither register the
		// listener again nor reload.
		if(team != newTeam) {
			if(team != null) {
				team.removeEMPSObjectListener(this);
			}
			team = newTeam;
			if(team != null) {
				team.addEMPSObjectListener(this);
				// Soll die Table mit Daten gefüllt werden
				tableModel.synchronize(getTableData(), false);
			}
			else { // Table leeren
				// With no team, all rows are dropped instead of rebuilt.
				tableModel.clear();
			}
		}
	}
}
