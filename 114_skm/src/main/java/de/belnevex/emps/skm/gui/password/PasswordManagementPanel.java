/*
 * Shows and edits the server-side password policy settings (validity, expiry warning, complexity
 * rules, length limits, history size, daily change limit, auto-logon, multiple logins), each
 * stored as a keyed Konfiguration on the DataServer. The constructor first builds the widgets and
 * their listeners in initContents, then fills them from the server in initValues. Numeric fields
 * and the history combo write their entry on commit, and checkboxes write theirs on click. Changes
 * to the entries are pushed back into the fields and rerun checkEnabled, which enables or disables
 * dependent controls. A button opens the dialog for the password-mail text.
 */
package de.belnevex.emps.skm.gui.password;

import de.belnevex.base.ui.NumericDocument;
import de.belnevex.base.ui.VerticalFlowLayout;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PasswordManagementPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private AscTextField<Long> txtGueltigkeit;
	private JMABCheckBox chkKomplexitaet;
	private AscTextField<Long> txtKomplexitaetMin;
	private AscTextField<Long> txtKomplexitaetMax;
	private JMABLabel lblKomplexitaetMin;
	private JMABLabel lblKomplexitaetMax;
	private JMABCheckBox chkGrossKlein;
	private JMABCheckBox chkZiffern;
	private JMABCheckBox chkSonderzeichen;
	private AscComboBox cbxHistory;
	private AscTextField<Long> txtGueltigkeitFrist;
	private JMABCheckBox chkPasswortMerken;
	private JMABLabel lblMaxChangesPerDay;
	private AscTextField<Long> txtMaxChangesPerDay;

	private final ModuleInterface module;

	public PasswordManagementPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		// initContents must run first because initValues and checkEnabled dereference the widget
		// fields it creates.
		initContents();
		initValues(launcher.getDataserver());
	}

	/**
	 * Reads a numeric setting and returns null when the key has no entry, so an unset value leaves
	 * the field empty.
	 */
	private Long getKonfigZahl(DataServer server, String key) {
		Long ret = null;
		Konfiguration konf = server.getKonfig(key);
		if(konf != null) {
			ret = konf.getZahl();
		}

		return ret;
	}

	/**
	 * Reads a flag and treats both a missing entry and an entry without a boolean as false, which
	 * matches how unchecking never creates an entry.
	 */
	private boolean getKonfigBool(DataServer server, String key) {
		boolean ret = false;
		Konfiguration konf = server.getKonfig(key);
		if(konf != null && konf.getBool() != null) {
			ret = konf.getBool();
		}

		return ret;
	}

	private void initValues(DataServer server) {
		Long gueltigkeit =  getKonfigZahl(server, "emps.password.gueltigkeitTage");
		Long gueltigkeitFrist = getKonfigZahl(server, "emps.password.warnungVorAblaufTage");

		txtGueltigkeit.setValue(gueltigkeit);
		txtGueltigkeitFrist.setValue(gueltigkeitFrist);

		chkKomplexitaet.setSelected(getKonfigBool(server, "emps.password.komplex"));
		chkGrossKlein.setSelected(getKonfigBool(server, "emps.password.komplex.grossKlein"));
		chkZiffern.setSelected(getKonfigBool(server, "emps.password.komplex.ziffern"));
		chkSonderzeichen.setSelected(getKonfigBool(server, "emps.password.komplex.sonderzeichen"));

		Long komplexMin = getKonfigZahl(server, "emps.password.komplex.minChars");
		Long komplexMax = getKonfigZahl(server, "emps.password.komplex.maxChars");

		txtKomplexitaetMin.setValue(komplexMin);
		txtKomplexitaetMax.setValue(komplexMax);

		Long anzahlSavedPasswords = getKonfigZahl(server, "emps.password.anzahlSavedPasswords");

		// The stored count is selected as a Long, matching the Long items 1 to 8 in the combo, and
		// null selects the empty first item.
		cbxHistory.setSelectedItem(anzahlSavedPasswords);

		Long maxChangedPerDay = getKonfigZahl(server, "emps.password.maxPasswortChanges");

		txtMaxChangesPerDay.setValue(maxChangedPerDay);

		chkPasswortMerken.setSelected(getKonfigBool(server, "emps.password.autoLogon"));
		chkDoppelAnmeldung.setSelected(server.getKonfig("emps.doubleLoginAllowed", true).getBool());

		// Rerun after all values are set, because the enabling rules depend on the loaded values
		// and not on the empty defaults seen during initContents.
		checkEnabled();

	}


	/**
	 * Wrapping in a FlowLayout panel keeps the text field at its preferred width instead of being
	 * stretched by the BOTH fill of the grid cell.
	 */
	private JComponent wrapFlowPanel(JComponent target){
		JPanel ret = new JPanel(new FlowLayout());
		ret.add(target);
		return ret;
	}

	private void initContents() {
		final JPanel content = new JPanel();
		final GridBagConstraints gbcContent = new GridBagConstraints();
		gbcContent.gridx = 0;
		gbcContent.fill = GridBagConstraints.BOTH;
		content.setLayout(new GridBagLayout());

		GridBagConstraints c1;
		GridBagConstraints c2;

		// Label constraint: it takes the spare horizontal space and stays in the current row.
		c1 = new GridBagConstraints();
		c1.fill = GridBagConstraints.BOTH;
		c1.weightx = 1.0;
		c1.insets.top = 10;

		// Field constraint: REMAINDER ends the row, so each c1 label plus c2 field pair forms one
		// row.
		c2 = new GridBagConstraints();
		c2.fill = GridBagConstraints.BOTH;
		c2.gridwidth = GridBagConstraints.REMAINDER;
		c2.weightx = 0.5f;
		c2.insets.top = 10;

		final JPanel panelGueltigkeit = new JPanel(new GridBagLayout());
		panelGueltigkeit.setBorder(BorderFactory.createTitledBorder(tr("Gültigkeit")));

		txtGueltigkeit = new TextFieldBuilderLong(launcher, launcher.getTranslator()).
				visibleColumns(10).
				get();
		txtGueltigkeit.addCommitListener(new CommitListenerZahl("emps.password.gueltigkeitTage", launcher.getDataserver(),txtGueltigkeit));
		txtGueltigkeit.setEMPSModulAbbildId("M_SKM.L_Password.D_Gueltigkeit");
		txtGueltigkeit.setHorizontalAlignment(SwingConstants.RIGHT);

		panelGueltigkeit.add(new JLabel(tr("Gültigkeitsdauer von Passwörtern (in Tagen):")), c1);
		panelGueltigkeit.add(wrapFlowPanel(txtGueltigkeit), c2);

		lblGueltigkeitFrist = new JLabel(tr("Warnung vor Ablauf in Tagen:"));
		panelGueltigkeit.add(lblGueltigkeitFrist, c1);
		txtGueltigkeitFrist = new TextFieldBuilderLong(launcher, launcher.getTranslator()).visibleColumns(10).get();
		txtGueltigkeitFrist.addCommitListener(new CommitListenerZahl("emps.password.warnungVorAblaufTage", launcher.getDataserver(), txtGueltigkeitFrist));
		txtGueltigkeitFrist.setEMPSModulAbbildId("M_SKM.L_Password.D_Gueltigkeit");
		txtGueltigkeitFrist.setHorizontalAlignment(SwingConstants.RIGHT);

		panelGueltigkeit.add(wrapFlowPanel(txtGueltigkeitFrist), c2);

		content.add(panelGueltigkeit, gbcContent);

		// The numeric document replaces the builder's document for these fields to restrict typed
		// input, and it is set after the commit listeners were added.
		txtGueltigkeit.setDocument(new NumericDocument());
		txtGueltigkeitFrist.setDocument(new NumericDocument());


		final JPanel panelKomplexitaet = new JPanel(new VerticalFlowLayout(10));

		panelKomplexitaet.setBorder(BorderFactory.createTitledBorder(tr("Komplexität")));

		chkKomplexitaet = new JMABCheckBox(launcher, tr("Komplexitätskriterien anwenden"));
		chkKomplexitaet.setEMPSModulAbbildId("M_SKM.L_Password.D_Komplexitaetskriterien");
		panelKomplexitaet.add(chkKomplexitaet);

		chkGrossKlein = new JMABCheckBox(launcher, tr("Passwort muss Groß- und Kleinbuchstaben enthalten"));
		chkGrossKlein.setEMPSModulAbbildId("M_SKM.L_Password.D_Komplexitaetskriterien");
		panelKomplexitaet.add(chkGrossKlein);

		chkZiffern =  new JMABCheckBox(launcher, tr("Passwort muss Ziffern enthalten"));
		chkZiffern.setEMPSModulAbbildId("M_SKM.L_Password.D_Komplexitaetskriterien");
		panelKomplexitaet.add(chkZiffern);

		chkSonderzeichen =  new JMABCheckBox(launcher, tr("Passwort muss Sonderzeichen enthalten"));
		chkSonderzeichen.setEMPSModulAbbildId("M_SKM.L_Password.D_Komplexitaetskriterien");
		panelKomplexitaet.add(chkSonderzeichen);

		// Only the master checkbox reruns checkEnabled directly, because the other complexity
		// controls depend on its state.
		chkKomplexitaet.addActionListener(checkEnabledListener);

		final JPanel panelMinMax = new JPanel(new GridBagLayout());

		lblKomplexitaetMin = new JMABLabel(launcher, tr("Minimallänge eines Passwortes (in Zeichen)"));
		lblKomplexitaetMin.setEMPSModulAbbildId("M_SKM.L_Password.D_Komplexitaetskriterien");

		panelMinMax.add(lblKomplexitaetMin, c1);
		txtKomplexitaetMin = new TextFieldBuilderLong(launcher, launcher.getTranslator()).
				visibleColumns(7).
				get();
		txtKomplexitaetMin.setEMPSModulAbbildId("M_SKM.L_Password.D_Komplexitaetskriterien");
		panelMinMax.add(txtKomplexitaetMin, c2);

		txtKomplexitaetMin.addCommitListener(new CommitListenerZahl("emps.password.komplex.minChars", launcher.getDataserver(), txtKomplexitaetMin));


		lblKomplexitaetMax = new JMABLabel(launcher, tr("Maximallänge eines Passwortes (in Zeichen)"));
		lblKomplexitaetMax.setEMPSModulAbbildId("M_SKM.L_Password.D_Komplexitaetskriterien");

		panelMinMax.add(lblKomplexitaetMax, c1);
		txtKomplexitaetMax = new TextFieldBuilderLong(launcher, launcher.getTranslator()).
				visibleColumns(7).
				get();
		txtKomplexitaetMax.setEMPSModulAbbildId("M_SKM.L_Password.D_Komplexitaetskriterien");
		txtKomplexitaetMax.addCommitListener(new CommitListenerZahl("emps.password.komplex.maxChars", launcher.getDataserver(), txtKomplexitaetMax));

		panelMinMax.add(txtKomplexitaetMax, c2);

		panelKomplexitaet.add(panelMinMax);

		// Registered after checkEnabledListener, so the field states are updated before the flag
		// is written.
		chkKomplexitaet.addActionListener(new CheckActionListenerBool(chkKomplexitaet, "emps.password.komplex"));
		chkGrossKlein.addActionListener(new CheckActionListenerBool(chkGrossKlein, "emps.password.komplex.grossKlein"));
		chkZiffern.addActionListener(new CheckActionListenerBool(chkZiffern, "emps.password.komplex.ziffern"));
		chkSonderzeichen.addActionListener(new CheckActionListenerBool(chkSonderzeichen, "emps.password.komplex.sonderzeichen"));

		txtKomplexitaetMin.setHorizontalAlignment(SwingConstants.RIGHT);
		txtKomplexitaetMax.setHorizontalAlignment(SwingConstants.RIGHT);

		final JPanel panelHistory = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5,5,5,5);
		panelHistory.setBorder(BorderFactory.createTitledBorder(tr("Passwort-Historie")));

		panelHistory.add(new JLabel(tr("Anzahl der gespeicherten Passwörter: ")), gbc);
		// The leading null item means no stored password history, and selecting it disables the
		// daily change limit in checkEnabled.
		cbxHistory = new AscComboBox(launcher, Arrays.asList(null, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L).toArray());
		cbxHistory.setEMPSModulAbbildId("M_SKM.L_Password.D_Historie");
		// The entry is created if missing so the commit listener below always has an object to
		// write into.
		final Konfiguration konfigAnzahlHistory = launcher.getDataserver().getOrCreateKonfig("emps.password.anzahlSavedPasswords");

		konfigAnzahlHistory.addEMPSObjectListener(konfigListener);

		// Selecting 3 stores 3L, and the entry's attribute change then reaches konfigListener,
		// which reruns checkEnabled and enables the change-limit field.
		cbxHistory.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				konfigAnzahlHistory.setZahl((Long) comboBox.getSelectedItem());
			}
		});

		// Doubles only the width of the combo and keeps its height.
		cbxHistory.setPreferredSize(new Dimension(2*cbxHistory.getPreferredSize().width, cbxHistory.getPreferredSize().height));
		gbc.gridx = 1;
		panelHistory.add(cbxHistory, gbc);

		lblMaxChangesPerDay = new JMABLabel(launcher, tr("Maximale Anzahl Passwortänderungen pro Tag"));
		lblMaxChangesPerDay.setEMPSModulAbbildId("M_SKM.L_Password.D_Historie");
		txtMaxChangesPerDay = new TextFieldBuilderLong(launcher, launcher.getTranslator()).visibleColumns(5).get();
		txtMaxChangesPerDay.addCommitListener(new CommitListenerZahl("emps.password.maxPasswortChanges", launcher.getDataserver(), txtMaxChangesPerDay));
		txtMaxChangesPerDay.setEMPSModulAbbildId("M_SKM.L_Password.D_Historie");
		txtMaxChangesPerDay.setDocument(new NumericDocument());
		txtMaxChangesPerDay.setHorizontalAlignment(SwingConstants.RIGHT);


		gbc.gridy = 1;
		gbc.gridx = 0;
		panelHistory.add(lblMaxChangesPerDay, gbc);

		gbc.gridx = 1;
		panelHistory.add(txtMaxChangesPerDay, gbc);


		content.add(panelHistory, gbcContent);


		//Passwortmerken Panel hinzufügen
		final JPanel panelPasswordMerken = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelPasswordMerken.setBorder(BorderFactory.createTitledBorder(tr("Passwort merken")));
		chkPasswortMerken = new JMABCheckBox(launcher, tr("Benutzer erhält die Möglichkeit der automatischen Anmeldung"));
		chkPasswortMerken.setEMPSModulAbbildId("M_SKM.L_Password.D_AutoLogon");
		chkPasswortMerken.addActionListener(new CheckActionListenerBool(chkPasswortMerken, "emps.password.autoLogon"));
		panelPasswordMerken.add(chkPasswortMerken);
		content.add(panelPasswordMerken, gbcContent);

		JPanel panelDoppelAnmeldung = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelDoppelAnmeldung.setBorder(BorderFactory.createTitledBorder(tr("Doppelte Anmeldung")));
		chkDoppelAnmeldung = new JCheckBox(tr("Benutzer dürfen sich von verschiedenen Rechnern anmelden."));
		panelDoppelAnmeldung.add(chkDoppelAnmeldung);
		content.add(panelDoppelAnmeldung, gbcContent);
		chkDoppelAnmeldung.addActionListener(new CheckActionListenerBool(chkDoppelAnmeldung, "emps.doubleLoginAllowed"));


		// Left column (gridx 0) stacks validity, history, auto-logon and multiple-login panels.
		// The complexity panel goes in column 1 spanning three rows, and the mail panel fills the
		// rest of that column.
		gbcContent.gridx = 1;
		gbcContent.gridheight = 3;
		content.add(panelKomplexitaet, gbcContent);

		gbcContent.gridheight = GridBagConstraints.REMAINDER;

		final JPanel passwordMailPanel = new JPanel(new GridBagLayout());
		passwordMailPanel.setBorder(BorderFactory.createTitledBorder(tr("Passwort anfordern")));

		passwordMailPanel.add(new JMABButton(launcher, new RequestPasswordMailConfigAction(launcher, module)));
		content.add(passwordMailPanel, gbcContent);


		// The minimum size is taken before content is added, so it reflects the panel without its
		// content.
		this.setMinimumSize(this.getPreferredSize());
		this.add(content);

		// Sets the initial enabled states for the still empty widgets, and initValues later
		// corrects them.
		checkEnabled();

	}



	private String tr(final String string) {
		return launcher.getTranslator().translate(string);
	}

	/**
	 * Writes a checkbox state into a boolean entry. Checking creates the entry as true if it is
	 * missing, while unchecking only clears an existing entry, because a missing entry already
	 * reads as false.
	 */
	class CheckActionListenerBool implements ActionListener {

		String key;
		JCheckBox chk;

		public CheckActionListenerBool(final JCheckBox chk, final String key) {
			this.chk = chk;
			this.key = key;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(chk.isSelected()){
				Konfiguration k = launcher.getDataserver().getKonfig(key);
				if( k == null){
					launcher.getDataserver().createKonfigBool(key, true);
				}
				else{
					k.setBool(true);
				}
			}
			else{
				Konfiguration k = launcher.getDataserver().getKonfig(key);
				if(k != null){
					k.setBool(false);
				}
			}

		}
	}

	/**
	 * Field initializer, so it is assigned before the constructor body calls initContents, which
	 * registers it.
	 */
	ActionListener checkEnabledListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			checkEnabled();
		}
	};
	private JCheckBox chkDoppelAnmeldung;

	/**
	 * Keeps dependent controls in step with their controlling values and can run any number of
	 * times.
	 */
	private void checkEnabled() {
		// The daily change limit applies only while a history size is chosen.
		lblMaxChangesPerDay.setEnabled(cbxHistory.getSelectedItem() != null);
		txtMaxChangesPerDay.setEnabled(cbxHistory.getSelectedItem() != null);
		// The expiry warning only makes sense when a validity period is set, so clearing the
		// validity disables the warning field and its label.
		txtGueltigkeitFrist.setEnabled(txtGueltigkeit.getValue() != null);
		lblGueltigkeitFrist.setEnabled(txtGueltigkeit.getValue() != null);

		// All length fields and character-class checkboxes follow the master complexity flag.
		lblKomplexitaetMax.setEnabled(chkKomplexitaet.isSelected());
		lblKomplexitaetMin.setEnabled(chkKomplexitaet.isSelected());
		txtKomplexitaetMax.setEnabled(chkKomplexitaet.isSelected());
		txtKomplexitaetMin.setEnabled(chkKomplexitaet.isSelected());
		chkSonderzeichen.setEnabled(chkKomplexitaet.isSelected());
		chkGrossKlein.setEnabled(chkKomplexitaet.isSelected());
		chkZiffern.setEnabled(chkKomplexitaet.isSelected());

	}

	/**
	 * Shared by the history entry and every numeric entry, so an attribute change on any of them,
	 * from this panel or elsewhere, refreshes the enabled states.
	 */
	private final EMPSObjectListener konfigListener = new EMPSObjectAdapter() {
		@Override
		public void attributeChanged(
				IAbstractPersistentEMPSObject theObject, String attribute,
				Object obj) {
			checkEnabled();
		}
	};
	private JLabel lblGueltigkeitFrist;

	/**
	 * Keeps one text field and one numeric entry in both directions. A commit writes the field
	 * value into the entry, and an attribute change on the entry writes the stored number back
	 * into the field.
	 */
	class CommitListenerZahl extends EMPSObjectAdapter implements CommitListener<Long> {


		private final Konfiguration konfig;
		private final AscTextField<Long> textField;

		public CommitListenerZahl(String konfigString, DataServer server, AscTextField<Long> textField) {
			this.textField = textField;
			// getOrCreateKonfig means building the panel creates any missing numeric entry.
			konfig = server.getOrCreateKonfig(konfigString);
			// Registers itself to refresh the field and konfigListener to refresh the enabling
			// rules.
			konfig.addEMPSObjectListener(this);
			konfig.addEMPSObjectListener(konfigListener);
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject,
				String attribute, Object obj) {
			// Reloads from the entry rather than using the passed object, so the field shows
			// exactly the stored number, including null.
			textField.setValue(konfig.getZahl());
		}

		@Override
		public void valueCommited(AscTextField<Long> textField) {
			// An empty field yields null, which is stored and clears the setting.
			Long value = textField.getValue();
			konfig.setZahl(value);
		}
	}


}
