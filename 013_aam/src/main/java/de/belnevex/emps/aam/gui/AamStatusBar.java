/*
 * Shows one info line with an icon at the bottom of the AAM window and blanks it after a stretch
 * without new messages. setInfoText sets the text and icon and restarts a ten-tick countdown. A
 * task on a single-thread executor ticks once per second. Once the count is zero, that task queues
 * a label reset on the event thread at every tick.
 */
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

public class AamStatusBar extends JMABPanel  {
    private final AamController controller;

    private JLabel infoLabel;

    private final StatusTextTimer timer;
    private final JxImageIcon emptyIcon;
    private ExecutorService executor;

    public AamStatusBar(AamController ctrl) {
        super(ctrl.getLauncher());
        this.controller = ctrl;

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        add(Box.createRigidArea(new Dimension(5,5)));
        add(getInfoLabel());

        // timer and emptyIcon are assigned before the task is submitted because the task reads
        // both; the task field itself is initialised before the constructor body runs.
        timer= new StatusTextTimer();

        emptyIcon = controller.getGraphic().getIconsForAnything().getEmpty();

        executor = Executors.newSingleThreadExecutor();
        // The executor is shut down when the bar is removed and started again when it is added
        // back; only the run method is used, not the Thread's own start.
        executor.submit(checkTimerThread);

        getInfoLabel().setIcon(emptyIcon);
        getInfoLabel().setText(controller.getLauncher().translateModul("AAM"));
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // The first addNotify finds the executor from the constructor still running and starts
        // nothing; a fresh one is created only after removeNotify has shut the old one down.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
            executor.submit(checkTimerThread);
        }
    }

    @Override
    public void removeNotify() {
        executor.shutdownNow();
        super.removeNotify();
    }


    private JLabel getInfoLabel() {
        if (infoLabel == null) {
            infoLabel = new JLabel();
        }
        return infoLabel;
    }

    public void setInfoText(final String infoText, final Icon infoIcon) {
        getInfoLabel().setText(infoText);
        // A null icon falls back to the empty icon, so this method never leaves the label without
        // an icon.
        getInfoLabel().setIcon(infoIcon != null ? infoIcon : emptyIcon);
        timer.resetTimer();
    }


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
            // Example: after a reset the count is 10. Ticks one to ten lower it to 0, and from the
            // eleventh second on every tick clears the label until the next reset. shutdownNow
            // interrupts the sleep; the flag is restored and the loop returns.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                if (timer.isTimeLeft()) {
                    timer.decreaseTimer();
                } else {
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
