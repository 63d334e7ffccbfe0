/*
 * Filters and reshapes characters typed into a duration spinner's text field in keyTyped, before
 * the field inserts them. A minus sign is moved to the front, and digits are blocked or placed
 * around the last separator that the editor finds. A typed separator replaces the existing one,
 * and a lone separator gets a leading zero. Whether negatives are allowed comes from the spinner,
 * and separator positions come from the editor. getDuration builds the text a key would produce
 * and parses it.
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

/**
 * Dieser KeyListener steuert aktiv das Setzen der einzelnen Zeichen. Das bedeutet
 * dass die einzelnen Zeichen nicht schon beim KeyReleased ihre Aktion auslösen sondern
 * schon früher mit dem KeyTyped.
 *
 *
 */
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
        JTextField textField = (JTextField) e.getSource();
        // Only one minus sign is kept: all of them are stripped and one is put in front, e.g.
        // "1:30" with '-' becomes "-1:30" with the caret after the sign. When negatives are not
        // allowed, the key is not consumed here.
        if (e.getKeyChar() == '-') {
            if(durationSpinner.getNegativErlaubt()) {
                String text = textField.getText();
                text = text.replaceAll("-","");
                textField.setText("-"+text);
                textField.setCaretPosition(1);
                e.consume();
            }
        } else { if((e.getKeyChar() >= '0') && (e.getKeyChar() <= '9')) {
                Duration d = null;
                String text = textField.getText();
                int selectionStart = textField.getSelectionStart();
                int selectionEnd = textField.getSelectionEnd();
                int pos = textField.getCaretPosition();
                int posSep = durationSpinnerEditor.lastIndexOfSeparator(text);
                if(selectionStart!=selectionEnd)
                    pos = selectionStart;
                // Without a separator, the digit is left to the field's own insertion.
                if(posSep == -1)
                    return;
                else if (pos > posSep) {
                    // In the minute part, a digit is dropped when two or more characters already
                    // follow the separator and the caret is at the end with no selection. For
                    // example, "1:30" (separator at index 1, length 4) cannot grow to "1:305".
                    // Every other position keeps the default insertion.
                    if((text.length() - posSep) > 2) {
                        if((pos==text.length())&&(selectionStart==selectionEnd)) {
                            e.consume();
                        }
                    }
                    return;
                }
                else if((pos == posSep) && (selectionStart!=selectionEnd)) {
                    // A selection that starts at the separator is replaced by the digit via
                    // getDuration. Only a parseable result is written back, normalized through
                    // toString, with the caret one past the old separator index.
                    d = getDuration(textField , e.getKeyChar());
                    if ( d!=null ) {
                        textField.setText( d.toString() );
                        textField.setCaretPosition(posSep+1);
                        e.consume();
                    }
                    return;
                }
                else if(pos == posSep) {
                    // With the caret right before the separator, the digit goes into the hour part
                    // and the caret moves behind it, e.g. "1|:30" with '2' gives "12:30".
                    String abSeparator = text.substring(posSep);
                    String vorSeparator = text.substring(0, posSep);
                    String zeichen = String.valueOf(e.getKeyChar());
                    if(selectionStart!=selectionEnd) {
                        vorSeparator="";
                    }
                    textField.setText(vorSeparator + zeichen + abSeparator);
                    if(selectionStart==selectionEnd)
                        textField.setCaretPosition(pos+1);
                    else
                        textField.setCaretPosition(1);
                    e.consume();
                    return;
                }
            }
            else if (durationSpinnerEditor.isSeparatorChar(e.getKeyChar())) {
                // A typed separator overwrites the existing last separator in place instead of
                // adding a second one, and the caret lands just after it.
                int sepLoc = durationSpinnerEditor.lastIndexOfSeparator(textField.getText());
                if ( sepLoc != -1 ) {
                    String s = textField.getText().substring(0,sepLoc) + e.getKeyChar() +textField.getText().substring(sepLoc+1);
                    textField.setText(s);
                    textField.setCaretPosition(sepLoc+1);
                    e.consume();
                }
            }
        }

        // This step runs for every key that did not return above. A separator at caret 0 gets a
        // leading zero, e.g. empty text becomes "0" plus the separator. The separator step above
        // moves the caret past any existing separator, so this only applies to text without one.
        if (durationSpinnerEditor.isSeparatorChar(e.getKeyChar())) {
            String text = textField.getText();
            int pos = textField.getCaretPosition();
            if (pos == 0) {
                textField.setText( "0"+ e.getKeyChar() + text);
                int posSep = durationSpinnerEditor.lastIndexOfSeparator(textField.getText());
                if ( posSep >= 0 )
                    textField.setCaretPosition(posSep + 1);
                e.consume();
            }
        }
        else if (durationSpinnerEditor.isEqualsSeparator(textField.getText().trim())) {
            int pos = textField.getCaretPosition();
            textField.setText( "0"+ textField.getText());
            textField.setCaretPosition(pos + 1);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {}

    /**
     * Liefert die Duration des Textes, in dem die Auswahl bzw. die Cursorposition durch das
     * eingegebene Zeichen ersetzt wurde.
     *
     * @param textField Das TextField dessen Eingabe abgefragt werden soll
     * @param keyChar Das neu eingegebene Zeichen
     *
     * @return Die eingegebene Duration oder <code>null</code> wenn der Text leer oder nicht parsebar ist
     */
    public Duration getDuration(JTextField textField, char keyChar) {
        final String text = textField.getText();
        int selectionStart = textField.getSelectionStart();
        int selectionEnd = textField.getSelectionEnd();

        char ref[] = text.toCharArray();

        Duration d = null;

        if ((text == null) || text.equals("")) {
            return null;
        }

        String finalString = "";

        // Builds the text the key would leave: characters before the selection stay, the selection
        // collapses to the key, and the rest stays. With no selection, the key overwrites the
        // character at the caret rather than inserting, e.g. "12:30" with caret 1 and '5' gives
        // "15:30", and a caret at the end adds nothing. A parse failure is logged and yields null.
        for (int i=0; i < ref.length; i++) {
            if (i < selectionStart ) {
                finalString += ref[i];
            } else if(i >= selectionEnd){
                if(i==selectionEnd && selectionEnd==selectionStart)
                    finalString += String.valueOf(keyChar);
                else
                    finalString += ref[i];
            } else if(i == selectionStart) {
                finalString += String.valueOf(keyChar);
            }
        }

        try {
            d = Duration.valueOf(finalString);
        } catch (final ParseException e) {
            log.error("Caught Exception", e);
            d = null;
        }

        return d;
    }
}
