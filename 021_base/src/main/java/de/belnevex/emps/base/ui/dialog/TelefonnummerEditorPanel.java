/*
 * Builds a Swing editor for one phone number. A lazily created RufnummerPanel holds the number
 * fields and the phone type, a checkbox marks the number as standard, an editor panel takes a
 * remark, and two radio buttons switch between business and private. Listeners on the remark text
 * and on the standard checkbox write straight into the bound VirtualTelefonnummer, while the
 * getters and setters for the number parts delegate to RufnummerPanel. The constructor must create
 * the number panel through getPanelNummer before it binds a fresh VirtualTelefonnummer, because
 * setVTelefonnummer passes that object on to the number panel.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TelefonnummerEditorPanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	private final AdmileoEditorPanel beschreibungsPanel;

	private final JxRadioButton jRBBusinessPhoneNumber;
	private final JxRadioButton jRBPersonalPhoneNumber;
	private final AscCheckBox checkBoxStandard;
	private boolean mitGeschaeftlichPersoenlicheAuswahl;
	/**
	 * Tri-state: true means business, false means private and null offers both. It chooses the
	 * initial radio button and the mode of RufnummerPanel, and the radio button handlers overwrite
	 * it.
	 */
	private Boolean geschaeftlich;
	private JPanel jPanelCenter;
	private RufnummerPanel rufnummerPanel;
	/**
	 * The remark and standard listeners write into this object, so it has to be set before either
	 * of them fires; the constructor's last step sets a default instance.
	 */
	private VirtualTelefonnummer vTelefonnummer;

	public TelefonnummerEditorPanel(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final Window parent, final Typ typ, final Boolean geschaeftlich) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();
		this.geschaeftlich = geschaeftlich;

		// One filling column and four rows, from top to bottom: the number panel, the assignment,
		// the marking, and the remark editor fixed at 150 pixels high.
		double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
				150 } };
		TableLayout tableLayout = new TableLayout(size);
		setLayout(tableLayout);

		final String captionBemerkung = translator.translate("Bemerkung");
		beschreibungsPanel = new AdmileoEditorPanel(parent, moduleInterface, launcherInterface);
		beschreibungsPanel.setBorder(BorderFactory.createTitledBorder(captionBemerkung));
		beschreibungsPanel.setToolTipText(captionBemerkung,
				translator.translate("Hier können Sie eine Bemerkung zu der Rufnummer angeben."));

		// Every change to the remark text, of any kind, copies the whole text into the bound
		// VirtualTelefonnummer, so its remark always mirrors the editor content.
		beschreibungsPanel.addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(final DocumentEvent e) {
				vTelefonnummer.setBemerkung(beschreibungsPanel.getText());
			}

			@Override
			public void insertUpdate(final DocumentEvent e) {
				vTelefonnummer.setBemerkung(beschreibungsPanel.getText());
			}

			@Override
			public void changedUpdate(final DocumentEvent e) {
				vTelefonnummer.setBemerkung(beschreibungsPanel.getText());
			}
		});

		final String captionGeschaeftlich = translator.translate("Geschäftlich");
		jRBBusinessPhoneNumber = new JxRadioButton(launcherInterface, captionGeschaeftlich, translator, false, false);
		jRBBusinessPhoneNumber.setToolTipText(captionGeschaeftlich,
				translator.translate("Es wird eine geschäftliche Rufnummer erstellt."));
		// A click on business records the choice and switches the number panel to business mode,
		// so its fields follow the new kind of number.
		jRBBusinessPhoneNumber.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				TelefonnummerEditorPanel.this.geschaeftlich = true;
				rufnummerPanel.setTeleTyp(RufnummerPanel.GeschaeftlichPrivat.GESCHAEFTLICH);
			}
		});

		final String captionPrivat = translator.translate("Privat");
		jRBPersonalPhoneNumber = new JxRadioButton(launcherInterface, captionPrivat, translator, false, false);
		jRBPersonalPhoneNumber.setToolTipText(captionPrivat,
				translator.translate("Es wird eine persönliche Rufnummer erstellt"));
		// Counterpart of the business handler: records private and switches the number panel to
		// PRIVAT.
		jRBPersonalPhoneNumber.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				TelefonnummerEditorPanel.this.geschaeftlich = false;
				rufnummerPanel.setTeleTyp(RufnummerPanel.GeschaeftlichPrivat.PRIVAT);
			}
		});

		checkBoxStandard = new AscCheckBox(launcherInterface);
		checkBoxStandard.setText(translator.translate("Standard-Rufnummer"));
		checkBoxStandard.setToolTipText(
				checkBoxStandard.getText(),
				translator.translate("<html>Die Standard-Rufnummer wird in der Tabelle <i>Rufnummern</i> hervorgehoben und sollte bevorzugt verwendet werden.<br>Pro <i>Typ</i> kann eine Rufnummer als Standard definiert werden.<html>"));
		// Writes the checkbox state into the bound number whenever the checkbox fires an action.
		checkBoxStandard.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				vTelefonnummer.setDefaultTelefonnummer(checkBoxStandard.isSelected());
			}
		});

		// The group makes the two choices mutually exclusive. With geschaeftlich null, neither
		// button is preselected, which matches the BEIDE mode chosen in getPanelNummer.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(jRBBusinessPhoneNumber.getRadioButton());
		buttonGroup.add(jRBPersonalPhoneNumber.getRadioButton());
		if (geschaeftlich != null) {
			if (geschaeftlich.booleanValue()) {
				jRBBusinessPhoneNumber.setSelected(true);
			}
			else {
				jRBPersonalPhoneNumber.setSelected(true);
			}
		}

		// Cells "0,0" and "2,0" place the two radio buttons with a 30-pixel gap column between
		// them.
		TableLayout tableLayoutType = new JxTableLayout(new double[][] { { TableLayout.PREFERRED, 30, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED } });
		JPanel jPPhoneNumberType = new JPanel(tableLayoutType);
		jPPhoneNumberType.setBorder(BorderFactory.createTitledBorder(translator.translate("Zuweisung")));

		TableLayout tableLayoutOfficeDefault = new JxTableLayout(new double[][] { { TableLayout.PREFERRED, 20, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED } });
		JPanel jPPhoneNumberOfficeDefault = new JPanel(tableLayoutOfficeDefault);
		jPPhoneNumberOfficeDefault.setBorder(BorderFactory.createTitledBorder(translator.translate("Kennzeichnung")));

		jPPhoneNumberType.add(jRBBusinessPhoneNumber, "0,0");
		jPPhoneNumberType.add(jRBPersonalPhoneNumber, "2,0");

		jPPhoneNumberOfficeDefault.add(checkBoxStandard, "0,0");

		// Cell strings are column,row of the outer layout. getPanelNummer has to run here, before
		// setVTelefonnummer, which needs rufnummerPanel to exist.
		add(getPanelNummer(), "0,0");
		add(beschreibungsPanel, "0,3");
		if (mitGeschaeftlichPersoenlicheAuswahl) {
			add(jPPhoneNumberType, "0,1");
		}
		add(jPPhoneNumberOfficeDefault, "0,2");

		// Binds an empty number so that the listeners above have an object to write to until the
		// caller supplies its own.
		setVTelefonnummer(new VirtualTelefonnummer());

	}

	/**
	 * Creates the number panel and its titled frame on the first call only and returns the cached
	 * frame afterwards. The mode follows geschaeftlich: null gives BEIDE, true gives GESCHAEFTLICH
	 * and false gives PRIVAT. The number fields start as mandatory.
	 */
	private JPanel getPanelNummer() {
		if (jPanelCenter == null) {

			jPanelCenter = new JPanel(new BorderLayout());
			jPanelCenter.setBorder(BorderFactory.createTitledBorder(translator.translate("Nummer")));
			if (geschaeftlich != null) {
				if (geschaeftlich.booleanValue()) {
					rufnummerPanel = new RufnummerPanel(launcherInterface, RufnummerPanel.GeschaeftlichPrivat.GESCHAEFTLICH);
				}
				else {
					rufnummerPanel = new RufnummerPanel(launcherInterface, RufnummerPanel.GeschaeftlichPrivat.PRIVAT);
				}
			}
			else {
				rufnummerPanel = new RufnummerPanel(launcherInterface, RufnummerPanel.GeschaeftlichPrivat.BEIDE);
			}

			rufnummerPanel.setIsPflichtFeld(true);
			jPanelCenter.add(rufnummerPanel, BorderLayout.CENTER);
		}

		return jPanelCenter;
	}

	public Country getChosenCountry() {
		return rufnummerPanel.getChosenCountry();
	}

	public void setLandesVorwahl(final String landesVorwahl) {
		rufnummerPanel.getTextFieldLandesVorwahl().setValue(landesVorwahl);
	}

	public String getLandesVorwahl() {
		return rufnummerPanel.getTextFieldLandesVorwahl().getValue();
	}

	public void setVorwahl(final String vorwahl) {
		rufnummerPanel.getTextFieldVorwahl().setValue(vorwahl);
	}

	public String getVorwahl() {
		return rufnummerPanel.getTextFieldVorwahl().getValue();
	}

	public void setNummer(final String nummer) {
		rufnummerPanel.getTextFieldNummer().setValue(nummer);
	}

	public String getNummer() {
		return rufnummerPanel.getTextFieldNummer().getValue();
	}

	public void setDurchwahl(final String durchwahl) {
		rufnummerPanel.getTextFieldDurchwahl().setValue(durchwahl);
	}

	public String getDurchwahl() {
		return rufnummerPanel.getTextFieldDurchwahl().getValue();
	}

	/**
	 * Selects the item in the combo box of the number panel. getSelectedTelefonTyp casts the
	 * selection back, so the box is expected to hold TelefonTyp items.
	 */
	public void setSelectedTelefonTyp(final TelefonTyp telefonTyp) {
		rufnummerPanel.getComboBoxTelefonTyp().setSelectedItem(telefonTyp);
	}

	public TelefonTyp getSelectedTelefonTyp() {
		return (TelefonTyp) rufnummerPanel.getComboBoxTelefonTyp().getSelectedItem();
	}

	public AscComboBox getComboBoxTelefontyp() {
		return rufnummerPanel.getComboBoxTelefonTyp();
	}

	public void setBemerkung(final String bemerkung) {
		beschreibungsPanel.setText(bemerkung);
	}

	public String getBemerkung() {
		return beschreibungsPanel.getText();
	}

	public AdmileoEditorPanel getBeschreibungsPanel() {
		return beschreibungsPanel;
	}

	/**
	 * Returns the same area code field that setVorwahl and getVorwahl use.
	 */
	public AscTextField<String> getTextFieldOrtsVorwahl() {
		return rufnummerPanel.getTextFieldVorwahl();
	}

	public AscTextField<String> getTextFieldNummer() {
		return rufnummerPanel.getTextFieldNummer();
	}

	public AscTextField<String> getTextFieldDurchwahl() {
		return rufnummerPanel.getTextFieldDurchwahl();
	}

	public AscTextField<String> getTextFieldLandesVorwahl() {
		return rufnummerPanel.getTextFieldLandesVorwahl();
	}

	public boolean isStandard() {
		return checkBoxStandard.isSelected();
	}

	public void setStandard(final boolean standard) {
		checkBoxStandard.setSelected(standard);
	}

	/**
	 * Has the same effect as setIsPflichtFeld: both only forward the flag to the number panel.
	 */
	public void enablePflichtfelder(final boolean isPflichtFeld) {
		rufnummerPanel.setIsPflichtFeld(isPflichtFeld);
	}

	public AscCheckBox getCheckBoxStandard() {
		return checkBoxStandard;
	}

	public RufnummerPanel getRufnummerPanel() {
		return rufnummerPanel;
	}

	/**
	 * Passes the state on to each child input, because in Swing disabling the container alone
	 * leaves its children usable.
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		rufnummerPanel.setEnabled(enabled);
		checkBoxStandard.setEnabled(enabled);
		beschreibungsPanel.setEnabled(enabled);
		jRBBusinessPhoneNumber.setEnabled(enabled);
		jRBPersonalPhoneNumber.setEnabled(enabled);
	}

	public void setIsPflichtFeld(final boolean isPflichtFeld) {
		rufnummerPanel.setIsPflichtFeld(isPflichtFeld);
	}

	/**
	 * The mandatory state here and the result of hasValue come only from the number panel; the
	 * remark and the checkbox do not count.
	 */
	@Override
	public boolean getIsPflichtFeld() {
		return rufnummerPanel.getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return rufnummerPanel.hasValue();
	}

	/**
	 * This panel and the number panel share the same object, so edits made in either end up in one
	 * VirtualTelefonnummer, which getVTelefonnummer returns.
	 */
	public void setVTelefonnummer(final VirtualTelefonnummer vTelefonnummer) {
		this.vTelefonnummer = vTelefonnummer;
		rufnummerPanel.setVTelefonnummer(vTelefonnummer);
	}

	public VirtualTelefonnummer getVTelefonnummer() {
		return vTelefonnummer;
	}

	public enum Typ {
		PERSON,
		OTHER
	}
}
