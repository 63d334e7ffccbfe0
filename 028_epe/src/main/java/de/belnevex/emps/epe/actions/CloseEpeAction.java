/*
 * Swing action that closes the EPE through its controller; it bundles a translated label, the
 * Ctrl+X shortcut, a logout icon and a tooltip, so every menu item or button built from it shares
 * them.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Klasse für eine Action zum schließen des EPE.
 * 
 *
 */
public class CloseEpeAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Controller whose close() is invoked each time the action fires.
	 */
	private final EpeController epeController;
	/**
	 * Used only in the constructor, to look up the logout icon.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * Standardkonstruktor.
	 * @param epeController
	 * @param launcherInterface
	 */
	public CloseEpeAction(final EpeController epeController,
			final LauncherInterface launcherInterface) {
		this.epeController = epeController;
		this.launcherInterface = launcherInterface;

		putValue(Action.NAME, TranslatorTexteEpe.BEENDEN(true));
		// Ctrl+X is set as the accelerator, so the action can fire from the keyboard when it is
		// installed in a menu.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X,
				Event.CTRL_MASK));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getLogout());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEpe.BEENDET_DEN_EPE(true));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		epeController.close();
	}

}
