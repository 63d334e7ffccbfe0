/*
 * Action that opens the new-team wizard for a future-organisation team chosen elsewhere. The owner
 * passes the current team through setZukunftsOrganisation, which stores it and enables the action
 * only for a non-null team. actionPerformed then hands that stored team, together with the window
 * and module, to WizardNeuesTeam.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.WizardNeuesTeam.WizardNeuesTeam;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Window;
import java.awt.event.ActionEvent;

class ActionZukunftsorganisationsstrukturTeamAnlegen extends VisibilityAbstractAction {
	private ZukunftsOrganisationTeam zukunftsOrganisation;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	ActionZukunftsorganisationsstrukturTeamAnlegen(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		// Label, icon and tooltip are set once here because they don't depend on the selected
		// team.
		putValue(NAME, launcherInterface.getTranslator().translate("Team anlegen") + '…');
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getTeam().getIconAdd());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
				launcherInterface.getTranslator().translate("Team anlegen"),
				launcherInterface.getTranslator().translate("Legt ein neues Team an.")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Constructing the wizard is the whole effect; no result is read back here.
		new WizardNeuesTeam(parentWindow, launcherInterface, moduleInterface, zukunftsOrganisation);
	}

	public void setZukunftsOrganisation(ZukunftsOrganisationTeam zukunftsOrganisation) {
		this.zukunftsOrganisation = zukunftsOrganisation;
		setEnabled(zukunftsOrganisation != null);
	}
}
