/*
 * Assigns a list of projects to a portfolio after the user confirms. The caller supplies the
 * portfolio and the projects through two setters. Only setProjekte updates the enabled state, so
 * setPortfolio must be called first.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class NewPortfolioProjektZuweisungAction extends ProjektAbstractAction
{
	private List<ProjektElement> projekte;
	private Portfolio pf;
	
	public NewPortfolioProjektZuweisungAction(ModuleInterface modInterface, LauncherInterface launcher)
	{
		super(modInterface, launcher);

		putValue(Action.NAME, tr("Projekt(e) zuweisen") + '\u2026');
		setDefaultTooltip();
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getPortfolio().getIconAdd());
	}

	/**
	 * showMessageDialog returns YES_OPTION for confirmation; any other answer does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
        int doit = UiUtils.showMessageDialog(modInterface.getFrame(), tr("Ausgewählte Projekte zuweisen?"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, translator);

        if (doit == JOptionPane.YES_OPTION)
		{
			// Creates one portfolio link per listed project. An empty list cannot reach here
			// because setProjekte disables the action for it.
			for (ProjektElement elem : projekte)
			{
				pf.createXPortfolioProjektelement(elem);
			}
		}
	}

	@Override
	protected void doUpdate()
	{
		// Nothing to update
	}
	
	public void setPortfolio(Portfolio pf)
	{
		this.pf = pf;
	}
	
	public void setProjekte(List<ProjektElement> projekte)
	{
		this.projekte = projekte;
		// Enabled only with a portfolio already set and at least one project. Setting the
		// portfolio afterwards does not re-evaluate this.
		setEnabled(pf != null && !projekte.isEmpty());
	}
}
