/*
 * Routes the window's close event to the dialog's abbrechen method, so closing the window runs the
 * same cancel path.
 */
package de.belnevex.emps.fre.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FreDialogWindowListener extends WindowAdapter {

	private final FreDialogFirmenrolle freDialogFirmenrolle;
	
	
	public FreDialogWindowListener(FreDialogFirmenrolle freDialogFirmenrolle) {
		this.freDialogFirmenrolle = freDialogFirmenrolle;
	}
	
	@Override
	public void windowClosing(WindowEvent we) {
		freDialogFirmenrolle.abbrechen();
	}
}
