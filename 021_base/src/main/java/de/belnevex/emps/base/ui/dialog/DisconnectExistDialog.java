/*
 * Shows a modal dialog with the maintenance notice currently stored on the data server: its end
 * date and time, and its message if there is one. The user can edit it, delete it or keep it. The
 * constructor takes the data server and translator from the launcher, then init builds the text
 * panel and button panel through lazily created getters and packs the dialog. Each button sets at
 * most one flag and disposes the dialog. Because the dialog is application-modal, the caller is
 * blocked while it is shown and reads isContinue or isDelete once it closes.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Der <code>DisconnectExistDialog</code> zeigt eine bereits bestehende Wartungsmeldung an.
 *
 * Will der Benutzer die Meldung bearbeiten, liefert <code>isContinue</code> true, will er sie löschen, liefert <code>isDelete</code> true.
 */
class DisconnectExistDialog extends JDialog {
	
	/**
	 * Assigned in the constructor before init runs, because the text getters read the notice from
	 * the data server and translate every label.
	 */
	private final DataServer dataServer;
	private final Translator translator;
	private JPanel textPanel;
	private JLabel textPanelUeberschrift;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private AdmileoBeschreibungsPanel textPanelNachricht;
	private JLabel textPanelOptionen;
	/**
	 * Both flags start false and at most one becomes true, since each button disposes the dialog
	 * right after setting its flag.
	 */
	private boolean isContinue;
	private boolean isDelete;
	private JPanel buttonPanel;
	private JButton buttonBearbeiten;
	private JButton buttonLoeschen;
	private JButton buttonAbbrechen;

	public DisconnectExistDialog(Window parent, LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		dataServer = launcher.getDataserver();
		translator = launcher.getTranslator();
		// Must come after the fields are assigned; setLocationRelativeTo follows pack so the
		// dialog is centred using its final size.
		init();
		setLocationRelativeTo(parent);
		setResizable(false);
		setTitle(tr("Wartungsmeldung"));
	}

	private String tr(String s) {
		return translator.translate(s);
	}

	private void init() {
		setLayout(new BorderLayout(10, 10));
		add(getTextPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		pack();
	}

	/**
	 *  @return a panel with three buttons
	 *  	<li> bearbeiten
	 *  	<li> löschen
	 *  	<li> abbrechen
	 */
	private Component getButtonPanel() {
		// Built only once; the three buttons appear in one row in the order edit, delete, cancel.
		if(buttonPanel == null) {
			buttonPanel = new JPanel(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridy = 0;
			buttonPanel.add(getButtonBearbeiten());
			buttonPanel.add(getButtonLoeschen());
			buttonPanel.add(getButtonAbbrechen());
		}
		return buttonPanel;
	}

	private Component getButtonBearbeiten() {
		if(buttonBearbeiten == null) {
			buttonBearbeiten = new JButton(new AbstractAction(tr("Bearbeiten")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					isContinue = true;
					dispose();
				}
			});
		}
		return buttonBearbeiten;
	}

	private Component getButtonAbbrechen() {
		if(buttonAbbrechen == null) {
			buttonAbbrechen = new JButton(new AbstractAction(tr("Abbrechen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Cancel sets no flag, so both getters return false, the same result as
					// closing the window.
					dispose();
				}
			});
		}
		return buttonAbbrechen;
	}

	private Component getButtonLoeschen() {
		if(buttonLoeschen == null) {
			buttonLoeschen = new JButton(new AbstractAction(tr("Löschen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					isDelete = true;
					dispose();
				}
			});
		}
		return buttonLoeschen;
	}

	private Component getTextPanel() {
		if(textPanel == null) {
			textPanel = new JPanel(new BorderLayout());
			textPanel.add(getTextPanelUeberschrift(), BorderLayout.NORTH);
			// The message panel is added only when the server holds a message; the heading checks
			// the same condition to choose its wording.
			if(getForceShutdownMessage() != null) {
				textPanel.add(getTextPanelNachricht(), BorderLayout.CENTER);
			}
			textPanel.add(getTextPanelOptionen(), BorderLayout.SOUTH);
		}
		return textPanel;
	}

	private Component getTextPanelOptionen() {
		if(textPanelOptionen == null) {
			textPanelOptionen = new JLabel(tr("<html>Wählen Sie zwischen folgenden Optionen:"
					+ 		"<ul>"
					+ 			"<li><b>Bearbeiten</b> - bearbeitet die bestehenden Einstellungen</li>"
					+ 			"<li><b>Löschen</b> - löscht die Einstellungen</li>"
					+ 			"<li><b>Abbrechen</b> - behält die momentanen Einstellungen bei</li>"
					+ 		"</ul>"
					+ 	"</html>"));
			textPanelOptionen.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}
		return textPanelOptionen;
	}
	
	private Component getTextPanelNachricht() {
		if(textPanelNachricht == null) {
			// Disabled so that the stored message is shown but cannot be changed here.
			textPanelNachricht = new AdmileoBeschreibungsPanel(this, moduleInterface, launcher);
			textPanelNachricht.setText(getForceShutdownMessage());
			textPanelNachricht.setEnabled(false);
			textPanelNachricht.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}
		return textPanelNachricht;
	}

	/**
	 * Queried on every call rather than cached, so getTextPanel and the heading each read the
	 * server separately.
	 */
	private String getForceShutdownMessage() {
		return dataServer.getForceShutdownMessage();
	}
	
	private Date getForceShutdownTime() {
		return dataServer.getForceShutdownTime();
	}

	private Component getTextPanelUeberschrift() {
		if(textPanelUeberschrift == null) {
			final Date time = getForceShutdownTime();
			// A null end time gives empty strings, so the bold placeholders in the heading stay
			// blank instead of showing "null".
			final String datum = time == null ? "" : FormatUtils.DATE_FORMAT_DMY.format(time);
			final String zeit = time == null ? "" : DateFormat.getTimeInstance(DateFormat.MEDIUM).format(time);
			// Picks between the "with the following message:" wording, which introduces the
			// message panel below, and the "without message." wording.
			if(getForceShutdownMessage() != null) {
				textPanelUeberschrift = new JLabel(String.format(tr("<html>Es wurde bereits eine Wartungsmeldung <br>gültig bis zum <b>%s</b> um <b>%s</b> mit folgender Nachricht veranlasst:</html>"), 
						datum, zeit));
			} else {
				textPanelUeberschrift = new JLabel(String.format(tr("<html>Es wurde bereits eine Wartungsmeldung <br>gültig bis zum <b>%s</b> um <b>%s</b> ohne Nachricht veranlasst.</html>"), 
						datum, zeit));
			}
			textPanelUeberschrift.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}
		return textPanelUeberschrift;
	}

	/**
	 * True only after Edit was clicked; the caller then edits the existing settings.
	 */
	public boolean isContinue() {
		return isContinue;
	}

	/**
	 * True only after Delete was clicked; Edit and Cancel leave it false.
	 */
	public boolean isDelete() {
		return isDelete;
	}

}
