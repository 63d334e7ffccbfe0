/*
 * Rewrites the duration spinner's text as keys are typed, using the editor's last separator
 * position together with the caret and the selection. keyTyped either edits the text itself and
 * consumes the key, or returns so the field inserts the key normally. getDuration works out the
 * value a digit would give if it overwrote the selection or caret, so that text can be normalised
 * through Duration's own string form.
 */
package de.belnevex.emps.base.ui.durationSpinner;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.JxDurationSpinner;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;

import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EingabeBegrenzungsKeyListener implements KeyListener {
	private static final Logger log = LoggerFactory.getLogger(EingabeBegrenzungsKeyListener.class);
	private final JxDurationSpinner durationSpinner;
	private final DurationSpinnerEditor durationSpinnerEditor;

	public EingabeBegrenzungsKeyListener(JxDurationSpinner durationSpinner, DurationSpinnerEditor durationSpinnerEditor) {
		this.durationSpinner = durationSpinner;
		this.durationSpinnerEditor = durationSpinnerEditor;
	}

	@Override
	public void keyPressed(KeyEvent e) {}

	@Override
	public void keyTyped(KeyEvent e) {
		JTextField textField = (JTextField)e.getSource();

		// A minus typed anywhere becomes a single leading sign, so pressing it again changes
		// nothing. If negatives are not allowed, the key passes through untouched.
		if(e.getKeyChar() == '-') { // ist '-' Zeichen
			if(durationSpinner.getNegativErlaubt()) { // Negativewert erlaubt
				String text = textField.getText();
				text = text.replaceAll("-", "");
				textField.setText("-" + text);
				textField.setCaretPosition(1);
				e.consume();
			}
		} else if(e.getKeyChar() >= '0' && e.getKeyChar() <= '9') { // ist Zahl
			String text = textField.getText();
			int selectionStart = textField.getSelectionStart();
			int selectionEnd = textField.getSelectionEnd();
			int pos = textField.getCaretPosition();
			int splitPos = durationSpinnerEditor.lastIndexOfSeparator(text);

			if(selectionStart != selectionEnd) {
				// wenn Text selektiert, nutze selectionStart
				pos = selectionStart;
			}

			// Without a separator no limit applies, and the field inserts the digit itself.
			if (splitPos == -1) {return;}
			if(pos <= splitPos) { // Cursorposition links neben Trennzeichen
				if(pos == splitPos) { // Cursorposition direkt neben Trennzeichen
					if (selectionStart != selectionEnd) { // Text ist selektiert
						// The digit replaces the selection. Only if the result parses is the text
						// set to the Duration's string; otherwise the key is left to the field.
						Duration duration = getDuration(textField, e.getKeyChar());

						if(duration != null) {
							textField.setText(duration.toString());
							textField.setCaretPosition(splitPos + 1);
							e.consume();
						}

						return;
					}
					// Wenn Cursor direkt vor Trennzeichen
					String abSeparator = text.substring(splitPos);
					String vorSeparator = text.substring(0, splitPos);
					String zeichen = String.valueOf(e.getKeyChar());

					if (selectionStart != selectionEnd) { // Text ist selektiert
						vorSeparator = ""; // entferne Text vor Cursor
					}

					// Inserts before the separator. For example, caret 1 in "1:30" and typing 2
					// gives "12:30" with the caret at 2.
					textField.setText(vorSeparator + zeichen + abSeparator);
					if (selectionStart == selectionEnd) { // Text ist nicht selektiert
						textField.setCaretPosition(pos + 1);
					} else {
						textField.setCaretPosition(1);
					}
					e.consume();
					return;
				}
			} else if(pos > splitPos) { // Cursorposition rechts neben Trennzeichen
				// Caps the digits appended after the separator. In "1:30" the separator is at 1
				// and 4-1=3>2, so a third digit typed at caret 4 is dropped.
				if (text.length()-splitPos > 2 && pos == text.length() && selectionStart == selectionEnd) {
					e.consume();
				}
				return;
			}
		} else if(durationSpinnerEditor.isSeparatorChar(e.getKeyChar())) { // ist Trennzeichen
			int splitPos = durationSpinnerEditor.lastIndexOfSeparator(textField.getText());
			if(splitPos != -1) {
				// A typed separator replaces the existing one in place instead of adding a second.
				String text = textField.getText().substring(0, splitPos) + e.getKeyChar() + textField.getText().substring(splitPos+1);
				textField.setText(text);
				textField.setCaretPosition(splitPos+1);
				e.consume();
			}
		}

		// Trennzeichen Eingabe Vereinfachung fügt eine 0 vor dem Trennzeichen ein
		if(durationSpinnerEditor.isSeparatorChar(e.getKeyChar())) {
			String text = textField.getText();

			int pos = textField.getCaretPosition();

			// The caret can only be at 0 here if no separator existed, because the branch above
			// moves the caret past an existing one. For example, ':' typed at the start of "30"
			// gives "0:30".
			if(pos == 0) {
				textField.setText("0" + e.getKeyChar() + text);

				int splitPos = durationSpinnerEditor.lastIndexOfSeparator(textField.getText());

				if(splitPos >= 0) {
					textField.setCaretPosition(splitPos + 1);
				}

				e.consume();
			}
		} else if(durationSpinnerEditor.isEqualsSeparator(textField.getText().trim())) { // vor dem Trennzeichen wurde noch keine Zahl eingegeben
			int pos = textField.getCaretPosition();
			textField.setText("0" + textField.getText());
			textField.setCaretPosition(pos+1);
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {}

	/*
	 * Liefert die Duration, die sich ergibt, wenn die Selektion bzw. das
	 * Zeichen an der Cursorposition durch newChar ersetzt wird, sonst null.
	 */
	public Duration getDuration(JTextField textField, char newChar) {
		String text = textField.getText();
		int selectionStart = textField.getSelectionStart();
		int selectionEnd = textField.getSelectionEnd();
		char[] textArray = text.toCharArray();
		Duration duration = null;

		if(text != null && !text.equals("")) {
			String newText = "";

			// Keeps the characters before the selection, turns the first selected character into
			// newChar and drops the rest of the selection. With no selection, the character at the
			// caret is overwritten, so "1:30" with caret 2 and '4' gives "1:40".
			for(int i=0; i<textArray.length;i++) {
				// wenn i links der aktuellen Blink Position
				if(i<selectionStart) {
					newText += textArray[i];
				} else {
					if(i>=selectionEnd) {
						// wenn beide Blink Positionen gleich sind
						if(i != selectionEnd || selectionEnd != selectionStart) {
							newText += textArray[i];
						} else {
							newText += String.valueOf(newChar);
						}
					} else {
						if(i==selectionStart) {
							newText += String.valueOf(newChar);
						}
					}
				}
			}

			// Unparsable text gives null.
			try {
				duration = new Duration(newText);
			} catch (ParseException e1) {
				log.error("Caught Exception", e1);
				duration = null;
			}
		}

		return duration;
	}
}
