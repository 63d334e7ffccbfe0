/*
 * Toolbar button action with the statistics icon and the translated tooltip "In einem Fenster
 * anzeigen". Pressing it calls SusController.doButtonAction, which the Excel button also calls, so
 * the behaviour depends on the window's doButtonAction.
 */
package de.belnevex.emps.sus.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.controller.SusController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class FensterAnzeigenButtonAction extends SusAction {
	public FensterAnzeigenButtonAction(SusController susController, LauncherInterface launcherInterface) {
		super(susController, launcherInterface);
		putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getStatistics());
		putValue(Action.SHORT_DESCRIPTION, translator.translate("In einem Fenster anzeigen"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		susController.doButtonAction();
	}
}
