/*
 * Modal dialog for two data-server settings: how many days error logs are kept, and whether error
 * logging is enabled. Each control reads its value from the configuration when created and writes
 * back through its listener on every change. Because of this, OK only closes the dialog. The
 * constructor builds, packs and shows the dialog itself. Since the dialog is modal, the call
 * returns only after it closes.
 */
package de.belnevex.emps.skm.gui.errorLog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ErrorLogConfigFrame extends JMABDialog{

	/**
	 * Gap in pixels placed around each cell in both table layouts.
	 */
	private static final int ABSTAND = 3;
	private JxButton btnOK;
	private JxTextField txtMaxSpeicherZeitraum;
	private final Translator translator;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private JxCheckBox cbErrorLoggingEnabled;
	private JPanel pane;

	public ErrorLogConfigFrame(LauncherInterface launcher, Frame owner) {
		super(launcher, owner);
		this.launcher = launcher;
		dataServer = launcher.getDataserver();
		translator = launcher.getTranslator();
		// The outer grid puts the bordered pane in cell 1,1 and the OK button in cell 1,3,
		// centred.
		setLayout(new TableLayout(
				new double[][]{
					{ABSTAND, TableLayout.PREFERRED, ABSTAND},
					{ABSTAND, TableLayout.PREFERRED, ABSTAND, TableLayout.PREFERRED, ABSTAND}
				}));
		// The inner grid uses the same shape: the day field goes in row 1 and the checkbox in row
		// 3.
		getPane().setLayout(new TableLayout(
				new double[][]{
					{ABSTAND, TableLayout.PREFERRED, ABSTAND},
					{ABSTAND, TableLayout.PREFERRED, ABSTAND, TableLayout.PREFERRED, ABSTAND}
				}));
		
		add(getPane(), new TableLayoutConstraints(1, 1));
		add(getBtnSpeichern(), new TableLayoutConstraints(1, 3, 1, 3, TableLayout.CENTER, TableLayout.CENTER));
		
		getPane().add(getTxtMaxSpeicherZeitraum(), new TableLayoutConstraints(1, 1));
		getPane().add(getCbErrorLoggingEnabled(), new TableLayoutConstraints(1, 3));
		setTitle(translator.translate("Error Logging"));
		setResizable(false);
		// Modality must be set before setVisible, because setVisible then blocks the constructor
		// until dispose runs.
		setModal(true);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}
	private JxButton getBtnSpeichern() {
		if(btnOK == null) {
			btnOK = new JxButton(launcher, "OK", translator, false);
			btnOK.addActionListener(
					new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							// No saving happens here; both values were already written by their
							// listeners.
							dispose();
						}
					}
			);
			
		}
		return btnOK;
	}
	
	private JxTextField getTxtMaxSpeicherZeitraum() {
		if(txtMaxSpeicherZeitraum == null){
			txtMaxSpeicherZeitraum = new JxTextField(
					launcher,
					"Zeitraum in Tagen, nach dem die Error Logs" +
					" automatisch gelöscht werden.",
					translator,
					3,
					3);

			// Reads the retention days with 14 as the default, and prefixing "" turns the number
			// into the field's text.
			txtMaxSpeicherZeitraum.setText(
					"" +
					dataServer.getKonfig("skm.errorLogMaxSpeicherZeitraum", 14L)
					.getZahl(
					));
			txtMaxSpeicherZeitraum.addTextChangedListener(
				new TextChangedListener() {

					@Override
					public void textChanged(String text) {
						
						// Each change is parsed as a long and stored immediately, so the
						// configuration follows the text as it is edited.
						dataServer.getKonfig("skm.errorLogMaxSpeicherZeitraum", 14)
							.setZahl(Long.parseLong(text));
						
					}
					
				}
			);
		}
		return txtMaxSpeicherZeitraum;
	}
	
	private JxCheckBox getCbErrorLoggingEnabled() {
		if(cbErrorLoggingEnabled == null){
			cbErrorLoggingEnabled = new JxCheckBox(
					launcher,
					"Errorlog-Dateien in der admileo Datenbank speichern.", translator);
			// Starts from the stored "skm.errorLogginEnabled" value, which defaults to false.
			cbErrorLoggingEnabled.setValue(
				dataServer.getKonfig(
					"skm.errorLogginEnabled", false)
					.getBool()
			);
			cbErrorLoggingEnabled.addChangeListener(
				new JxCheckBox.ChangeListener() {
					
					@Override
					public void change(Boolean value) {
						// Each toggle writes the new state at once under the same key it was read
						// from.
						dataServer.getKonfig(
							"skm.errorLogginEnabled", false)
							.setBool(value);
						
					}
				}
			);
		}
		return cbErrorLoggingEnabled;
	}
	private JPanel getPane() {
		if(pane == null){
			pane = new JPanel();
			// Unlike the dialog title, this border caption is not passed through the translator.
			pane.setBorder(new TitledBorder("Konfiguration"));
		}
		return pane;
	}

}
