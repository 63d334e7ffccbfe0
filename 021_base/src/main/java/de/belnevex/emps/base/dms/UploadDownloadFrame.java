/*
 * Shows a progress window for a single document download or file upload: a title, a status line, a
 * progress bar and an error line. A SwingWorker given to setWorker drives the window through
 * "progress" and "message" property changes. The close button stays disabled while the transfer
 * runs and is enabled only by setErrorMessage, whose action closes the window. For uploads the
 * parent window can be hidden while the window is open, and it is shown again on close only if an
 * error was reported.
 */
package de.belnevex.emps.base.dms;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class UploadDownloadFrame extends AdmileoDialogFrame implements DoActionListener, PropertyChangeListener  {
	private static final long serialVersionUID = 1L;

	public static String MESSAGE = "message";
	public static String PROGRESS = "progress";

	private JProgressBar progress;
	private JLabel topLabel;
	private JLabel bottomLabel;
	private SwingWorker<Void, Void> worker;
	/**
	 * hideParent is set only by the upload constructor, and error only by setErrorMessage; close()
	 * reads both to decide whether to show the parent again.
	 */
	private boolean hideParent;
	private boolean error;
	private final Component parent;

	/**
	 * Shared setup for both public constructors, which set the title and then call init().
	 */
	private UploadDownloadFrame(ModuleInterface moduleInterface, Component parent, LauncherInterface launcher) {
		super(null, moduleInterface, launcher);
		this.parent = parent;
		error = false;
	}

	/**
	 * Builds the layout and shows the window at once. It also hides the parent if requested, so
	 * hideParent must be set before this runs.
	 */
	private void init() {
		setIcon(this.getGraphic().getIconsForDokumentenmanagement().getDokument());
		int sizeX = 500;
		int sizeY = 500;
		this.setSize(sizeX, sizeY);
		this.initLayout();
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// The window frame's close button is ignored; the window closes only through close(),
		// reached by the ABBRECHEN action.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setEnabledByCommand(CommandActions.ABBRECHEN, false);
		this.setTooltipByCommand(CommandActions.ABBRECHEN, translate("Bitte warten Sie bis die Übertragung abgeschlossen ist."));
		addDoActionListenerList(this);
		pack();
		this.setResizable(false);
		setVisible(true);
		this.setLocationRelativeTo(parent);

		if (parent != null && hideParent && parent.isVisible()) {
			parent.setVisible(false);
		}
	}

	/**
	 * Download variant: hideParent stays false, so the parent is never hidden. The title has the
	 * version number only when the download mode asks for it.
	 */
	public UploadDownloadFrame(ModuleInterface moduleInterface, Component parent, LauncherInterface launcher, DokumentVersion dokumentVersion, DownloadMode downloadMode) {
		this(moduleInterface, parent, launcher);

		if (downloadMode.getVersionInName()) {
			setTitle(translate("Herunterladen"), translate(String.format("von %s (Version %s)",  dokumentVersion.getDokument().getName(), dokumentVersion.getVersionsnummer())));
		}
		else {
			setTitle(translate("Herunterladen"), translate(String.format("von %s",  dokumentVersion.getDokument().getName())));
		}

		init();
	}

	/**
	 * Upload variant: hideParent is assigned before init() so the parent can be hidden when the
	 * window opens.
	 */
	public UploadDownloadFrame(ModuleInterface moduleInterface, Component parent, boolean hideParent, LauncherInterface launcher, File file) {
		this(moduleInterface, parent, launcher);

		this.hideParent = hideParent;
		setTitle(translate("Hochladen"), translate(String.format("von %s",  file.getName())));

		init();
	}

	private void initLayout() {
		JMABPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

		topLabel = new JLabel(translate("Initialisiere"), SwingConstants.CENTER);
		topLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		topLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		progress = new JProgressBar();
		progress.setStringPainted(true);
		progress.setValue(0);
		Box pBox = Box.createVerticalBox();
		pBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pBox.add(progress);

		bottomLabel = new JLabel(" ", SwingConstants.CENTER);
		bottomLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		bottomLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		mainPanel.add(topLabel);
		mainPanel.add(pBox);
		mainPanel.add(bottomLabel);
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (CommandActions.ABBRECHEN.equals(commandAction)) {
			this.close();
		}
	}

	public void setProgress(int value) {
		progress.setValue(value);
	}

	public void setMessage(String message) {
		topLabel.setText(message);
	}

	/**
	 * Shows the parent again only in the upload-with-error case; after a successful hidden upload
	 * the parent stays hidden.
	 */
	public void close() {
		setVisible(false);
		if (parent != null && hideParent && error) {
			parent.setVisible(true);
		}
		dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (PROGRESS.equals(evt.getPropertyName())) {
			setProgress((Integer) evt.getNewValue());
		}

		else if (MESSAGE.equals(evt.getPropertyName())) {
			setMessage((String) evt.getNewValue());
		}
	}

	/**
	 * Registers this window as a listener so the worker's progress and message changes update the
	 * bar and the top label.
	 */
	public void setWorker(SwingWorker<Void, Void> swingWorker) {
		this.worker = swingWorker;
		worker.addPropertyChangeListener(this);
	}

	/**
	 * Marks the transfer as failed, shows the message with a red attention icon, and enables the
	 * close button with no tooltip so the user can dismiss the window.
	 */
	public void setErrorMessage(String message) {
		this.error = true;
		bottomLabel.setText(message);
		bottomLabel.setIcon(this.getGraphic().getIconsForNavigation().getAttentionRed());
		bottomLabel.setIconTextGap(6);
		setEnabledAndTooltipByCommand(CommandActions.ABBRECHEN, true, null);
	}
}
