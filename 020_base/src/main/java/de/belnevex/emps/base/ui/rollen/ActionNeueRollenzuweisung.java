/*
 * Action that opens a modal wizard to create role assignments for a role holder, then applies the
 * result once the wizard is finished. The wizard always shows the assignment and role selection
 * panels, adds person selection for holders that are not a Person, and adds team inheritance only
 * for a Team. For a Person the marked roles are added directly. For any other holder one
 * assignment is created for each chosen person and marked role, pairs that already exist are
 * skipped and reported, and new team assignments start inheritance to the chosen teams.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.FehlerList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JOptionPane;

public class ActionNeueRollenzuweisung extends DefaultMabAction {

	private IRollenHolder referenceObject;
	private List<Firmenrolle> rollen;
	private final AscWizard.DialogColor color;
	private final JxImageIcon iconAdd;
	private SystemrollenTyp systemrollenTyp;

	private List<Person.PERSONEN_GRUPPE> personengruppen;

	/**
	 * With this constructor the role list starts out null and is loaded from the data server each
	 * time the action runs.
	 */
	public ActionNeueRollenzuweisung(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			IRollenHolder thePerson, AscWizard.DialogColor color, SystemrollenTyp systemrollenTyp) {
		this(parentWindow, moduleInterface, launcherInterface, thePerson, color, (List<Firmenrolle>)null);
		this.systemrollenTyp = systemrollenTyp;
	}

	/**
	 * rollen may be null here, and it is passed unchanged to the wizard panels.
	 */
	public ActionNeueRollenzuweisung(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
									IRollenHolder thePerson, AscWizard.DialogColor color, List<Firmenrolle> rollen) {

		super(parentWindow, moduleInterface, launcherInterface);
		this.rollen = rollen;
		this.color = color;
		setReferenceObject(thePerson);
		final String title = translate("Rollenzuweisung anlegen");
		this.iconAdd = getGraphic().getIconsForPerson().getPersonRol().getIconAdd();
		this.putValue(NAME, title);
		this.putValue(SMALL_ICON, iconAdd);
		this.putValueShortDescription(title,
				translate("Öffnet einen Dialog, mit dem Rollenzuweisungen erstellt werden können"), null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// When a system role type is set, the roles are fetched again on every run, replacing any
		// list given through setFirmenrollen.
		if(systemrollenTyp != null){
			rollen = this.getDataServer().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(true, systemrollenTyp);
		}
		final List<AscWizardPanel> panels = new ArrayList<AscWizardPanel>();


		// The person groups are taken from the field and may be null when setPersonengruppen was
		// never called.
		final WizardPanelZuordnung wizardPanelZuordnung = new WizardPanelZuordnung(getLauncherInterface(), getModuleInterface(), rollen, getReferenceObject());
		wizardPanelZuordnung.setPersonengruppen(this.getPersonengruppen());
		panels.add(wizardPanelZuordnung);


		final WizardPanelRollenselection wizardPanelRollenselection = new WizardPanelRollenselection(getLauncherInterface(), getModuleInterface(), rollen, getReferenceObject());
		panels.add(wizardPanelRollenselection);


		// The person selection panel reads its roles from the role selection panel. It is always
		// built because the loop further down reads its persons, but it only becomes a wizard page
		// when the holder is not a Person.
		final WizardPanelPersonenwahl wizardPanelPersonenwahl = new WizardPanelPersonenwahl(getLauncherInterface(), getModuleInterface(), wizardPanelRollenselection, getReferenceObject());
		if (!(getReferenceObject() instanceof Person)) {
			panels.add(wizardPanelPersonenwahl);
		}

		// This stays null unless the holder is a Team, and it is only read inside the Team branch
		// further down.
		WizardPanelTeamVererben wizardPanelTeamVererben = null;
		if (getReferenceObject() instanceof Team) {
			wizardPanelTeamVererben = new WizardPanelTeamVererben(getLauncherInterface(), getModuleInterface(), (Team) getReferenceObject());
			panels.add(wizardPanelTeamVererben);
		}


		// The wizard is application-modal, so setVisible blocks until it closes, and only then are
		// the panels' results read.
		final AscWizard ascWizard = new AscWizardBuilder(getModuleInterface().getFrame(), getLauncherInterface(), getTranslator())
		.modulColor(color)
		.icon(iconAdd)
		.title(translate("Neue Rollenzuweisung "), translate("für ")+getReferenceObject().getName())
		.panels(panels)
		.size(new Dimension(800, 800))
		.modalityType(Dialog.ModalityType.APPLICATION_MODAL).get();

		ascWizard.setVisible(true);


		// A cancelled wizard leaves the data unchanged.
		if (!ascWizard.isFinished())
			return;


		// Assignments are created only when the assignment panel reports complex; otherwise
		// finishing the wizard changes nothing here.
		if (wizardPanelZuordnung.isComplex()) {


			final FehlerList fehlerList = new FehlerList(getTranslator());

			final HashSet<Firmenrolle> markiertSet = wizardPanelRollenselection.getMarkiertSet();

			// For a Person each marked role is added without checking for duplicates, and no error
			// list is shown.
			if (getReferenceObject() instanceof Person) {
				for (final Firmenrolle firmenrolle : markiertSet) {
					((Person)getReferenceObject()).addPersonenrolle(firmenrolle);
				}
			}
			else {

				final ArrayList<Rollenzuweisung> rollenzuweisungen = new ArrayList<Rollenzuweisung>();

				// Every person is paired with every marked role, so 2 persons and 3 roles give up
				// to 6 new assignments. A pair the holder already has is added to the error list
				// as "name : role" instead.
				for (final Person pers : wizardPanelPersonenwahl.getPersonen()) {
					for (final Firmenrolle firmenrolle : markiertSet) {
						if (getReferenceObject().hasRolle(firmenrolle, pers)) {
							fehlerList.add(pers.getName() + " : " + firmenrolle.getName());
						} else {
							final Rollenzuweisung createRolle = (Rollenzuweisung) getReferenceObject().createRolle(firmenrolle, pers);
							rollenzuweisungen.add(createRolle);
						}
					}
				}


				if (getReferenceObject() instanceof Team) {
					// Inheritance is started only for assignments created in this run that are
					// XTeamFirmenrollePerson instances.
					final HashSet<Long> vererbungTeams = wizardPanelTeamVererben.getVererbungTeams();
					for (final Rollenzuweisung rollenzuweisung : rollenzuweisungen) {
						if (rollenzuweisung instanceof XTeamFirmenrollePerson) {
							final XTeamFirmenrollePerson rollenzuweisungTeam = (XTeamFirmenrollePerson)rollenzuweisung;
							rollenzuweisungTeam.initiiereVererbungAufTeams(vererbungTeams);
						}
					}
				}

				// The message appears only when at least one pair was skipped, and it lists those
				// pairs.
				if (!fehlerList.isEmpty()) {
					final String stringliste = fehlerList.getHTMLStringliste(translate("Folgende Rollenzuweisungen existierten schon:"),
							translate("Alle anderen Rollenzuweisungen wurden angelegt."));
					JOptionPane.showMessageDialog(getParentWindow(), stringliste);
				}
			}
		}
	}

	public IRollenHolder getReferenceObject() {
		return referenceObject;
	}

	public void setReferenceObject(IRollenHolder thePerson) {
		this.referenceObject = thePerson;
	}


	/**
	 * A list set here is replaced at run time whenever a system role type was given.
	 */
	public void setFirmenrollen(final ArrayList<Firmenrolle> firmenrollen) {
		this.rollen = firmenrollen;
	}

	public List<Person.PERSONEN_GRUPPE> getPersonengruppen() {
		return personengruppen;
	}

	public void setPersonengruppen(List<Person.PERSONEN_GRUPPE> personengruppen) {
		this.personengruppen = personengruppen;
	}

}
