// Replacement for the maker's Swing library class de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar (not available): a waiting dialog with a progress bar for a thread, optionally with a cancel button.
package de.belnevex.base.ui.waitingDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import de.belnevex.base.multilingual.Translator;

public class WaitingDialogThreadProgressBar extends WaitingDialogThread {

	private static final long serialVersionUID = 1L;

	private volatile boolean unterbrochen;

	/** abbrechbar: a cancel button lets the user break off (see isUnterbrochen). */
	public WaitingDialogThreadProgressBar(Component owner, Translator translator, Thread thread, String text, boolean abbrechbar) {
		this(owner, translator, thread, text, abbrechbar, false);
	}

	/** modal: the dialog blocks its window while it is shown. */
	public WaitingDialogThreadProgressBar(Component owner, Translator translator, Thread thread, String text, boolean abbrechbar, boolean modal) {
		super(owner, translator, thread, text);
		getProgressBar().setIndeterminate(false);
		if (modal) {
			setModalityType(ModalityType.DOCUMENT_MODAL);
		}
		if (abbrechbar) {
			JButton cancel = new JButton(translator == null ? "Abbrechen" : translator.translate("Abbrechen"));
			cancel.addActionListener(e -> {
				unterbrochen = true;
				cancel.setEnabled(false);
				thread.interrupt();
			});
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(cancel);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			pack();
		}
	}

	/** Whether the user has cancelled. */
	public boolean isUnterbrochen() {
		return unterbrochen;
	}
}
