/*
 * Shows, per selected person, that person's role assignments in six tables and lets the user copy,
 * move, delete, create and edit them. The tables sit in a ComponentTree under a toolbar whose
 * actions work across all of them at once. setPerson moves the object listener to the new person
 * and calls loadData, which fetches five role lists in an AscSwingWorker and refills the models in
 * done(). The work-package table is not filled by loadData; its model receives the person
 * directly. Tables, models and the two person-bound actions are created lazily and shared between
 * the panels, the toolbar and the listeners.
 */
package de.belnevex.emps.orga.tab.tabPersonRollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABToolBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.rollen.ActionNeueRollenzuweisung;
import de.belnevex.emps.base.ui.rollen.ActionRollenzuweisungBearbeiten;
import de.belnevex.emps.base.ui.rollen.TabelleRollenzuweisung;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scroll pane that is also a listener on the shown person and the IPersonPanel for it; any change,
 * creation or deletion reported for the person reloads the tables.
 */
public class TabPersonRollen extends JMABScrollPane implements EMPSObjectListener, IPersonPanel {
	private static final Logger log = LoggerFactory.getLogger(TabPersonRollen.class);
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	/**
	 * Built once by getJPMain during initialize; holds one table panel per role kind.
	 */
	private ComponentTree jPMain = null;
	private Translator translator = null;

	/**
	 * Current person; null until setPerson is called, and loadData then leaves every model empty.
	 */
	private Person thePerson;

	/**
	 * Every model and table field is created on first use by its getter, so use the getters and
	 * never read these fields directly.
	 */
	private ListTableModel<Rollenzuweisung> modelPersonenRollen;
	private TableModelStrukturelementrollenORM modelStrukturrollenOGM;
	private TableModelStrukturrollen modelOrdnungsknotenRollen;
	private ListTableModel<Rollenzuweisung> modelProjektRollen;
	private TableModelStrukturrollen modelStrukturrollenPLM;

	/**
	 * The work-package table is typed on Arbeitspaket; it is passed where AscTable<? extends
	 * Rollenzuweisung> is expected, so Arbeitspaket is a Rollenzuweisung.
	 */
	private AscTable<Rollenzuweisung> tablePersonenRollen;
	private AscTable<Rollenzuweisung> tableStrukturrollenOGM;
	private AscTable<Rollenzuweisung> tableOrdnungsknotenRollen;
	private AscTable<Rollenzuweisung> tableProjektRollen;
	private AscTable<Rollenzuweisung> tableStrukturrollenPLM;
	private AscTable<Arbeitspaket> tableArbeitspaketRollen;

	/**
	 * Toolbar export button; loadData gives it a sheet-name-to-table map after each reload.
	 */
	private TableExcelExportButton btExportAll;
	/**
	 * Both action fields are set only while the person-roles panel is built in getJPMain;
	 * setPerson and the table selection listener update them afterwards.
	 */
	private ActionNeueRollenzuweisung actionNeueRollenzuweisung;
	private ActionRollenzuweisungBearbeiten actionRollenzuweisungBearbeiten;
	/**
	 * Filled through setPerson on the model rather than through loadData and clearFields.
	 */
	private TableModelArbeitspaketrollen modelArbeitspaketRollen;

	/**
	 * The translator must be set before initialize, because building the toolbar and panels
	 * translates their captions.
	 */
	public TabPersonRollen(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		initialize();
		// Sets the module image id of the whole tab; the panels and toolbar buttons use ids below
		// this one.
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen", new ModulabbildArgs[0]);
	}

	/**
	 * Builds the tree once; the six panels are added in the order they appear, and each gets its
	 * own module image id after getRollenTablePanel has already given it the id passed in.
	 */
	private ComponentTree getJPMain() {
		if (jPMain == null) {
			// The tree is keyed by "OGM" plus this class's canonical name, with the module
			// properties stored under "COMPONENTTREE".
			jPMain = new ComponentTree(launcherInterface, "OGM" +  this.getClass().getCanonicalName(), launcherInterface.getPropertiesForModule("COMPONENTTREE"));

			// Only the person-roles panel turns on copy, create and edit, so only it sets
			// actionNeueRollenzuweisung and actionRollenzuweisungBearbeiten.
			AdmileoTablePanel admileoTablePanel = getRollenTablePanel(getTablePersonenRollen(), getModelPersonenRollen(), translate("Personen-Rollen von %1s"), "$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_PersonenRollen", true, true, true);
			admileoTablePanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_PersonenRollen", new ModulabbildArgs[0]);
			jPMain.addNode(translate("Personen-Rollen"), admileoTablePanel, -1.0);

			admileoTablePanel = getRollenTablePanel(getTableStrukturrollenOGM(), getModelStrukturrollenOGM(), translate("Strukturelementrollen ORM von %1s"), "$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_StrukturrollenORM");
			admileoTablePanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_StrukturrollenORM", new ModulabbildArgs[0]);
			jPMain.addNode(translate("Strukturelementrollen ORM"), admileoTablePanel, -1.0);

			admileoTablePanel = getRollenTablePanel(getTableOrdnungsknotenRollen(), getModelOrdnungsknotenRollen(), translate("Ordnungknoten-Rollen von %1s"), "$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_OrdnungknotenRollen");
			admileoTablePanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_OrdnungknotenRollen", new ModulabbildArgs[0]);
			jPMain.addNode(translate("Ordnungsknoten-Rollen"), admileoTablePanel, -1.0);

			admileoTablePanel = getRollenTablePanel(getTableProjektRollen(), getModelProjektRollen(), translate("Projekt-Rollen von %1s"), "$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_ProjektRollen");
			admileoTablePanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_ProjektRollen", new ModulabbildArgs[0]);
			jPMain.addNode(translate("Projekt-Rollen"), admileoTablePanel, -1.0);

			// The work-package panel turns off copy, create and edit; move and delete are still
			// added by getRollenTablePanel.
			admileoTablePanel = getRollenTablePanel(getTableArbeitspaketRollen(), getModelArbeitspaketRollen(), translate("Arbeitspaket-Rollen von %1s"), "$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_StrukturelementrollenPLM", false, false, false);
			admileoTablePanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_ArbeitspaketRollen", new ModulabbildArgs[0]);
			jPMain.addNode(translate("AP-Verantwortlicher"), admileoTablePanel, -1.0);

			admileoTablePanel = getRollenTablePanel(getTableStrukturrollenPLM(), getModelStrukturrollenPLM(), translate("Strukturelementrollen PLM von %1s"), "$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_StrukturelementrollenPLM");
			admileoTablePanel.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_StrukturelementrollenPLM", new ModulabbildArgs[0]);
			jPMain.addNode(translate("Strukturelementrollen PLM"), admileoTablePanel, -1.0);
		}

		return jPMain;
	}

	/**
	 * Short form: copy on, create and edit off.
	 */
	private AdmileoTablePanel getRollenTablePanel(AscTable<? extends Rollenzuweisung> table, TableModel tableModel, final String text, String mabId) {
		return getRollenTablePanel(table, tableModel, text, mabId, true, false, false);
	}

	/**
	 * Wraps one table in an AdmileoTablePanel and adds its actions. Move and delete are always
	 * added, while copy, create and edit depend on the three flags; each action gets the given
	 * module image id, and the panel is started before being returned.
	 */
	private AdmileoTablePanel getRollenTablePanel(AscTable<? extends Rollenzuweisung> table, TableModel tableModel, final String text, String mabId, boolean rollenzuweisungKopieren, boolean rollenzuweisungAnlegen, boolean rollenzuweisungbearbeiten) {
		// The anonymous panel hands back the given table and model, and builds export file and
		// sheet names from the caption.
		AdmileoTablePanel admileoTablePanel = new AdmileoTablePanel(moduleInterface.getFrame(), moduleInterface, launcherInterface) {
			private static final long serialVersionUID = 1L;

			public TableModel getTableModel() {
				return tableModel;
			}

			@Override
			public AscTable<?> getTable() {
				return table;
			}

			// The caption holds a %1s for the person's name, and the server date is appended; for
			// example "Projekt-Rollen von %1s" becomes "Projekt-Rollen von <name> " followed by
			// the date. It calls getPerson().getName(), so it expects a person to be set when
			// exporting.
			public String getTableExcelExportFilename() {
				return String.format(text, TabPersonRollen.this.getPerson().getName()) + " " + launcherInterface.getDataserver().getServerDate();
			}

			public String getTableExcelExportSheetname() {
				return String.format(text, TabPersonRollen.this.getPerson().getName()) + " " + launcherInterface.getDataserver().getServerDate();
			}
		};

		// The table takes the tab-wide module image id, while the panel and its actions take
		// mabId.
		admileoTablePanel.getTable().setEMPSModulAbbildId(getEMPSModulAbbildId());

		admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
		// These per-panel actions listen only to this panel's table, unlike the toolbar versions,
		// which listen to all six tables.
		if(rollenzuweisungKopieren) {
			AbstractMabAction action = new ActionKopiereRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcherInterface, table);
			action.setEMPSModulAbbildId(mabId, new ModulabbildArgs[0]);
			admileoTablePanel.addAction(action);
		}

		AbstractMabAction action = new ActionVerschiebeRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcherInterface, table, moduleInterface.getFrame().getRootPane());
		action.setEMPSModulAbbildId(mabId, new ModulabbildArgs[0]);
		admileoTablePanel.addAction(action);

		// The person is read from thePerson at the moment this runs; setPerson later passes the
		// current person through setReferenceObject.
		if(rollenzuweisungAnlegen) {
			//Neue Rollenzuweisung anlegen
			actionNeueRollenzuweisung = new ActionNeueRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcherInterface, thePerson, AscWizard.DialogColor.gruen, SystemrollenTyp.PERSONEN_ROLLE);
			actionNeueRollenzuweisung.setEMPSModulAbbildId(mabId, new ModulabbildArgs[0]);
			admileoTablePanel.addAction(actionNeueRollenzuweisung);
		}

		// The edit action is always bound to the person-roles table, whichever table this panel
		// wraps, and is enabled by that table's selection listener.
		if(rollenzuweisungbearbeiten) {
			// Rollenzuweisung bearbeiten
			actionRollenzuweisungBearbeiten = new ActionRollenzuweisungBearbeiten(moduleInterface.getFrame(), moduleInterface, launcherInterface, thePerson, getTablePersonenRollen(), false, SystemrollenTyp.PERSONEN_ROLLE);
			actionRollenzuweisungBearbeiten.setEMPSModulAbbildId(mabId, new ModulabbildArgs[0]);
			admileoTablePanel.addAction(actionRollenzuweisungBearbeiten);
		}

		AbstractMabAction action1 = new ActionDeleteRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcherInterface, table);
		action1.setEMPSModulAbbildId(mabId, new ModulabbildArgs[0]);
		admileoTablePanel.addAction(action1);

		admileoTablePanel.setEMPSModulAbbildId(mabId, new ModulabbildArgs[0]);
		admileoTablePanel.setPreferredSize(new Dimension(200, 150));

		// Started only after every action is added.
		admileoTablePanel.start();
		return admileoTablePanel;

	}

	/**
	 * getToolbar runs before getJPMain, so all tables and models already exist when the panels are
	 * built.
	 */
	private void initialize() {
		final JPanel jPanel = new JPanel(new BorderLayout());
		jPanel.add(getToolbar(), BorderLayout.NORTH);
		jPanel.add(getJPMain());
		setViewportView(jPanel);
	}

	/**
	 * Builds the tab-wide toolbar: export, select all, deselect all, then delete, copy and move.
	 * Each of the last three is a single action that is registered on all six tables and is
	 * enabled whenever any of them has a selection.
	 */
	private Component getToolbar() {
		JMABToolBar jmabToolBar = new JMABToolBar(launcherInterface);
		btExportAll = new TableExcelExportButton(moduleInterface.getFrame(), launcherInterface);
		jmabToolBar.add(btExportAll);
		jmabToolBar.add(new ActionAllesSelektieren(moduleInterface.getFrame(), moduleInterface, launcherInterface));
		jmabToolBar.add(new ActionNichtsSelektieren(moduleInterface.getFrame(), moduleInterface, launcherInterface));

		// Passing null as the single table makes the action rely only on the tables added with
		// addTable.
		ActionDeleteRollenzuweisung actionDeleteRollenzuweisung = new ActionDeleteRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcherInterface, null);
		actionDeleteRollenzuweisung.addTable(getTablePersonenRollen());
		actionDeleteRollenzuweisung.addTable(getTableProjektRollen());
		actionDeleteRollenzuweisung.addTable(getTableArbeitspaketRollen());
		actionDeleteRollenzuweisung.addTable(getTableOrdnungsknotenRollen());
		actionDeleteRollenzuweisung.addTable(getTableStrukturrollenOGM());
		actionDeleteRollenzuweisung.addTable(getTableStrukturrollenPLM());
		// The button is built with the action and hides its text, so only the icon is shown.
		JMABButtonLesendGleichKeinRecht btDelete = new JMABButtonLesendGleichKeinRecht(launcherInterface, actionDeleteRollenzuweisung);
		btDelete.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_UebergreifendeAktionen", new ModulabbildArgs[0]);
		btDelete.setHideActionText(true);
		jmabToolBar.add(btDelete);

		// Same pattern as delete: one copy action covers all six tables.
		ActionKopiereRollenzuweisung kopiereRollenzuweisung = new ActionKopiereRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcherInterface, null);
		kopiereRollenzuweisung.addTable(getTablePersonenRollen());
		kopiereRollenzuweisung.addTable(getTableProjektRollen());
		kopiereRollenzuweisung.addTable(getTableArbeitspaketRollen());
		kopiereRollenzuweisung.addTable(getTableOrdnungsknotenRollen());
		kopiereRollenzuweisung.addTable(getTableStrukturrollenOGM());
		kopiereRollenzuweisung.addTable(getTableStrukturrollenPLM());
		JMABButtonLesendGleichKeinRecht btKopieren = new JMABButtonLesendGleichKeinRecht(launcherInterface, kopiereRollenzuweisung);
		btKopieren.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_UebergreifendeAktionen", new ModulabbildArgs[0]);
		btKopieren.setHideActionText(true);
		jmabToolBar.add(btKopieren);

		// The move action also gets the frame's root pane, which its worker receives when it
		// starts.
		ActionVerschiebeRollenzuweisung verschiebeRollenzuweisung = new ActionVerschiebeRollenzuweisung(moduleInterface.getFrame(), moduleInterface, launcherInterface, null, moduleInterface.getFrame().getRootPane());
		verschiebeRollenzuweisung.addTable(getTablePersonenRollen());
		verschiebeRollenzuweisung.addTable(getTableProjektRollen());
		verschiebeRollenzuweisung.addTable(getTableArbeitspaketRollen());
		verschiebeRollenzuweisung.addTable(getTableOrdnungsknotenRollen());
		verschiebeRollenzuweisung.addTable(getTableStrukturrollenOGM());
		verschiebeRollenzuweisung.addTable(getTableStrukturrollenPLM());
		JMABButtonLesendGleichKeinRecht btVerschieben = new JMABButtonLesendGleichKeinRecht(launcherInterface, verschiebeRollenzuweisung);
		btVerschieben.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen.D_UebergreifendeAktionen", new ModulabbildArgs[0]);
		btVerschieben.setHideActionText(true);
		jmabToolBar.add(btVerschieben);

		return jmabToolBar;
	}

	@Override
	public Person getPerson() {
		return thePerson;
	}

	/**
	 * Switches the shown person. The listener is removed from the old person first, so its events
	 * stop reaching this tab. The work-package model and the create action get the new person, and
	 * the edit action is disabled because the old selection no longer applies. The listener is
	 * then added to the new person and everything is reloaded; a null person leaves every table
	 * empty.
	 */
	@Override
	public void setPerson(Person person) {
		if (this.thePerson != null) {
			this.thePerson.removeEMPSObjectListener(this);
		}
		this.thePerson = person;
		// The work-package table gets its rows here and not in loadData.
		getModelArbeitspaketRollen().setPerson(person);
		// Null until getJPMain has built the person-roles panel.
		if(actionNeueRollenzuweisung != null) {
			actionNeueRollenzuweisung.setReferenceObject(thePerson);
		}
		if(actionRollenzuweisungBearbeiten != null) {
			actionRollenzuweisungBearbeiten.setEnabled(false);
		}
		if (this.thePerson != null) {
			this.thePerson.addEMPSObjectListener(this);
		}
		// Reloads every time, even if the same person is set again, as attributeChanged does.
		loadData();
	}

	/**
	 * Reloads the five list models. The lists are fetched in the worker's background step; done()
	 * clears the models and then refills them, so a reload never adds to old rows.
	 */
	protected void loadData() {
		new AscSwingWorker<Holder, Void>(moduleInterface.getFrame(), translator, translate("Rollen werden geladen"), getRootPane()) {

			@Override
			protected Holder doInBackground() throws Exception {
				if (TabPersonRollen.this.thePerson != null) {
					List<XPersonFirmenrolle> personenRollen = TabPersonRollen.this.thePerson.getAllPersonenrollen();
					List<XTeamFirmenrollePerson> strukturrollenOGM = TabPersonRollen.this.thePerson.getTeamRollen();
					List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollen = TabPersonRollen.this.thePerson.getOrdnungsknotenRollen();
					List<XProjektelementFirmenrollePerson> projektRollen = TabPersonRollen.this.thePerson.getAllProjektrollen();
					List<PaamGruppenknotenRecht> strukturrollenPLM = TabPersonRollen.this.thePerson.getAllPaamGruppenknotenRecht();
					// The Holder constructor takes its lists in a different order from its fields:
					// ordnungsknoten, projekt, personen, strukturOGM, strukturPLM.
					return new Holder(ordnungsknotenRollen, projektRollen, personenRollen, strukturrollenOGM, strukturrollenPLM);
				}
				return null;
			}

			@Override
			protected void done() {
				// Clearing first means a missing person, or a failed fetch, leaves empty tables
				// rather than the previous person's rows.
				clearFields();
				if (TabPersonRollen.this.thePerson != null) {
					try {
						Holder holder = get();
						getModelPersonenRollen().addAll(holder.personenRollen);
						// In the module named "OGM" only team roles for which
						// isRollenzuweisungAktiv is true are shown; in any other module all of
						// them are shown.
						if("OGM".equals(moduleInterface.getModuleName())) {
							getModelStrukturrollenOGM().addAll(holder.strukturrollenOGM.stream().filter(Rollenzuweisung::isRollenzuweisungAktiv).collect(Collectors.toList()));
						} else {
							getModelStrukturrollenOGM().addAll(holder.strukturrollenOGM);
						}
						getModelOrdnungsknotenRollen().addAll(holder.ordnungsknotenRollen);
						getModelProjektRollen().addAll(holder.projektRollen);
						getModelStrukturrollenPLM().addAll(holder.strukturrollenPLM);

						// Maps a translated title, formatted with the person's name, to its table
						// for the export-all button. Each title must be distinct, because a
						// duplicate key would keep only the later table.
						HashMap<String, JTable> hashMap = new HashMap<String, JTable>();

						String name = getPerson() == null ? "" : getPerson().getName();
						hashMap.put(String.format(translate("Personen-Rollen von %1s"), name), getTablePersonenRollen());
						hashMap.put(String.format(translate("Strukturelementrollen OGM von %1s"), name), getTableStrukturrollenOGM());
						hashMap.put(String.format(translate("Ordnungsknoten-Rollen von %1s"), name), getTableOrdnungsknotenRollen());
						hashMap.put(String.format(translate("Projekt-Rollen von %1s"), name), getTableProjektRollen());
						hashMap.put(String.format(translate("Arbeitspaket-Rollen von %1s"), name), getTableArbeitspaketRollen());
						hashMap.put(String.format(translate("Strukturelementrollen PLM von %1s"), name), getTableStrukturrollenPLM());

						// Replaces the map after each reload so the sheet names follow the current
						// person.
						btExportAll.setSheetNameTableMap(hashMap);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}
				}
				// Runs on every path, whether or not a person is set and whether or not get()
				// failed.
				beenden();
			}

		}.start();
	}

	/**
	 * Leaves the work-package model alone; that model is refreshed through setPerson.
	 */
	private void clearFields() {

		getModelPersonenRollen().clear();
		getModelStrukturrollenOGM().clear();
		getModelOrdnungsknotenRollen().clear();
		getModelProjektRollen().clear();
		getModelStrukturrollenPLM().clear();
	}

	/**
	 * Reacts only to changes on a Person whose id equals the shown person's id, and re-sets it,
	 * which reloads all tables.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Person) {
			Person newPerson = (Person) theObject;
			if (getPerson().getId() == newPerson.getId()) {
				setPerson(newPerson);
			}
		}
	}

	/**
	 * Any creation or deletion reported to this listener reloads the tab, whatever the object is.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		loadData();
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		loadData();
	}

	public void close() { }

	/**
	 * Used for all captions, messages and model titles in this tab.
	 */
	public String translate(String text) {
		return translator.translate(text);
	}

	/**
	 * The person-roles table is the only one with a selection listener of its own; it drives the
	 * edit action.
	 */
	private AscTable<Rollenzuweisung> getTablePersonenRollen() {
		if (tablePersonenRollen == null) {
			tablePersonenRollen = new GenericTableBuilder<Rollenzuweisung>(launcherInterface,translator)
				.autoFilter()
				.columnHidingAllowed(true)
				.model(getModelPersonenRollen())
				.reorderingAllowed(true)
				.sorted(false)
				.get();

			tablePersonenRollen.setName("PersonenRollen");
			// The listener calls actionRollenzuweisungBearbeiten, which getJPMain creates while
			// the tab is built, before any selection can happen.
			tablePersonenRollen.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Editing works on one assignment only: selecting 0 rows or 2 rows disables
					// the action, and selecting exactly 1 enables it.
					if(tablePersonenRollen.getSelectedRowCount() == 1) {
						actionRollenzuweisungBearbeiten.setEnabled(true);
					} else {
						actionRollenzuweisungBearbeiten.setEnabled(false);
					}

				}
			});
		}

		return tablePersonenRollen;
	}

	private AscTable<Rollenzuweisung> getTableStrukturrollenOGM() {
		if (tableStrukturrollenOGM == null) {
			tableStrukturrollenOGM = new GenericTableBuilder<Rollenzuweisung>(launcherInterface,translator)
				.autoFilter()
				.columnHidingAllowed(true)
				.model(getModelStrukturrollenOGM())
				.reorderingAllowed(true)
				.sorted(false)
				.get();

			tableStrukturrollenOGM.setName("StrukturrollenOGM");
		}
		return tableStrukturrollenOGM;
	}

	/**
	 * This table and the project, work-package and PLM tables load stored table settings from the
	 * module properties under TabelleRollenzuweisung's name; the person-roles and OGM tables do
	 * not.
	 */
	private AscTable<Rollenzuweisung> getTableOrdnungsknotenRollen() {
		if (tableOrdnungsknotenRollen == null) {
			tableOrdnungsknotenRollen = new GenericTableBuilder<Rollenzuweisung>(launcherInterface,translator)
				.autoFilter()
				.settings(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()), TabelleRollenzuweisung.class.getCanonicalName())
				.columnHidingAllowed(true)
				.model(getModelOrdnungsknotenRollen())
				.reorderingAllowed(true)
				.sorted(false)
				.get();

			tableOrdnungsknotenRollen.setName("OrdnungsknotenRollen");
		}
		return tableOrdnungsknotenRollen;
	}

	private AscTable<Rollenzuweisung> getTableProjektRollen() {
		if (tableProjektRollen == null) {
			tableProjektRollen = new GenericTableBuilder<Rollenzuweisung>(launcherInterface,translator)
				.settings(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()), TabelleRollenzuweisung.class.getCanonicalName())
				.autoFilter()
				.columnHidingAllowed(true)
				.model(getModelProjektRollen())
				.reorderingAllowed(true)
				.sorted(false)
				.get();

			tableProjektRollen.setName("ProjektRollen");
		}
		return tableProjektRollen;
	}

	private AscTable<Arbeitspaket> getTableArbeitspaketRollen() {
		if (tableArbeitspaketRollen == null) {
			tableArbeitspaketRollen = new GenericTableBuilder<Arbeitspaket>(launcherInterface,translator)
				.settings(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()), TabelleRollenzuweisung.class.getCanonicalName())
				.autoFilter()
				.columnHidingAllowed(true)
				.model(getModelArbeitspaketRollen())
				.reorderingAllowed(true)
				.sorted(false)
				.get();

			tableArbeitspaketRollen.setName("ArbeitspaketRollen");
		}
		return tableArbeitspaketRollen;
	}

	private AscTable<Rollenzuweisung> getTableStrukturrollenPLM() {
		if (tableStrukturrollenPLM == null) {
			tableStrukturrollenPLM = new GenericTableBuilder<Rollenzuweisung>(launcherInterface,translator)
				.autoFilter()
				.settings(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()), TabelleRollenzuweisung.class.getCanonicalName())
				.columnHidingAllowed(true)
				.model(getModelStrukturrollenPLM())
				.reorderingAllowed(true)
				.sorted(false)
				.get();

			tableStrukturrollenPLM.setName("StrukturrollenPLM");
		}
		return tableStrukturrollenPLM;
	}


	private ListTableModel<Rollenzuweisung> getModelPersonenRollen() {
		if (modelPersonenRollen == null) {
			modelPersonenRollen = new TableModelPerson(translator);
		}
		return modelPersonenRollen;
	}

	private TableModelStrukturelementrollenORM getModelStrukturrollenOGM() {
		if (modelStrukturrollenOGM == null) {
			modelStrukturrollenOGM = new TableModelStrukturelementrollenORM(translator);
		}
		return modelStrukturrollenOGM;
	}

	private TableModelStrukturrollen getModelOrdnungsknotenRollen() {
		if (modelOrdnungsknotenRollen == null) {
			modelOrdnungsknotenRollen = new TableModelStrukturrollen(translate("Ordnungsknoten"), translator);
		}
		return modelOrdnungsknotenRollen;
	}

	private ListTableModel<Rollenzuweisung> getModelProjektRollen() {
		if (modelProjektRollen == null) {
			modelProjektRollen = new TableModelProjektRollen(translator);
		}
		return modelProjektRollen;
	}

	/**
	 * The model also serves as the target of setPerson, so it must exist before the first
	 * setPerson call.
	 */
	private TableModelArbeitspaketrollen getModelArbeitspaketRollen() {
		if (modelArbeitspaketRollen == null) {
			modelArbeitspaketRollen = new TableModelArbeitspaketrollen(translator);
		}
		return modelArbeitspaketRollen;
	}

	private TableModelStrukturrollen getModelStrukturrollenPLM() {
		if (modelStrukturrollenPLM == null) {
			modelStrukturrollenPLM = new TableModelStrukturrollen(translate("Gruppenknoten/Anlage"), translator);
		}
		return modelStrukturrollenPLM;
	}

	/**
	 * Carries the five lists fetched in the background step over to done().
	 */
	private class Holder {

		List<XPersonFirmenrolle> personenRollen;

		List<XTeamFirmenrollePerson> strukturrollenOGM;

		List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollen;

		List<XProjektelementFirmenrollePerson> projektRollen;

		List<PaamGruppenknotenRecht> strukturrollenPLM;

		/**
		 * The parameter order differs from the field order; callers must pass the lists in this
		 * order.
		 */
		public Holder(List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollen,
				List<XProjektelementFirmenrollePerson> projektRollen, List<XPersonFirmenrolle> personenRollen,
				List<XTeamFirmenrollePerson> strukturrollenOGM, List<PaamGruppenknotenRecht> strukturrollenPLM) {
			this.personenRollen = personenRollen;
			this.strukturrollenOGM = strukturrollenOGM;
			this.ordnungsknotenRollen = ordnungsknotenRollen;
			this.projektRollen = projektRollen;
			this.strukturrollenPLM = strukturrollenPLM;
		}

	}

	/**
	 * Toolbar action that selects every row in all six tables, which in turn enables the shared
	 * delete, copy and move actions through their selection listeners.
	 */
	private final class ActionAllesSelektieren extends DefaultMabAction {

		private static final long serialVersionUID = 1L;

		public ActionAllesSelektieren(Window parentWindow, ModuleInterface moduleInterface,
				LauncherInterface launcherInterface) {
			super(parentWindow, moduleInterface, launcherInterface);

			final String name = translate("Alle auswählen");
			putValue(Action.NAME, name);
			putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen());
			putValueShortDescription(name,
					translate("Alle Rollenzuweisungen in allen Tabellen werden selektiert."), null);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			getTablePersonenRollen().selectAll();
			getTableStrukturrollenOGM().selectAll();
			getTableOrdnungsknotenRollen().selectAll();
			getTableProjektRollen().selectAll();
			getTableArbeitspaketRollen().selectAll();
			getTableStrukturrollenPLM().selectAll();
		}

		/**
		 * No ellipsis because the action runs at once without a dialog.
		 */
		public boolean hasEllipsis() {
			return false;
		}

	}

	/**
	 * Toolbar action that clears the selection in all six tables, which disables the
	 * selection-driven actions.
	 */
	private final class ActionNichtsSelektieren extends DefaultMabAction {

		private static final long serialVersionUID = 1L;

		public ActionNichtsSelektieren(Window parentWindow, ModuleInterface moduleInterface,
				LauncherInterface launcherInterface) {
			super(parentWindow, moduleInterface, launcherInterface);

			final String name = translate("Alle abwählen");
			putValue(Action.NAME, name);
			putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen());
			putValueShortDescription(name,
					translate("Bei allen Rollenzuweisungen in allen Tabellen die Selektierungen entfernen."), null);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			getTablePersonenRollen().clearSelection();
			getTableProjektRollen().clearSelection();
			getTableArbeitspaketRollen().clearSelection();
			getTableOrdnungsknotenRollen().clearSelection();
			getTableStrukturrollenOGM().clearSelection();
			getTableStrukturrollenPLM().clearSelection();
		}

		public boolean hasEllipsis() {
			return false;
		}

	}

	/**
	 * Copies the selected assignments to another person chosen in a dialog. It works either on one
	 * table given to the constructor or on the tables added with addTable, or on both.
	 */
	private final class ActionKopiereRollenzuweisung extends DefaultMabAction implements ListSelectionListener {

		private static final long serialVersionUID = 1L;

		/**
		 * Null for the toolbar instance, which relies only on tables.
		 */
		private final AscTable<? extends Rollenzuweisung> jTable;
		private final List<AscTable<? extends Rollenzuweisung>> tables;

		private ActionKopiereRollenzuweisung(Window parentWindow, ModuleInterface moduleInterface,
				LauncherInterface launcherInterface, AscTable<? extends Rollenzuweisung> jTable) {
			super(parentWindow, moduleInterface, launcherInterface);
			this.jTable = jTable;
			setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen");
			tables = new ArrayList<AscTable<? extends Rollenzuweisung>>();

			final String name = translate("Kopiere selektierte Rollenzuweisung nach");
			putValue(Action.NAME, name);
			putValue(Action.SMALL_ICON, getGraphic().getIconsForPerson().getPersonRol().getIconCopy());
			putValueShortDescription(name,
					translate("<html>Kopiert die selektierten Rollenzuweisungen und fügt sie einer anderen Person hinzu.</html>"),
					translate("Es muss eine Rollenzuweisung selektiert werden."));
			// Starts disabled; valueChanged enables it once a watched table has a selection.
			setEnabled(false);

			if (jTable != null) {
				jTable.getSelectionModel().addListSelectionListener(this);
			}
		}

		/**
		 * Adds the table's rows to the source set and listens to its selection so the enabled
		 * state stays current.
		 */
		public void addTable(AscTable<? extends Rollenzuweisung> table) {
			tables.add(table);
			table.getSelectionModel().addListSelectionListener(this);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			final AdmileoDialog admileoDialog = new AdmileoDialog(moduleInterface.getFrame(), moduleInterface, launcherInterface);

			admileoDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

			admileoDialog.setTitle(translate("Kopiere selektierte Rollenzuweisung nach"));
			admileoDialog.setIcon(launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconCopy());

			final SearchPersonPanel personPanel = new SearchPersonPanel(admileoDialog, moduleInterface, launcherInterface);
			personPanel.setCaption(translate("Wählen Sie eine Person"));
			personPanel.setIsPflichtFeld(true);

			// Turns OK on or off as the search result appears or is cleared.
			personPanel.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(Person object) {
					admileoDialog.setEnabledByCommand(CommandActions.OK, object != null);
				}

			});

			JPanel comp = new JPanel();
			comp.add(personPanel);
			admileoDialog.getMainPanel().setLayout(new BorderLayout());
			// The notice tells the user that work-package responsibility is not copied; the filter
			// in doInBackground does this.
			admileoDialog.getMainPanel().add(new InformationLabel(translator, translate("Die Rolle AP-Verantwortlicher wird nicht kopiert, da es pro Arbeitspaket nur einen AP-Veranwortlichen geben darf.")), BorderLayout.NORTH);
			admileoDialog.getMainPanel().add(comp, BorderLayout.CENTER);
			admileoDialog.setSpaceArroundMainPanel(true);

			// Disabled until the search listener reports a person.
			admileoDialog.setEnabledByCommand(CommandActions.OK, false);

			admileoDialog.addDoActionListenerList(new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// The dialog is hidden and disposed on OK and on cancel alike; only OK starts
					// the copy.
					if (commandAction == CommandActions.OK) {
						// The selection is read on OK, before the worker starts, so later clicks
						// in the tables do not change what is copied.
						List<Rollenzuweisung> selectedObjects = new ArrayList<Rollenzuweisung>();
						if(jTable != null) {
							selectedObjects.addAll(jTable.getSelectedObjects());
						}
						if(tables != null) {
							for (AscTable<? extends Rollenzuweisung> table : tables) {
								selectedObjects.addAll(table.getSelectedObjects());
							}
						}

						new AscSwingWorker<FehlerList, Void>(moduleInterface.getFrame(), translator, translate("Rollen werden kopiert und übertragen.")){

							@Override
							protected FehlerList doInBackground() throws Exception {
								// Returns null when nothing or something other than a Person was
								// chosen; done() treats that like an empty error list.
								Object object = personPanel.getObject();
								if (object == null) {
									return null;
								}
								if(!(object instanceof Person)) {
									return null;
								}
								final Person person = (Person) object;
								final FehlerList fehlerList = new FehlerList(translator);

								// Work-package rows are removed before the server call, so, for
								// example, 3 selected rows of which 1 is an Arbeitspaket send 2
								// assignments.
								List<Rollenzuweisung> changeRollen = selectedObjects.stream().filter(o -> !(o instanceof Arbeitspaket)).collect(Collectors.toList());

								// The copy path passes true as the last argument, while the move
								// and delete paths pass false; the returned entries are collected
								// into the FehlerList.
								fehlerList.addAll(launcherInterface.getDataserver().changeRollenzuweisung(changeRollen, person, true));
								return fehlerList;
							}

							@Override
							protected void done() {
								beenden();
								try {
									FehlerList fehlerList = get();
									String stringAPVerantwortung = translate("Die Rolle AP-Verantwortlicher wurde nicht kopiert, da es pro Arbeitspaket nur einen AP-Veranwortlichen geben darf.");
									// An empty list means nothing was rejected; a warning instead
									// of an information message is shown when any work-package row
									// was selected and therefore skipped.
									if((fehlerList == null) || fehlerList.isEmpty()) {
										String stringWurdeZugewiesen = translate("Die selektierten Rollenzuweisungen wurden der ausgewählten Person zugewiesen.");
										if (selectedObjects.stream().anyMatch(o -> o instanceof Arbeitspaket)) {
											String message = "<html>" + stringWurdeZugewiesen + "<br><br>" + stringAPVerantwortung + "</html>";
											UiUtils.showMessageDialog(getTopLevelAncestor(), message, JOptionPane.WARNING_MESSAGE, translator);
										} else {
											UiUtils.showMessageDialog(getTopLevelAncestor(), translate(stringWurdeZugewiesen), JOptionPane.INFORMATION_MESSAGE, translator);
										}
										return;
									}
									// A non-empty list names assignments the target person already
									// had; these were not created again.
									String htmlStringliste = fehlerList.getHTMLStringliste(translate("Folgende Rollenzuweisungen waren schon vorhanden:"),
											translate("Diese wurden nicht noch einmal angelegt."));
									if (selectedObjects.stream().anyMatch(o -> o instanceof Arbeitspaket)) {
										// The error list is passed through
										// StringUtils.entferneTagHtml before being put inside a
										// new html block together with the work-package notice.
										String message = "<html>" + StringUtils.entferneTagHtml(htmlStringliste) + "<br><br>" + stringAPVerantwortung + "</html>";
										UiUtils.showMessageDialog(getTopLevelAncestor(), message, JOptionPane.WARNING_MESSAGE, translator);
									} else {
										UiUtils.showMessageDialog(getTopLevelAncestor(), htmlStringliste, JOptionPane.INFORMATION_MESSAGE, translator);
									}
								} catch (InterruptedException e) {
									log.error("Caught Exception", e);
								} catch (ExecutionException e) {
									log.error("Caught Exception", e);
								}
							}

						}.start();

					}
					admileoDialog.setVisible(false);
					admileoDialog.dispose();
				}

			});

			admileoDialog.pack();
			admileoDialog.setResizable(false);
			admileoDialog.setVisible(true);
		}

		/**
		 * Enables the action when the given table or any added table has at least one selected
		 * row. With neither a table nor any added table, the whole tab is hidden instead.
		 */
		@Override
		public void valueChanged(ListSelectionEvent e) {
			if ((jTable == null) && tables.isEmpty()) {
				TabPersonRollen.this.setVisible(false);
				return;
			}

			// Starts from the given table, then checks the added tables and stops at the first one
			// with a selection.
			boolean hasValue = (jTable != null) && !jTable.getSelectedObjects().isEmpty();

			for (AscTable<? extends Rollenzuweisung> table : tables) {
				if (!table.getSelectedObjects().isEmpty()) {
					hasValue = true;
					break;
				}
			}

			if (hasValue) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}

		}

	}

	/**
	 * Deletes the selected assignments after a confirmation. It gathers its sources the same way
	 * as the copy action: one constructor table, added tables, or both.
	 */
	private final class ActionDeleteRollenzuweisung extends DefaultMabAction implements ListSelectionListener{

		private static final long serialVersionUID = 1L;

		private final AscTable<? extends Rollenzuweisung> jTable;
		private final List<AscTable<? extends Rollenzuweisung>> tables;

		private ActionDeleteRollenzuweisung(Window parentWindow, ModuleInterface moduleInterface,
				LauncherInterface launcherInterface, AscTable<? extends Rollenzuweisung> jTable) {
			super(parentWindow, moduleInterface, launcherInterface);
			this.jTable = jTable;
			setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen");
			tables = new ArrayList<AscTable<? extends Rollenzuweisung>>();

			final String name = translate("Lösche Rollenzuweisung");
			putValue(Action.NAME, name);
			putValue(Action.SMALL_ICON, getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
			putValueShortDescription(name,
					translate("Entfernt die ausgewählten Rollenzuweisungen."),
					translate("Es muss mindestens eine Rollenzuweisung selektiert werden."));
			setEnabled(false);

			if (jTable != null) {
				jTable.getSelectionModel().addListSelectionListener(this);
			}
		}

		public void addTable(AscTable<? extends Rollenzuweisung> table) {
			tables.add(table);
			table.getSelectionModel().addListSelectionListener(this);
		}

		/**
		 * Gathers the selection from all sources, counts inherited team roles for the warning,
		 * asks for confirmation and then deletes.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			ArrayList<Rollenzuweisung> list = new ArrayList<Rollenzuweisung>();
			if(jTable != null) {
				list.addAll(jTable.getSelectedObjects());
			}

			if(!tables.isEmpty()) {
				for (AscTable<? extends Rollenzuweisung> table : tables) {
					List<? extends Rollenzuweisung> selectedObjects = table.getSelectedObjects();
					list.addAll(selectedObjects);
				}
			}
			// With nothing selected no dialog opens.
			if(!list.isEmpty()) {
				// Collects inherited team roles (isVererbt), since deleting them also deletes
				// further roles, as the warning text says.
				ArrayList<XTeamFirmenrollePerson> arrayList = new ArrayList<XTeamFirmenrollePerson>();
				for (Rollenzuweisung rollenzuweisung : list) {
					if(rollenzuweisung instanceof XTeamFirmenrollePerson) {
						XTeamFirmenrollePerson xTeamFirmenrollePerson = (XTeamFirmenrollePerson) rollenzuweisung;
						boolean vererbt = xTeamFirmenrollePerson.isVererbt();
						if(vererbt) {
							arrayList.add(xTeamFirmenrollePerson);
						}
					}
				}
				int answer;
				// Example: 3 selected rows of which 1 is an inherited team role produce the second
				// text, with the numbers 3 and 1 filled in.
				if (arrayList.isEmpty()) {
					answer = JOptionPane.showConfirmDialog(TabPersonRollen.this,
							translate(String.format("Wollen Sie die %d Rollenzuweisungen wirklich löschen?", list.size())));
				} else {
					answer = JOptionPane.showConfirmDialog(TabPersonRollen.this,
							translate(String.format("Wollen Sie die %d Rollenzuweisungen wirklich löschen?%nAchtung! %d Rollenzuweisungen sind vererbt. Dadurch werden weitere Rollen mitgelöscht.", list.size(), arrayList.size())));
				}
				// showConfirmDialog offers Yes/No/Cancel; Yes has the same value as OK_OPTION, so
				// only Yes deletes.
				if(answer == JOptionPane.OK_OPTION) {
					// Non-work-package assignments are removed as objects, while work-package rows
					// are passed to changeRollenzuweisung with a null person.
					launcherInterface.getDataserver().removeObjectsFromSystem(list.stream().filter(o -> !(o instanceof Arbeitspaket)).collect(Collectors.toList()));
					launcherInterface.getDataserver().changeRollenzuweisung(list.stream().filter(o -> o instanceof Arbeitspaket).collect(Collectors.toList()), null, false);
				}
			}
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			if ((jTable == null) && tables.isEmpty()) {
				TabPersonRollen.this.setVisible(false);
				return;
			}

			boolean hasValue = (jTable != null) && !jTable.getSelectedObjects().isEmpty();

			for (AscTable<? extends Rollenzuweisung> table : tables) {
				if (!table.getSelectedObjects().isEmpty()) {
					hasValue = true;
					break;
				}
			}

			if (hasValue) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}

		}

	}

	/**
	 * Moves the selected assignments to another person chosen in a dialog. It has the same sources
	 * and enabling rule as copy and delete, and it reloads the tab when done.
	 */
	private final class ActionVerschiebeRollenzuweisung extends DefaultMabAction implements ListSelectionListener {

		private static final long serialVersionUID = 1L;

		private final AscTable<? extends Rollenzuweisung> jTable;
		private final List<AscTable<? extends Rollenzuweisung>> tables;
		/**
		 * Given to the worker that does the move.
		 */
		private final JRootPane rootPane;

		private ActionVerschiebeRollenzuweisung(Window parentWindow, ModuleInterface moduleInterface,
				LauncherInterface launcherInterface, AscTable<? extends Rollenzuweisung> jTable, JRootPane rp) {
			super(parentWindow, moduleInterface, launcherInterface);
			this.jTable = jTable;
			this.rootPane = rp;
			setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Rollen");
			tables = new ArrayList<AscTable<? extends Rollenzuweisung>>();

			final String name = translate("Verschiebe Rollenzuweisung nach");
			putValue(Action.NAME, name);
			putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconArrowRight());
			putValueShortDescription(name, translate("Verschiebt die selektierten Rollenzuweisungen auf eine andere Person."),
					translate("Es muss mindestens eine Rollenzuweisung selektiert werden."));
			setEnabled(false);

			if (jTable != null) {
				jTable.getSelectionModel().addListSelectionListener(this);
			}
		}

		public void addTable(AscTable<? extends Rollenzuweisung> table) {
			tables.add(table);
			table.getSelectionModel().addListSelectionListener(this);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			final AdmileoDialog admileoDialog = new AdmileoDialog(moduleInterface.getFrame(), moduleInterface, launcherInterface);

			admileoDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

			admileoDialog.setTitle(translate("Verschiebe Rollenzuweisung nach"));
			admileoDialog.setIcon(launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconCopy());

			final SearchPersonPanel personPanel = new SearchPersonPanel(admileoDialog, moduleInterface, launcherInterface);
			personPanel.setIsPflichtFeld(true);
			personPanel.setCaption(translate("Neue Person"));

			personPanel.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(Person object) {
					admileoDialog.setEnabledByCommand(CommandActions.OK, object != null);
				}

			});

			JPanel comp = new JPanel();
			comp.add(personPanel);

			admileoDialog.getMainPanel().add(comp);
			admileoDialog.setSpaceArroundMainPanel(true);

			admileoDialog.setEnabledByCommand(CommandActions.OK, false);

			admileoDialog.addDoActionListenerList(new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// Cancel only closes the dialog; OK starts the worker first and then closes
					// it.
					if (commandAction == CommandActions.OK) {

						new AscSwingWorker<FehlerList, Void>(moduleInterface.getFrame(), translator, translate("Rollen werden verschoben."), rootPane){

							@Override
							protected FehlerList doInBackground() throws Exception {
								// Null or non-Person input ends the move without a server call.
								Object object = personPanel.getObject();
								if (object == null) {
									return null;
								}
								if(!(object instanceof Person)) {
									return null;
								}
								final Person person = (Person) object;

								// Unlike copy, the selection is read inside the worker and
								// work-package rows are not filtered out.
								List<Rollenzuweisung> selectedObjects = new ArrayList<Rollenzuweisung>();
								if(jTable != null) {
									selectedObjects.addAll(jTable.getSelectedObjects());
								}
								if(tables != null) {
									for (AscTable<? extends Rollenzuweisung> table : tables) {
										selectedObjects.addAll(table.getSelectedObjects());
									}
								}

								FehlerList fehlerList = new FehlerList(translator);
								// Passes false as the last argument; per the message in done(),
								// entries listed here already existed on the target and were still
								// removed from the current person.
								fehlerList.addAll(launcherInterface.getDataserver().changeRollenzuweisung(selectedObjects, person, false));

								return fehlerList;
							}

							@Override
							protected void done() {
								beenden();
								try {
									FehlerList fehlerList = get();
									// With no person chosen (null list), nothing was moved and
									// there is nothing to report.
									if(fehlerList != null && !fehlerList.isEmpty()) {

										String htmlStringliste = fehlerList.getHTMLStringliste(translate("Folgende Rollenzuweisungen waren schon vorhanden:"),
												translate("Diese wurden bei der aktuellen Person dennoch gelöscht."));

										JOptionPane.showMessageDialog(getTopLevelAncestor(), htmlStringliste, translate("Hinweis"), JOptionPane.INFORMATION_MESSAGE);
									}
								} catch (InterruptedException e) {
									log.error("Caught Exception", e);
								} catch (ExecutionException e) {
									log.error("Caught Exception", e);
									UiUtils.showMessageDialog(getTopLevelAncestor(), translate("Die Rollen konnten nicht verschoben werden."), JOptionPane.ERROR_MESSAGE, translator);
								}
								// Reloads after every outcome, including errors, so the tables
								// show what the server now holds.
								loadData();

							}

						}.start();
					}
					admileoDialog.setVisible(false);
					admileoDialog.dispose();
				}

			});

			admileoDialog.pack();
			admileoDialog.setResizable(false);
			admileoDialog.setVisible(true);
		}

		/**
		 * Same enabling rule as the copy and delete actions; with no table at all it hides the
		 * tab.
		 */
		@Override
		public void valueChanged(ListSelectionEvent e) {
			if ((jTable == null) && tables.isEmpty()) {
				TabPersonRollen.this.setVisible(false);
				return;
			}

			boolean hasValue = (jTable != null) && !jTable.getSelectedObjects().isEmpty();

			for (AscTable<? extends Rollenzuweisung> table : tables) {
				if (!table.getSelectedObjects().isEmpty()) {
					hasValue = true;
					break;
				}
			}

			if (hasValue) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}

		}

	}
}
