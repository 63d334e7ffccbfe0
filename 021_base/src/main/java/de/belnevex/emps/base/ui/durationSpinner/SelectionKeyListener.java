/*
 * Handles navigation keys in the duration spinner's text field in keyPressed. Page up and down
 * move the model by ten steps, clamped to the model's bounds, and rewrite the field. Up and down
 * on an empty value show the spinner's end or start bound, and left and right toggle the model
 * between minute and hour step size. After a step change or page move, the editor's selection is
 * set from the stored step size.
 */
package de.belnevex.emps.base.ui.durationSpinner;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.JxDurationSpinner;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFormattedTextField;

/**
 * Dieser KeyListener steuert die übrigen KeyBelegungen des Spinners. Dies sind die Pfeiltasten
 * oben, unten links und rechts und die PAGE_+ und PAGE_- Steuerung.
 * Eine Steuerung per ENDE und POS_1 ist nicht vorgesehen.
 *
 *
 */
public class SelectionKeyListener implements KeyListener {

    private final JxDurationSpinner durationSpinner;
    private final DurationSpinnerModel durationSpinnerModel;
    private final DurationSpinnerEditor durationSpinnerEditor;

    public SelectionKeyListener(JxDurationSpinner durationSpinner, DurationSpinnerEditor durationSpinnerEditor) {
        this.durationSpinner = durationSpinner;
        // The model is cast and cached once, so the spinner must already hold a
        // DurationSpinnerModel, and a later model swap is not seen here.
        this.durationSpinnerModel = (DurationSpinnerModel) this.durationSpinner.getModel();
        this.durationSpinnerEditor = durationSpinnerEditor;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
            // A null model value leaves the page keys without effect, because minus and plus
            // dereference it.
            Duration oldDur = durationSpinnerModel.getDuration();
            if (oldDur == null) {
                return;
            }
            // Ten steps down: e.g. a value of 5 h with an hour step and start 0 gives -5 h, which
            // max raises to 0. getStepSize may return the decimal minute step in comma display,
            // while the selection uses getStepSizeUnreal, the stored minute or hour step.
            Duration newDur = oldDur.minus(durationSpinnerModel.getStepSize().mult(10d));
            durationSpinnerModel.setDuration( Duration.max(new Duration[] {newDur, (Duration)durationSpinnerModel.getStart()}));
            ((JFormattedTextField) e.getSource()).setText("" + durationSpinnerModel.getDuration());
            this.durationSpinnerEditor.setSelection(durationSpinnerModel.getStepSizeUnreal());
        }  else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
            Duration oldDur = durationSpinnerModel.getDuration();
            if (oldDur == null) {
                return;
            }
            // Ten steps up, capped at the end bound by min, mirroring page down.
            Duration newDur = oldDur.plus(durationSpinnerModel.getStepSize().mult(10d));
            durationSpinnerModel.setDuration( Duration.min(new Duration[] {newDur, (Duration)durationSpinnerModel.getEnd()}));
            ((JFormattedTextField) e.getSource()).setText("" + durationSpinnerModel.getDuration());
            this.durationSpinnerEditor.setSelection(durationSpinnerModel.getStepSizeUnreal());
        } else if ((e.getKeyCode() == KeyEvent.VK_UP)) {
            // On an empty value, the up key writes the end bound into the field and is consumed.
            // With no end bound, the key is left to the spinner.
            if (((durationSpinnerModel.getDuration() == null) || (((JFormattedTextField) e.getSource()).getText().equals("")))) {
                if(durationSpinner.getEnd()!=null) {
                    ((JFormattedTextField) e.getSource()).setText(((Duration)durationSpinner.getEnd()).toString());
                    e.consume();
                }
            }
        } else if ((e.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (((durationSpinnerModel.getDuration() == null) || (((JFormattedTextField) e.getSource()).getText().equals("")))) {
                // On an empty value, the down key writes the start bound into the field; with no
                // start bound, the key is not consumed.
                if(durationSpinner.getStart()!=null) {
                    ((JFormattedTextField) e.getSource()).setText(((Duration)durationSpinner.getStart()).toString());
                    e.consume();
                }
            }
        } else if ((e.getKeyCode() == KeyEvent.VK_LEFT)) {
            // Both arrow directions toggle between minute and hour steps, since
            // setPreviousStepSize and setNextStepSize do the same thing. Consuming the key keeps
            // the caret from moving.
            durationSpinnerModel.setPreviousStepSize();
            this.durationSpinnerEditor.setSelection(durationSpinnerModel.getStepSizeUnreal());
            e.consume();
        } else if ((e.getKeyCode() == KeyEvent.VK_RIGHT)) {
            durationSpinnerModel.setNextStepSize();
            this.durationSpinnerEditor.setSelection(durationSpinnerModel.getStepSizeUnreal());
            e.consume();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {}

    @Override
    public void keyReleased(KeyEvent e) {}
}
