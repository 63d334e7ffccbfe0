/*
 * Dialog shown to the user while a lost connection is being re-established. It has a fixed 300×200
 * size. An icon sits in column 0, and the message, retry label, progress bar and cancel button are
 * stacked in column 1. Each component is built lazily by its getter and cached in its field, so
 * initialize assembles the tree exactly once. The cancel button asks for confirmation, and only a
 * yes hands control to the launcher's emergencyClose. Any other answer leaves the dialog open.
 */
package de.belnevex.emps.launcher;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ConnectionLossDialog extends JDialog {
    // Fields ------------------------------------------------------------------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * All component fields start null and are filled on first use. The three labels are created
     * inside getJContentPane, the bar and button by their own getters.
     */
    private JPanel           jContentPane             = null;
    private JLabel           jLabelIcon               = null;
    private JLabel           jLabelText               = null;
    private JLabel           jLabelConnectionRetry    = null;
    private JProgressBar     jProgressBar             = null;
    private JButton          jButtonCancel            = null;

    private Action           cancelAction;

    /**
     * Used only by the cancel action, to shut the application down after confirmation.
     */
    private final Launcher   launcher;

    // Constructor -------------------------------------------------------------------------------------------------------------------------
    public ConnectionLossDialog(Frame owner, boolean modal, Launcher launcher) {
        // With modal set, setVisible(true) blocks the caller until the dialog is hidden.
        super(owner, modal);

        this.launcher = launcher;
        // Runs after launcher is assigned, so the cancel action built during initialize already
        // has a launcher to call.
        initialize();
    }

    private void initialize() {
        // A fixed size is used instead of pack, so content wider than 300 pixels is clipped rather
        // than enlarging the dialog.
        setSize(300, 200);
        setContentPane(getJContentPane());
        setTitle("Verbindungsverlust");
    }

    private JPanel getJContentPane() {
        // The null check makes repeated calls return the same panel instead of adding the
        // components a second time.
        if (jContentPane == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.insets = new Insets(8, 4, 4, 4);
            gridBagConstraints4.gridy = 3;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints3.gridy = 2;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.insets = new Insets(8, 4, 0, 4);
            gridBagConstraints2.gridy = 1;
            jLabelConnectionRetry = new JLabel();
            jLabelConnectionRetry.setText("Verbindungsversuch: ");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints1.gridy = 0;
            jLabelText = new JLabel();
            // HTML markup lets a JLabel show several centred lines; plain text would stay on one
            // line.
            jLabelText.setText("<html><center><p>Die Verbindung wurde unterbrochen.</p><p>Bitte warten Sie, während admileo versucht,</p><p>die Verbindung erneut aufzunehmen.</p></html>");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 0;
            jLabelIcon = new JLabel();
            // The icon is loaded from the classpath when the panel is built, so the resource must
            // be present for the dialog to appear.
            jLabelIcon.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/anything/function.png")));
            jContentPane = new JPanel();
            jContentPane.setLayout(new GridBagLayout());
            jContentPane.add(jLabelIcon, gridBagConstraints);
            jContentPane.add(jLabelText, gridBagConstraints1);
            jContentPane.add(jLabelConnectionRetry, gridBagConstraints2);
            jContentPane.add(getJProgressBar(), gridBagConstraints3);
            jContentPane.add(getJButtonCancel(), gridBagConstraints4);
        }
        return jContentPane;
    }

    private JProgressBar getJProgressBar() {
        if (jProgressBar == null) {
            jProgressBar = new JProgressBar();
            // While indeterminate, the bar animates without progress; the 0–100 range only matters
            // if it is switched to determinate.
            jProgressBar.setIndeterminate(true);
            jProgressBar.setMinimum(0);
            jProgressBar.setMaximum(100);
        }
        return jProgressBar;
    }

    private JButton getJButtonCancel() {
        if (jButtonCancel == null) {
            jButtonCancel = new JButton();
            // setAction takes the button's text from the action's NAME, which is unset here. The
            // text must therefore be set afterwards, or it would be cleared.
            jButtonCancel.setAction(getCancelAction());
            jButtonCancel.setText("Abbrechen");
        }
        return jButtonCancel;
    }

    private Action getCancelAction() {
        if (cancelAction == null) {
            cancelAction = new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Closing the confirmation window with its close box returns CLOSED_OPTION,
                    // which counts as "no".
                    if (JOptionPane.showConfirmDialog(ConnectionLossDialog.this, "Wollen Sie admileo wirklich verlassen?", "Frage", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        launcher.emergencyClose();
                    }
                }
            };
        }
        return cancelAction;
    }

}
