/*
 * Shows which persons are granted access to one personal order node, as a table inside a scroll
 * pane with add, delete and Excel export buttons plus a context menu. showData receives the data
 * collection and node, loads the person links into the table model and enables adding only when
 * the collection is editable for the current rights user. Adding runs an organisation search in a
 * SwingWorker and sends the new persons to the data server; deleting removes each selected link
 * from the system after a confirmation. The selection listener and context menu read the stored
 * collection, so showData must have run before either is used.
 */
package de.belnevex.emps.mpm.gui.filterknoten.basis;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreatorWithHeader;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenBasisDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegatePerson;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegateTeam;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.dataModel.projekte.XPersoenlicherOrdnungsknotenPerson;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterknotenFreigabenPanel extends JMABPanel implements DataCollectionDisplay<OrdnungsknotenBasisDataCollection, PersoenlicherOrdnungsknoten> {

	private static final long serialVersionUID = 5326240849734677484L;
	private static final Logger log = LoggerFactory.getLogger(FilterknotenFreigabenPanel.class);

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private ScrollpaneWithButtons tableButtonPanel;
	private AscTable<XPersoenlicherOrdnungsknotenPerson> table;
	private PersistentEMPSObjectListTableModel<XPersoenlicherOrdnungsknotenPerson> tableModel;
	private AbstractKontextMenueEMPS abstractKontextMenueEMPS;
	private TableExcelExportButton exportButton;
	private AbstractAction actionAdd;
	private AbstractAction actionDelete;

	private PersoenlicherOrdnungsknoten currentKnoten;
	private OrdnungsknotenBasisDataCollection data;

	public FilterknotenFreigabenPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;

		initLayout();
	}

	private void initLayout() {
		setLayout(new BorderLayout());

		add(getScrollPane(), BorderLayout.CENTER);
	}

	private ScrollpaneWithButtons getScrollPane() {
		if (tableButtonPanel == null) {
			// Add and Delete start disabled; showData enables Add by editability, and the table
			// selection listener enables Delete.
			tableButtonPanel = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), tr("Personenfreigabe"), null);

			tableButtonPanel.setAction(ScrollpaneWithButtons.Button.ADD, getActionAdd());
			tableButtonPanel.setEnabled(ScrollpaneWithButtons.Button.ADD, false);

			tableButtonPanel.setAction(ScrollpaneWithButtons.Button.DELETE, getActionDelete());
			tableButtonPanel.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);

			// Creating the export button here also creates the table, which is then reused as the
			// scroll pane's component.
			tableButtonPanel.addButton(getTableExportButton());
			tableButtonPanel.setComponent(getTable());
		}

		return tableButtonPanel;
	}

	public AscTable<XPersoenlicherOrdnungsknotenPerson> getTable() {
		if (table == null) {
			// Sorting, auto filter and column layout are persisted in the MPM module properties
			// under this class's canonical name.
			table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.sorted(true)
					.autoFilter()
					.settings(launcher.getPropertiesForModule("MPM"), getClass().getCanonicalName())
					.saveColumns(true)
					.model(getTableModel())
					.get();

			table.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							// Delete is enabled only when the collection is editable for the
							// rights user and at least one row is selected; this reads data, which
							// showData sets.
							getScrollPane().setEnabled(ScrollpaneWithButtons.Button.DELETE, data.isEditableFor(launcher.getRechteUser()) && !table.getSelectedObjects().isEmpty());
						}
					}
					);
			getKontextMenu().setParent(table);
		}

		return table;
	}

	private PersistentEMPSObjectListTableModel<XPersoenlicherOrdnungsknotenPerson> getTableModel() {
		if (tableModel == null) {
			// getData supplies no rows, so the table content comes only from synchronize in
			// showData and clear in setClear.
			tableModel = new PersistentEMPSObjectListTableModel<XPersoenlicherOrdnungsknotenPerson>() {
				@Override
				protected List<? extends XPersoenlicherOrdnungsknotenPerson> getData() { return Collections.emptyList(); }
			};

			tableModel.addColumn(new ColumnDelegatePerson<XPersoenlicherOrdnungsknotenPerson>(launcher.getTranslator()) {
				@Override
				protected Person getPerson(XPersoenlicherOrdnungsknotenPerson e) {
					return e.getPerson_2();
				}
			});

			// The team and telephone columns both derive from the linked person rather than from
			// the link itself.
			tableModel.addColumn(new ColumnDelegateTeam<XPersoenlicherOrdnungsknotenPerson>(launcher.getTranslator()) {
				@Override
				protected Team getTeam(XPersoenlicherOrdnungsknotenPerson e) {
					return e.getPerson_2().getTeam();
				}
			});

			tableModel.addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Telefon"), new ColumnValue<XPersoenlicherOrdnungsknotenPerson>() {
				@Override
				public Object getValue(XPersoenlicherOrdnungsknotenPerson e) {
					Telefonnummer defaultTelefonNummer = e.getPerson_2().getDefaultTelefonNummer();
					// The cell value is null when the person has no default number.
					return defaultTelefonNummer != null ? defaultTelefonNummer.getTelefonKomplett() : null;
				}
			}));
		}

		return tableModel;
	}

	public AbstractKontextMenueEMPS getKontextMenu() {
		if (abstractKontextMenueEMPS == null) {
			abstractKontextMenueEMPS = new AbstractKontextMenueEMPS(Dispatcher.getInstance().getRootFrame(), Dispatcher.getInstance().getMainGui(), launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					// Entries are built each time the menu opens: Add when editable, Delete
					// additionally only when rows are selected, and nothing at all when not
					// editable.
					if (data.isEditableFor(launcher.getRechteUser())) {
						add(getActionAdd());
						if (!getTable().getSelectedObjects().isEmpty()) {
							add(getActionDelete());
						}
					}
				}
			};
		}
		return abstractKontextMenueEMPS;
	}

	private TableExcelExportButton getTableExportButton() {
		if (exportButton == null) {
			exportButton = new TableExcelExportButton(Dispatcher.getInstance().getMainGui().getFrame(), launcher);
			exportButton.setTableOfInteresst(getTable());
			exportButton.setPreferredSize(new Dimension(23, 23));
		}

		return exportButton;
	}

	public Action getActionAdd() {
		if (actionAdd == null) {
			JxImageIcon iconAdd = launcher.getGraphic().getIconsForNavigation().getAdd();
			actionAdd = new AbstractAction(tr("Person hinzufügen"), iconAdd) {

				public void actionPerformed(ActionEvent e) {
					// The search dialog is created and run in doInBackground, and the resulting
					// selection is evaluated in done, which Swing runs on the event dispatch
					// thread.
					new SwingWorker<List<OrganisationsElement>, Void>() {

						@Override
						protected List<OrganisationsElement> doInBackground() throws Exception {
							SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(Dispatcher.getInstance().getMainGui().getFrame(), Dispatcher.getInstance().getMainGui(), launcher);
							SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
							sucheTeamKonfig.setFremde(false);
							searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);

							SuchePersonKonfig suchePersonKonfig = new SuchePersonKonfig();
							searchOrganisationselement.setSuchePersonKonfig(suchePersonKonfig);
							// Multiple selection lets persons and teams be picked together in one
							// search.
							searchOrganisationselement.setMehrfachAuswahl(true);
							searchOrganisationselement.search(null);

							return searchOrganisationselement.getSelectedObjects();
						}

						@Override
						protected void done() {
							try {
								// get() rethrows a failure of the search as ExecutionException,
								// which is only logged, so no persons are created in that case.
								List<OrganisationsElement> organisationsElemente = get();
								// Persons already linked are collected from the current table rows
								// so they are skipped below.
								List<Person> vorhanden = new ArrayList<Person>();
								for (XPersoenlicherOrdnungsknotenPerson xFilterknotenPerson : getTableModel()) {
									vorhanden.add(xFilterknotenPerson.getPerson_2());
								}

								// Teams are expanded to their members, and the Set also drops
								// persons chosen twice; e.g. with A in the table, selecting A,
								// team {A, B, C} and B gives {B, C}.
								Set<Person> neu = new HashSet<Person>();
								if (organisationsElemente != null) {
									for (OrganisationsElement orgaElem : organisationsElemente) {
										if (orgaElem instanceof Person) {
											Person person = (Person) orgaElem;
											if (!vorhanden.contains(person)) {
												neu.add(person);
											}
										} else if (orgaElem instanceof Team) {
											Team team = (Team) orgaElem;
											for (Person person : team.getPersons()) {
												if (!vorhanden.contains(person)) {
													neu.add(person);
												}
											}
										}
									}
								}
								// The request is sent even when the set is empty, and the table
								// rows are not changed here.
								launcher.getDataserver().getPM().createXPersoenlicherOrdnungsknotenPersons(currentKnoten, neu);

							} catch (InterruptedException e) {
								log.error("Caught Exception", e);
							} catch (ExecutionException e) {
								log.error("Caught Exception", e);
							}
						}
					}.execute();

				}
			};

		}

		// Every call re-enables the action, whether or not it was just created.
		actionAdd.setEnabled(true);

		return actionAdd;
	}

	public Action getActionDelete() {
		if (actionDelete == null) {
			JxImageIcon iconDelete = launcher.getGraphic().getIconsForNavigation().getDelete();
			actionDelete = new AbstractAction(tr("Person löschen"), iconDelete) {

				public void actionPerformed(ActionEvent e) {
					// Any answer other than Yes leaves the links unchanged.
					int answer = UiUtils.showMessageDialog(FilterknotenFreigabenPanel.this, tr("Sollen die ausgewählten Personen aus der Liste \n der berechtigten Personen entfernt werden?"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());

					if (answer == JOptionPane.YES_OPTION) {
						for (XPersoenlicherOrdnungsknotenPerson xFiPe : getTable().getSelectedObjects()) {
							// Each selected link is removed individually; the table rows
							// themselves are not removed here.
							xFiPe.removeFromSystem();
						}
					}
				}
			};
		}

		return actionDelete;
	}

	/**
	 * Only forgets the node and empties the table; the stored data collection and the button
	 * states stay as they were.
	 */
	public void setClear() {
		currentKnoten = null;
		getTableModel().clear();
	}


	@Override
	public void showData(OrdnungsknotenBasisDataCollection data, PersoenlicherOrdnungsknoten elem) {
		this.data = data;
		this.currentKnoten = elem;

		// Two header rows for the Excel export: a title with the node's name and an empty spacer
		// row.
		List<List<String>> zeilen = new ArrayList<List<String>>();
		// elem must be non-null, since its name is read for the title.
		zeilen.add(Arrays.asList(new String[] { String.format(launcher.getTranslator().translate("Berechtige Personen für den persönlichen Ordnungsknoten %s"), currentKnoten.getName()) }));
		zeilen.add(Arrays.asList(new String[] { "" }));

		// exportButton is already set here because the constructor built the scroll pane, which
		// creates it.
		new TableModelExcelCreatorWithHeader(launcher, exportButton, zeilen);

		// FREIGABEN_LIST of the data collection is read as the list of person links; a null entry
		// leaves the previous rows in the table.
		List<XPersoenlicherOrdnungsknotenPerson> list = (List<XPersoenlicherOrdnungsknotenPerson>) data.getObject(OrdnungsknotenBasisDataCollection.FREIGABEN_LIST);

		if (list != null) {
			getTableModel().synchronize(list, true);
		}

		// Add follows editability for the rights user on each call; Delete is left to the
		// selection listener.
		getScrollPane().setEnabled(ScrollpaneWithButtons.Button.ADD, data.isEditableFor(launcher.getRechteUser()));
	}

	@Override
	public void setEMPSModulAbbildId(String rrmKey, ModulabbildArgs... moduleLabels) {
		super.setEMPSModulAbbildId(rrmKey, moduleLabels);
		// The same key and labels are passed on to table, scroll pane and context menu, creating
		// any of them not yet built.
		getTable().setEMPSModulAbbildId(rrmKey, moduleLabels);
		getScrollPane().setEMPSModulAbbildId(rrmKey, moduleLabels);
		getKontextMenu().setEMPSModulAbbildId(rrmKey, moduleLabels);
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
