// Replacement for the maker's Swing library class de.belnevex.base.ui.waitingDialog.WaitingDialogThread (not available): runs a thread and shows a waiting dialog until it has ended.
package de.belnevex.base.ui.waitingDialog;

import java.awt.Component;

import javax.swing.SwingUtilities;

import de.belnevex.base.multilingual.Translator;

public class WaitingDialogThread extends WaitingDialog {

	private static final long serialVersionUID = 1L;

	private final Thread thread;

	public WaitingDialogThread(Component owner, Translator translator, Thread thread) {
		this(owner, translator, thread, null);
	}

	public WaitingDialogThread(Component owner, Translator translator, Thread thread, String text) {
		super(owner, translator, text);
		this.thread = thread;
	}

	public Thread getThread() {
		return thread;
	}

	/** Starts the thread and shows the dialog until the thread has ended; the dialog is shown by a later event, so a modal one does not hold the event thread before the thread runs. */
	public void start() {
		SwingUtilities.invokeLater(() -> setVisible(true));
		thread.start();
		Thread watcher = new Thread(() -> {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			runInEventThread(this::dispose);
		}, "WaitingDialogThread watcher");
		watcher.setDaemon(true);
		watcher.start();
	}
}
