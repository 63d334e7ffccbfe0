/*
 * Shows, for one team, a table of cost centres that combines the team's XTeamCostcentre links with
 * the current cost centres of persons in the team on the server date, and drives three actions on
 * it: create, delete and assign. The actions are built lazily, once, in actionMap and shared by
 * the buttons, the context menu items and the selection listener. Each selection change splits the
 * chosen rows into linked ones, given to the delete action, and unlinked ones, given together with
 * the team to the assign action. setTeam swaps the object listener, reloads the rows and tells the
 * create action the new team, while created or deleted objects trigger a full reload.
 */
package de.belnevex.emps.orga.tab.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.orga.action.ActionTeamKostenstelleAnlegen;
import de.belnevex.emps.orga.action.ActionTeamKostenstelleLoeschen;
import de.belnevex.emps.orga.action.ActionTeamKostenstelleZuweisen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnValuePerson;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelTeamKostenstellen extends ScrollpaneWithButtons implements EMPSObjectListener {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;
	/**
	 * Filled on the first getAction call. The constructor calls getAction before building the
	 * table, so every later lookup finds all three actions.
	 */
	private HashMap<Action, AbstractAction> actionMap;
	private ListTableModel<TableElement> tableModel;
	private AscTable<TableElement> table;

	private Team team;

	enum Action {
		ADD, DELETE, ZUWEISEN
	}

	/**
	 * xTeamKostenstelle is the team's link to this cost centre, or null when the row appears only
	 * through persons. That null decides the font, the tooltip, and whether the row goes to the
	 * delete or the assign action.
	 */
	class TableElement {
		final Costcentre costcentre;
		List<Person> personen;
		XTeamCostcentre xTeamKostenstelle;

		public TableElement(final Costcentre costcentre) {
			this.costcentre = costcentre;
		}
	}

	public PanelTeamKostenstellen(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Team-Kostenstellen"), null);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		// The standard add and delete buttons use the same action instances that the context menu
		// and the selection listener work with.
		setAction(Button.ADD, getAction(Action.ADD));
		setAction(Button.DELETE, getAction(Action.DELETE));

		// Assign gets an extra button that shows no action text.
		final JMABButtonLesendGleichKeinRecht buttonZuweisen = new JMABButtonLesendGleichKeinRecht(launcher, getAction(Action.ZUWEISEN));
		buttonZuweisen.setHideActionText(true);
		addButton(buttonZuweisen);

		setComponent(getTable());
	}

	/**
	 * Every enum value is put into the map on the first call, so each lookup returns the one
	 * shared instance for that action.
	 */
	public AbstractAction getAction(final Action action) {
		if(actionMap == null) {
			actionMap = new HashMap<PanelTeamKostenstellen.Action, AbstractAction>();
			actionMap.put(Action.ADD, new ActionTeamKostenstelleAnlegen(moduleInterface, launcher));
			actionMap.put(Action.DELETE, new ActionTeamKostenstelleLoeschen(moduleInterface, launcher));
			actionMap.put(Action.ZUWEISEN, new ActionTeamKostenstelleZuweisen(moduleInterface, launcher));
		}
		return actionMap.get(action);
	}

	private AscTable<TableElement> getTable() {
		if(table == null) {
			tableModel = new ListTableModel<TableElement>();

			// Kostenstelle
			tableModel.addColumn(new ColumnDelegate(FormattedString.class,
					dict.translate("Kostenstelle"),
					dict.translate("<html><strong>Kostenstelle</strong><br>Kostenstellen des Teams.</html>"),
					new ColumnValue<TableElement>() {
						@Override
						public Object getValue(final TableElement element) {
							// Bold when the team has a link to this cost centre.
							final int fontStyle = element.xTeamKostenstelle != null ? Font.BOLD : Font.PLAIN;
							return new FormattedString(element.costcentre.getNummer(), null, null, null, fontStyle);
						}
						@Override
						public String getTooltipText(final TableElement element) {
							if(element.xTeamKostenstelle != null) {
								return dict.translate("Die Kostenstelle ist dem Team zugewiesen");
							}
							else {
								return dict.translate("Die Kostenstelle ist dem Team nicht zugewiesen");
							}
						}
			}));

			// Column for the person responsible; the cell is built by ColumnValuePerson from the
			// person returned by getPerson.
			tableModel.addColumn(new ColumnDelegate(FormattedString.class,
					dict.translate("Kst-Verantwortlicher"),
					dict.translate("<html><strong>Kostenstellen-Verantwortlicher</strong><br>Verantwortlicher der Kostenstelle.</html>"),
					new ColumnValuePerson<TableElement>() {
						@Override
						public Person getPerson(final TableElement e) {
							return e.costcentre.getVerantwortlicher();
						}
			}));

			// Anzahl Personen
			tableModel.addColumn(new ColumnDelegate(FormattedNumber.class,
					dict.translate("Anzahl Personen"),
					dict.translate("<html><strong>Personen</strong><br>Anzahl der Personen mit dieser Kostenstelle unterhalb dieses Teams.</html>"),
					new ColumnValue<TableElement>() {
						@Override
						public Object getValue(final TableElement e) {
							// Leaves the cell empty rather than showing 0 when no person in the
							// team has this cost centre.
							return e.personen == null || e.personen.isEmpty() ? null : new FormattedNumber(e.personen.size(), null, null);
						}
						@Override
						public String getTooltipText(final TableElement e) {
							final StringBuilder sb = new StringBuilder();
							sb.append("<html>");

							if(e.personen == null || e.personen.isEmpty()) {
								sb.append(String.format(dict.translate("Es gibt zur Zeit keine Personen in diesem Team mit der Kostenstelle %s"), e.costcentre.getNummer()));
							}
							else {
								sb.append(String.format(dict.translate("Folgende Personen haben die Kostenstelle %s"), e.costcentre.getNummer()));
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
			// Recomputes the action targets on every selection change. Example: selecting cost
			// centre 100 (linked) and 200 (only via persons) gives delete [link of 100] and assign
			// [200], and an empty selection gives both actions empty lists. The assign action
			// receives the team field as it stands at that moment.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					final List<TableElement> selectedObjects = table.getSelectedObjects();
					final List<XTeamCostcentre> listXTeamCostcentre = new LinkedList<XTeamCostcentre>();
					final List<Costcentre> listNurCostcentre = new LinkedList<Costcentre>();
					for(final TableElement tableElement : selectedObjects) {
						final XTeamCostcentre xTeamKostenstelle = tableElement.xTeamKostenstelle;
						if(xTeamKostenstelle != null) {
							listXTeamCostcentre.add(xTeamKostenstelle);
						}
						else {
							listNurCostcentre.add(tableElement.costcentre);
						}
					}

					((ActionTeamKostenstelleLoeschen)getAction(Action.DELETE)).setObjects(listXTeamCostcentre);
					((ActionTeamKostenstelleZuweisen)getAction(Action.ZUWEISEN)).setObjects(team, listNurCostcentre);
				}
			});
			new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					// Add and assign are always offered; delete only when at least one row is
					// selected.
					final List<TableElement> allSelectedObjects = table.getSelectedObjects();
					add(getAdd());
					if(!allSelectedObjects.isEmpty()) {
						add(getLoeschen());
					}

					add(getZuweisen());

				}

				private JMABMenuItem getAdd() {
					final JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, getAction(Action.ADD));
					// Each item takes the panel's module mapping id at the moment the menu opens,
					// so it follows whatever setEMPSModulAbbildId set last.
					item.setEMPSModulAbbildId(PanelTeamKostenstellen.this.getEMPSModulAbbildId());
					return item;
				}

				private Component getLoeschen() {
					final JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, getAction(Action.DELETE));
					item.setEMPSModulAbbildId(PanelTeamKostenstellen.this.getEMPSModulAbbildId());
					return item;
				}

				private Component getZuweisen() {
					final JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, getAction(Action.ZUWEISEN));
					item.setEMPSModulAbbildId(PanelTeamKostenstellen.this.getEMPSModulAbbildId());
					return item;
				}
			}.setParent(table);
		}
		return table;
	}

	//<========== Getter / Setter ===============>

	public void setTeam(final Team newTeam) {
		// Passing the same team again does nothing. On a real change the listener moves, the rows
		// are reloaded or cleared, and the create action is given the new team, including null.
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
				tableModel.clear();
			}
			((ActionTeamKostenstelleAnlegen)getAction(Action.ADD)).setTeam(team);
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getTable().getDoubleClickComponent().setEMPSModulAbbildId(id, args);
		// The add and delete buttons and the assign action are bound to the same id as the panel
		// and the double-click component.
		setEMPSModulAbbildId(Button.ADD, id, args);
		setEMPSModulAbbildId(Button.DELETE, id, args);
		((ActionTeamKostenstelleZuweisen) getAction(Action.ZUWEISEN)).setEMPSModulAbbildId(id, args);
	}

	// EMPSObjectListener

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Any creation the team reports rebuilds the whole row list, e.g. a new link turns an
		// existing person-only row bold.
		if(team != null) {
			final List<TableElement> list = getTableData();
			tableModel.synchronize(list, false);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if(team != null) {
			tableModel.synchronize(getTableData(), false);
		}
	}



	/**
	 * Returns one row per distinct cost centre that some person in the team currently has or that
	 * the team links to, and an empty list without a team. Example: persons A and B on cost centre
	 * 100 and a link to 200 give row 100 with 2 persons, plain and unlinked, and row 200 in bold
	 * with an empty count cell.
	 */
	private List<TableElement> getTableData() {
		final List<TableElement> ret = new ArrayList<TableElement>();
		if(team != null) {
			// Personen ermitteln und nach Kostenstelle aufteilen, da die Person nur eine Kostenstelle haben kann, muss der Schlüssel einer Map sein.
			final List<Person> allPersonsInZeitraum = team.getPersonsInZeitraum(team.getServerDate(), team.getServerDate(), false);
			final Map<Costcentre, List<Person>> kostenstellenPersonenMap = new HashMap<Costcentre, List<Person>>();
			for(final Person person : allPersonsInZeitraum) {
				final Costcentre currentKostenstelle = person.getCurrentKostenstelle();
				// Persons without a current cost centre appear in no row.
				if(currentKostenstelle != null){
					List<Person> list = kostenstellenPersonenMap.get(currentKostenstelle);
					if(list == null) {
						list = new LinkedList<Person>();
					}
					list.add(person);
					// Needed for the first person of a cost centre, whose new list is not yet in
					// the map; for later persons it stores the same list again.
					kostenstellenPersonenMap.put(currentKostenstelle, list);
				}
			}

			// Liste der dem Team zugewiesen Kostenstellen ermitteln.
			final List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
			// Indexes the links by cost centre; if two links name the same cost centre, the later
			// one in the list replaces the earlier.
			final Map<Costcentre, XTeamCostcentre> kostenstellenXTeamCostcentreMap = new HashMap<Costcentre, XTeamCostcentre>();
			for(final XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
				kostenstellenXTeamCostcentreMap.put(xTeamCostcentre.getCostcentre(), xTeamCostcentre);
			}

			// Datenzeilen erstellen
			final Set<Costcentre> alleKostenstellen = new HashSet<Costcentre>();
			{
				// lefdt noch die Kostenstellen hinzu die einer Person unterhalb des Teams zugewiesen sind.
				alleKostenstellen.addAll(kostenstellenPersonenMap.keySet());

				// The set merges both key sets, so a cost centre that is both linked and used by
				// persons yields a single row.
				alleKostenstellen.addAll(kostenstellenXTeamCostcentreMap.keySet());
			}

			for(final Costcentre costcentre : alleKostenstellen) {
				final TableElement tableElement = new TableElement(costcentre);
				tableElement.personen = kostenstellenPersonenMap.get(costcentre);
				// null when no link exists, which makes the row plain and sends it to the assign
				// action when selected.
				tableElement.xTeamKostenstelle = kostenstellenXTeamCostcentreMap.get(costcentre);
				ret.add(tableElement);
			}

		}
		return ret;
	}
}
