/*
 * Gives the action that closes the SRE module through SreController.close. It carries a translated
 * "Beenden" label, a Ctrl+X accelerator, the navigation logout icon and a tooltip naming the
 * translated SRE module.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class CloseSreAction extends AbstractAction {
	private static final long serialVersionUID = 8550413919890854827L;

	private final SreController sreController;

	public CloseSreAction(SreController mseController, LauncherInterface launcherInterface) {
		sreController = mseController;

		this.putValue(AbstractAction.NAME,
				TranslatorTexteSre.BEENDEN(true));
		this.putValue(AbstractAction.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		this.putValue(AbstractAction.SMALL_ICON, launcherInterface
				.getGraphic().getIconsForNavigation()
				.getLogout());
		this.putValue(
				AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.BEENDET_DAS_MODUL_XXX(true,
						launcherInterface
								.translateModul("SRE")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The boolean returned by close is ignored here.
		sreController.close();
	}

}
