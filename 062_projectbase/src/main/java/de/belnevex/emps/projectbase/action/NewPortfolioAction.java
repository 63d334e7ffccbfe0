/*
 * Opens the new-portfolio dialog for the selected node. The action is enabled only when that node
 * is a portfolio node.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pfm.portfolio.NewPortfolioDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;

@SuppressWarnings("serial")

public class NewPortfolioAction extends ProjektAbstractAction {
	public NewPortfolioAction(ModuleInterface modInterface, LauncherInterface launcher)
	{
		super(modInterface, launcher);
		
		putValue(Action.NAME, tr("Neues Portfolio") + '\u2026');
		setDefaultTooltip();
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getPortfolio().getIconAdd());
		this.setEMPSModulAbbildId("$NewDelPortfolio");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		new NewPortfolioDialog(modInterface.getFrame(), modInterface, launcher, selectedOK, null);
		
	}

	@Override
	protected void doUpdate()
	{

		// Null or non-portfolio nodes disable the action, so actionPerformed always gets a
		// portfolio node.
		setEnabled(selectedOK != null && selectedOK.isPortfolioKnoten());
	}
}
