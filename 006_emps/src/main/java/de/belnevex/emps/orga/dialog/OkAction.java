package de.belnevex.emps.orga.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * OK button of a window that is only shown for information: the click hides the window.
 */
class OkAction extends de.belnevex.emps.base.ui.action.OkAction {

	private static final long serialVersionUID = 1L;

	private final Window window;

	OkAction(LauncherInterface launcherInterface, Window window) {
		super(launcherInterface);
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		window.setVisible(false);
	}

}
