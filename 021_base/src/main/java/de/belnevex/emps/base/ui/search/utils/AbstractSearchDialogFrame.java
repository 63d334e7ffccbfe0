package de.belnevex.emps.base.ui.search.utils;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoSearchDialogInterface;

import java.awt.Window;

/**
 * Window that lists the hits of a search. OK, cancel and closing hide it; what OK takes over is decided by the
 * search action that opened it.
 */
public abstract class AbstractSearchDialogFrame<T> extends AdmileoDialog implements AdmileoSearchDialogInterface<T> {

	private static final long serialVersionUID = 1L;

	public AbstractSearchDialogFrame(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// Closing commands only hide the window, so the dialog and its hits remain for a later
		// setVisible(true). Commands not listed here leave the window visible.
		addDoActionListenerList(command -> {
			if (command == CommandActions.OK || command == CommandActions.ABBRECHEN || command == CommandActions.ESC
					|| command == CommandActions.WINDOW_CLOSING) {
				setVisible(false);
			}
		});
	}
}
