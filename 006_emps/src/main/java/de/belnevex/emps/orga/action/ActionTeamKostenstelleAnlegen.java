/*
 * Swing action that opens the dialog for creating a team cost centre for the team last set with
 * setTeam. It is never disabled here, so the dialog receives whatever setTeam stored, null
 * included.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.DialogTeamKostenstelleAnlegen;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionTeamKostenstelleAnlegen
	extends AbstractAction
{

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private Team team;

	public ActionTeamKostenstelleAnlegen(ModuleInterface modI, LauncherInterface li)
	{
		this.moduleInterface = modI;
		this.launcher = li;
		dict = li.getTranslator();
		this.putValue(NAME, dict.translate("Team-Kostenstelle anlegen"));
		this.putValue(SMALL_ICON, li.getGraphic().getIconsForPerson().getPersonStatus()
				.getIconEdit());
		this.putValue(SHORT_DESCRIPTION, dict.translate("<html><b>Team-Kostenstelle anlegen</b></html>"));
	}

	/**
	 * Only stores the team; unlike the other actions, it leaves the enabled state and tooltip
	 * unchanged.
	 */
	public void setTeam(Team t)
	{
		team = t;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The module frame is passed as the dialog's parent window.
		new DialogTeamKostenstelleAnlegen(moduleInterface, launcher, team, moduleInterface.getFrame());
	}
}
