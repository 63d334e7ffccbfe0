/*
 * Builds the configuration panel for the SAP file transfer job and keeps its seven text fields in
 * step with the job's parameter string. A commit in any field calls saveGuiData, which copies
 * every field into a SapFileTransferSettings, serializes it and stores it on the job.
 * setEinstellungenAsString goes the other way, deserializing the string and filling the fields
 * while inhibitSave blocks write-backs. The panel is created lazily and reused. A check button
 * runs a background worker that asks the data server about the target's folder and lists its
 * entries, or shows an error dialog.
 */
package de.belnevex.emps.server.jobs.sapFileTransfer;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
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

public class SapFileTransferGui extends StmJobGuiAdapter {

	private static final Logger log = LoggerFactory.getLogger(SapFileTransferGui.class);

	private SapFileTransferGuiPanel fileTransferGuiPanel;
	private JPanel konfigurationsGUI;
	/**
	 * True only while setEinstellungenAsSettings fills the fields, so a commit fired during
	 * loading cannot save a half-filled settings object over the job parameter.
	 */
	private boolean inhibitSave;
	
	@Override
	public Component getKonfigurationsGUI() {
		if(konfigurationsGUI == null) {
			konfigurationsGUI = new JMABPanel(getLauncher());
			konfigurationsGUI.setLayout(new BorderLayout());
			
			konfigurationsGUI.add(getKonfigurationsPanel(), BorderLayout.CENTER);
		}
		
		// This runs on every call, not only the first, so the fields are always reset from a new
		// settings object whose values are all null.
		setEinstellungenAsSettings(new SapFileTransferSettings());
		
		return konfigurationsGUI;
	}
	
	/**
	 * Created once; every later call, including those from listeners and the worker, returns the
	 * same panel instance.
	 */
	private SapFileTransferGuiPanel getKonfigurationsPanel() {
		if(fileTransferGuiPanel == null) {
			fileTransferGuiPanel = new SapFileTransferGuiPanel(launcher);
			CommitListener<String> commitListener = new CommitListener<String>() {					
				@Override
				public void valueCommited(AscTextField<String> ascTextField) {
					saveGuiData();
				}
			};
			new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					saveGuiData();
				}
			};
			
			fileTransferGuiPanel.getTextFieldsapBenutzer().addCommitListener(commitListener);
			fileTransferGuiPanel.getTextFieldsapClient().addCommitListener(commitListener);
			fileTransferGuiPanel.getTextFieldsapDatei().addCommitListener(commitListener);
			fileTransferGuiPanel.getTextFieldsapPasswort().addCommitListener(commitListener);
			fileTransferGuiPanel.getTextFieldsapServer().addCommitListener(commitListener);
			fileTransferGuiPanel.getTextFieldsapSystemnummer().addCommitListener(commitListener);
			fileTransferGuiPanel.getTextFieldZiel().addCommitListener(commitListener);
			
			// The check action reads the target field's value at click time, not when the action
			// is created.
			fileTransferGuiPanel.getButtonCheckZiel().setAction(createCheckConnectionAction(fileTransferGuiPanel.getTextFieldZiel()));
		}
		
		return fileTransferGuiPanel;
	}
	
	private Action createCheckConnectionAction(final AscTextField<String> ascTextField) {
		final Icon icon = getLauncher().getGraphic().getIconsForNavigation().getOk();
		return new AbstractAction("", icon) {
			@Override
			public void actionPerformed(ActionEvent e) {
				Window window = (Window) getKonfigurationsPanel().getTopLevelAncestor();
				AscSwingWorker<Map<String, Boolean>, Object> worker = new AscSwingWorker<Map<String, Boolean>, Object>(window, getLauncher().getTranslator(), " ", getKonfigurationsPanel().getRootPane()) {

					@Override
					protected Map<String, Boolean> doInBackground() throws Exception {
						// The parent folder is everything before the last separator, e.g.
						// "/data/out.csv" gives "/data" and "C:\out\a.txt" gives "C:\out". A value
						// with neither separator makes lastIndexOf return -1, so substring throws.
						// A null value passes a null path on.
						String path = null;
						String val = ascTextField.getValue();
						if(val != null) {
							if (val.contains("/")) {
								path =  val.substring(0, val.lastIndexOf('/'));
							} else {
								path =  val.substring(0, val.lastIndexOf('\\'));
							}
						}
						return getLauncher().getDataserver().checkFileConnection(path);
					}
					
					@Override
					protected void done() {
						String error = null;
						Map<String, Boolean> children = null;
						super.done();
						try {
							// get() rethrows a failure from doInBackground as an
							// ExecutionException, whose cause carries the original message.
							children = get();
							// A null map from the data server is reported with the translated
							// invalid-format message.
							if(children == null) {
								error = getLauncher().getTranslator().translate("Das Format der Zeichenkette ist ungültig.");
							}
						} catch (InterruptedException e) {
							error = e.getLocalizedMessage();
							log.error("Caught Exception", e);
						} catch (ExecutionException e) {
							error = e.getCause().getLocalizedMessage();
							log.error("Caught Exception", e);
						}
						
						if(children == null) {
							// Falls back to a generic message when the caught exception had no
							// localized message.
							if(error == null) {
								error = getLauncher().getTranslator().translate("Unbekannter Fehler.");
							}
							String fehlerText = String.format("<html><p>Die Verbindung konnte aus folgendem Grund nicht hergestellt werden:</p><p><center>%s</p></html>", error);
							JOptionPane.showMessageDialog(
									getKonfigurationsPanel().getTopLevelAncestor(),
									fehlerText,
									getLauncher().getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
						} else {
							// Document-modal, so the owning window is blocked until the list
							// dialog is closed.
							JDialog dlg = new JDialog(window, getLauncher().getTranslator().translate("Verbindung prüfen"), Dialog.ModalityType.DOCUMENT_MODAL);
							dlg.setLayout(new BorderLayout());
							
							SapFileTransferGuiCheckConnectionPanel checkPanel = new SapFileTransferGuiCheckConnectionPanel();
							dlg.add(checkPanel, BorderLayout.CENTER);
							
							// folders first, then by name
							TreeSet<Map.Entry<String, Boolean>> treeSet = new TreeSet<Map.Entry<String,Boolean>>(new Comparator<Map.Entry<String, Boolean>>() {
								@Override
								public int compare(Map.Entry<String, Boolean> o1,
										Map.Entry<String, Boolean> o2) {
									// Negating the Boolean comparison puts true (folders) before
									// false. For example, {"b.txt"=false, "Alpha"=true,
									// "a.txt"=false} sorts to Alpha, a.txt, b.txt. Entries of the
									// same kind whose names differ only in case compare as equal,
									// and the TreeSet keeps just one of them.
									int result = -o1.getValue().compareTo(o2.getValue());
									if(result == 0) {
										result = o1.getKey().compareToIgnoreCase(o2.getKey());
									}
									return result;
								} });
							
							treeSet.addAll(children.entrySet());
							// The array keeps the sorted order of the set, so the list shows
							// folders first.
							checkPanel.getList().setListData(treeSet.toArray());
							checkPanel.getList().setCellRenderer(new DefaultListCellRenderer() {
								@SuppressWarnings("unchecked")
								@Override
								public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
									super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
									// Each list item is a map entry. The key is the displayed
									// name, and the Boolean chooses the folder icon (true) or the
									// notice icon (false).
									Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) value;
									setText(entry.getKey());
									if(entry.getValue()) {
										setIcon(getLauncher().getGraphic().getIconsForAnything().getFolder());
									} else {
										setIcon(getLauncher().getGraphic().getIconsForAnything().getNotice());
									}
									return this;
								}
							});
							
							OkAbbrechenButtonPanel okAbbrechen = new OkAbbrechenButtonPanel(new NullRRMHandler(), dlg, false, true);
							okAbbrechen.setOkButtonText(getLauncher().getTranslator().translate("OK"));
							dlg.add(okAbbrechen, BorderLayout.SOUTH);
							
							dlg.pack();
							// The fixed size replaces whatever size pack computed.
							dlg.setSize(400, 300);
							dlg.setLocationRelativeTo(getKonfigurationsPanel().getTopLevelAncestor());
							dlg.setVisible(true);
						}
					}
				};
				worker.start();
			}
		};
	}
	
	/**
	 * Every field is read at save time, so a commit in one field also stores the current values of
	 * all the others. If serialization throws IOException, the error is logged and the job keeps
	 * its previous parameter.
	 */
	protected void saveGuiData() {
		if(!inhibitSave) {
			SapFileTransferSettings settings = new SapFileTransferSettings();
			
			settings.setSapServer(getKonfigurationsPanel().getTextFieldsapServer().getValue());
			settings.setSapSystemnummer(getKonfigurationsPanel().getTextFieldsapSystemnummer().getValue());
			settings.setSapClient(getKonfigurationsPanel().getTextFieldsapClient().getValue());
			settings.setSapBenutzer(getKonfigurationsPanel().getTextFieldsapBenutzer().getValue());
			settings.setSapPasswort(getKonfigurationsPanel().getTextFieldsapPasswort().getValue());
			settings.setSapDatei(getKonfigurationsPanel().getTextFieldsapDatei().getValue());
			settings.setZielDateiMitPfad(getKonfigurationsPanel().getTextFieldZiel().getValue());
			
			settings.setZielDateiMitPfad(getKonfigurationsPanel().getTextFieldZiel().getValue());
			try {
				String parameter = ObjectUtils.generateSerializedString(settings);
				getStmJob().setParameter(parameter);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	@Override
	public String getKonfigurationsJobName() {
		// The canonical name of the job class identifies which job this GUI configures.
		return SapFileTransfer.class.getCanonicalName();
	}
	
	@Override
	public void setEinstellungenAsString(String einstellungen) {
		// Any deserialization error, a failed cast or a null result leaves settings null, and the
		// fields are then loaded from a new settings object instead.
		SapFileTransferSettings settings = null;
		try {
			settings = (SapFileTransferSettings) ObjectUtils.fromSerializedString(einstellungen);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		
		if(settings == null) {
			settings = new SapFileTransferSettings();
		}
		
		setEinstellungenAsSettings(settings);
	}
	
	private void setEinstellungenAsSettings(SapFileTransferSettings settings) {
		// The finally block resets the flag even if a setValue call throws, so later commits still
		// save.
		try {
			inhibitSave = true;
			getKonfigurationsPanel().getTextFieldsapServer().setValue(settings.getSapServer());
			getKonfigurationsPanel().getTextFieldsapSystemnummer().setValue(settings.getSapSystemnummer());
			getKonfigurationsPanel().getTextFieldsapClient().setValue(settings.getSapClient());
			getKonfigurationsPanel().getTextFieldsapBenutzer().setValue(settings.getSapBenutzer());
			getKonfigurationsPanel().getTextFieldsapPasswort().setValue(settings.getSapPasswort());
			getKonfigurationsPanel().getTextFieldsapDatei().setValue(settings.getSapDatei());
			getKonfigurationsPanel().getTextFieldZiel().setValue(settings.getZielDateiMitPfad());
		} finally {
			inhibitSave = false;
		}
	}
}
