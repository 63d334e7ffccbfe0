/*
 * Action that opens DialogZukunftsorganisationVerwalten for a team: setTeam stores the team and
 * enables the action only when it is non-null, and actionPerformed passes the stored team to the
 * dialog.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class ActionZukunftsorganisationsstrukturVerwalten extends VisibilityAbstractAction {
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private Team team;

	public ActionZukunftsorganisationsstrukturVerwalten(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		putValue(NAME, launcherInterface.getTranslator().translate("Zukunftsorganisationsstruktur verwalten") + '…');
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation());

		// Starts the action disabled until a caller passes a team.
		setTeam(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new DialogZukunftsorganisationVerwalten(moduleInterface, launcherInterface, team);
	}

	public void setTeam(Team team) {
		this.team = team;
		// Null disables the action, so actionPerformed is reached with a team whenever it is
		// triggered through the enabled action.
		setEnabled(team != null);
	}
}
