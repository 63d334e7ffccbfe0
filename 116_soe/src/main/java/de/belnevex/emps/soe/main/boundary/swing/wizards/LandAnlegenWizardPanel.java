/*
 * Builds the form panel for one wizard step that collects a new country's data: name, English
 * name, two short codes, language, dialling code, time zone, continent and two weekend days, plus
 * an HTML hint. Each input is created lazily by its public getter and cached in a field, so code
 * that later reads the values gets the same instances that were placed on screen. The constructor
 * must set launcher and translator before it calls createLayout. createLayout calls every getter,
 * and those getters use the translator, the RRM handler and, for the continent list, the
 * launcher's data server.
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
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.soe.main.entity.EnumComboBoxModelWithName;
import de.belnevex.emps.soe.main.entity.UtcKonstanten;
import de.belnevex.emps.soe.main.entity.Wochentage;

/**
 * Dieses Panel stellt die grafische Oberflaeche des "Land anlegen"-Wizards dar.
 */
public class LandAnlegenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * After construction this is used only by getComboBoxKontinent, which asks it for the data
	 * server that feeds the continent list.
	 */
	private final LauncherInterface launcher;
	/**
	 * Taken once from the launcher in the constructor; every caption and the hint text pass
	 * through it.
	 */
	private final Translator translator;
	
	/**
	 * Each component field below stays null until its getter first runs; once the constructor has
	 * called createLayout, all of them are set.
	 */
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
    public LandAnlegenWizardPanel(LauncherInterface launcher, String titel) {
    	super(launcher, null, titel);
    	
    	this.launcher = launcher;
		// Must run before createLayout, since every getter translates its caption and would
		// otherwise meet a null translator.
		translator = this.launcher.getTranslator();

		createLayout();
    }


	/**
	 * Creates the country name field on the first call and returns the cached one afterwards; it
	 * is the only text field of this panel flagged as mandatory.
	 */
	public AscTextField<String> getTextFieldName() {
		if(textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldName.setCaption(translator.translate("Name"));
			textFieldName.setIsPflichtFeld(true);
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


	/**
	 * Built like the plain text fields except that the builder gets the extra argument 2, the
	 * number also named in the caption; getTextFieldKuerzel3 passes 3 in the same way.
	 */
	public AscTextField<String> getTextFieldKuerzel2() {
		if(textFieldKuerzel2 == null) {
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
			// Entries come from the UtcKonstanten enum, and the model receives the translator as
			// well; unlike the continent and weekend boxes, this box is not flagged as mandatory.
			final EnumComboBoxModelWithName<UtcKonstanten> zeitzonenModel = new EnumComboBoxModelWithName<UtcKonstanten>(UtcKonstanten.class, true, translator);

			comboBoxZeitzone = new AscComboBox(getRRMHandler(), zeitzonenModel);
			comboBoxZeitzone.setCaption(translator.translate("Zeitzone"));
		}

		return comboBoxZeitzone;
	}


	public AscComboBox getComboBoxKontinent() {
		if(comboBoxKontinent == null) {
			// The continent entries are persisted SoeKontinent objects loaded through the
			// launcher's data server, so this getter needs launcher to be set first.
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
			// starts filled; getComboBoxWochenendtag2 does the same with Sunday.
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
	 * Private because the hint is only displayed and no caller reads it; the whole HTML string,
	 * markup and entities included, is passed to translate in one piece.
	 */
	private InformationComponentTree getInformationComponent() {
		if(informationComponent == null) {
			String infoText = translator.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Anlegen eines Landes ist nur m&#246;glich, wenn das Land auf dem ausgew&#228;hlten Kontinent noch nicht vorhanden ist.</p></body></html>");
			informationComponent = new InformationComponentTree(getRRMHandler(), translator, infoText);
		}

		return informationComponent;
	}


	/**
	 * Assembles four row panels and the hint into one vertical TableLayout; each row panel gets
	 * its own TableLayout with a 3 pixel horizontal gap, and the constraint strings read
	 * "column,row".
	 */
	private void createLayout() {
		//INITIALISIERUNG LAYOUT
		
		//Panel NameEnglischerName-----------------------------------------------------------------------------		
		double[][] layout = {
				{ 0.5, TableLayout.FILL },
				{ TableLayout.PREFERRED }
		};

		// Columns {0.5, FILL}: the name takes half the width and the English name fills the rest,
		// so the two split the row whatever the dialog width.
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

		// 0.3333 plus 0.3333 leaves about a third, which FILL takes, so the three fields get near
		// equal widths and FILL absorbs the rounding remainder.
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
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED }
		};

		// One FILL column stretches each row panel to the full width; of the six PREFERRED rows,
		// rows 0, 1, 3, 4 and 5 receive components below, with a 3 pixel vertical gap between
		// rows.
		final TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setVGap(3);

		setLayout(tableLayout);

		
		// The getters called in this method have already created the components, so a later call
		// to any public getter returns the instance placed here.
		add(panelNameEnglischerName, "0,0");
		add(panelKuerzel2Kuerzel3Sprache, "0,1");
		add(panelLandesvorwahlZeitzoneKontinent, "0,3");
		add(panelWochenendtag1Wochenendtag2, "0,4");
		add(getInformationComponent(), "0,5");
	}


	/**
	 * Hands the flag straight to AscWizardPanel without changing it.
	 */
	@Override
	public void setNextButtonEnabled(boolean enabled) {
		super.setNextButtonEnabled(enabled);
	}
}
