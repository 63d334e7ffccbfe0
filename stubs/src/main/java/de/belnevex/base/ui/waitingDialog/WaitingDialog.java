// Replacement for the maker's Swing library class de.belnevex.base.ui.waitingDialog.WaitingDialog (not available): a small dialog with a running bar that asks the user to wait while something is loaded.
package de.belnevex.base.ui.waitingDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import de.belnevex.base.multilingual.Translator;

public class WaitingDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Translator translator;
	private final JLabel label = new JLabel();
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private final String text;

	public WaitingDialog(Component owner, Translator translator) {
		this(owner, translator, null);
	}

	/** text: what is being loaded. */
	public WaitingDialog(Component owner, Translator translator, String text) {
		this(owner, translator, translator == null ? "Bitte warten" : translator.translate("Bitte warten"), text);
	}

	public WaitingDialog(Component owner, String title, String text) {
		this(owner, null, title, text);
	}

	public WaitingDialog(Component owner, Translator translator, String title, String text) {
		super(owner instanceof Window ? (Window) owner : owner == null ? null : SwingUtilities.getWindowAncestor(owner), title);
		this.translator = translator;
		this.text = text;
		setModalityType(ModalityType.MODELESS);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		progressBar.setIndeterminate(true);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		label.setText(text == null ? getTitle() : text);
		panel.add(label, BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		getContentPane().add(panel);
		pack();
		setSize(Math.max(getWidth(), 320), getHeight());
		setLocationRelativeTo(owner);
	}

	public Translator getTranslator() {
		return translator;
	}

	/** Shows what is being loaded at the moment. */
	public void setLoadedName(String name) {
		runInEventThread(() -> label.setText(text == null ? name : text + " " + (name == null ? "" : name)));
	}

	/** Shows the text; with show the dialog is also made visible. */
	public void updateInfoText(String infoText, boolean show) {
		runInEventThread(() -> {
			label.setText(infoText);
			if (show && !isVisible()) {
				setVisible(true);
			}
		});
	}

	public void setLoadingText(String loadingText) {
		runInEventThread(() -> label.setText(loadingText));
	}

	public void setStringPainted(boolean stringPainted) {
		progressBar.setStringPainted(stringPainted);
	}

	/** Shows a progress in percent (the bar stops running); a text, if given, replaces the shown one. */
	public void setProgressStatus(String statusText, int percent) {
		runInEventThread(() -> {
			progressBar.setIndeterminate(false);
			progressBar.setValue(Math.max(0, Math.min(100, percent)));
			if (statusText != null) {
				label.setText(statusText);
			}
		});
	}

	protected JProgressBar getProgressBar() {
		return progressBar;
	}

	protected static void runInEventThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}
}
