package de.belnevex.emps.aam.gui;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.logic.AamController;

import java.awt.Dimension;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Status line whose text is cleared back to a blank after about ten seconds without a new message.
 */
public class AamStatusBar extends JMABPanel  {
    private final static Logger log = LoggerFactory.getLogger(AamStatusBar.class);

    private final AamController controller;

    private JLabel infoLabel;

    private final StatusTextTimer timer;
    private final JxImageIcon emptyIcon;

    public AamStatusBar(AamController ctrl) {
        super(ctrl.getLauncher());
        this.controller = ctrl;

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        add(Box.createRigidArea(new Dimension(5,5)));
        add(getInfoLabel());

        // Must exist before the check thread below starts, because that thread reads it.
        timer= new StatusTextTimer();

        emptyIcon = controller.getGraphic().getIconsForAnything().getEmpty();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The executor is never shut down, so the thread runs for the lifetime of the process;
        // only the run method is used, not the Thread's own start.
        executor.submit(checkTimerThread);

        getInfoLabel().setIcon(emptyIcon);
        getInfoLabel().setText(controller.getLauncher().translateModul("AAM"));
    }


    private JLabel getInfoLabel() {
        if (infoLabel == null) {
            infoLabel = new JLabel();
        }
        return infoLabel;
    }

    public void setInfoText(final String infoText, final Icon infoIcon) {
        getInfoLabel().setText(infoText);
        getInfoLabel().setIcon(infoIcon != null ? infoIcon : emptyIcon);
        // Each new message restarts the countdown at ten seconds.
        timer.resetTimer();
    }


    /**
     * Counts down from 10 to 0 with one tick per second; 0 means the message has expired.
     */
    private class StatusTextTimer {
        private static final int COUNTER_MAX_VALUE = 10;
        private int counterCurrentValue;

        StatusTextTimer() {
            counterCurrentValue = COUNTER_MAX_VALUE;
        }

        public void decreaseTimer() {
            if (counterCurrentValue > 0) {
                counterCurrentValue--;
            }
        }

        public boolean isTimeLeft() {
            return counterCurrentValue > 0;
        }

        public void resetTimer() {
            this.counterCurrentValue = COUNTER_MAX_VALUE;
        }
    }


    private final Thread checkTimerThread = new Thread() {
        @Override
        public void run() {
            while (!this.isInterrupted()) {
                try {
                    // One tick every 1000 ms, so COUNTER_MAX_VALUE 10 means about 10 seconds.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    log.error("Caught Exception", e);
                }
                if (timer.isTimeLeft()) {
                    timer.decreaseTimer();
                } else {
                    // Once the time is used up this runs every second, setting the same blank text
                    // each time, on the Swing thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            getInfoLabel().setText(" ");
                            getInfoLabel().setIcon(emptyIcon);
                        }
                    });
                }
            }
        }
    };
}
