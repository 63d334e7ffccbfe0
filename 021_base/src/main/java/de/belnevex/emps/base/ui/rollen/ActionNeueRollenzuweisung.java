/*
 * Menu action that opens a wizard for creating role assignments on a role holder such as a person
 * or a team, and applies the result once the wizard finishes. The candidate roles come from the
 * constructor or setFirmenrollen. When a system role type was given, they are instead reloaded
 * from the data server on every invocation. The wizard's panel list depends on the holder's type,
 * and the selections of the role-selection, person-choice and team-inheritance panels are read
 * back after a finished run.
 */
package de.belnevex.emps.base.ui.rollen;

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
import de.belnevex.images.ui.JxImageIcon;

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
	/**
	 * When set, this overrides rollen with the server's roles of this type on each
	 * actionPerformed.
	 */
	private SystemrollenTyp systemrollenTyp;
	/**
	 * Passed on to the Zuordnung panel; it stays null unless setPersonengruppen is called.
	 */
	private List<de.belnevex.emps.server.dataModel.Person.PERSONEN_GRUPPE> personengruppen;

	public ActionNeueRollenzuweisung(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final IRollenHolder thePerson,
			final AscWizard.DialogColor color, final SystemrollenTyp systemrollenTyp) {
		// Delegates with no role list and then stores the type, so the roles are loaded only when
		// the action runs.
		this(parentWindow, moduleInterface, launcherInterface, thePerson, color, (List<Firmenrolle>) null);
		this.systemrollenTyp = systemrollenTyp;
	}

	/**
	 * Standartkonstruktor mit allen möglichen Werten
	 *
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param rollen
	 *            um welche Rollen geht es bei der Zuweisung, muss nicht gesetzt sein, um ohne diese Vorbelegung zu arbeiten. Diese KANN auch nachtraeglich noch gesetzt werden via {@link #setFirmenrollen(ArrayList)}
	 * @param referenceObject
	 * @param color
	 */
	public ActionNeueRollenzuweisung(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final IRollenHolder referenceObject,
			final AscWizard.DialogColor color, final List<Firmenrolle> rollen) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.rollen = rollen;
		this.color = color;
		setReferenceObject(referenceObject);

		final String title = translate("Rollenzuweisung anlegen");

		iconAdd = getGraphic().getIconsForPerson().getPersonRol().getIconAdd();
		// NAME and SMALL_ICON are the Swing Action keys for the menu text and the icon.
		this.putValue(NAME, title);
		this.putValue(SMALL_ICON, iconAdd);
		this.putValueShortDescription(
				title,
				translate("\u00d6ffnet einen Dialog, mit dem Rollenzuweisungen erstellt werden k\u00f6nnen"),
				null);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// Reloaded on every run, so a role list given earlier is replaced whenever a system role
		// type is set.
		if(systemrollenTyp != null) {
			rollen = getDataServer().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(true, systemrollenTyp);
		}


		// The panels appear in insertion order: Zuordnung, then role selection, then optionally
		// person choice and team inheritance.
		final ArrayList<AscWizardPanel<FehlerList>> arrayList = new ArrayList<>();
		final WizardPanelZuordnung wizardPanelZuordnung = new WizardPanelZuordnung<FehlerList>(getLauncherInterface(), getModuleInterface(), rollen, getReferenceObject());
		wizardPanelZuordnung.setPersonengruppen(getPersonengruppen());
		arrayList.add(wizardPanelZuordnung);
		final WizardPanelRollenselection wizardPanelRollenselection = new WizardPanelRollenselection<FehlerList>(getLauncherInterface(), getModuleInterface(), rollen, getReferenceObject());
		arrayList.add(wizardPanelRollenselection);

		// The person panel is built around the role-selection panel. It is shown only when the
		// holder is not a Person, because a Person holder receives roles directly.
		final WizardPanelPersonenwahl<FehlerList> wizardPanelPersonenwahl = new WizardPanelPersonenwahl<FehlerList>(getLauncherInterface(), getModuleInterface(), wizardPanelRollenselection,
				getReferenceObject());
		if (!(getReferenceObject() instanceof Person)) {
			arrayList.add(wizardPanelPersonenwahl);
		}

		WizardPanelTeamVererben wizardPanelTeamVererben = null;
		// This panel exists only for a Team holder. The later inheritance step relies on it being
		// non-null whenever the holder is a Team.
		if (getReferenceObject() instanceof Team) {
			wizardPanelTeamVererben = new WizardPanelTeamVererben(getLauncherInterface(), getModuleInterface(), (Team) getReferenceObject());
			arrayList.add(wizardPanelTeamVererben);
		}

		final AscWizardBuilder<FehlerList> ascWizardBuilder = new AscWizardBuilder<>(getModuleInterface().getFrame(), getLauncherInterface(), getTranslator());
		final AscWizard<FehlerList> readdFirmenrolleWizard = ascWizardBuilder.modulColor(color).icon(iconAdd)
				.title(translate("Neue Rollenzuweisung "), translate("f\u00fcr ") + getReferenceObject().getName()).panels(arrayList).size(new Dimension(800, 800))
				.modalityType(Dialog.ModalityType.APPLICATION_MODAL).get();

		// isFinished is read right after the application-modal wizard returns. Cancelling leaves
		// everything unchanged.
		readdFirmenrolleWizard.setVisible(true);

		if (!readdFirmenrolleWizard.isFinished()) {
			return;
		}

		// Assignments are applied only when the Zuordnung panel reports isComplex; otherwise
		// finishing the wizard changes nothing here.
		if (wizardPanelZuordnung.isComplex()) {
			final FehlerList fehlerList = new FehlerList(getTranslator());
			final HashSet<Firmenrolle> markiertSet = wizardPanelRollenselection.getMarkiertSet();

			if (getReferenceObject() instanceof Person) {
				// For a Person, every marked role is added through addPersonenrolle, with no
				// duplicate check and no error list.
				for (Firmenrolle firmenrolle : markiertSet) {
					((Person) getReferenceObject()).addPersonenrolle(firmenrolle);

				}
			} else {

				final ArrayList<Rollenzuweisung<?>> rollenzuweisungen = new ArrayList<>();



				// Every chosen person is combined with every marked role, so 2 persons and 3 roles
				// give 6 checks. Existing pairs are recorded as "name : role" in the error list
				// instead of being created again.
				for (Person pers : wizardPanelPersonenwahl.getPersonen()) {
					for (Firmenrolle firmenrolle : markiertSet) {
						if (getReferenceObject().hasRolle(firmenrolle, pers)) {
							fehlerList.add(pers.getName() + " : " + firmenrolle.getName());
						} else {
							Rollenzuweisung<?> createRolle = getReferenceObject().createRolle(firmenrolle, pers);
							rollenzuweisungen.add(createRolle);
						}
					}
				}

				// Only XTeamFirmenrollePerson assignments receive the team ids chosen in the
				// inheritance panel.
				if (getReferenceObject() instanceof Team) {
					final HashSet<Long> vererbungTeams = wizardPanelTeamVererben.getVererbungTeams();
					for (Rollenzuweisung rollenzuweisung : rollenzuweisungen) {
						if (rollenzuweisung instanceof XTeamFirmenrollePerson) {
							final XTeamFirmenrollePerson rollenzuweisungTeam = (XTeamFirmenrollePerson)rollenzuweisung;
								rollenzuweisungTeam.initiiereVererbungAufTeams(vererbungTeams);
						}
					}
				}

				// A single message lists the skipped duplicates, and it appears only if at least
				// one was found.
				if (!fehlerList.isEmpty()) {
					final String stringliste = fehlerList.getHTMLStringliste(translate("Folgende Rollenzuweisungen existierten schon:"), translate("Alle anderen Rollenzuweisungen wurden angelegt."));
					JOptionPane.showMessageDialog(getParentWindow(), stringliste);
				}

			}
		}

	}

	public IRollenHolder getReferenceObject() {
		return referenceObject;
	}

	public void setReferenceObject(final IRollenHolder rollenHolder) {
		referenceObject = rollenHolder;
	}

	/**
	 * Replaces the role list, but a set system role type still overrides it on the next run.
	 */
	public void setFirmenrollen(final ArrayList<Firmenrolle> arrayList) {
		rollen = arrayList;

	}

	public List<de.belnevex.emps.server.dataModel.Person.PERSONEN_GRUPPE> getPersonengruppen() {
		return personengruppen;
	}

	public void setPersonengruppen(List<de.belnevex.emps.server.dataModel.Person.PERSONEN_GRUPPE> personengruppen) {
		this.personengruppen = personengruppen;
	}

}
