/*
 * Swing action bound to one Team. Construction sets its icon, translated caption and tooltip, and
 * each invocation opens a new Dialog for that team using the same icon and title.
 */
package de.belnevex.emps.ogm.dialog.vAPBuchungenZuKostenstellenprojekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActionVAPBuchungenZuKostenstellenprojekte extends DefaultMabAction
{

	TranslatableString title = new TranslatableString(
			"VAP-Stundenbuchungen auf Kostenstellenprojekte", new Object[0]);
	TranslatableString tip = new TranslatableString(
			"VAP-Stundenbuchungen auf Kostenstellenprojekte umbuchen",
			new Object[0]);
	private final JxImageIcon icon;
	private final Team team;

	public ActionVAPBuchungenZuKostenstellenprojekte(Window parentWindow,
			ModuleInterface moduleInterface,
			LauncherInterface launcher, Team team)
	{
		super(parentWindow, moduleInterface, launcher);
		this.team = team;

		// The icon is kept in a field because actionPerformed hands the same icon to the dialog.
		icon = launcher.getGraphic().getIconsForAnything().getAuslastung();
		putValue(Action.SMALL_ICON, icon);
		putValueShortDescription(title.toString(),
				tip.toString(), null);

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Creates a fresh Dialog on every invocation, passing the team captured at construction;
		// the reference is not kept.
		new Dialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), icon, title.toString(), team);
	}

	/**
	 * Always returns true, since invoking the action opens a further window.
	 */
	public boolean hasEllipsis()
	{
		return true;
	}
}
