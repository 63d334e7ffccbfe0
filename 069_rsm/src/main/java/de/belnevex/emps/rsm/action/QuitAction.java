/*
 * Action that closes the RSMGui window. It builds a WindowEvent and calls windowClosing on every
 * registered window listener, so their close handling runs, then disposes the window.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.emps.rsm.gui.RSMGui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;

public class QuitAction extends AbstractAction {
	private final RSMGui gui;

	public QuitAction(final RSMGui gui) {
		// The label and icon come from the launcher's translator and navigation icons.
		super(gui.getLauncher().getTranslator().translate("Beenden"), gui.getLauncher().getGraphic().getIconsForNavigation().getCancel());

		this.gui = gui;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		WindowEvent we = new WindowEvent(gui, 0);
		for (WindowListener wl : gui.getWindowListeners()) {
			wl.windowClosing(we);
		}
		gui.dispose();
	}
}
