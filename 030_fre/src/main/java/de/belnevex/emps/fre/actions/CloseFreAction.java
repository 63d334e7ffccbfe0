/*
 * Action that closes the module through the controller. It is labelled with the translated BEENDEN
 * text, bound to Ctrl+X, shown with the navigation logout icon, and given a tooltip that names the
 * module.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class CloseFreAction extends AbstractAction {
	private final LauncherInterface launcherInterface;
	private final FreController freController;
	
	public CloseFreAction(FreController freController, LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.freController = freController;
		putValue(NAME, TranslatorTexteFre.BEENDEN(true));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getLogout());
		// The launcher translates the module key "FRE" before it is inserted into the tooltip
		// text.
		putValue(SHORT_DESCRIPTION, TranslatorTexteFre.BEENDET_DAS_MODUL_XXX(true, launcherInterface.translateModul("FRE")));
	}
	
	public void actionPerformed(ActionEvent e) {
		// Takes the same path as closing the window: properties are saved, the frame is disposed
		// and the module is unregistered.
		freController.close();
	}
}
