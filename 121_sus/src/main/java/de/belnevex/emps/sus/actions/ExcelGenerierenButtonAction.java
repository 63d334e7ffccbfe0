/*
 * Toolbar button action with the Excel icon and the translated tooltip "Export nach Excel".
 * Pressing it only calls SusController.doButtonAction, the same call FensterAnzeigenButtonAction
 * makes, so the window's doButtonAction decides what happens.
 */
package de.belnevex.emps.sus.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.controller.SusController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ExcelGenerierenButtonAction extends SusAction {
	public ExcelGenerierenButtonAction(SusController susController, LauncherInterface launcherInterface) {
		super(susController, launcherInterface);
		putValue(Action.SMALL_ICON, graphic.getIconsForAnything().getExcel());
		putValue(Action.SHORT_DESCRIPTION, translator.translate("Export nach Excel"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		susController.doButtonAction();
	}
}
