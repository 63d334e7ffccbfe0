/*
 * Swing action that links selected cost centres to a team, leaving out those the team already has.
 * setObjects supplies the team and the list and switches the enabled state and tooltip.
 * actionPerformed first collects the team's current cost centres into a set, then creates a link
 * for each listed cost centre not in that set.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActionTeamKostenstelleZuweisen
	extends VisibilityAbstractAction
{
	Workcontract workcontract;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private List<Costcentre> list;
	private Team team;

	public ActionTeamKostenstelleZuweisen(ModuleInterface modI, LauncherInterface li)
	{
		// The launcher is also handed to the VisibilityAbstractAction superclass.
		super(li);
		this.moduleInterface = modI;
		this.launcher = li;
		dict = li.getTranslator();
		this.setEnabled(false);
		this.putValue(NAME, dict.translate("Team-Kostenstelle zuweisen"));
		this.putValue(SMALL_ICON, li.getGraphic().getIconsForAnything().getAutoWahlwiederholung());
		this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME), dict
				.translate("Die selektierten Team-Kostenstellen dem Team zuweisen.")));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The lookup relies on Costcentre equality and hash code; e.g. if the team is already
		// linked to A and B and the list holds A and C, only C gets a new link.
		Set<Costcentre> exists = new HashSet<Costcentre>();
		List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
		for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre)
		{
			exists.add(xTeamCostcentre.getCostcentre());
		}

		// The set is not updated inside this loop, so a cost centre listed twice is passed to
		// createXTeamCostcentre twice.
		for (Costcentre costcentre : list)
		{
			if (!exists.contains(costcentre))
			{
				team.createXTeamCostcentre(costcentre);
			}
		}
	}

	public void setObjects(Team t, List<Costcentre> listNurCostcentre)
	{
		this.team = t;
		this.list = listNurCostcentre;

		// Enabled only with a team and a non-empty list; listNurCostcentre must not be null. Both
		// branches rebuild the tooltip, and the disabled one adds a hint on what to select.
		if (t != null && !listNurCostcentre.isEmpty())
		{
			this.setEnabled(true);
			this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME), dict
					.translate("Die selektierten Team-Kostenstellen dem Team zuweisen.")));
		}
		else
		{
			this.setEnabled(false);
			this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME), dict
					.translate("Sie müssen mindestens eine Kostenstelle selektieren, die dem Team nicht zugewiesen ist.")));
		}
	}
}
