/*
 * Filters typed characters of the duration editor's text field against a regex character class.
 * The class holds digits, ':', the decimal and grouping separator constants, and '-' when the
 * model allows negatives. Escape restores the field to the model's value, and Enter passes
 * unchecked. Any other rejected key is consumed; except for backspace and delete, it is answered
 * with a beep and a short red border flash run on its own thread.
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

/**
 * Dieser KeyListener lässt nur erlaubte Zeichen zu. Wir aber etwas nicht erlaubtes geschrieben
 * wird dieses nicht als String generiert und das JTextField blinkt rot auf. Im allgemeinen
 * lässt dieser KeyListener aber einfach nur Zeichen zu die innerhalb einer Zahl existieren
 * dürfen. Er dient also dem "schnellen" beheben von "Tippfehlern".
 * Die Logik ist also nicht besonders ausgefeilt.
 *
 *
 */
public class ErlaubteZeichenKeyListener implements KeyListener {
    private static final Logger log = LoggerFactory.getLogger(ErlaubteZeichenKeyListener.class);

    private final DurationSpinnerModel durationSpinnerModel;
    private final DurationSpinnerEditor durationSpinnerEditor;
    private final JFormattedTextField textField;

    public ErlaubteZeichenKeyListener(DurationSpinnerModel durationSpinnerModel, DurationSpinnerEditor durationSpinnerEditor) {
        this.durationSpinnerModel = durationSpinnerModel;
        this.durationSpinnerEditor = durationSpinnerEditor;
        // The text field is taken from the editor once, so the editor must already have created
        // it.
        this.textField = this.durationSpinnerEditor.getTextField();
    }

    @Override
    public void keyPressed(KeyEvent e) {}

    @Override
    public void keyTyped(KeyEvent e) {
        // 27 is the Escape character: the field's value is reset to the model's current duration,
        // discarding the edit.
        if (e.getKeyChar() == 27) { // (27 == ESC-Taste)
            textField.setValue(durationSpinnerModel.getDuration());
        } else if (e.getKeyChar() != 10) { // ( 10 == ENTER-Taste )
            int ck = e.getKeyChar();
            String dSep = "" + DurationSpinnerConstant.DECIMAL_SEPARATOR;
            // A '.' separator is escaped before being placed into the pattern's character class.
            if(dSep.equals("."))
                dSep = "\\.";
            String gSep = "" + DurationSpinnerConstant.GROUPING_SEPARATOR;
            if(gSep.equals("."))
                gSep = "\\.";

            if (durationSpinnerModel.getNegativErlaubt()) {
                if (!Pattern.matches("[\\-0-9:" +dSep + gSep + "]", ""+e.getKeyChar())) {
                    e.consume();
                    showErrorMessage(ck);
                }
            } else {
                if (!Pattern.matches("[0-9:" + dSep + gSep + "]", ""+e.getKeyChar())) {
                    e.consume();
                    showErrorMessage(ck);
                }
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {}

    private void showErrorMessage(int ck) {
        // Beep and flash are skipped for backspace, delete and Enter characters.
        if (ck != 8 && ck != 127 && ck != 10) {  // 8==Backspace-Taste && 127 == del-Taste && 10 == ENTER-Taste
            Toolkit.getDefaultToolkit().beep();

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    Color paintColor = new Color(255, 0, 0);
                    // 40 rounds of 10 ms, about 400 ms in total. The border stays pure red up to i
                    // = 20; after that, green and blue rise by 8 per step, from 88 at i = 21 to
                    // 232 at i = 39, fading toward white before the border is removed.
                    for(int i = 0; i < 40; i++) {
                        if(i>20)
                            paintColor = new Color(255, (i * 8 - 80), (i * 8 - 80));
                        else
                        {
                            paintColor = new Color(255, 0, 0);
                        }
                        textField.setBorder(BorderFactory.createLineBorder(paintColor,1));
                        try{
                            Thread.sleep(10);
                        }catch(InterruptedException e){
                        	// An interrupt is only logged, and the flash loop continues.
                        	log.error("Caught Exception", e);
                        }
                    }
                    textField.setBorder(null);
                }
            });
            t.start();
        }
    }
}
