/*
 * Team action that opens an overview of cost centres and activity types for the team and all teams
 * below it. The constructor sets the translated name, the report icon from the launcher's graphics
 * and an HTML tooltip listing the dialog's contents. Each invocation builds a new Dialog with the
 * same team, icon and title. That dialog shows itself from its constructor, so no reference to it
 * is kept here.
 */
package de.belnevex.emps.orga.action.team.uebersichtKostenstellenLeistungsarten;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class ActionTeamUebersichtKostenstellenLeistungsarten extends DefaultMabAction {

	/**
	 * Fixed at construction, so every dialog opened by this action shows this team.
	 */
	private final Team team;
	private final JxImageIcon icon;
	private final String title;

	public ActionTeamUebersichtKostenstellenLeistungsarten(Window parentWindow,
			ModuleInterface moduleInterface, LauncherInterface launcher, Team team) {
		super(parentWindow, moduleInterface, launcher);

		this.team = team;

		// The title serves as the action name, the tooltip heading and the dialog title.
		this.title = translate("Übersicht Kostenstellen und Leistungsarten");
		this.putValue(NAME, title);

		icon = launcher.getGraphic().getIconsForBerichtswesen().getBericht();
		this.putValue(SMALL_ICON, icon);

		this.putValueShortDescription(title,
				translate("<html>Öffnet einen Dialog mit den folgenden Daten aller unterliegenden Teams:"
									+ "<ul><li>Name und Kurzzeichen</li>"
									+ "<li>Kostenstellen</li>"
									+ "<li>Leistungsarten</li>"
									+ "</ul></html>"),
				null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The Dialog constructor loads its data and makes itself visible, so nothing more is done
		// with the instance.
		new Dialog(
				getParentWindow(),
				getModuleInterface(),
				getLauncherInterface(),
				team,
				icon,
				title
			);
	}

	public boolean hasEllipsis() {
		return false;
	}
}
