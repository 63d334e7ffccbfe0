package de.belnevex.emps.base.ui.durationSpinner;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JSpinner;

/**
 * Dieser KeyListener übernimmt mit ENTER die eingegebene Duration in das Model des Spinners.
 * Ein nicht lesbarer Text bleibt stehen und wird nicht übernommen.
 */
public class UebernehmenKeyListener extends KeyAdapter {

	private final JSpinner durationSpinner;

	public UebernehmenKeyListener(JSpinner durationSpinner) {
		this.durationSpinner = durationSpinner;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			try {
				// Moves the editor text into the spinner model. On a ParseException the model
				// keeps its old value.
				durationSpinner.commitEdit();
			} catch (final ParseException ex) {
				// the text stays for correction
			}
		}
	}
}
