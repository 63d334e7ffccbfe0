/*
 * Builds the form for a wizard step where the user either picks an existing country from a list or
 * enters the data of a new one. Two radio buttons in one ButtonGroup choose the mode. The upper
 * block holds the select button and a country combo box. The lower block holds the create button,
 * the same country inputs as the plain create panel (name, English name, short codes, language,
 * dialling code, time zone, continent, weekend days) and an HTML hint. All components are created
 * lazily by getters and cached in fields. The constructor first sets launcher and translator, then
 * groups the radio buttons, then lays everything out, which calls every getter.
 */
package de.belnevex.emps.soe.main.boundary.swing.wizards;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.entity.EnumComboBoxModelWithName;
import de.belnevex.emps.soe.main.entity.UtcKonstanten;
import de.belnevex.emps.soe.main.entity.Wochentage;

import javax.swing.ButtonGroup;

/**
 * Dieses Panel stellt die grafische Oberflaeche des "Land auswaehlen / anlegen"-Wizards dar.
 */
public class LandAuswaehlenAnlegenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Used by the two combo boxes fed from the data server, the country list and the continent
	 * list.
	 */
	private final LauncherInterface launcher;
	private final Translator translator;
	
	/**
	 * The component fields stay null until their getters first run; once the constructor is done,
	 * every one of them is set.
	 */
	private JMABRadioButton radioButtonLandAuswaehlen;
	
	private AscComboBox comboBoxLandAuswaehlen;
	
	private JMABRadioButton radioButtonLandAnlegen;
	
	private AscTextField<String> textFieldName;
	private AscTextField<String> textFieldEnglischerName;
	private AscTextField<String> textFieldKuerzel2;		
	private AscTextField<String> textFieldKuerzel3;	
	private AscTextField<String> textFieldSprache;		
	
	private AscTextField<String> textFieldLandesvorwahl;
	
	private AscComboBox comboBoxZeitzone;

	private AscComboBox comboBoxKontinent;

	private AscComboBox comboBoxWochenendtag1;
	private AscComboBox comboBoxWochenendtag2;		
		
	private InformationComponentTree informationComponent;
	
	
	
	
	/**
	 * Konstruktor
	 * 
	 * @param launcher
	 * @param titel
	 */
    public LandAuswaehlenAnlegenWizardPanel(LauncherInterface launcher, String titel) {
    	super(launcher, null, titel);
    	
    	this.launcher = launcher;
		// Must precede both calls below, since every getter that builds a caption translates it.
		translator = this.launcher.getTranslator();

		// Runs before createLayout so both radio buttons are created and grouped first;
		// createLayout then fetches the same cached instances and places them.
		createRadioButtonGroup();
		
		createLayout();
    }
    

	/**
	 * Returns the select button, created preselected so the panel opens in selection mode; because
	 * both buttons share a group, selecting the create button clears this one.
	 */
	public JMABRadioButton getRadioButtonLandAuswaehlen() {
		if(radioButtonLandAuswaehlen == null) {
			radioButtonLandAuswaehlen = new JMABRadioButton(getRRMHandler());
			radioButtonLandAuswaehlen.setSelected(true);
			radioButtonLandAuswaehlen.setText(translator.translate("Land auswählen"));
		}
		
		return radioButtonLandAuswaehlen;
	}


	public AscComboBox getComboBoxLandAuswaehlen() {
		if(comboBoxLandAuswaehlen == null) {
			// Country entries are persisted SoeLand objects loaded through the launcher's data
			// server, with the same model type and flags as the continent list.
			final DefaultPersistentEMPSObjectComboBoxModel<SoeLand> modelLaender = new DefaultPersistentEMPSObjectComboBoxModel<SoeLand>(launcher.getDataserver(), SoeLand.class, true, true);
			
			comboBoxLandAuswaehlen = new AscComboBox(getRRMHandler(), modelLaender);
			// Flagged as mandatory but given no caption; in the layout the select radio button
			// stands directly above it.
			comboBoxLandAuswaehlen.setIsPflichtFeld(true);
		}

		return comboBoxLandAuswaehlen;
	}


	/**
	 * Created unselected; the ButtonGroup keeps at most one of the two buttons selected, so
	 * choosing this one deselects the select button.
	 */
	public JMABRadioButton getRadioButtonLandAnlegen() {
		if(radioButtonLandAnlegen == null) {
			radioButtonLandAnlegen = new JMABRadioButton(getRRMHandler());
			radioButtonLandAnlegen.setText(translator.translate("Land anlegen"));
		}
		
		return radioButtonLandAnlegen;
	}


	/**
	 * Unlike the name field of the plain create panel, this one is not flagged as mandatory; in
	 * the create block only the continent and the two weekend boxes carry that flag.
	 */
	public AscTextField<String> getTextFieldName() {
		if(textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldName.setCaption(translator.translate("Name"));
		}

		return textFieldName;
	}


	public AscTextField<String> getTextFieldEnglischerName() {
		if(textFieldEnglischerName == null) {
			textFieldEnglischerName = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldEnglischerName.setCaption(translator.translate("englischer Name"));
		}

		return textFieldEnglischerName;
	}


	public AscTextField<String> getTextFieldKuerzel2() {
		if(textFieldKuerzel2 == null) {
			// The builder receives 2 here and 3 in getTextFieldKuerzel3, the numbers also named in
			// the captions; the other text fields use the two-argument builder.
			textFieldKuerzel2 = new TextFieldBuilderText(getRRMHandler(), translator, 2).get();
			textFieldKuerzel2.setCaption(translator.translate("2-stelliges Kürzel"));
		}

		return textFieldKuerzel2;
	}


	public AscTextField<String> getTextFieldKuerzel3() {
		if(textFieldKuerzel3 == null) {
			textFieldKuerzel3 = new TextFieldBuilderText(getRRMHandler(), translator, 3).get();
			textFieldKuerzel3.setCaption(translator.translate("3-stelliges Kürzel"));
		}

		return textFieldKuerzel3;
	}


	public AscTextField<String> getTextFieldSprache() {
		if(textFieldSprache == null) {
			textFieldSprache = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldSprache.setCaption(translator.translate("Sprache"));
		}

		return textFieldSprache;
	}


	public AscTextField<String> getTextFieldLandesvorwahl() {
		if(textFieldLandesvorwahl == null) {
			textFieldLandesvorwahl = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldLandesvorwahl.setCaption(translator.translate("Landesvorwahl"));
		}

		return textFieldLandesvorwahl;
	}


	public AscComboBox getComboBoxZeitzone() {
		if(comboBoxZeitzone == null) {
			// Entries come from the UtcKonstanten enum, and the model also receives the
			// translator; this is the only combo box of the create block not flagged as mandatory.
			final EnumComboBoxModelWithName<UtcKonstanten> zeitzonenModel = new EnumComboBoxModelWithName<UtcKonstanten>(UtcKonstanten.class, true, translator);

			comboBoxZeitzone = new AscComboBox(getRRMHandler(), zeitzonenModel);
			comboBoxZeitzone.setCaption(translator.translate("Zeitzone"));
		}

		return comboBoxZeitzone;
	}


	public AscComboBox getComboBoxKontinent() {
		if(comboBoxKontinent == null) {
			final DefaultPersistentEMPSObjectComboBoxModel<SoeKontinent> modelKontinente = new DefaultPersistentEMPSObjectComboBoxModel<SoeKontinent>(launcher.getDataserver(), SoeKontinent.class, true, true);

			comboBoxKontinent = new AscComboBox(getRRMHandler(), modelKontinente);
			comboBoxKontinent.setCaption(translator.translate("Kontinent"));
			comboBoxKontinent.setIsPflichtFeld(true);
		}

		return comboBoxKontinent;
	}


	public AscComboBox getComboBoxWochenendtag1() {
		if(comboBoxWochenendtag1 == null) {
			final EnumComboBoxModelWithName<Wochentage> wochentagsModel1 = new EnumComboBoxModelWithName<Wochentage>(Wochentage.class, false, translator);
			// Preselects Saturday in the model before the box wraps it, so this mandatory field
			// starts filled; the second weekend box starts on Sunday in the same way.
			wochentagsModel1.setSelectedItem(Wochentage.SAMSTAG);

			comboBoxWochenendtag1 = new AscComboBox(getRRMHandler(), wochentagsModel1);
			comboBoxWochenendtag1.setCaption(translator.translate("Wochenendtag 1"));
			comboBoxWochenendtag1.setIsPflichtFeld(true);
		}

		return comboBoxWochenendtag1;
	}


	public AscComboBox getComboBoxWochenendtag2() {
		if(comboBoxWochenendtag2 == null) {
			final EnumComboBoxModelWithName<Wochentage> wochentagsModel2 = new EnumComboBoxModelWithName<Wochentage>(Wochentage.class, false, translator);
			wochentagsModel2.setSelectedItem(Wochentage.SONNTAG);

			comboBoxWochenendtag2 = new AscComboBox(getRRMHandler(), wochentagsModel2);
			comboBoxWochenendtag2.setCaption(translator.translate("Wochenendtag 2"));
			comboBoxWochenendtag2.setIsPflichtFeld(true);
		}

		return comboBoxWochenendtag2;
	}




	/**
	 * Private and display-only; the whole HTML text, markup and entities included, is passed to
	 * translate in one piece.
	 */
	private InformationComponentTree getInformationComponent() {
		if(informationComponent == null) {
			String infoText = translator.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Anlegen eines Landes ist nur m&#246;glich, wenn das Land auf dem ausgew&#228;hlten Kontinent noch nicht vorhanden ist.</p></body></html>");
			informationComponent = new InformationComponentTree(getRRMHandler(), translator, infoText);
		}

		return informationComponent;
	}


	/**
	 * The group is only a local variable, but ButtonGroup.add stores the group in each button's
	 * model, so the mutual exclusion stays in effect after this method returns.
	 */
	private void createRadioButtonGroup() {
		//INITIALISIERUNG-----------------------------------------
		final ButtonGroup buttonGroup = new ButtonGroup();
		
		
		//AKTION--------------------------------------------------
		buttonGroup.add(getRadioButtonLandAuswaehlen());
		buttonGroup.add(getRadioButtonLandAnlegen());
	}
	
	
	private void createLayout() {
		//INITIALISIERUNG LAYOUT	
		double[][] layout = {
				{ 18, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED }
		};

		// Columns {18, FILL}: the select button spans both columns in row 0 ("0,0,1,0" runs from
		// column 0 to column 1). The combo box goes in column 1 of row 1, so the 18 pixel column
		// plus the 3 pixel gap indents it under the button.
		TableLayout tableLayoutLandAuswaehlen = new TableLayout(layout);

		tableLayoutLandAuswaehlen.setHGap(3);

		// This panel and panelLandAnlegen get their layout through setLayout after construction,
		// while the row panels receive theirs through the constructor; each panel ends up with its
		// own TableLayout.
		JMABPanel panelLandAuswaehlen = new JMABPanel(getRRMHandler());
		
		panelLandAuswaehlen.setLayout(tableLayoutLandAuswaehlen);
		
		panelLandAuswaehlen.add(getRadioButtonLandAuswaehlen(), "0,0,1,0");
		panelLandAuswaehlen.add(getComboBoxLandAuswaehlen(), "1,1");
		
		
		//Panel NameEnglischerName-----------------------------------------------------------------------------
		layout = new double[][] {
				{ 0.5, TableLayout.FILL },
				{ TableLayout.PREFERRED }
		};

		// Columns {0.5, FILL}: the name takes half the width and the English name fills the rest;
		// the two three-column rows below use 0.3333, 0.3333 and FILL, so their fields get near
		// equal thirds.
		TableLayout tableLayoutNameEnglischerName = new TableLayout(layout);
		tableLayoutNameEnglischerName.setHGap(3);

		JMABPanel panelNameEnglischerName = new JMABPanel(getRRMHandler(), tableLayoutNameEnglischerName);		
		
		panelNameEnglischerName.add(getTextFieldName(), "0,0");
		panelNameEnglischerName.add(getTextFieldEnglischerName(), "1,0");
		
		
		//Panel Kürzel2, Kürzel3, Sprache------------------------------------------------------------------------------------		
		layout = new double[][] {
				{ 0.3333, 0.3333, TableLayout.FILL },
				{ TableLayout.PREFERRED }
		};

		TableLayout tableLayoutKuerzel2Kuerzel3Sprache = new TableLayout(layout);
		tableLayoutKuerzel2Kuerzel3Sprache.setHGap(3);

		JMABPanel panelKuerzel2Kuerzel3Sprache = new JMABPanel(getRRMHandler(), tableLayoutKuerzel2Kuerzel3Sprache);
		
		panelKuerzel2Kuerzel3Sprache.add(getTextFieldKuerzel2(), "0,0");
		panelKuerzel2Kuerzel3Sprache.add(getTextFieldKuerzel3(), "1,0");
		panelKuerzel2Kuerzel3Sprache.add(getTextFieldSprache(), "2,0");

		
		//Panel Landesvorwahl, Zeitzone, Kontinent----------------------------------------------------------------------
		layout = new double[][] {
				{ 0.3333, 0.3333, TableLayout.FILL },
				{ TableLayout.PREFERRED }
		};

		TableLayout tableLayoutLandesvorwahlZeitzoneKontinent = new TableLayout(layout);
		tableLayoutLandesvorwahlZeitzoneKontinent.setHGap(3);
		
		JMABPanel panelLandesvorwahlZeitzoneKontinent = new JMABPanel(getRRMHandler(), tableLayoutLandesvorwahlZeitzoneKontinent);
		
		panelLandesvorwahlZeitzoneKontinent.add(getTextFieldLandesvorwahl(), "0,0");
		panelLandesvorwahlZeitzoneKontinent.add(getComboBoxZeitzone(), "1,0");
		panelLandesvorwahlZeitzoneKontinent.add(getComboBoxKontinent(), "2,0");
		

		//Panel Wochenendtag, Wochenendtag----------------------------------------------------------
		layout = new double[][] {
				{ 0.5, TableLayout.FILL },
				{ TableLayout.PREFERRED }
		};
		
		TableLayout tableLayoutWochenendtag1Wochenendtag2 = new TableLayout(layout);
		tableLayoutWochenendtag1Wochenendtag2.setHGap(3);
		
		JMABPanel panelWochenendtag1Wochenendtag2 = new JMABPanel(getRRMHandler(), tableLayoutWochenendtag1Wochenendtag2);
		
		panelWochenendtag1Wochenendtag2.add(getComboBoxWochenendtag1(), "0,0");
		panelWochenendtag1Wochenendtag2.add(getComboBoxWochenendtag2(), "1,0");
		
		//AnlegenPanel--------------------------------------------------------------------------------------
		layout = new double[][] {
				{ 18, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED }
		};

		// Same indentation scheme as the select block: the create button spans both columns in row
		// 0, and rows 1 to 5 sit in column 1, indenting the whole create form under its button.
		TableLayout tableLayoutLandAnlegen = new TableLayout(layout);
		tableLayoutLandAnlegen.setHGap(3);
		tableLayoutLandAnlegen.setVGap(3);

		JMABPanel panelLandAnlegen = new JMABPanel(getRRMHandler());

		panelLandAnlegen.setLayout(tableLayoutLandAnlegen);
		
		
		// The row panels then follow one per row: name, short codes, dialling code with time zone
		// and continent, weekend days, and finally the hint.
		panelLandAnlegen.add(getRadioButtonLandAnlegen(), "0,0,1,0");
		panelLandAnlegen.add(panelNameEnglischerName, "1,1");
		panelLandAnlegen.add(panelKuerzel2Kuerzel3Sprache, "1,2");
		panelLandAnlegen.add(panelLandesvorwahlZeitzoneKontinent, "1,3");
		panelLandAnlegen.add(panelWochenendtag1Wochenendtag2, "1,4");
		panelLandAnlegen.add(getInformationComponent(), "1,5");
		
		
		//Gesamtpanel (Auswaehlen oben, Anlegen unten)---------------------------------------------------------
		layout = new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED,
					TableLayout.PREFERRED }
		};

		// Two PREFERRED rows with a 3 pixel gap put the selection block on top and the create
		// block below; the single FILL column stretches both to the full width.
		final TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setVGap(3);

		setLayout(tableLayout);

		
		add(panelLandAuswaehlen, "0,0");
		add(panelLandAnlegen, "0,1");
	}	


	/**
	 * Passes the flag unchanged to AscWizardPanel.
	 */
	@Override
	public void setNextButtonEnabled(boolean enabled) {
		super.setNextButtonEnabled(enabled);
	}
}
