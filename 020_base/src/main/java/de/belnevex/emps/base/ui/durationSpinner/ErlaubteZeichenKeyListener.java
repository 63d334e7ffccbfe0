/*
 * Filters the keys typed into the editor's text field and signals rejected ones. Escape restores
 * the field to the model's current duration, and Enter passes unchecked. Any other character must
 * be a digit, a colon or one of the configured separators, or a minus when the model allows
 * negatives. A rejected character is consumed, and apart from backspace and delete it triggers a
 * beep and a red border flash run on a separate thread.
 */
package de.belnevex.emps.base.ui.durationSpinner;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErlaubteZeichenKeyListener implements KeyListener {
	private static final Logger log = LoggerFactory.getLogger(ErlaubteZeichenKeyListener.class);
	private final DurationSpinnerModel durationSpinnerModel;
	private final DurationSpinnerEditor durationSpinnerEditor;
	private final JFormattedTextField textField;

	public ErlaubteZeichenKeyListener(DurationSpinnerModel durationSpinnerModel, DurationSpinnerEditor durationSpinnerEditor) {
		this.durationSpinnerModel = durationSpinnerModel;
		this.durationSpinnerEditor = durationSpinnerEditor;
		this.textField = this.durationSpinnerEditor.getTextField();
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if(e.getKeyChar() == 27) { // 27 ist ESC
			textField.setValue(durationSpinnerModel.getDuration());
		} else if(e.getKeyChar() != '\n') {
			int ck = (int)e.getKeyChar();
			String decimalSeparator = DurationSpinnerConstant.DECIMAL_SEPARATOR + "";
			// A dot is escaped so that it stays literal inside the character class.
			if (decimalSeparator.equals(".")) {
				decimalSeparator = "\\.";
			}

			String groupingSeparator = DurationSpinnerConstant.GROUPING_SEPARATOR + "";
			if (groupingSeparator.equals(".")) {
				groupingSeparator = "\\.";
			}

			if(durationSpinnerModel.getNegativErlaubt()) {
				if(!Pattern.matches("[\\-0-9:" + decimalSeparator + groupingSeparator + "]", ""+e.getKeyChar())) { // ist keine Zahl, kein Doppelpunkt, kein Trennzeichen und kein Minus
					e.consume(); // Zeichen verhindern
					showErrorMessage(ck);
				}
			} else {
				if(!Pattern.matches("[0-9:" + decimalSeparator + groupingSeparator + "]", ""+e.getKeyChar())) { // ist keine Zahl, kein Doppelpunkt und kein Trennzeichen
					e.consume(); // Zeichen verhindern
					showErrorMessage(ck);
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {}

	private void showErrorMessage(int ck) {
		// Backspace (8), delete (127) and Enter are still consumed, but silently, with no beep or
		// flash.
		if(ck != 8 && ck != 127 && ck != '\n') { // Backspace-Taste und Del-Taste und Enter
			Toolkit.getDefaultToolkit().beep();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Color paintColor = new Color(255, 0, 0);
					// Runs 40 steps of 10 ms each. Steps 0 to 20 show pure red; after that, green
					// and blue rise by 8 per step, from 88 at step 21 to 232 at step 39, fading
					// toward white before the border is removed.
					for(int i=0; i<40; i++) {
						if(i>20) {
							paintColor = new Color(255, i*8-80, i*8-80);
						} else {
							paintColor = new Color(255, 0, 0);
						}

						textField.setBorder(BorderFactory.createLineBorder(paintColor, 1));

						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							log.error("Caught Exception", e);
						}
					}

					textField.setBorder(null);
				}
			}).start();
		}
	}
}
