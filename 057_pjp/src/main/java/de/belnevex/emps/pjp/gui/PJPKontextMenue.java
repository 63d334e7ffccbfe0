/*
 * Builds the right-click popup for the project planning tree, choosing its items by the type of
 * the clicked object: a project element, a work package (Arbeitspaket) or an assignment
 * (IAbstractAPZuordnung). kontextMenue fills the inherited popup and the inherited subMenuNeu and
 * subMenuFunktionen menus. Most items are fresh JMABMenuItems that wrap a PJP action and carry a
 * module-image id plus context args. A few items are created lazily and then reused for later
 * popups. Every PersistentEMPSObject also gets a logbook item appended to the functions submenu at
 * the end.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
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
import de.belnevex.emps.pjp.action.SendInformationsMailAction;
import de.belnevex.emps.pjp.action.SetTeamAPBuchbarAction;
import de.belnevex.emps.pjp.action.SkillsToPersonsAction;
import de.belnevex.emps.pjp.action.TabellarischeAnsichtAction;
import de.belnevex.emps.pjp.action.TabellarischeProjektplanungAction;
import de.belnevex.emps.pjp.action.TeilbaumOeffnenAction;
import de.belnevex.emps.pjp.action.TeilbaumSchliessenAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PJPKontextMenue extends AbstractKontextMenueEMPS {
	private final PJPGui gui;

	/**
	 * Created on first use by getDivideAPZ and reused for every later assignment popup.
	 */
	private JMABMenuItem divideAPZ;
	/**
	 * Built once in the constructor; for each project element its items are replaced through
	 * removeAndAddMenuItems, so one menu instance serves all popups.
	 */
	private final XmlExportaufrufContainerMenu subMenuExporte;
	private JMABMenuItem tabellarischeProjektplanung;
	private JMABMenuItem tabellarischeAnsicht;
	/**
	 * One shared copy-link action; kontextMenue re-targets it at the clicked object before it is
	 * added to any branch.
	 */
	private VerknuepfungKopierenAction verknuepfungKopierenAction;

	public PJPKontextMenue(final PJPGui gui) {
		super(gui, gui.getPJP(), gui.getLauncher(), false);

		this.gui = gui;
		// The export menu works on the same PJP module and launcher as the base class and is keyed
		// by the string "PJP".
		this.subMenuExporte = new XmlExportaufrufContainerMenu(gui.getPJP(), gui.getLauncher(), "PJP");
	}

	@Override
	protected void kontextMenue(final Object object, final int x, final int y) {
		// This must run first because all three object branches add this action, and it has to
		// copy the link of the object clicked now, not the previous one.
		this.getVerknuepfungKopierenAction().setObject(object);

		// Opening and closing the subtree is always offered, inserted at indices 0 and 1 with a
		// separator at 2, so these items stay at the top whatever else is added below.
		insert(getTeilbaumOeffnen(), 0);
		insert(getTeilbaumSchliessen(), 1);
		insert(new JPopupMenu.Separator(), 2);

		if (object instanceof ProjektElement) {
			// Creation items are hidden when the gui is in Zpp mode. The checks below look at
			// gui.getProjektElement(), the element the gui shows, not at the clicked object.
			if (!gui.isZpp()) {
				// Only for a KST project type can a new project element be created beneath; a
				// separator then sets it apart from the work package items.
				if (gui.getProjektElement().getProjektTyp() == Projekttyp.KST) {
					subMenuNeu.add((getNeuesProjektElement()));
					subMenuNeu.addSeparator();
				}

				// A plannable element offers work package types looked up under Java constants 2,
				// 3 and 4, plus 5 when it is not a template. A non-plannable element offers only
				// constant 1.
				if (gui.getProjektElement().isPlanbar()) {
					subMenuNeu.add(getNeuAPItemIntern());
					subMenuNeu.add(getNeuAPItemInternExtern());
					subMenuNeu.add(getNeuAPItemAU());
					if (!gui.getProjektElement().getIsTemplate()) {
						subMenuNeu.add(getNeuAPItemWV());
					}
				}
				else {
					subMenuNeu.add(getNeuAPItemNichtPlanbar());
				}
			}
			add(getVerknuepfungKopierenAction());
			addSeparator();
			// removeAndAddMenuItems refills the shared export menu for this element and returns it
			// for adding.
			this.add(subMenuExporte.removeAndAddMenuItems((ProjektElement)object));
			addSeparator();
			// Unlike the creation checks above, this uses the clicked object's own planbar flag.
			if(((ProjektElement)object).isPlanbar()) {
				this.add(getTabellarischeProjektplanung(object));
			}
			this.add(getTabellarischeAnsicht(object));
			addSeparator();

		}
		else if (object instanceof Arbeitspaket) {
			Arbeitspaket arbeitspaket = (Arbeitspaket) object;
			// A plannable work package offers four kinds of assignment: person, bookable team,
			// non-bookable team and skills.
			if (arbeitspaket.isPlanbar()) {
				subMenuNeu.add(getNeuAPZItemPersonInternExtern());
				subMenuNeu.add(getNeuAPZItemTeamBB());
				subMenuNeu.add(getNeuAPZItemTeamNBB());
				subMenuNeu.add(getNeuAPZItemSkills());
				// The plan-takeover variants appear only for a package that has no assignment yet
				// and plan hours above zero. For example, 0 assignments and 8 hours show them,
				// while null hours, zero hours or one existing assignment hide them.
				if (arbeitspaket.getZuordnungen().size() == 0 && arbeitspaket.getPlanStunden() != null
						&& arbeitspaket.getPlanStunden().greaterThan(Duration.ZERO_DURATION)) {

					subMenuNeu.addSeparator();
					subMenuNeu.add(getNeuAPZItemPersonInternExternPlanUebernahme());
					subMenuNeu.add(getNeuAPZItemTeamBBPlanUebernahme());
					subMenuNeu.add(getNeuAPZItemTeamNBBPlanUebernahme());
					subMenuNeu.add(getNeuAPZItemSkillsPlanUebernahme());
				}
			}
			else {
				// A non-plannable package offers only a person assignment and a bookable team
				// assignment.
				subMenuNeu.add(getNeuAPZItemPersonInternExtern());
				subMenuNeu.add(getNeuAPZItemTeamBB());
			}

			add(getRenameAPItem());
			add(getDeleteAPItem());
			add(getVerknuepfungKopierenAction());
			addSeparator();
			APTyp typ = arbeitspaket.getTyp();
			// Converting between intern, extern and extern-intern is offered only when the package
			// type reports one of these three plannable kinds.
			if(typ.isPlanbar() || typ.isPlanbarExternArbeitnehmerUeberlassung() || typ.isPlanbarExternIntern() ) {
				subMenuFunktionen.add(getChangeToInternAction());
				subMenuFunktionen.add(getChangeToExternAction());
				subMenuFunktionen.add(getChangeToExternInternAction());
				subMenuFunktionen.addSeparator();
			}
			// Moving is always offered for a work package; a new action instance is made on each
			// popup.
			subMenuFunktionen.add(new MoveAPAction(gui, getModuleInterface(), getLauncher()));
		}
		else if (object instanceof IAbstractAPZuordnung) {
			IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) object;
			if (object instanceof APZuordnungTeam) {
				APZuordnungTeam teamAP = (APZuordnungTeam) object;
				// The toggle offers the opposite of the current state, so SetTeamAPBuchbarAction
				// receives true when the team assignment is bookable now.
				if (teamAP.getIstBuchbar()) {
					subMenuFunktionen.add(getSetTeamAPNichtBuchbar());
				}
				else {
					subMenuFunktionen.add(getSetTeamAPBuchbar());
				}
			}
			else if (object instanceof APZuordnungSkills) {
				add(getEditSkills());
				subMenuFunktionen.add(getSkillsToPerson());
			}
			else if (object instanceof APZuordnungPerson && gui.getTerminController().isAZUnterbrechungAktiv()) {
				add(getDivideAPZ());
			}

			// Both the send and the acknowledge mail items are added only for assignments that
			// report an information duty.
			if (zuordnung.isInformationspflichtig()) {
				add(getInformationsMailItem());
				add(getQuitInformationsMailItem());
			}

			add(getDeleteAPItem());
			add(getChangeMitarbeiterItem());
			add(getVerknuepfungKopierenAction());
			addSeparator();
		}

		// The logbook item comes from the developer extension and is re-tagged here with the PJP
		// logbook id and the clicked object as context.
		if (object instanceof PersistentEMPSObject) {
			JMABMenuItem l = getKontextmenueErweiterungDeveloper().getLogbuch((PersistentEMPSObject) object, false);
			subMenuFunktionen.add(l);
			l.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_Logbuch", ModulabbildArgs.context(object));
		}
	}


	/**
	 * Created on first use with the module frame and the launcher, then reused.
	 */
	private VerknuepfungKopierenAction getVerknuepfungKopierenAction() {
		if(verknuepfungKopierenAction == null) {
			verknuepfungKopierenAction = new VerknuepfungKopierenAction(getModuleInterface().getFrame(), getLauncher());
		}
		return verknuepfungKopierenAction;
	}

	/**
	 * Built on first use and then reused; only plannable project elements reach this getter.
	 */
	private JMABMenuItem getTabellarischeProjektplanung(Object object) {
		if(tabellarischeProjektplanung == null) {
			tabellarischeProjektplanung = new JMABMenuItemLesendGleichKeinRecht(launcher,
					new TabellarischeProjektplanungAction(gui));
			tabellarischeProjektplanung.setEMPSModulAbbildId("M_PJP.F_TabellarischeProjektplanung", ModulabbildArgs.context(object));
		}
		return tabellarischeProjektplanung;
	}

	/**
	 * Built on first use and then reused for every project element popup.
	 */
	private JMABMenuItem getTabellarischeAnsicht(Object object) {
		if(tabellarischeAnsicht == null) {
			tabellarischeAnsicht = new JMABMenuItem(launcher,
					new TabellarischeAnsichtAction(gui));
			tabellarischeAnsicht.setEMPSModulAbbildId("M_PJP.F_TabellarischeAnsicht", ModulabbildArgs.context(object));
		}
		return tabellarischeAnsicht;
	}

	private JMenuItem getDivideAPZ() {
		if (divideAPZ == null) {
			divideAPZ = new JMABMenuItem(launcher, new DivideAPZAction(gui));
			divideAPZ.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPersonIntern");
		}
		return divideAPZ;
	}

	/**
	 * A new item on each call, tagged for swapping the employee.
	 */
	private JMABMenuItem getChangeMitarbeiterItem() {
		final JMABMenuItem changeMitarbeiterItem = new JMABMenuItem(launcher, new ChangeMitarbeiterAction(gui));
		changeMitarbeiterItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_MitarbeiterTauschen");
		return changeMitarbeiterItem;
	}

	private JMABMenuItem getInformationsMailItem() {
		final JMABMenuItem informationsMailItem = new JMABMenuItem(launcher, new SendInformationsMailAction(
				gui.getInfoMailGui()));
		informationsMailItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_InformationsmailSenden");
		return informationsMailItem;
	}

	private JMABMenuItem getQuitInformationsMailItem() {
		final JMABMenuItem informationsMailItem = new JMABMenuItem(launcher, new QuitInformationsMailAction(
				gui.getInfoMailGui()));
		informationsMailItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_InformationsmailSenden");
		return informationsMailItem;
	}

	/**
	 * Returned as a plain Action; JPopupMenu.insert wraps it in a menu item, and no module-image
	 * id is set.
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
	 * Each of the three type-change items is created anew and takes its context from the node
	 * selected in the gui.
	 */
	private JMABMenuItem getChangeToInternAction() {
		JMABMenuItem changeToInternAction = new JMABMenuItem(launcher,
				new ChangeAPToInternAction(gui));
		changeToInternAction.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_ChangeAPToIntern", getUserObjectMap());
		return changeToInternAction;
	}

	private JMABMenuItem getChangeToExternAction() {
		JMABMenuItem changeToExternAction = new JMABMenuItem(launcher,
				new ChangeAPToExternAction(gui));
		changeToExternAction.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_ChangeAPToExtern", getUserObjectMap());
		return changeToExternAction;
	}

	private JMABMenuItem getChangeToExternInternAction() {
		JMABMenuItem changeToExternInternAction = new JMABMenuItem(launcher,
				new ChangeAPToExternInternAction(gui));
		changeToExternInternAction.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_ChangeAPToExternIntern", getUserObjectMap());
		return changeToExternInternAction;
	}

	/**
	 * This item and getSetTeamAPNichtBuchbar share the id A_TeamAPBuchbar and differ only in the
	 * flag passed to the action (false here, true there).
	 */
	private JMenuItem getSetTeamAPBuchbar() {
		JMABMenuItem setTeamAPBuchbar = new JMABMenuItem(launcher,
				new SetTeamAPBuchbarAction(gui, false));
		setTeamAPBuchbar.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_TeamAPBuchbar", getUserObjectMap());
		return setTeamAPBuchbar;
	}

	private JMenuItem getSkillsToPerson() {
		JMABMenuItem skillsToPerson = new JMABMenuItem(launcher,
				new SkillsToPersonsAction(gui));
		skillsToPerson.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_QapAufloesen", getUserObjectMap());
		return skillsToPerson;
	}

	private JMenuItem getEditSkills() {
		JMABMenuItem skillsToPerson = new JMABMenuItem(launcher,
				new EditSkillsAction(gui));
		skillsToPerson.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_QualifikationenBearbeiten", getUserObjectMap());
		return skillsToPerson;
	}

	private JMenuItem getSetTeamAPNichtBuchbar() {
		JMABMenuItem setTeamAPNichtBuchbar = new JMABMenuItem(launcher,
				new SetTeamAPBuchbarAction(gui, true));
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
	 * Same action class as getNeuAPZItemPersonInternExtern, but built with the extra true flag and
	 * tagged with A_NeuAPZPerson instead.
	 */
	private JMenuItem getNeuAPZItemPersonInternExternPlanUebernahme() {
		JMABMenuItem neuAPZItem = new JMABMenuItem(launcher,
				new NewAPZuordnungActionPersonExternIntern(gui, true));
		neuAPZItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPerson", getUserObjectMap());
		return neuAPZItem;
	}
	private JMenuItem getNeuAPZItemPersonInternExtern() {
		JMABMenuItem neuAPZItem = new JMABMenuItem(launcher, new NewAPZuordnungActionPersonExternIntern(gui));
		neuAPZItem.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPersonIntern", getUserObjectMap());
		return neuAPZItem;
	}

	private JMenuItem getNeuAPZItemTeamNBB() {
		JMABMenuItem neuAPZItemTeamNBB = new JMABMenuItem(launcher,
				new NewAPZuordnungActionTeam(gui, false));
		neuAPZItemTeamNBB.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamNBB", getUserObjectMap());
		return neuAPZItemTeamNBB;
	}

	private JMenuItem getNeuAPZItemTeamBB() {
		JMABMenuItem neuAPZItemTeamBB = new JMABMenuItem(launcher,
				new NewAPZuordnungActionTeam(gui, true));
		neuAPZItemTeamBB.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamBB", getUserObjectMap());
		return neuAPZItemTeamBB;
	}

	private JMenuItem getNeuAPZItemSkills() {
		JMABMenuItem neuAPZItemSkills = new JMABMenuItem(launcher,
				new NewAPZuordnungActionSkills(gui));
		neuAPZItemSkills.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZSkills", getUserObjectMap());
		return neuAPZItemSkills;
	}

	/**
	 * The three-argument team action differs from getNeuAPZItemTeamBBPlanUebernahme only in its
	 * last flag, false here and true there.
	 */
	private JMenuItem getNeuAPZItemTeamNBBPlanUebernahme() {
		JMABMenuItem neuAPZItemTeamNBBPlanUebernahme = new JMABMenuItem(launcher,
				new NewAPZuordnungActionTeam(gui, true, false));
		neuAPZItemTeamNBBPlanUebernahme.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamNBB", getUserObjectMap());
		return neuAPZItemTeamNBBPlanUebernahme;
	}

	/**
	 * Reads the gui's selected node each time an item is built, so the context args follow the
	 * current selection, not the clicked object.
	 */
	private ModulabbildArgs getUserObjectMap() {
		return ModulabbildArgs.context(gui.getSelectedKnoten());
	}

	private JMenuItem getNeuAPZItemTeamBBPlanUebernahme() {
		JMABMenuItem neuAPZItemTeamBBPlanUebernahme = new JMABMenuItem(launcher,
				new NewAPZuordnungActionTeam(gui, true, true));
		neuAPZItemTeamBBPlanUebernahme.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamBB", getUserObjectMap());
		return neuAPZItemTeamBBPlanUebernahme;
	}

	private JMenuItem getNeuAPZItemSkillsPlanUebernahme() {
		JMABMenuItem neuAPZItemSkillsPlanUebernahme = new JMABMenuItem(launcher,
				new NewAPZuordnungActionSkills(gui, true));
		neuAPZItemSkillsPlanUebernahme.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZSkills", getUserObjectMap());
		return neuAPZItemSkillsPlanUebernahme;
	}

	/**
	 * The work package type is fetched from the data server by Java constant 2 each time the item
	 * is built.
	 */
	private JMenuItem getNeuAPItemIntern() {
		final JMABMenuItem neuAPItemIntern = new JMABMenuItem(launcher, new NewAPAction(
				gui, launcher.getDataserver().getApTypByJavaConstant(2)));
		neuAPItemIntern.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPIntern", getUserObjectMap());
		return neuAPItemIntern;
	}

	/**
	 * This item gets no module-image id, unlike the other creation items.
	 */
	private JMenuItem getNeuesProjektElement() {
		final JMABMenuItem neuesProjektelement = new JMABMenuItem(launcher, new NewProjektelementAction(
				gui));
		return neuesProjektelement;
	}



	/**
	 * Uses type constant 1 and shares the id A_NeuAPIntern with getNeuAPItemIntern.
	 */
	private JMenuItem getNeuAPItemNichtPlanbar() {
		final JMABMenuItem neuAPItemNP = new JMABMenuItem(launcher, new NewAPAction(
				gui, launcher.getDataserver().getApTypByJavaConstant(1)));
		neuAPItemNP.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPIntern", getUserObjectMap());
		return neuAPItemNP;
	}

	/**
	 * Uses type constant 3.
	 */
	private JMenuItem getNeuAPItemInternExtern() {
		final JMABMenuItem neuAPItemExtern = new JMABMenuItem(launcher, new NewAPAction(
				gui, launcher.getDataserver().getApTypByJavaConstant(3)));
		neuAPItemExtern.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternIntern", getUserObjectMap());
		return neuAPItemExtern;
	}

	/**
	 * Uses type constant 4.
	 */
	private JMenuItem getNeuAPItemAU() {
		final JMABMenuItem neuAPItemAU = new JMABMenuItem(launcher, new NewAPAction(
				gui, launcher.getDataserver().getApTypByJavaConstant(4)));
		neuAPItemAU.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternAU", getUserObjectMap());
		return neuAPItemAU;
	}

	/**
	 * Uses type constant 5; kontextMenue adds it only for project elements that are not templates.
	 */
	private JMenuItem getNeuAPItemWV() {
		final JMABMenuItem neuAPItemWV = new JMABMenuItem(launcher, new NewAPAction(
				gui, launcher.getDataserver().getApTypByJavaConstant(5)));
		neuAPItemWV.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternWV", getUserObjectMap());
		return neuAPItemWV;
	}
}
