// Replacement for the maker's UI library class de.belnevex.base.ui.TimerDialog (not available): a short message that closes itself after a few seconds.
package de.belnevex.base.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public final class TimerDialog {
	private static final int SHOW_MILLIS = 3000;

	private TimerDialog() {
	}

	public static void show(Component parent, String message) {
		show(parent, message, SHOW_MILLIS, true);
	}

	public static void show(Component parent, String message, long millis) {
		show(parent, message, millis, true);
	}

	/**
	 * Shows the message for the given time; a modal one lets the caller go on only when it has closed.
	 */
	public static void show(Component parent, String message, long millis, boolean modal) {
		Window owner = parent == null ? null : parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		JDialog dialog = new JDialog(owner, modal ? JDialog.ModalityType.DOCUMENT_MODAL : JDialog.ModalityType.MODELESS);
		dialog.setUndecorated(true);
		JLabel label = new JLabel(message);
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(10, 15, 10, 15)));
		dialog.getContentPane().add(label, BorderLayout.CENTER);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		Timer timer = new Timer((int) millis, e -> dialog.dispose());
		timer.setRepeats(false);
		timer.start();
		dialog.setVisible(true);
	}
}
