// Replacement for the maker's Swing library class de.belnevex.base.ui.swingWorker.AscSwingWorker (not available): a SwingWorker that blocks its window behind a waiting glass pane (or a waiting dialog) while it runs.
package de.belnevex.base.ui.swingWorker;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;

public abstract class AscSwingWorker<T, V> extends SwingWorker<T, V> {

	private final Component parent;
	private final Translator translator;
	private final String text;
	private final JRootPane rootPane;
	private Component oldGlassPane;
	private WaitingDialog waitingDialog;
	private boolean waiting;

	public AscSwingWorker(Component parent, Translator translator, String text) {
		this(parent, translator, text, null);
	}

	/** rootPane: the window part blocked while the worker runs; without one a waiting dialog is shown. */
	public AscSwingWorker(Component parent, Translator translator, String text, JRootPane rootPane) {
		this.parent = parent;
		this.translator = translator;
		this.text = text;
		this.rootPane = rootPane;
		addPropertyChangeListener(e -> {
			if ("state".equals(e.getPropertyName()) && e.getNewValue() == StateValue.DONE) {
				stopWaiting();
			}
		});
	}

	public Translator getTranslator() {
		return translator;
	}

	/** The window of the parent component (the parent itself if it is a window). */
	public Window getParentWindow() {
		return parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
	}

	/** Shows the waiting indication and runs the worker. */
	public void start() {
		startWaiting();
		execute();
	}

	@Override
	protected void done() {
		stopWaiting();
	}

	private void startWaiting() {
		if (waiting) {
			return;
		}
		waiting = true;
		String shown = text != null ? text : translator == null ? "Bitte warten" : translator.translate("Bitte warten");
		if (rootPane != null) {
			oldGlassPane = rootPane.getGlassPane();
			GlassPane.getWaitingInstance(rootPane, shown).setVisible(true);
		} else {
			waitingDialog = new WaitingDialog(parent, translator, shown);
			waitingDialog.setVisible(true);
		}
	}

	/** Shows an extra text after the waiting text in the waiting dialog, e.g. the progress in percent. */
	public void setInfoText(String infoText) {
		WaitingDialog dialog = waitingDialog;
		if (dialog != null) {
			dialog.updateInfoText(text == null ? infoText : text + " " + infoText, false);
		}
	}

	/** Replaces the waiting text in the waiting dialog, e.g. with the next step of the work. */
	public void updateInfoText(String infoText) {
		WaitingDialog dialog = waitingDialog;
		if (dialog != null) {
			dialog.updateInfoText(infoText, false);
		}
	}

	/** Ends the waiting indication (also before the worker is done). */
	public void beenden() {
		stopWaiting();
	}

	private void stopWaiting() {
		if (!waiting) {
			return;
		}
		waiting = false;
		if (rootPane != null) {
			rootPane.getGlassPane().setVisible(false);
			if (oldGlassPane != null) {
				rootPane.setGlassPane(oldGlassPane);
			}
		}
		if (waitingDialog != null) {
			waitingDialog.dispose();
			waitingDialog = null;
		}
	}
}
