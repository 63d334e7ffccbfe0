package de.belnevex.emps.use.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Adapter für das Schließen von USE
 */
public class SchliessenReaktion extends WindowAdapter {

	/**
	 * Closing the window is delegated to the GUI.
	 */
	private final UseGUI gui;

	public SchliessenReaktion(final UseGUI gui) {
		this.gui = gui;
	}

	/**
	 * Schließt das UseGUI.
	 */
	@Override
	public void windowClosing(final WindowEvent we) {
		gui.close();
	}
}
