/*
 * Swing action that deletes the selected future-organisation elements after the user confirms. The
 * owner hands in the current selection through setZukunftsOrganisation, which stores the list,
 * enables the action only for a non-empty list and sets the label, icon and tooltip to match it.
 * actionPerformed later reads that same stored list, shows one confirmation dialog and, on yes,
 * calls removeFromSystem on every element. Because both methods share the list field, the
 * selection setter must have run before the action fires.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

class ActionZukunftsorganisationsstrukturLoeschen extends VisibilityAbstractAction {
	/**
	 * Selection set by setZukunftsOrganisation; null or empty means nothing is selected and the
	 * action is disabled.
	 */
	private List<? extends IZukunftsOrganisation> liste;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	ActionZukunftsorganisationsstrukturLoeschen(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		// Runs after launcherInterface is assigned because the setter reads it; with null it
		// disables the action and installs the generic label and the tooltip saying an element
		// must be selected.
		setZukunftsOrganisation(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean delete = false;
		// A single element gets a dialog naming that element, and any larger selection gets one
		// generic yes/no question. The list is non-empty whenever the action is enabled, since the
		// setter enables it only then.
		if (liste.size() == 1) {
			IZukunftsOrganisation zukunftsOrganisation = liste.get(0);

			// The root team stands for the whole structure, so the dialog uses the structure label
			// and the structure's own name rather than the referenced team's name.
			if (zukunftsOrganisation instanceof ZukunftsOrganisationTeam
					&& ((ZukunftsOrganisationTeam) zukunftsOrganisation).isRoot()) {
				String s = translator.translate("Zukunftsorganisationsstruktur");
				delete = UiUtils.showConfirmDeleteDialog(parentWindow, s, zukunftsOrganisation.getName(),
						launcherInterface.getTranslator());
			} else {
				// For other elements the dialog names the referenced person or team; a null or
				// other kind of reference falls back to the team label with the element's own
				// name.
				OrganisationsElement object = zukunftsOrganisation.getReferenzobjekt();
				if (object instanceof Person) {
					Person person = (Person) object;
					String s = translator.translate("Zukunftsorganisationsperson");
					delete = UiUtils.showConfirmDeleteDialog(parentWindow, s, person.getName(),
							launcherInterface.getTranslator());
				} else if (object instanceof Team) {
					Team team = (Team) object;
					String s = translator.translate("Zukunftsorganisationsteam");
					delete = UiUtils.showConfirmDeleteDialog(parentWindow, s, team.getName(),
							launcherInterface.getTranslator());
				} else {
					String s = translator.translate("Zukunftsorganisationsteam");
					delete = UiUtils.showConfirmDeleteDialog(parentWindow, s, zukunftsOrganisation.getName(),
							launcherInterface.getTranslator());
				}
			}
		} else {
			final String question = translator.translate(
					"<html>Möchten Sie wirklich alle selektierten Objekte mit ihren Unterelementen löschen?</html>");
			final int choice = JOptionPane.showConfirmDialog(parentWindow, question,
					translator.translate("Löschen") + '…', JOptionPane.YES_NO_OPTION);
			// Only an explicit yes counts; no, or closing the dialog, leaves delete false.
			if (choice == JOptionPane.YES_OPTION) {
				delete = true;
			}
		}

		// Elements are removed in list order; for example, three selected elements and one yes
		// lead to three removeFromSystem calls.
		if (delete) {
			for (IZukunftsOrganisation zukunftsOrganisation : liste) {
				zukunftsOrganisation.removeFromSystem();
			}
		}
	}

	public void setZukunftsOrganisation(List<? extends IZukunftsOrganisation> liste) {
		this.liste = liste;
		// Enabled state and labelling use the same null-and-empty test, so a disabled action
		// always shows the generic 'löschen' text below.
		this.setEnabled(liste != null && !liste.isEmpty());
		if (liste != null && !liste.isEmpty()) {
			if (liste.size() == 1) {
				IZukunftsOrganisation zukunftsOrganisation = liste.get(0);
				// For one element the label follows its type; for a type other than PERSON, ROLLE
				// and TEAM, the label, icon and tooltip keep whatever values an earlier call set.
				switch (zukunftsOrganisation.getTyp()) {
				case PERSON:
					Person person = (Person) zukunftsOrganisation.getReferenzobjekt();

					putValue(NAME, launcherInterface.getTranslator().translate("Person löschen") + '…');
					putValue(SMALL_ICON,
							launcherInterface.getGraphic().getIconsForPerson().getPerson().getIconDelete());
					putValue(SHORT_DESCRIPTION,
							StringUtils.createToolTip(launcherInterface.getTranslator().translate("Person löschen"),
									launcherInterface.getTranslator().translate("Löscht die Person.")));

					break;
				case ROLLE:
					putValue(NAME, launcherInterface.getTranslator().translate("Rollenzuordnung löschen") + '…');
					putValue(SMALL_ICON,
							launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
					putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
							launcherInterface.getTranslator().translate("Rollenzuordnung löschen"),
							launcherInterface.getTranslator().translate("Löscht die Rollenzuordnung.")));

					break;
				case TEAM:
					// A root team is labelled as deleting the whole structure, and any other team
					// as deleting the team, with the referenced object cast to Team.
					if (zukunftsOrganisation instanceof ZukunftsOrganisationTeam
							&& ((ZukunftsOrganisationTeam) zukunftsOrganisation).isRoot()) {

						putValue(NAME,
								launcherInterface.getTranslator().translate("Zukunftsorganisationsstruktur löschen")
										+ '…');
						putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation()
								.getIconDelete());
						putValue(SHORT_DESCRIPTION,
								StringUtils.createToolTip(
										launcherInterface.getTranslator()
												.translate("Zukunftsorganisationsstruktur löschen"),
										launcherInterface.getTranslator()
												.translate("Löscht die gesamte Zukunftsorganisationsstruktur.")));
					} else {
						Team team = (Team) zukunftsOrganisation.getReferenzobjekt();

						putValue(NAME, launcherInterface.getTranslator().translate("Team löschen") + '…');
						putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getTeam().getIconDelete());
						putValue(SHORT_DESCRIPTION,
								StringUtils.createToolTip(launcherInterface.getTranslator().translate("Team löschen"),
										launcherInterface.getTranslator().translate("Löscht die gesamte Teamstruktur.")));
					}

					break;
				default:
					break;
				}
			} else {
				// Several elements share one generic label that matches the multi-selection
				// question in actionPerformed.
				putValue(NAME, launcherInterface.getTranslator().translate("Löschen") + '…');
				putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation()
						.getIconDelete());
				putValue(SHORT_DESCRIPTION,
						StringUtils
								.createToolTip(launcherInterface.getTranslator().translate("Löschen"),
										launcherInterface.getTranslator().translate(
												"Löscht alle selektierten Objekte mit ihren Unterelementen")));
			}
		} else {
			putValue(NAME, launcherInterface.getTranslator().translate("löschen") + '…');
			putValue(SMALL_ICON,
					launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation().getIconDelete());
			putValue(SHORT_DESCRIPTION,
					StringUtils.createToolTip(launcherInterface.getTranslator().translate("löschen"),
							launcherInterface.getTranslator().translate("Ist nur möglich, wenn ein Element selektiert ist.")));
		}
	}
}
