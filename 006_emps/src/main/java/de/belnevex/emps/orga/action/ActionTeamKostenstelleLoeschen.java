/*
 * Swing action that removes the selected team-to-cost-centre links. setObjects stores the
 * selection, enables the action for a non-empty list and swaps the tooltip for a hint when nothing
 * is selected. actionPerformed then removes every stored link without a confirmation dialog.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class ActionTeamKostenstelleLoeschen
	extends AbstractAction
{

	Workcontract workcontract;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	/**
	 * Reference to the list last passed to setObjects, iterated when the action fires.
	 */
	private List<XTeamCostcentre> list;

	public ActionTeamKostenstelleLoeschen(ModuleInterface modI, LauncherInterface li)
	{
		this.moduleInterface = modI;
		this.launcher = li;
		dict = li.getTranslator();
		// Disabled until setObjects receives a non-empty list.
		this.setEnabled(false);
		this.putValue(NAME, dict.translate("Team-Kostenstelle löschen"));
		this.putValue(SMALL_ICON, li.getGraphic().getIconsForPerson().getPersonStatus()
				.getIconDelete());
		this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME), dict
				.translate("Die selektierten Team-Kostenstellen löschen.")));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		for (XTeamCostcentre xTC : list)
		{
			xTC.removeFromSystem();
		}
	}

	/**
	 * list must not be null because isEmpty is called on it; an empty list disables the action,
	 * and the tooltip then asks for at least one cost centre assigned to the team.
	 */
	public void setObjects(List<XTeamCostcentre> list)
	{
		this.list = list;
		if (list.isEmpty())
		{
			this.setEnabled(false);
			this.putValue(
					SHORT_DESCRIPTION,
					dict.translate("<html>Sie müssen mindestens eine Kostenstelle selektieren, die dem Team zugeordnet ist.</html>"));
		}
		else
		{
			this.setEnabled(true);
			// Restores the tooltip built in the constructor, since the empty branch may have
			// replaced it.
			this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
					dict.translate("Team-Kostenstelle löschen"),
					dict.translate("Die selektierten Team-Kostenstellen löschen.")));
		}
	}
}
