/*
 * Prints the page in the text pane of the selected tab, reaching it through TextPaneInterface.
 * Around the print call it clears always-on-top on a JFrame so the frame does not cover printing
 * dialogs, then sets it again. Afterwards it asks the interface to reload the selected pane.
 */
package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DruckenAction extends AbstractAction {

	private static final Logger log = LoggerFactory.getLogger(DruckenAction.class);

	private final TextPaneInterface textFieldInterface;
	private final Window window;
	
	public DruckenAction(Window window, TextPaneInterface textFieldInterface, LauncherInterface launcherInterface) {
		super();
		this.window = window;
		this.textFieldInterface = textFieldInterface;
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Drucken"));
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Druckt die Seite des aktuell geöffneten Registers"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Only a JFrame offers setAlwaysOnTop here; other window types are left unchanged.
			if (window instanceof JFrame) {
				((JFrame)window).setAlwaysOnTop(false);
			}
			// A PrinterException from this call skips the restore and reload steps below and is
			// only logged.
			textFieldInterface.getSelectedTextPane().print();
			if (window instanceof JFrame) {
				((JFrame)window).setAlwaysOnTop(true);
			}
			// Reloading from disk puts the pane back to its page after printing.
			textFieldInterface.repaintSelectedTextPane();
		} catch (PrinterException e1) {
			log.error("Caught Exception", e1);
		}
	}

}
