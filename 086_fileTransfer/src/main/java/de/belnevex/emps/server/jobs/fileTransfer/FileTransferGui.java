/*
 * Edits the settings of the file transfer job in Swing. A lazily built panel has listeners on
 * every field, so any committed text or toggled option rebuilds a complete FileTransferSettings,
 * serializes it and stores it as the job parameter. Loading goes the other way: a parameter string
 * is deserialized and pushed into the widgets while inhibitSave is set, so listeners fired by
 * those programmatic changes write nothing back. The two check buttons ask the dataserver for a
 * directory listing in a worker and show it sorted in a modal dialog. updateEnabledState keeps the
 * copy-only options and the age field enabled only when they apply.
 */
package de.belnevex.emps.server.jobs.fileTransfer;

import de.belnevex.base.fileTransfer.ui.AscTextFieldFileTransfer;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileTransferGui extends StmJobGuiAdapter {

	private static final Logger log = LoggerFactory.getLogger(FileTransferGui.class);

	/**
	 * Created once by getKonfigurationsPanel. Every access goes through that getter, so the
	 * listeners and tooltips are attached exactly once.
	 */
	private FileTransferGuiPanel fileTransferGuiPanel;
	/**
	 * Wraps the form in a leading FlowLayout, which lays the form out at its preferred size and
	 * aligns it to the leading edge instead of stretching it.
	 */
	private JPanel konfigurationsGUI;
	/**
	 * True only while setEinstellungenAsSettings fills the widgets. Without it, each setSelected
	 * or setURL would fire a listener and store a half-loaded settings object as the job
	 * parameter.
	 */
	private boolean inhibitSave;

	@Override
	public Component getKonfigurationsGUI() {
		if (konfigurationsGUI == null) {
			konfigurationsGUI = new JPanel(new FlowLayout(FlowLayout.LEADING));
			konfigurationsGUI.add(getKonfigurationsPanel());
		}

		// Resets the panel to the default settings
		this.setEinstellungenAsSettings(new FileTransferSettings());

		// Each call returns the same wrapper but has already reset it to defaults, so stored
		// settings must be loaded with setEinstellungenAsString after this call, not before.
		return konfigurationsGUI;
	}

	/**
	 * Builds the panel on first use and wires it. The calls to getKonfigurationsPanel further down
	 * run after the field is assigned, so they return this same instance and do not recurse.
	 */
	private FileTransferGuiPanel getKonfigurationsPanel() {
		if (this.fileTransferGuiPanel == null) {
			this.fileTransferGuiPanel = new FileTransferGuiPanel();

			// One listener is shared by all text fields, and the change listener below is shared
			// by all buttons. Each call rebuilds the whole settings object from the widgets, so
			// repeated firing stores the same result again.
			final CommitListener<String> commitListener = new CommitListener<String>() {
                @Override
                public void valueCommited(final AscTextField<String> textField) {
                    saveGuiData();
                }
            };
			final ChangeListener changeListener = new ChangeListener() {
                @Override
                public void stateChanged(final ChangeEvent e) {
                    saveGuiData();
                }
            };

			this.fileTransferGuiPanel.getTextFieldSource().addCommitListener(commitListener);
			this.fileTransferGuiPanel.getTextFieldDestination().addCommitListener(commitListener);
			this.fileTransferGuiPanel.getTextFieldFilter().addCommitListener(commitListener);

			this.fileTransferGuiPanel.getCheckBoxOnlyNewFiles().addChangeListener(changeListener);
			this.fileTransferGuiPanel.getCheckBoxPreserveTimestamp().addChangeListener(changeListener);
			this.fileTransferGuiPanel.getCheckBoxRecursive().addChangeListener(changeListener);
			this.fileTransferGuiPanel.getCheckBoxUseTMPFiles().addChangeListener(changeListener);
			this.fileTransferGuiPanel.getCheckBoxWaitForTargetDelete().addChangeListener(changeListener);
			// Both radio buttons report changes, so switching the mode may save twice; each save
			// reads the current state of both.
			this.fileTransferGuiPanel.getRadioButtonCopy().addChangeListener(changeListener);
			this.fileTransferGuiPanel.getRadioButtonMirror().addChangeListener(changeListener);
            this.fileTransferGuiPanel.getCheckBoxNotOlderThan().addChangeListener(changeListener);
            this.fileTransferGuiPanel.getTextFieldNotOlderThan().addCommitListener((tf) -> saveGuiData());
            // These listeners only toggle enabled states and store nothing, so they also act while
            // inhibitSave is set.
            this.fileTransferGuiPanel.getCheckBoxNotOlderThan().addChangeListener((e) -> updateEnabledState());
			this.fileTransferGuiPanel.getRadioButtonCopy().addChangeListener((e) -> updateEnabledState());

			// Each button gets its own action bound to one text field. The URL is read from that
			// field when the button is clicked, not here.
			this.fileTransferGuiPanel.getButtonCheckSource().setAction(createCheckConnectionAction(this.fileTransferGuiPanel.getTextFieldSource()));
			this.fileTransferGuiPanel.getButtonCheckTarget().setAction(createCheckConnectionAction(this.fileTransferGuiPanel.getTextFieldDestination()));

			this.fileTransferGuiPanel.getButtonCheckSource().setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			this.fileTransferGuiPanel.getButtonCheckTarget().setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			
			getKonfigurationsPanel().getTextFieldSource().setToolTipText(getKonfigurationsPanel().getTextFieldSource().getCaption(), getLauncher().getTranslator().translate("Quellverzeichnis der Operation. Der Inhalt dieses Verzeichnisses wird durch den Vorgang nicht verändert."));
			getKonfigurationsPanel().getTextFieldDestination().setToolTipText(getKonfigurationsPanel().getTextFieldDestination().getCaption(), getLauncher().getTranslator().translate("Zielverzeichnis der Operation. In dieses Verzeichnis werden alle Daten laut u. a. Konfiguration hineinkopiert."));
			getKonfigurationsPanel().getButtonCheckSource().setToolTipText(getLauncher().getTranslator().translate("Überprüfen"),  getLauncher().getTranslator().translate("Überprüft, ob der Server die Verbindung zum angegebenen Verzeichnis aufnehmen kann und zeigt im Verzeichnis vorgefundene Dateien an."));
			getKonfigurationsPanel().getButtonCheckTarget().setToolTipText(getLauncher().getTranslator().translate("Überprüfen"), getLauncher().getTranslator().translate("Überprüft, ob der Server die Verbindung zum angegebenen Verzeichnis aufnehmen kann und zeigt im Verzeichnis vorgefundene Dateien an."));
			getKonfigurationsPanel().getCheckBoxRecursive().setToolTipText(getKonfigurationsPanel().getCheckBoxRecursive().getText(), getLauncher().getTranslator().translate("Wenn eingeschaltet, werden beim Kopieren der Dateien rekursiv alle Unterverzeichnisse durchlaufen."));
			getKonfigurationsPanel().getCheckBoxUseTMPFiles().setToolTipText(getKonfigurationsPanel().getCheckBoxUseTMPFiles().getText(), getLauncher().getTranslator().translate("Wenn eingeschaltet, werden beim Kopieren der Dateien zunächst im Zielverzeichnis TMP-Files generiert, welche dann nach Abschluss der Operation umbenannt werden."));
			getKonfigurationsPanel().getRadioButtonMirror().setToolTipText(getKonfigurationsPanel().getRadioButtonMirror().getText(), getLauncher().getTranslator().translate("Wenn aktiviert, wird das Quellverzeichnis in das Zielverzeichnis gespiegelt. Dies bedeutet, dass alle Dateien und Ordner, die im Ziel- aber nicht im Quellverzeichnis liegen, gelöscht werden. Darüber hinaus werden alle Dateien und Ordner die im Quell- aber nicht im Zielverzeichnis liegen, kopiert. Nach Abschluss der Operation ist der Inhalt des Zielverzeichnis identisch mit dem Inhalt des Quellverzeichnis."));
			getKonfigurationsPanel().getRadioButtonCopy().setToolTipText(getKonfigurationsPanel().getRadioButtonCopy().getText(), getLauncher().getTranslator().translate("Wenn aktiviert, werden alle Dateien aus dem Quellverzeichnis laut Konfiguration bezüglich Filter und \"nur neue Dateien\" vom Quell- in das Zielverzeichnis kopiert."));
			getKonfigurationsPanel().getTextFieldFilter().setToolTipText(getKonfigurationsPanel().getTextFieldFilter().getCaption(), getLauncher().getTranslator().translate("Es werden nur Dateien kopiert, die diesem Filter entsprechen. Zur Dokumentation der regulären Ausdrücke s. Java SE Doku (Oracle javadoc der Klasse &quot;Pattern&quot;). Ist der hier konfigurierte Filter leer, werden alle Dateien kopiert."));
			getKonfigurationsPanel().getCheckBoxPreserveTimestamp().setToolTipText(getKonfigurationsPanel().getCheckBoxPreserveTimestamp().getText(), getLauncher().getTranslator().translate("Nach dem Kopieren wird der Zeitstempel im Zielverzeichnis auf den gleichen Wert wie im Quellverzeichnis gesetzt."));
			getKonfigurationsPanel().getCheckBoxOnlyNewFiles().setToolTipText(getKonfigurationsPanel().getCheckBoxOnlyNewFiles().getText(), getLauncher().getTranslator().translate("Sind Dateien im Zielverzeichnis und im Quellverzeichnis vorhanden, werden Sie nur kopiert wenn der Zeitstempel im Quellverzeichnis jünger ist."));
		}
		return this.fileTransferGuiPanel;
	}

	private Action createCheckConnectionAction(AscTextFieldFileTransfer textField) {
		// The action has an empty label and shows only the icon.
		final Icon icon = MeisGraphic.createGraphic(null).getIconsForNavigation().getOk();
		return new AbstractAction("", icon) {
			public void actionPerformed(ActionEvent e) {
				// The parent window is looked up at click time, because the panel has no top-level
				// ancestor until it is shown.
				final Window parentWindow = (Window) getKonfigurationsPanel().getTopLevelAncestor();
				new AscSwingWorker<Map<String, Boolean>, Object>(parentWindow, getLauncher().getTranslator(), " ", getKonfigurationsPanel().getRootPane()) {
					@Override
					protected Map<String, Boolean> doInBackground() throws Exception {
						// The server returns a map from entry name to a Boolean; true entries are
						// sorted first and drawn with the folder icon. A null map is reported as
						// an invalid URL format.
						return getLauncher().getDataserver().checkFileConnection(textField.getURL());
					}

					// There are three outcomes: a null map gives the format error, an exception
					// gives its message, and a non-null map opens the listing dialog. After an
					// exception children stays null, so that case also takes the error branch.
					protected void done() {
						String error = null;
						Map<String, Boolean> children = null;
						super.done();
						try {
							children = get();
							if (children == null) {
								error = getLauncher().getTranslator().translate("Das Format der Zeichenkette ist ungültig.");
							}
						}
						catch (InterruptedException e) {
							error = e.getLocalizedMessage();
							log.error("Caught Exception", e);
						}
						catch (ExecutionException e) {
							// The cause is unwrapped so the message shown is the one thrown by the
							// server call rather than the wrapper's.
							error = e.getCause().getLocalizedMessage();
							log.error("Caught Exception", e);
						}
						if (children == null) {
							if (error == null) {
								// Covers a null result or an exception whose localized message is
								// null, so the dialog always has some reason text.
								error = getLauncher().getTranslator().translate("Unbekannter Fehler.");
							}

							// The reason is placed inside HTML, so markup characters in a server
							// message are rendered rather than shown literally.
							String fehlerText = String.format("<html><p>Die Verbindung konnte aus folgendem Grund nicht hergestellt werden:</p><p><center>%s</p></html>",
									error);

							JOptionPane.showMessageDialog(getKonfigurationsPanel().getTopLevelAncestor(),
									fehlerText,
									getLauncher().getTranslator().translate("Fehler"),
									JOptionPane.ERROR_MESSAGE);
						}
						else {
							// DOCUMENT_MODAL blocks input only to the windows of this document,
							// not to the whole application.
							JDialog dlg = new JDialog(parentWindow, getLauncher().getTranslator().translate("Verbindung prüfen"), Dialog.ModalityType.DOCUMENT_MODAL);
							dlg.setLayout(new BorderLayout());
							FileTransferGuiCheckConnectionPanel checkPanel = new FileTransferGuiCheckConnectionPanel();
							dlg.add(checkPanel, BorderLayout.CENTER);
							// Directories first, then by name ignoring case
							TreeSet<Map.Entry<String, Boolean>> treeSet = new TreeSet<Map.Entry<String, Boolean>>(new Comparator<Map.Entry<String, Boolean>>() {
								@Override
								public int compare(Map.Entry<String, Boolean> o1, Map.Entry<String, Boolean> o2) {
									// Negating Boolean.compareTo puts true before false:
									// true.compareTo(false) is 1, negated to -1, so directories
									// come first. Ties fall back to a case-insensitive name order,
									// which puts "b.txt" before "C.txt".
									int result = -o1.getValue().compareTo(o2.getValue());
									if (result == 0) {
										result = o1.getKey().compareToIgnoreCase(o2.getKey());
									}
									return result;
								}
							});
							treeSet.addAll(children.entrySet());
							// toArray yields plain Objects, which is why the renderer casts each
							// value back to Map.Entry.
							checkPanel.getList().setListData(treeSet.toArray());
							checkPanel.getList().setCellRenderer(new DefaultListCellRenderer() {
								@Override
								public Component getListCellRendererComponent(
										@SuppressWarnings("rawtypes") JList list,
										Object value, int index,
										boolean isSelected, boolean cellHasFocus) {
									// The super call supplies selection colours and font; only the
									// text and icon are replaced, so the key is shown instead of
									// the entry's toString().
									super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
									@SuppressWarnings("unchecked")
									Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>)value;
									this.setText(entry.getKey());
									// Unboxes the flag: true gets the folder icon and false gets
									// the notice icon.
									if (entry.getValue()) {
										this.setIcon(getLauncher().getGraphic().getIconsForAnything().getFolder());
									}
									else {
										this.setIcon(getLauncher().getGraphic().getIconsForAnything().getNotice());
									}
									return this;
								}
							});

							OkAbbrechenButtonPanel okAbbrechen = new OkAbbrechenButtonPanel(new NullRRMHandler(), dlg, false, true);
							okAbbrechen.setOkButtonText(getLauncher().getTranslator().translate("OK"));
							dlg.add(okAbbrechen, BorderLayout.SOUTH);
							dlg.pack();
							// Setting the size after pack overrides the packed size, so the dialog
							// always opens at 400 by 300 pixels.
							dlg.setSize(400, 300);
							dlg.setLocationRelativeTo(getKonfigurationsPanel().getTopLevelAncestor());
							// The dialog is modal, so this call blocks inside done() until the
							// user closes it.
							dlg.setVisible(true);
						}
					}
				}.start();
			}
		};
	}

	/**
	 * Reads every widget into a fresh settings object and stores it serialized on the job. If
	 * serialization fails, the error is only logged and the job keeps its previous parameter.
	 */
	protected void saveGuiData() {
		if (!inhibitSave) {
			FileTransferSettings settings = new FileTransferSettings();
			settings.setSourceURL(getKonfigurationsPanel().getTextFieldSource().getURL());
			settings.setDestinationURL(getKonfigurationsPanel().getTextFieldDestination().getURL());
			settings.setRecursive(getKonfigurationsPanel().getCheckBoxRecursive().isSelected());
			settings.setUseTMPFiles(getKonfigurationsPanel().getCheckBoxUseTMPFiles().isSelected());
			// Only the copy button is checked, so if neither radio button is selected the mode is
			// stored as MIRROR.
			settings.setTransferType(getKonfigurationsPanel().getRadioButtonCopy().isSelected() ? FileTransferSettings.TransferType.COPY : FileTransferSettings.TransferType.MIRROR);
			settings.setFilterRegex(getKonfigurationsPanel().getTextFieldFilter().getValue());
			settings.setPreserveTimestamp(getKonfigurationsPanel().getCheckBoxPreserveTimestamp().isSelected());
			settings.setOnlyNew(getKonfigurationsPanel().getCheckBoxOnlyNewFiles().isSelected());
            // When the checkbox is off, the limit is stored as null even if the text field still
            // holds a number; null means no age limit when loading.
            settings.setMaxAlterStunden(getKonfigurationsPanel().getCheckBoxNotOlderThan().isSelected() ? getKonfigurationsPanel().getTextFieldNotOlderThan().getValue() : null);
			settings.setWaitForTargetDelete(getKonfigurationsPanel().getCheckBoxWaitForTargetDelete().isSelected());
			try {
				String parameter = ObjectUtils.generateSerializedString(settings);
				getStmJob().setParameter(parameter);
			}
			catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	@Override
	public String getKonfigurationsJobName() {
		// The canonical name of FileTransfer ties this editor to the job class it configures.
		return FileTransfer.class.getCanonicalName();
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		FileTransferSettings settings = null;
		try {
			settings = (FileTransferSettings)ObjectUtils.fromSerializedString(einstellungen);
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}
		if (settings == null) {
			settings = new FileTransferSettings();

		}
		this.setEinstellungenAsSettings(settings);
	}

	private void setEinstellungenAsSettings(FileTransferSettings settings) {
		try {
			// The flag is set inside the try, so the finally block clears it even if a setter
			// throws, and later user edits are saved again.
			inhibitSave = true;
			getKonfigurationsPanel().getTextFieldSource().setURL(settings.getSourceURL());
			getKonfigurationsPanel().getTextFieldDestination().setURL(settings.getDestinationURL());
			getKonfigurationsPanel().getCheckBoxRecursive().setSelected(settings.isRecursive());
			getKonfigurationsPanel().getCheckBoxUseTMPFiles().setSelected(settings.isUseTMPFiles());
			getKonfigurationsPanel().getCheckBoxWaitForTargetDelete().setSelected(settings.isWaitForTargetDelete());
			// Both radio buttons are set explicitly. A transfer type that is neither COPY nor
			// MIRROR leaves both unselected.
			getKonfigurationsPanel().getRadioButtonCopy().setSelected(settings.getTransferType() == FileTransferSettings.TransferType.COPY);
			getKonfigurationsPanel().getRadioButtonMirror().setSelected(settings.getTransferType() == FileTransferSettings.TransferType.MIRROR);
			getKonfigurationsPanel().getTextFieldFilter().setValue(settings.getFilterRegex());
			getKonfigurationsPanel().getCheckBoxPreserveTimestamp().setSelected(settings.isPreserveTimestamp());
			getKonfigurationsPanel().getCheckBoxOnlyNewFiles().setSelected(settings.isOnlyNew());
			// The checkbox alone records whether a limit exists. The text field is filled from the
			// coalesce over the stored hours and 1, so it holds a value even when no limit is
			// stored.
			getKonfigurationsPanel().getCheckBoxNotOlderThan().setSelected(settings.getMaxAlterStunden() != null);
			getKonfigurationsPanel().getTextFieldNotOlderThan().setValue( ObjectUtils.coalesce(new Integer[] {settings.getMaxAlterStunden(), 1}));

			// Called inside the inhibited block because programmatic changes may not fire the
			// enabling listeners in every case. This brings the enabled state in line with the
			// loaded values.
			updateEnabledState();
		}
		finally {
			inhibitSave = false;
		}
	}

	private void updateEnabledState() {
		// Filter, timestamp and only-new settings are used only in copy mode, so they are disabled
		// whenever copy is not selected. The age field follows its own checkbox, independent of
		// the mode.
		boolean enableSubComponents = getKonfigurationsPanel().getRadioButtonCopy().isSelected();
		getKonfigurationsPanel().getTextFieldFilter().setEnabled(enableSubComponents);
		getKonfigurationsPanel().getCheckBoxPreserveTimestamp().setEnabled(enableSubComponents);
		getKonfigurationsPanel().getCheckBoxOnlyNewFiles().setEnabled(enableSubComponents);
		getKonfigurationsPanel().getTextFieldNotOlderThan().setEnabled( getKonfigurationsPanel().getCheckBoxNotOlderThan().isSelected());
	}
}
