package de.belnevex.emps.base.ui.durationSpinner;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.JxDurationSpinner;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

/**
 * Dieser FocusListener steuert die Eingabe der Duration. Wird das JTextField fokussiert,
 * so wird die eventuell eingegebener Wert aus dem Model geholt und es wird eine der Wertigkeiten markiert.
 *
 */
public class UebernehmenFocusListener implements FocusListener {

    private final DurationSpinnerModel durationSpinnerModel;
    private final DurationSpinnerEditor durationSpinnerEditor;

    public UebernehmenFocusListener(JxDurationSpinner jxds, DurationSpinnerEditor durationSpinnerEditor) {
        this.durationSpinnerModel = (DurationSpinnerModel)jxds.getModel();
        this.durationSpinnerEditor = durationSpinnerEditor;
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (this.durationSpinnerModel.getDuration() == null){
            // An empty model shows an empty field, and no part is highlighted.
            durationSpinnerEditor.getTextField().setText(null);
        }else {
            /*
             * Schrittweite und Markierung nachträglich auf Stunden setzen
             */
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    durationSpinnerModel.setStepSize(Duration.HOURE_DURATION);
                    durationSpinnerEditor.setSelection(Duration.HOURE_DURATION);

                }
            });
        }

        // This is recorded on every focus gain. checkDuration passes it to ValiedDurationListener
        // as the value before the edit.
        durationSpinnerModel.setOldDuration(this.durationSpinnerModel.getDuration());
    }

    @Override
    public void focusLost(FocusEvent e) {}
}
