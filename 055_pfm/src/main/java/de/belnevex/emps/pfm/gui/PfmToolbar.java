/*
 * Builds the module's toolbar as new/delete button pairs for Ordnungsknoten, Projektidee,
 * Portfolio and Szenario, in that order, all taken from the PfmActionController returned by
 * getInstance.
 */
package de.belnevex.emps.pfm.gui;

import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pfm.PfmActionController;

import javax.swing.JToolBar;

public class PfmToolbar extends JToolBar {

	public PfmToolbar(LauncherInterface launcher, ModuleInterface modInterface) {
		// Each button is bound to one of the controller's Action objects, so its enabled state and
		// icon follow that action. The same Typ keys also feed PfmTreeContextMenu.
		final PfmActionController actionController = PfmActionController.getInstance(modInterface, launcher);

		JMABButtonLesendGleichKeinRecht newOkButton = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getAction(PfmActionController.Typ.NEWOK));
		// Hiding the action text leaves the button with no text label; every button here is set up
		// the same way.
		newOkButton.setHideActionText(true);
		add(newOkButton);

		JMABButtonLesendGleichKeinRecht delOkButton = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getAction(PfmActionController.Typ.DELOK));
		delOkButton.setHideActionText(true);
		add(delOkButton);

		// The separators split the four new/delete pairs into groups, except that the Szenario
		// pair sits directly after the Portfolio pair's separator.
		addSeparator();
		JMABButtonLesendGleichKeinRecht newProjektideeButton = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getAction(PfmActionController.Typ.NEWPROJEKTIDEE));
		newProjektideeButton.setHideActionText(true);
		add(newProjektideeButton);

		JMABButtonLesendGleichKeinRecht delProjektideeButton = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getAction(PfmActionController.Typ.DELPROJEKTIDEE));
		delProjektideeButton.setHideActionText(true);
		add(delProjektideeButton);

		addSeparator();
		JMABButtonLesendGleichKeinRecht newPortfolioButton = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getAction(PfmActionController.Typ.NEWPORTFOLIO));
		newPortfolioButton.setHideActionText(true);
		add(newPortfolioButton);

		JMABButtonLesendGleichKeinRecht delPortfolioButton = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getAction(PfmActionController.Typ.DELPORTFOLIO));
		delPortfolioButton.setHideActionText(true);
		add(delPortfolioButton);

		addSeparator();
		JMABButtonLesendGleichKeinRecht newSzenarioButton = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getAction(PfmActionController.Typ.NEWSZENARIO));
		newSzenarioButton.setHideActionText(true);
		add(newSzenarioButton);
		JMABButtonLesendGleichKeinRecht delSzenarioButton = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getAction(PfmActionController.Typ.DELSZENARIO));
		delSzenarioButton.setHideActionText(true);
		add(delSzenarioButton);
	}
}
