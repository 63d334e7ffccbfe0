/*
 * Builds a Swing panel for the SMTP settings and the server-start mail, backed by seven
 * Konfiguration records that the dataserver looks up or creates by key. Each input field is
 * created lazily by its getter, and a commit listener on each field writes the edited value
 * straight into its record. The panel registers itself as listener on every record, so any
 * reported attribute change runs update(), which copies all stored values back into the fields.
 * initialize() builds the UI first, then fetches the records, registers the listeners and finally
 * calls update(). A separate section sends a test mail through the dataserver and reports the
 * result in a message dialog.
 */
package de.belnevex.emps.skm.gui.mail;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderEmail;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderPassword;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements EMPSObjectListener only so that changes to the seven configuration records reach
 * update(); creation and deletion events are ignored.
 */
public class EMailPanel extends JMABPanel implements EMPSObjectListener  {
	/**
	 * These records are assigned in initialize() only after the UI exists, yet the commit
	 * listeners and update() read them, so they must be set before any field value is committed.
	 */
	private Konfiguration konfigMailHost;
	private Konfiguration konfigMailPort;
	private Konfiguration konfigMailUser;
	private Konfiguration konfigMailPassword;
	private Konfiguration konfigMailFrom;
	private Konfiguration konfigMailStartAdresses;
	private Konfiguration konfigMailStartDoSend;

	/**
	 * UI members are created on first call of their getter and reused afterwards, so update() and
	 * the layout code can call the getters repeatedly and always get the same component.
	 */
	private JMABPanel jPanelEmail;
	private JPanel serverStartMail;
	private AscTextField<String> textFieldHost;
	private AscTextField<Long> textFieldPort;
	private AscTextField<String> textFieldUsername;
	private AscTextField<String> textFieldPassword;
	private AscTextField<String> textFieldFromAdress;
	private AscTextField<String> textFieldFromTestAdress;
	private JMABButton buttonSendTestEmail;

	/**
	 * The launcher supplies dataserver, translator and icons; the module supplies the parent frame
	 * for the text dialog.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface modul;
	private JCheckBox checkServerStartMail;
	private AscTextField<String> serverStartMailAdresses;
	private JxButton changeServerStartMailButton;

	public EMailPanel(LauncherInterface launcher,
			ModuleInterface modul) {
		super(launcher);
		this.launcher = launcher;
		this.modul = modul;
		initialize();
	}

	/**
	 * The order matters: the getters called while building the layout create the fields, and only
	 * then are the records fetched and the panel registered, so update() can fill fields that
	 * already exist.
	 */
	private void initialize() {
		this.setLayout(new FlowLayout(FlowLayout.LEFT));

		JPanel centerPanel = new JPanel(new BorderLayout());
		this.add(centerPanel);
		centerPanel.add(getJPanelEmail(), BorderLayout.NORTH);
		centerPanel.add(getSendTestEmail(), BorderLayout.CENTER);
		centerPanel.add(getServerStartMail(), BorderLayout.SOUTH);


		// Each key names one record on the dataserver; getOrCreateKonfig returns it, creating it
		// when it does not yet exist.
		konfigMailHost = launcher.getDataserver().getOrCreateKonfig("emps-server.smtphost");
		konfigMailPort = launcher.getDataserver().getOrCreateKonfig("emps-server.smtpport");
		konfigMailUser = launcher.getDataserver().getOrCreateKonfig("emps-server.smtpuser");
		konfigMailPassword = launcher.getDataserver().getOrCreateKonfig("emps-server.smtppassword");
		konfigMailFrom = launcher.getDataserver().getOrCreateKonfig("emps-server.smtpfrom");
		konfigMailStartAdresses = launcher.getDataserver().getOrCreateKonfig("emps-server.mail_adresses_server_start");
		konfigMailStartDoSend = launcher.getDataserver().getOrCreateKonfig("emps-server.mail_send_server_start");

		// Registering on all seven records means a change made elsewhere, or by this panel's own
		// commits, triggers update().
		konfigMailHost.addEMPSObjectListener(this);
		konfigMailPort.addEMPSObjectListener(this);
		konfigMailUser.addEMPSObjectListener(this);
		konfigMailPassword.addEMPSObjectListener(this);
		konfigMailFrom.addEMPSObjectListener(this);
		konfigMailStartAdresses.addEMPSObjectListener(this);
		konfigMailStartDoSend.addEMPSObjectListener(this);

		// Fills the freshly built fields with the values currently stored.
		update();
	}

	/**
	 * Groups the on/off checkbox (north), the recipient list (center) and the button that edits
	 * the mail text (east).
	 */
	private JPanel getServerStartMail() {
		if(serverStartMail == null){
			serverStartMail = new JPanel(new BorderLayout(3, 3));
			serverStartMail.setBorder(new TitledBorder(launcher.getTranslator().translate("Beim Serverstart E-Mail versenden")));
			serverStartMail.add(getCheckServerStartMail(), BorderLayout.NORTH);
			serverStartMail.add(getServerStartMailAdresses(), BorderLayout.CENTER);
			serverStartMail.add(getChangeServerStartMailButton(), BorderLayout.EAST);
		}
		return serverStartMail;
	}

	/**
	 * The button opens a modal dialog with a text area holding the server-start mail text and
	 * stores the edited text only when the user confirms with OK.
	 */
	private JComponent getChangeServerStartMailButton() {
		if(changeServerStartMailButton == null){
			changeServerStartMailButton = new JxButton(launcher, launcher.getGraphic().getIconsForAnything().getEmail().getIconEdit());
			changeServerStartMailButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			// Wraps the existing border in a compound border that adds 14 px of empty space above
			// it, pushing the button down inside its cell.
			changeServerStartMailButton.setBorder(new CompoundBorder(new EmptyBorder(14, 0, 0, 0), changeServerStartMailButton.getBorder()));
			changeServerStartMailButton.setToolTipText(launcher.getTranslator().translate("Text der E-Mail bearbeiten"));
			changeServerStartMailButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					final JTextArea textPanel = new JTextArea();
					textPanel.setRows(8);
					textPanel.setColumns(20);
					// The stored text may be null, so it is shown as an empty string in that case.
					textPanel.setText(ObjectUtils.coalesce(launcher.getDataserver().getServerStartEmailText(),""));
					final AdmileoDialog dlg = new AdmileoDialog(modul.getFrame(), modul, launcher);
					dlg.getMainPanel().setLayout(new BorderLayout(3, 3));
					dlg.getMainPanel().add(new JScrollPane(textPanel), BorderLayout.CENTER);
					dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
					dlg.pack();
					// Because the dialog is modal, setVisible(true) below blocks until dispose()
					// is called, so ok is final when it is read afterwards.
					dlg.setModal(true);
					// An AtomicBoolean serves as a mutable holder because the anonymous listener
					// cannot assign a local variable of the enclosing method.
					final AtomicBoolean ok = new AtomicBoolean(false);
					dlg.setTitle(launcher.getTranslator().translate("Text der E-Mail bearbeiten"));
					dlg.getAdmileoDialogWindow().addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {

							// Any action other than OK leaves ok false; the dialog is disposed in
							// every case, which ends the blocking setVisible call.
							if(commandAction == CommandActions.OK){
								ok.set(true);
							}

							dlg.dispose();

						}
					});
					dlg.setVisible(true);

					if(ok.get()){
						// An empty text is stored as null, so clearing the area removes the text;
						// on the next open the null is shown again as "".
						launcher.getDataserver().setServerStartEmailText(textPanel.getText().isEmpty() ? null :textPanel.getText());
					}
				}
			});
		}
		return changeServerStartMailButton;
	}

	/**
	 * The recipient list is stored as entered, as one comma-separated string; nothing here splits
	 * or checks the addresses.
	 */
	private AscTextField<String> getServerStartMailAdresses() {
		if(serverStartMailAdresses == null){
			serverStartMailAdresses = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Empfänger der E-Mail (Komma-getrennt)")).visibleColumns(50).get();
			serverStartMailAdresses.addCommitListener(new CommitListener<String>() {
					@Override
					public void valueCommited(AscTextField<String> textField) {
						konfigMailStartAdresses.setText(textField.getValue());
					}
			});
		}
		return serverStartMailAdresses;
	}

	private JCheckBox getCheckServerStartMail() {

		if(checkServerStartMail == null){

			// Writes the checkbox state to the record at once. The recipient field and the edit
			// button are enabled only in update(), which runs when the record reports a change.
			checkServerStartMail = new JCheckBox(new AbstractAction("E-Mail versenden") {

				@Override
				public void actionPerformed(ActionEvent e) {
					konfigMailStartDoSend.setBool(getCheckServerStartMail().isSelected());
				}
			});
		}
		return checkServerStartMail;
	}

	/**
	 * Lays out the connection fields on a grid: row 0 holds host (4 columns) and port (column 4),
	 * row 1 holds username (columns 0–2) and password (columns 3–4), row 2 holds the sender
	 * address across all 5 columns.
	 */
	private JPanel getJPanelEmail() {
		if (jPanelEmail == null) {
			jPanelEmail = new JMABPanel(launcher, new GridBagLayout());
			jPanelEmail.setEMPSModulAbbildId("M_SKM.L_EMail", new ModulabbildArgs[0]);
			jPanelEmail.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("E-Mail Konfiguration")));
			// This layout with its column and row weights is applied to the outer panel, not to
			// jPanelEmail, which keeps the GridBagLayout passed to its constructor.
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
			gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
			gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
			gridBagLayout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
			this.setLayout(gridBagLayout);
			GridBagConstraints gbc_textField = new GridBagConstraints();
			gbc_textField.gridwidth = 4;
			gbc_textField.insets = new Insets(0, 0, 3, 3);
			gbc_textField.fill = GridBagConstraints.HORIZONTAL;
			gbc_textField.gridx = 0;
			gbc_textField.gridy = 0;
			jPanelEmail.add(getTextFieldHost(), gbc_textField);
			// setColumns sets the preferred width in character columns; fill HORIZONTAL may still
			// stretch the field to its cell.
			getTextFieldHost().setColumns(30);
			GridBagConstraints gbc_textField_1 = new GridBagConstraints();
			gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
			gbc_textField_1.insets = new Insets(0, 0, 3, 3);
			gbc_textField_1.gridx = 4;
			gbc_textField_1.gridy = 0;
			jPanelEmail.add(getTextFieldPort(), gbc_textField_1);
			getTextFieldPort().setColumns(10);
			GridBagConstraints gbc_textField_2 = new GridBagConstraints();
			gbc_textField_2.weightx = 1.0;
			gbc_textField_2.gridwidth = 3;
			gbc_textField_2.insets = new Insets(0, 0, 3, 3);
			gbc_textField_2.fill = GridBagConstraints.HORIZONTAL;
			gbc_textField_2.gridx = 0;
			gbc_textField_2.gridy = 1;
			jPanelEmail.add(getTextFieldUsername(), gbc_textField_2);
			getTextFieldUsername().setColumns(20);
			GridBagConstraints gbc_textField_3 = new GridBagConstraints();
			gbc_textField_3.fill = GridBagConstraints.HORIZONTAL;
			gbc_textField_3.weightx = 1.0;
			gbc_textField_3.gridwidth = 2;
			gbc_textField_3.gridx = 3;
			gbc_textField_3.gridy = 1;
			jPanelEmail.add(getTextFieldPassword(), gbc_textField_3);
			getTextFieldPassword().setColumns(20);
			GridBagConstraints gbc_textField_4 = new GridBagConstraints();
			gbc_textField_4.gridwidth = 5;
			gbc_textField_4.fill = GridBagConstraints.HORIZONTAL;
			gbc_textField_4.insets = new Insets(0, 0, 3, 3);
			gbc_textField_4.gridx = 0;
			gbc_textField_4.gridy = 2;
			jPanelEmail.add(getTextFieldFromAdress(), gbc_textField_4);
			getTextFieldFromAdress().setColumns(10);
		}
		return jPanelEmail;
	}


	/**
	 * Sender address field; each committed value is written as text to the smtpfrom record.
	 */
	private AscTextField<String> getTextFieldFromAdress() {
		if (textFieldFromAdress == null) {
			textFieldFromAdress = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Absenderadresse")).get();
			textFieldFromAdress.setEMPSModulAbbildId("M_SKM.L_EMail", new ModulabbildArgs[0]);
			textFieldFromAdress.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					konfigMailFrom.setText(textField.getValue());
				}
			});
		}
		return textFieldFromAdress;
	}

	/**
	 * Host field; each committed value is written as text to the smtphost record.
	 */
	private AscTextField<String> getTextFieldHost() {
		if (textFieldHost == null) {
			textFieldHost = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Host")).get();
			textFieldHost.setEMPSModulAbbildId("M_SKM.L_EMail", new ModulabbildArgs[0]);
			textFieldHost.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					konfigMailHost.setText(textField.getValue());
				}
			});
		}
		return textFieldHost;
	}

	/**
	 * Password field built with the password builder; each committed value is stored as text in
	 * the smtppassword record.
	 */
	private AscTextField<String> getTextFieldPassword() {
		if (textFieldPassword == null) {
			textFieldPassword = new TextFieldBuilderPassword(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Passwort")).get();
			textFieldPassword.setEMPSModulAbbildId("M_SKM.L_EMail", new ModulabbildArgs[0]);
			textFieldPassword.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					konfigMailPassword.setText(textField.getValue());
				}
			});
		}
		return textFieldPassword;
	}

	/**
	 * Port field limited to 1..65535, non-negative and non-null, so a committed value is always a
	 * valid port number before setZahl stores it.
	 */
	private AscTextField<Long> getTextFieldPort() {
		if (textFieldPort == null) {
			textFieldPort = new TextFieldBuilderLong(launcher, launcher.getTranslator()).minValue(1L).maxValue((long) 65535).negativ(false).nullAllowed(false).caption(launcher.getTranslator().translate("Port")).get();
			textFieldPort.setEMPSModulAbbildId("M_SKM.L_EMail", new ModulabbildArgs[0]);
			textFieldPort.addCommitListener(new CommitListener<Long>() {
				@Override
				public void valueCommited(AscTextField<Long> textField) {
					konfigMailPort.setZahl(textField.getValue());
				}
			});
		}
		return textFieldPort;
	}


	/**
	 * Username field; each committed value is written as text to the smtpuser record.
	 */
	private AscTextField<String> getTextFieldUsername() {
		if (textFieldUsername == null) {
			textFieldUsername = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Username")).get();
			textFieldUsername.setEMPSModulAbbildId("M_SKM.L_EMail", new ModulabbildArgs[0]);
			textFieldUsername.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					konfigMailUser.setText(textField.getValue());
				}
			});
		}
		return textFieldUsername;
	}

	/**
	 * Unlike the other getters this one is not lazy: every call creates a new panel and replaces
	 * both test-mail fields, so it is called only once, from initialize().
	 */
	private JMABPanel getSendTestEmail() {
		JMABPanel panel = new JMABPanel(launcher);
		panel.setLayout(new BorderLayout(3, 3));
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Testmail versenden")));
		textFieldFromTestAdress = new TextFieldBuilderEmail(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Empfänger der E-Mail")).get();
		buttonSendTestEmail = new JMABButton(launcher, launcher.getGraphic().getIconsForAnything().getEmail().getIconArrowLeft());
		buttonSendTestEmail.setPreferredSize(new Dimension(23, 23));
		// The send button stays disabled until the recipient text passes the check in isEmpty().
		buttonSendTestEmail.setEnabled(false);
		buttonSendTestEmail.setToolTipText(launcher.getTranslator().translate("Versenden einer Testmail"));
		buttonSendTestEmail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The dataserver sends the mail with a fixed subject and body and returns whether
				// sending succeeded; the result dialog is parented to the window that currently
				// has keyboard focus.
				Boolean isSendTestEMail = launcher.getDataserver().getSendTestEMail(textFieldFromTestAdress.getText(), "Testmail aus dem Systemkonfigurations-Editor von admileo.",
						"Dies ist eine Testmail aus dem Systemkonfigurations-Editor von admileo.");
				if (isSendTestEMail) {
					JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), launcher.getTranslator().translate("Die E-Mail wurde erfolgreich versendet."),
							launcher.getTranslator().translate("Testmail versendet"), JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), launcher.getTranslator().translate("Die E-Mail wurde nicht versendet."),
							launcher.getTranslator().translate("Testmail nicht versendet"), JOptionPane.ERROR_MESSAGE);
				}

			}
		});
		// Re-checks the recipient on every insert or removal of text, so the button follows each
		// keystroke.
		textFieldFromTestAdress.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				buttonSendTestEmail.setEnabled(!isEmpty());
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				buttonSendTestEmail.setEnabled(!isEmpty());
			}

			// Only attribute changes arrive here, and they do not alter the text, so the button
			// state needs no update.
			@Override
			public void changedUpdate(DocumentEvent e) {
			}

			private boolean isEmpty() {
				String text = textFieldFromTestAdress.getValue();
				if (text == null || text.equals("") || !text.contains("@") || !text.contains(".")) {
					return true;
				} else {
					return false;
				}
			}
		});
		panel.add(textFieldFromTestAdress, BorderLayout.CENTER);
		panel.add(UiUtils.wrapCaptionBorder(buttonSendTestEmail), BorderLayout.EAST);
		return panel;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		update();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Copies every stored value into its field; a null flag counts as false, and the recipient
	 * field and edit button are enabled only while the checkbox is selected.
	 */
	private void update() {
		getTextFieldFromAdress().setValue(konfigMailFrom.getText());
		getTextFieldHost().setValue(konfigMailHost.getText());
		getTextFieldPassword().setValue(konfigMailPassword.getText());
		getTextFieldPort().setValue(konfigMailPort.getZahl());
		getTextFieldUsername().setValue(konfigMailUser.getText());

		getServerStartMailAdresses().setValue(konfigMailStartAdresses.getText());
		getCheckServerStartMail().setSelected(ObjectUtils.coalesce(konfigMailStartDoSend.getBool(), Boolean.FALSE));
		getServerStartMailAdresses().setEnabled(getCheckServerStartMail().isSelected());
		getChangeServerStartMailButton().setEnabled(getCheckServerStartMail().isSelected());
	}

}
