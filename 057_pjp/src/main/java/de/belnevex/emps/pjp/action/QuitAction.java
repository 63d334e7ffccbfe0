/*
 * Swing action that closes the PJPGui window, with its name and cancel icon taken from the
 * launcher's translator and navigation graphics.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;

public class QuitAction extends AbstractAction {

	private final PJPGui gui;

	public QuitAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("Beenden"), gui
				.getLauncher().getGraphic().getIconsForNavigation().getCancel());
		this.gui = gui;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Calls windowClosing directly on each registered listener before dispose, so the
		// listeners' closing work runs as it would for a window close request.
		WindowEvent we = new WindowEvent(gui, 0);
		for (WindowListener wl : gui.getWindowListeners()) {
			wl.windowClosing(we);
		}
		gui.dispose();
	}

}
