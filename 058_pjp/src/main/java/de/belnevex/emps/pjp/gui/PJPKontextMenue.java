/*
 * Builds the right-click menu of the project planning window, choosing entries by the runtime type
 * of the clicked tree object. kontextMenue first puts subtree open and close at the top, then
 * branches over project elements, work packages, their assignments and three link classes, filling
 * the inherited subMenuNeu and subMenuFunktionen as well as the menu itself. Several choices read
 * the window's own project element from gui rather than the clicked object. Most builders create a
 * fresh JMABMenuItem per call and tag it with a module-mapping id; the copy-link action, both
 * tabular items and the divide item are created once and reused.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.xml.vorlage.XmlExportaufrufContainerMenu;
import de.belnevex.emps.pjp.action.ChangeAPToExternAction;
import de.belnevex.emps.pjp.action.ChangeAPToExternInternAction;
import de.belnevex.emps.pjp.action.ChangeAPToInternAction;
import de.belnevex.emps.pjp.action.ChangeMitarbeiterAction;
import de.belnevex.emps.pjp.action.DeleteAPAction;
import de.belnevex.emps.pjp.action.DivideAPZAction;
import de.belnevex.emps.pjp.action.EditSkillsAction;
import de.belnevex.emps.pjp.action.MoveAPAction;
import de.belnevex.emps.pjp.action.NewAPAction;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionPersonExternIntern;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionSkills;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionTeam;
import de.belnevex.emps.pjp.action.NewProjektelementAction;
import de.belnevex.emps.pjp.action.QuitInformationsMailAction;
import de.belnevex.emps.pjp.action.RenameAPAction;
import de.belnevex.emps.pjp.action.RenameProjektelementAction;
import de.belnevex.emps.pjp.action.SendInformationsMailAction;
import de.belnevex.emps.pjp.action.SetTeamAPBuchbarAction;
import de.belnevex.emps.pjp.action.SkillsToPersonsAction;
import de.belnevex.emps.pjp.action.TabellarischeAnsichtAction;
import de.belnevex.emps.pjp.action.TabellarischeProjektplanungAction;
import de.belnevex.emps.pjp.action.TeilbaumOeffnenAction;
import de.belnevex.emps.pjp.action.TeilbaumSchliessenAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Menue, welches im Projektbearbeiten Programm angezeigt wird.
 *
 *
 */
public class PJPKontextMenue extends AbstractKontextMenueEMPS {

	private final PJPGui gui;
	/**
	 * Created by getDivideAPZ on first use and then reused for every later menu.
	 */
	private JMABMenuItem divideAPZ;
	/**
	 * Built once in the constructor; its entries are removed and re-added for the clicked project
	 * element on each call.
	 */
	private final XmlExportaufrufContainerMenu subMenuExporte;
	/**
	 * Created lazily by getTabellarischeProjektplanung and kept for all later menus.
	 */
	private JMABMenuItem tabellarischeProjektplanung;
	/**
	 * Created lazily by getTabellarischeAnsicht and kept for all later menus.
	 */
	private JMABMenuItem tabellarischeAnsicht;
	/**
	 * One shared instance whose target object is replaced at the start of every menu build.
	 */
	private VerknuepfungKopierenAction verknuepfungKopierenAction;

	/**
	 * Keeps gui for the item builders, since almost every action is constructed from it; the
	 * export submenu gets the same module and launcher as the superclass plus the key PJP.
	 */
	public PJPKontextMenue(PJPGui gui) {
		super(gui, gui.getPJP(), gui.getLauncher(), false);
		this.gui = gui;
		subMenuExporte = new XmlExportaufrufContainerMenu(gui.getPJP(), gui.getLauncher(), "PJP");

	}

	/**
	 * Called per popup with the clicked object; x and y are not read here. The instanceof chain is
	 * exclusive, so the first matching type wins. For null no branch matches and only the three
	 * top entries appear.
	 */
	@Override
	protected void kontextMenue(Object obj, int x, int y) {

		// Retargeted before any branch because the same cached action is added in three branches
		// and must point at the current object.
		getVerknuepfungKopierenAction().setObject(obj);

		// Inserted at the fixed indices 0 to 2 so the subtree entries and their separator stay at
		// the top whatever else the menu holds.
		insert(getTeilbaumOeffnen(), 0);
		insert(getTeilbaumSchliessen(), 1);
		insert(new JPopupMenu.Separator(), 2);

		if (obj instanceof ProjektElement projektElement) {
			// In Zpp mode no creation entries are offered for project elements; the remaining
			// entries still appear.
			if (!gui.isZpp()) {
				// Tests the type of the window's own project element, not of the clicked one, so
				// the new-element entry depends on what the window shows.
				if (gui.getProjektElement().getProjektTyp() == Projekttyp.KST) {

					subMenuNeu.add(getNeuesProjektElement());
					subMenuNeu.addSeparator();
				}
				// Again the window's element decides: planbar gives the internal, intern-extern
				// and AU entries, plus WV unless it is a template; otherwise only the non-planbar
				// entry.
				if (gui.getProjektElement().isPlanbar()) {
					subMenuNeu.add(getNeuAPItemIntern());
					subMenuNeu.add(getNeuAPItemInternExtern());
					subMenuNeu.add(getNeuAPItemAU());
					if (!gui.getProjektElement().getIsTemplate()) {
						subMenuNeu.add(getNeuAPItemWV());
					}
				} else {
					subMenuNeu.add(getNeuAPItemNichtPlanbar());
				}
			}

			add(getVerknuepfungKopierenAction());
			addSeparator();
			// Refills the shared export submenu for the clicked element before adding it.
			add(subMenuExporte.removeAndAddMenuItems((ProjektElement)obj));
			addSeparator();
			// Portfolio elements always get both tabular entries; otherwise planning needs the
			// clicked element to be planbar, so a non-planbar element gets only the tabular view.
			if (projektElement.getProjektTyp().isPortfolio()) {
				add(getTabellarischeProjektplanung(obj));
				add(getTabellarischeAnsicht(obj));
			} else {
				if (((ProjektElement)obj).isPlanbar()) {
					add(getTabellarischeProjektplanung(obj));
				}
				add(getTabellarischeAnsicht(obj));
			}
			addSeparator();

			// Rename and delete appear only inside a KST window and not when the clicked object
			// equals the window's own element.
			if (gui.getProjektElement().getProjektTyp() == Projekttyp.KST && !gui.getProjektElement().equals(obj)) {
				RenameProjektelementAction renameAction = new RenameProjektelementAction(gui);
				add(renameAction);

				// A new delete action per menu, pointed at the clicked element through
				// setSelectedObject.
				DeletePersistentAdmileoObjectAction deleteItem = new DeletePersistentAdmileoObjectAction(getModuleInterface(), getLauncher(), gui, tr("Projektelement"), tr("Projektelement löschen"));
				deleteItem.setSelectedObject((PersistentAdmileoObject)obj);
				add(deleteItem);

			}
		} else if (obj instanceof Arbeitspaket arbeitspaket) {
			// Planbar work packages get four assignment kinds; non-planbar ones only person and
			// bookable team.
			if (arbeitspaket.isPlanbar()) {
				subMenuNeu.add(getNeuAPZItemPersonInternExtern());
				subMenuNeu.add(getNeuAPZItemTeamBB());
				subMenuNeu.add(getNeuAPZItemTeamNBB());
				subMenuNeu.add(getNeuAPZItemSkills());

				// Plan-taking variants appear only with no assignments yet and positive plan
				// hours; the null check runs first so greaterThan is never called on null. Zero
				// assignments with zero hours shows no extra block.
				if ((arbeitspaket.getZuordnungen().size() == 0) && (arbeitspaket.getPlanStunden() != null)
						&& (arbeitspaket.getPlanStunden().greaterThan(Duration.ZERO_DURATION))) {
					subMenuNeu.addSeparator();
					subMenuNeu.add(getNeuAPZItemPersonInternExternPlanUebernahme());
					subMenuNeu.add(getNeuAPZItemTeamBBPlanUebernahme());
					subMenuNeu.add(getNeuAPZItemTeamNBBPlanUebernahme());
					subMenuNeu.add(getNeuAPZItemSkillsPlanUebernahme());
				}
			} else {
				subMenuNeu.add(getNeuAPZItemPersonInternExtern());
				subMenuNeu.add(getNeuAPZItemTeamBB());
			}
			add(getRenameAPItem());
			add(getDeleteAPItem());
			add(getVerknuepfungKopierenAction());
			addSeparator();

			// Type-change entries need one of the three checked kinds; moving is offered for every
			// work package.
			APTyp typ = arbeitspaket.getTyp();
			if (typ.isPlanbar() || typ.isPlanbarExternArbeitnehmerUeberlassung() || typ.isPlanbarExternIntern()) {
				subMenuFunktionen.add(getChangeToInternAction());
				subMenuFunktionen.add(getChangeToExternAction());
				subMenuFunktionen.add(getChangeToExternInternAction());
				subMenuFunktionen.addSeparator();
			}

			subMenuFunktionen.add(new MoveAPAction(gui, getModuleInterface(), getLauncher()));

		} else if (obj instanceof IAbstractAPZuordnung zuordnung) {
			// A team assignment shows exactly one toggle: a bookable one gets the item built with
			// flag true, otherwise the one built with flag false.
			if (obj instanceof APZuordnungTeam teamAP) {
				if (teamAP.getIstBuchbar()) {
					subMenuFunktionen.add(getSetTeamAPNichtBuchbar());
				} else {
					subMenuFunktionen.add(getSetTeamAPBuchbar());
				}
			} else if (obj instanceof APZuordnungSkills) {
				// Editing goes into the menu itself, resolving into the Funktionen submenu.
				add(getEditSkills());
				subMenuFunktionen.add(getSkillsToPerson());
			} else if (obj instanceof APZuordnungPerson) {
				// Dividing is offered only while the term controller reports an active AZ
				// interruption.
				if (gui.getTerminController().isAZUnterbrechungAktiv()) {
					add(getDivideAPZ());
				}
			}
			// Both mail entries are added together, only for assignments that are
			// informationspflichtig.
			if (zuordnung.isInformationspflichtig()) {
				add(getInformationsMailItem());
				add(getQuitInformationsMailItem());
			}
			add(getDeleteAPItem());
			add(getChangeMitarbeiterItem());
			add(getVerknuepfungKopierenAction());
			addSeparator();
		} else if (obj instanceof XProjektLieferLeistungsart xProjektLieferLeistungsart) {
			// For all three link types the tabular entries are built for their project element,
			// reached directly here and through the XProjektLieferLeistungsart for persons and
			// teams.
			ProjektElement projektElement = xProjektLieferLeistungsart.getProjektElement();
			add(getTabellarischeProjektplanung(projektElement));
			add(getTabellarischeAnsicht(projektElement));
		} else if (obj instanceof XPersonXProjektLieferLeistungsart xPersonXProjektLieferLeistungsart) {
			ProjektElement projektElement = xPersonXProjektLieferLeistungsart.getXProjektLieferLeistungsart().getProjektElement();
			add(getTabellarischeProjektplanung(projektElement));
			add(getTabellarischeAnsicht(projektElement));
		} else if (obj instanceof XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart) {
			ProjektElement projektElement = xTeamXProjektLieferLeistungsart.getXProjektLieferLeistungsart().getProjektElement();
			add(getTabellarischeProjektplanung(projektElement));
			add(getTabellarischeAnsicht(projektElement));
		}

		// Runs after every branch, so any persistent object also gets a logbook entry; its module
		// id is set after the item was added.
		if (obj instanceof PersistentEMPSObject) {
			JMABMenuItem l = getKontextmenueErweiterungDeveloper().getLogbuch((PersistentEMPSObject)obj, false);
			subMenuFunktionen.add(l);
			l.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_Logbuch", ModulabbildArgs.context(obj));
		}
	}

	/**
	 * Lazily created once, using the module frame and launcher.
	 */
	private VerknuepfungKopierenAction getVerknuepfungKopierenAction() {
		if (verknuepfungKopierenAction == null) {
			verknuepfungKopierenAction = new VerknuepfungKopierenAction(getModuleInterface().getFrame(), getLauncher());
		}
		return verknuepfungKopierenAction;
	}

	/**
	 * Created on first use only; the obj of later calls is not read, so the module-mapping context
	 * stays that of the first object passed.
	 */
	private JMABMenuItem getTabellarischeProjektplanung(Object obj) {
		if (tabellarischeProjektplanung == null) {
			tabellarischeProjektplanung = new JMABMenuItemLesendGleichKeinRecht(launcher, new TabellarischeProjektplanungAction(gui));
			tabellarischeProjektplanung.setEMPSModulAbbildId("M_PJP.F_TabellarischeProjektplanung", ModulabbildArgs.context(obj));
		}
		return tabellarischeProjektplanung;
	}

	/**
	 * Same lazy pattern as the planning item, but a plain JMABMenuItem instead of the
	 * read-equals-no-right variant.
	 */
	private JMABMenuItem getTabellarischeAnsicht(Object obj) {
		if (tabellarischeAnsicht == null) {
			tabellarischeAnsicht = new JMABMenuItem(launcher, new TabellarischeAnsichtAction(gui));
			tabellarischeAnsicht.setEMPSModulAbbildId("M_PJP.F_TabellarischeAnsicht", ModulabbildArgs.context(obj));
		}
		return tabellarischeAnsicht;
	}

	/**
	 * Cached, and uses the same module-mapping id as getNeuAPZItemPersonInternExtern, set without
	 * a context.
	 */
	private JMenuItem getDivideAPZ() {
		if (divideAPZ == null) {
			divideAPZ = new JMABMenuItem(launcher, new DivideAPZAction(gui));
			divideAPZ.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPersonIntern");
		}

		return divideAPZ;
	}

	/**
	 * A new item and action per call.
	 */
	private JMABMenuItem getChangeMitarbeiterItem() {
		JMABMenuItem changeMitarbeiterItem = new JMABMenuItem(launcher, new ChangeMitarbeiterAction(gui));
		changeMitarbeiterItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_MitarbeiterTauschen");
		return changeMitarbeiterItem;
	}

	/**
	 * Both mail items share the info mail gui and the module id A_InformationsmailSenden.
	 */
	private JMABMenuItem getInformationsMailItem() {
		JMABMenuItem informationsMailItem = new JMABMenuItem(launcher, new SendInformationsMailAction(gui.getInfoMailGui()));
		informationsMailItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_InformationsmailSenden");
		return informationsMailItem;
	}

	private JMABMenuItem getQuitInformationsMailItem() {
		JMABMenuItem informationsMailItem = new JMABMenuItem(launcher, new QuitInformationsMailAction(gui.getInfoMailGui()));
		informationsMailItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_InformationsmailSenden");
		return informationsMailItem;
	}

	/**
	 * Plain actions without module id; the two subtree entries are rebuilt on each call.
	 */
	private Action getTeilbaumSchliessen() {
		TeilbaumSchliessenAction teilbaumSchliessen = new TeilbaumSchliessenAction(gui);
		return teilbaumSchliessen;
	}

	private Action getTeilbaumOeffnen() {
		TeilbaumOeffnenAction teilbaumOeffnen = new TeilbaumOeffnenAction(gui);
		return teilbaumOeffnen;
	}

	/**
	 * The three type-change builders differ only in action class and module id; all take their
	 * context from getUserObjectMap.
	 */
	private JMABMenuItem getChangeToInternAction() {
		JMABMenuItem changeToInternAction = new JMABMenuItem(launcher, new ChangeAPToInternAction(gui));
		changeToInternAction.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_ChangeAPToIntern", getUserObjectMap());
		return changeToInternAction;
	}

	private JMABMenuItem getChangeToExternAction() {
		JMABMenuItem changeToExternAction = new JMABMenuItem(launcher, new ChangeAPToExternAction(gui));
		changeToExternAction.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_ChangeAPToExtern", getUserObjectMap());
		return changeToExternAction;
	}

	private JMABMenuItem getChangeToExternInternAction() {
		JMABMenuItem changeToExternInternAction = new JMABMenuItem(launcher, new ChangeAPToExternInternAction(gui));
		changeToExternInternAction.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_ChangeAPToExternIntern", getUserObjectMap());
		return changeToExternInternAction;
	}

	/**
	 * Uses flag false; getSetTeamAPNichtBuchbar builds the same action with true under the same
	 * module id.
	 */
	private JMenuItem getSetTeamAPBuchbar() {
		JMABMenuItem setTeamAPBuchbar = new JMABMenuItem(launcher, new SetTeamAPBuchbarAction(gui, false));
		setTeamAPBuchbar.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_TeamAPBuchbar", getUserObjectMap());
		return setTeamAPBuchbar;
	}

	/**
	 * The action is SkillsToPersonsAction while the module id is A_QapAufloesen.
	 */
	private JMenuItem getSkillsToPerson() {
		JMABMenuItem skillsToPerson = new JMABMenuItem(launcher, new SkillsToPersonsAction(gui));
		skillsToPerson.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_QapAufloesen", getUserObjectMap());
		return skillsToPerson;
	}

	private JMenuItem getEditSkills() {
		JMABMenuItem skillsToPerson = new JMABMenuItem(launcher, new EditSkillsAction(gui));
		skillsToPerson.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_QualifikationenBearbeiten", getUserObjectMap());
		return skillsToPerson;
	}

	private JMenuItem getSetTeamAPNichtBuchbar() {
		JMABMenuItem setTeamAPNichtBuchbar = new JMABMenuItem(launcher, new SetTeamAPBuchbarAction(gui, true));
		setTeamAPNichtBuchbar.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_TeamAPBuchbar", getUserObjectMap());
		return setTeamAPNichtBuchbar;
	}

	private JMenuItem getDeleteAPItem() {
		JMABMenuItem deleteAPItem = new JMABMenuItem(launcher, new DeleteAPAction(gui));
		deleteAPItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_DelAP", getUserObjectMap());
		return deleteAPItem;
	}

	private JMenuItem getRenameAPItem() {
		JMABMenuItem renameAPItem = new JMABMenuItem(launcher, new RenameAPAction(gui));
		renameAPItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_RenameAP", getUserObjectMap());
		return renameAPItem;
	}

	/**
	 * Passes true as second argument and uses A_NeuAPZPerson, whereas the plain person item uses
	 * A_NeuAPZPersonIntern.
	 */
	private JMenuItem getNeuAPZItemPersonInternExternPlanUebernahme() {
		JMABMenuItem neuAPZItem = new JMABMenuItem(launcher, new NewAPZuordnungActionPersonExternIntern(gui, true));
		neuAPZItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPerson", getUserObjectMap());
		return neuAPZItem;
	}

	private JMenuItem getNeuAPZItemPersonInternExtern() {
		JMABMenuItem neuAPZItem = new JMABMenuItem(launcher, new NewAPZuordnungActionPersonExternIntern(gui));
		neuAPZItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPersonIntern", getUserObjectMap());
		return neuAPZItem;
	}

	/**
	 * Flag false here, true in getNeuAPZItemTeamBB; both share one action class.
	 */
	private JMenuItem getNeuAPZItemTeamNBB() {
		JMABMenuItem neuAPZItemTeamNBB = new JMABMenuItem(launcher, new NewAPZuordnungActionTeam(gui, false));
		neuAPZItemTeamNBB.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamNBB", getUserObjectMap());
		return neuAPZItemTeamNBB;
	}

	private JMenuItem getNeuAPZItemTeamBB() {
		JMABMenuItem neuAPZItemTeamBB = new JMABMenuItem(launcher, new NewAPZuordnungActionTeam(gui, true));
		neuAPZItemTeamBB.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamBB", getUserObjectMap());
		return neuAPZItemTeamBB;
	}

	private JMenuItem getNeuAPZItemSkills() {
		JMABMenuItem neuAPZItemSkills = new JMABMenuItem(launcher, new NewAPZuordnungActionSkills(gui));
		neuAPZItemSkills.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZSkills", getUserObjectMap());
		return neuAPZItemSkills;
	}

	/**
	 * Three-argument form with true first; the last argument is false here and true in the BB
	 * variant.
	 */
	private JMenuItem getNeuAPZItemTeamNBBPlanUebernahme() {
		JMABMenuItem neuAPZItemTeamNBBPlanUebernahme = new JMABMenuItem(launcher, new NewAPZuordnungActionTeam(gui, true, false));
		neuAPZItemTeamNBBPlanUebernahme.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamNBB", getUserObjectMap());
		return neuAPZItemTeamNBBPlanUebernahme;
	}

	/**
	 * Context comes from the node selected in gui when the item is built, not from the obj handed
	 * to kontextMenue.
	 */
	private ModulabbildArgs getUserObjectMap() {
		return ModulabbildArgs.context(gui.getSelectedKnoten());
	}

	private JMenuItem getNeuAPZItemTeamBBPlanUebernahme() {
		JMABMenuItem neuAPZItemTeamBBPlanUebernahme = new JMABMenuItem(launcher, new NewAPZuordnungActionTeam(gui, true, true));
		neuAPZItemTeamBBPlanUebernahme.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamBB", getUserObjectMap());
		return neuAPZItemTeamBBPlanUebernahme;
	}

	private JMenuItem getNeuAPZItemSkillsPlanUebernahme() {
		JMABMenuItem neuAPZItemSkillsPlanUebernahme = new JMABMenuItem(launcher, new NewAPZuordnungActionSkills(gui, true));
		neuAPZItemSkillsPlanUebernahme.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZSkills", getUserObjectMap());
		return neuAPZItemSkillsPlanUebernahme;
	}

	/**
	 * Each new-work-package builder fetches its APTyp from the dataserver by a different constant.
	 */
	private JMenuItem getNeuAPItemIntern() {
		JMABMenuItem neuAPItemIntern = new JMABMenuItem(launcher, new NewAPAction(gui, launcher.getDataserver().getApTypByJavaConstant(2)));
		neuAPItemIntern.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPIntern", getUserObjectMap());
		return neuAPItemIntern;
	}

	/**
	 * The only creation item here built without a module id.
	 */
	private JMenuItem getNeuesProjektElement() {
		JMABMenuItem neuesProjektelement = new JMABMenuItem(launcher, new NewProjektelementAction(gui));
		return neuesProjektelement;
	}

	/**
	 * Shares the module id A_NeuAPIntern with getNeuAPItemIntern.
	 */
	private JMenuItem getNeuAPItemNichtPlanbar() {
		JMABMenuItem neuAPItemNP = new JMABMenuItem(launcher, new NewAPAction(gui, launcher.getDataserver().getApTypByJavaConstant(1)));
		neuAPItemNP.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPIntern", getUserObjectMap());
		return neuAPItemNP;
	}

	private JMenuItem getNeuAPItemInternExtern() {
		JMABMenuItem neuAPItemExtern = new JMABMenuItem(launcher, new NewAPAction(gui, launcher.getDataserver().getApTypByJavaConstant(3)));
		neuAPItemExtern.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternIntern", getUserObjectMap());
		return neuAPItemExtern;
	}

	private JMenuItem getNeuAPItemAU() {
		JMABMenuItem neuAPItemAU = new JMABMenuItem(launcher, new NewAPAction(gui, launcher.getDataserver().getApTypByJavaConstant(4)));
		neuAPItemAU.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternAU", getUserObjectMap());
		return neuAPItemAU;
	}

	/**
	 * Offered only when the window's element is not a template.
	 */
	private JMenuItem getNeuAPItemWV() {
		JMABMenuItem neuAPItemWV = new JMABMenuItem(launcher, new NewAPAction(gui, launcher.getDataserver().getApTypByJavaConstant(5)));
		neuAPItemWV.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternWV", getUserObjectMap());
		return neuAPItemWV;
	}
}
