/*
 * Panel that shows the cost centres of one team in a sorted, filterable table, with buttons and a
 * context menu to create, delete and assign team cost centres. Rows merge two sources: the current
 * cost centres of the team's persons and the team's own cost centre links, with each cost centre
 * appearing once. setTeam fills the table and registers the panel as listener on the team, so
 * created or deleted objects trigger a full rebuild. Selection changes hand the selected rows to
 * the delete and assign actions, split by whether a row has a team link.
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
import de.belnevex.images.ui.MeisGraphic;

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

public class PanelTeamKostenstellen extends ScrollpaneWithButtons implements EMPSObjectListener  {
	/**
	 * One table row: a cost centre, the team's persons currently carrying it, and the team link if
	 * the cost centre is assigned to the team. personen and xTeamKostenstelle stay null when the
	 * matching source has no entry.
	 */
	class TableElement {
		final Costcentre costcentre;
		List<Person> personen;
		XTeamCostcentre xTeamKostenstelle;

		public TableElement(Costcentre costcentre) {
			this.costcentre = costcentre;
		}
	}

	enum Action {
		ADD, DELETE, ZUWEISEN
	}

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;

	/**
	 * Filled lazily by getAction. The same action instances back the buttons, the context menu
	 * items and the selection listener.
	 */
	private HashMap<Action, AbstractAction> actionMap;
	private ListTableModel<TableElement> tableModel;
	private AscTable<TableElement> table;
	/**
	 * Team currently shown. It is null until setTeam receives a team, and while it is null the
	 * table is empty.
	 */
	private Team team;

	public PanelTeamKostenstellen(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Team-Kostenstellen"), null);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();

		// getAction builds all three actions on its first call, so they exist before the buttons
		// are wired.
		setAction(Button.ADD, getAction(Action.ADD));
		setAction(Button.DELETE, getAction(Action.DELETE));
		JMABButtonLesendGleichKeinRecht buttonZuweisen = new JMABButtonLesendGleichKeinRecht(launcher, getAction(Action.ZUWEISEN));
		buttonZuweisen.setHideActionText(true);
		addButton(buttonZuweisen);
		// getTable also creates tableModel, which setTeam and the listener callbacks use, so it
		// has to run here before any of them.
		setComponent(getTable());
	}

	/**
	 * Creates every action on the first call and returns the cached instance afterwards. Since the
	 * constructor calls it, the map is filled from construction on.
	 */
	public AbstractAction getAction(final Action action) {
		if (actionMap == null) {
			actionMap = new HashMap<>();
			actionMap.put(Action.ADD, new ActionTeamKostenstelleAnlegen(moduleInterface, launcher));
			actionMap.put(Action.DELETE, new ActionTeamKostenstelleLoeschen(moduleInterface, launcher));
			actionMap.put(Action.ZUWEISEN, new ActionTeamKostenstelleZuweisen(moduleInterface, launcher));
		}

		return actionMap.get(action);
	}

	/**
	 * Builds the model, table, selection listener and context menu once and returns the same table
	 * on later calls.
	 */
	private AscTable<TableElement> getTable() {
		if (table == null) {
			tableModel = new ListTableModel<>();

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Kostenstelle"), dict.translate("<html><strong>Kostenstelle</strong><br>Kostenstellen des Teams.</html>"),
					new ColumnValue<TableElement>() {
						@Override
						public Object getValue(final TableElement element) {
							// Bold marks cost centres linked to the team; plain marks those that
							// come only from persons' current cost centres.
							int fontStyle;
							if (element.xTeamKostenstelle != null) {
								fontStyle = Font.BOLD;
							} else {
								fontStyle = Font.PLAIN;
							}

							return new FormattedString(element.costcentre.getNummer(), null, null, null, fontStyle);
						};

						@Override
						public String getTooltipText(final TableElement element) {
							if (element.xTeamKostenstelle != null) {
								return dict.translate("Die Kostenstelle ist dem Team zugewiesen");
							} else {
								return dict.translate("Die Kostenstelle ist dem Team nicht zugewiesen");
							}
						}
					}));

			// Shows the person responsible for the cost centre itself, independent of the team.
			tableModel.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Kst-Verantwortlicher"),
					dict.translate("<html><strong>Kostenstellen-Verantwortlicher</strong><br>Verantwortlicher der Kostenstelle.</html>"), new ColumnValuePerson<TableElement>() {
						@Override
						public Person getPerson(final TableElement e) {
							return e.costcentre.getVerantwortlicher();
						};
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedNumber.class, dict.translate("Anzahl Personen"),
					dict.translate("<html><strong>Personen</strong><br>Anzahl der Personen mit dieser Kostenstelle unterhalb dieses Teams.</html>"), new ColumnValue<TableElement>() {
						@Override
						public Object getValue(final TableElement e) {
							// An empty cell stands for no current persons, instead of a zero
							// count.
							if (e.personen == null || e.personen.isEmpty()) {
								return null;
							}

							return new FormattedNumber(e.personen.size(), null, null);
						};

						@Override
						public String getTooltipText(final TableElement e) {
							StringBuilder sb = new StringBuilder();
							sb.append("<html>");

							// The tooltip lists each person's name, or says that no person of this
							// team has the cost centre.
							if (e.personen != null && !e.personen.isEmpty()) {
								sb.append(String.format(dict.translate("Folgende Personen haben die Kostenstelle %s"), e.costcentre.getNummer()));
								sb.append("<br>");
								sb.append("<ul>");
								for (Person person : e.personen) {
									sb.append("<li>");
									sb.append(person.getName());
									sb.append("</li>");
								}
								sb.append("</ul>");
							} else {
								sb.append(String.format(dict.translate("Es gibt zur Zeit keine Personen in diesem Team mit der Kostenstelle %s"), e.costcentre.getNummer()));
							}
							sb.append("</html>");
							return sb.toString();
						}
					}));

			// Settings come from the module's properties, keyed by this class's canonical name, so
			// the column layout is kept per panel type.
			table = new GenericTableBuilder<AscTable<?>, TableElement>(launcher, launcher.getTranslator()).settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), this.getClass()
					.getCanonicalName())
					.model(tableModel).sorted(true).saveColumns(true).autoFilter().get();

			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Linked rows go to the delete action, and unlinked rows go with the current
					// team to the assign action. For example, a selection of two linked rows and
					// one unlinked row gives delete two links and assign one cost centre.
					List<TableElement> selectedObjects = table.getSelectedObjects();
					List<XTeamCostcentre> listXTeamCostcentre = new LinkedList<>();
					List<Costcentre> listNurCostcentre = new LinkedList<>();
					for (TableElement tableElement : selectedObjects) {
						XTeamCostcentre xTeamKostenstelle = tableElement.xTeamKostenstelle;
						if (xTeamKostenstelle != null) {
							listXTeamCostcentre.add(xTeamKostenstelle);
						} else {
							listNurCostcentre.add(tableElement.costcentre);
						}
					}
					((ActionTeamKostenstelleLoeschen) getAction(Action.DELETE)).setObjects(listXTeamCostcentre);
					((ActionTeamKostenstelleZuweisen) getAction(Action.ZUWEISEN)).setObjects(team, listNurCostcentre);
				}
			});

			// The context menu always offers add and assign, and offers delete only while at least
			// one row is selected. Each item carries the panel's EMPSModulAbbildId.
			new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					List<TableElement> allSelectedObjects = table.getSelectedObjects();

					add(getAdd());
					if (!allSelectedObjects.isEmpty()) {
						add(getLoeschen());
					}
					add(getZuweisen());
				}

				private JMABMenuItem getAdd() {
					JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, getAction(Action.ADD));
					item.setEMPSModulAbbildId(PanelTeamKostenstellen.this.getEMPSModulAbbildId());
					return item;
				}

				private Component getLoeschen() {
					JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, getAction(Action.DELETE));
					item.setEMPSModulAbbildId(PanelTeamKostenstellen.this.getEMPSModulAbbildId());
					return item;
				}

				private Component getZuweisen() {
					JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, getAction(Action.ZUWEISEN));
					item.setEMPSModulAbbildId(PanelTeamKostenstellen.this.getEMPSModulAbbildId());
					return item;
				}

			}.setParent(table);
		}

		return table;
	}

	/**
	 * Compares by identity, so passing the team already shown does nothing. The listener moves
	 * from the old team to the new one before the table is rebuilt, and null clears the table. The
	 * add action always receives the new team, null included.
	 */
	public void setTeam(final Team newTeam) {
		if (team != newTeam) {
			if (team != null) {
				team.removeEMPSObjectListener(this);
			}
			
			team = newTeam;
			
			if (team != null) {
				team.addEMPSObjectListener(this);
				tableModel.synchronize(getTableData(), false);
			} else {
				tableModel.clear();
			}

			((ActionTeamKostenstelleAnlegen) getAction(Action.ADD)).setTeam(team);
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getTable().getDoubleClickComponent().setEMPSModulAbbildId(id, args);
		setEMPSModulAbbildId(Button.ADD, id, args);
		setEMPSModulAbbildId(Button.DELETE, id, args);
		((ActionTeamKostenstelleZuweisen) getAction(Action.ZUWEISEN)).setEMPSModulAbbildId(id, args);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Rebuilds every row from the team instead of handling the given object alone.
		if (team != null) {
			tableModel.synchronize(getTableData(), false);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (team != null) {
			tableModel.synchronize(getTableData(), false);
		}
	}

	private List<TableElement> getTableData() {
		List<TableElement> ret = new ArrayList<>();

		if (team != null) {
			// Persons of the team on the server's current date, which serves as both start and end
			// of the period.
			List<Person> allPersonsInZeitraum = team.getPersonsInZeitraum(team.getServerDate(), team.getServerDate(), false);
			Map<Costcentre, List<Person>> kostenstellenPersonenMap = new HashMap<>();
			for (Person person : allPersonsInZeitraum) {
				// Groups persons by their current cost centre; persons without one add no row.
				Costcentre currentKostenstelle = person.getCurrentKostenstelle();
				if (currentKostenstelle != null) {
					List<Person> list = kostenstellenPersonenMap.get(currentKostenstelle);
					if (list == null) {
						list = new LinkedList<>();
					}
					list.add(person);
					kostenstellenPersonenMap.put(currentKostenstelle, list);
				}
			}

			List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
			Map<Costcentre, XTeamCostcentre> kostenstellenXTeamCostcentreMap = new HashMap<>();
			// Keeps one link per cost centre; if two links name the same cost centre, the later
			// one in the list wins.
			for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
				kostenstellenXTeamCostcentreMap.put(xTeamCostcentre.getCostcentre(), xTeamCostcentre);
			}

			// The union gives one row per cost centre from either source. Example: persons A and B
			// with K1, C with K2, and links for K2 and K3 give rows K1 (two persons, plain), K2
			// (one person, bold) and K3 (no persons, bold, empty count).
			Set<Costcentre> alleKostenstellen = new HashSet<>();
			alleKostenstellen.addAll(kostenstellenPersonenMap.keySet());
			alleKostenstellen.addAll(kostenstellenXTeamCostcentreMap.keySet());

			for (Costcentre costcentre : alleKostenstellen) {
				TableElement tableElement = new TableElement(costcentre);
				tableElement.personen = kostenstellenPersonenMap.get(costcentre);
				tableElement.xTeamKostenstelle = kostenstellenXTeamCostcentreMap.get(costcentre);
				ret.add(tableElement);
			}
		}

		// Empty when no team is set.
		return ret;
	}

}
