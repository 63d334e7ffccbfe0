/*
 * Builds the Swing editor for the SAP file transfer settings. A titled source section holds
 * server, system number, client, user, password and SAP file fields. A titled target section holds
 * a path field with a small button beside it. The panel only lays out its components and exposes
 * them through getters. No listeners or validation are attached here, so reading and filling
 * values and reacting to the button are left to callers.
 */
package de.belnevex.emps.server.jobs.sapFileTransfer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderPassword;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.GridLayout;

import javax.swing.border.TitledBorder;

public class SapFileTransferGuiPanel extends JMABPanel {

	private final AscTextField<String> textFieldZiel;
	private final JMABButton buttonCheckZiel;
	private final AscTextField<String> textFieldsapServer;
	private final AscTextField<String> textFieldsapSystemnummer;
	private final AscTextField<String> textFieldsapClient;
	private final AscTextField<String> textFieldsapBenutzer;
	private final AscTextField<String> textFieldsapPasswort;
	private final AscTextField<String> textFieldsapDatei;

	public SapFileTransferGuiPanel(LauncherInterface launcher) {
		super(launcher);
		Translator translator = launcher.getTranslator();

		// Every caption goes through the launcher's translator, so the German strings act as
		// translation keys.
		textFieldsapServer = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.caption(translator.translate("SAP Server")).get();
		textFieldsapSystemnummer = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.caption(translator.translate("SAP Systemnummer")).get();
		textFieldsapClient = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.caption(translator.translate("SAP Client")).get();
		textFieldsapBenutzer = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.caption(translator.translate("SAP Benutzer")).get();
		// Unlike the other five fields, the password field comes from the password builder instead
		// of the text builder.
		textFieldsapPasswort = new TextFieldBuilderPassword(launcher, launcher.getTranslator())
				.caption(translator.translate("SAP Passwort")).get();
		textFieldsapDatei = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.caption(translator.translate("SAP Datei")).get();

		JMABPanel panelQuelle = new JMABPanel(launcher);
		panelQuelle.setBorder(new TitledBorder(translator.translate("Quelle")));

		// Zero rows with one column lets the grid add a row per field. The six fields stack at
		// full width with 3 pixels between them.
		GridLayout gridLayoutQuelle = new GridLayout(0, 1);
		gridLayoutQuelle.setVgap(3);
		panelQuelle.setLayout(gridLayoutQuelle);

		panelQuelle.add(textFieldsapServer);
		panelQuelle.add(textFieldsapSystemnummer);
		panelQuelle.add(textFieldsapClient);
		panelQuelle.add(textFieldsapBenutzer);
		panelQuelle.add(textFieldsapPasswort);
		panelQuelle.add(textFieldsapDatei);

		textFieldZiel = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.caption(translator.translate("Ziel-Datei mit Pfad")).get();

		buttonCheckZiel = new JMABButton(launcher);
		// Both the preferred and the current size are set to the shared button dimension. The
		// layout's PREFERRED column sizes the button from the preferred one.
		buttonCheckZiel.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		buttonCheckZiel.setSize(UIKonstanten.BUTTON_DIMENSION);
		buttonCheckZiel.setText(".");

		JMABPanel panelZiel = new JMABPanel(launcher);
		panelZiel.setBorder(new TitledBorder(translator.translate("Ziel")));

		// Column 0 fills the remaining width for the path field, and column 1 is as wide as the
		// button needs. There is a single row of preferred height.
		panelZiel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED } }));
		panelZiel.add(textFieldZiel, "0,0");
		panelZiel.add(buttonCheckZiel, "1,0 C,B");

		// The third row is FILL and stays empty, so extra height goes there and both sections stay
		// at their preferred height at the top.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
		add(panelQuelle, "0,0");
		add(panelZiel, "0,1");
	}

	/**
	 * The getters hand out the live components, so callers read and write the settings directly
	 * through them.
	 */
	public JMABButton getButtonCheckZiel() {
		return buttonCheckZiel;
	}

	public AscTextField<String> getTextFieldsapServer() {
		return textFieldsapServer;
	}

	public AscTextField<String> getTextFieldsapSystemnummer() {
		return textFieldsapSystemnummer;
	}

	public AscTextField<String> getTextFieldsapClient() {
		return textFieldsapClient;
	}

	public AscTextField<String> getTextFieldsapBenutzer() {
		return textFieldsapBenutzer;
	}

	public AscTextField<String> getTextFieldsapPasswort() {
		return textFieldsapPasswort;
	}

	public AscTextField<String> getTextFieldsapDatei() {
		return textFieldsapDatei;
	}

	public AscTextField<String> getTextFieldZiel() {
		return textFieldZiel;
	}
}
