/*
 * Builds one wizard page for entering a new Standort. It holds a required name, a required type
 * chosen from persisted SoeTypStandort objects, an optional Zeichen, a required Ort combo box and
 * three read-only fields for Postleitzahl, Landesteil and Land. Each field is created lazily by
 * its public getter, so callers get the same instance that sits in the layout. The constructor
 * calls createLayout, which invokes every getter once, so all seven fields exist as soon as
 * construction returns.
 */
package de.belnevex.emps.soe.main.boundary.swing.wizards;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeTypStandort;

public class StandortAnlegenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;

	private AscTextField<String> textFieldName;
	private AscComboBox comboBoxTyp;
	private AscTextField<String> textFieldZeichen;
	private AscTextField<String> textFieldPostleitzahl;
	private AscComboBox comboBoxOrt;
	private AscTextField<String> textFieldLandesteil;
	private AscTextField<String> textFieldLand;

	/**
	 * The launcher and translator must be assigned before createLayout runs, because every field
	 * getter reads translator and the type combo box also reads launcher for its data server.
	 */
	public StandortAnlegenWizardPanel(LauncherInterface launcher, final String title) {
		super(launcher, null, title);

		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		createLayout();
	}


	public AscTextField<String> getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldName.setCaption(translator.translate("Name"));
			textFieldName.setIsPflichtFeld(true);
		}
		return textFieldName;
	}

	/**
	 * The options come from a model that loads the SoeTypStandort class through the launcher's
	 * data server.
	 */
	public AscComboBox getComboBoxTyp() {
		if (comboBoxTyp == null) {
			DefaultPersistentEMPSObjectComboBoxModel<SoeTypStandort> modelTypen =
			new DefaultPersistentEMPSObjectComboBoxModel<SoeTypStandort>(launcher.getDataserver(), SoeTypStandort.class, false, true);
			comboBoxTyp = new AscComboBox(getRRMHandler(), modelTypen);
			comboBoxTyp.setCaption(translator.translate("Typ"));
			comboBoxTyp.setIsPflichtFeld(true);
		}
		return comboBoxTyp;
	}

	public AscTextField<String> getTextFieldZeichen() {
		if (textFieldZeichen == null) {
			textFieldZeichen = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldZeichen.setCaption(translator.translate("Zeichen"));
		}
		return textFieldZeichen;
	}

	/**
	 * Not editable, like Landesteil and Land, so the user cannot type into it and any value has to
	 * be set programmatically.
	 */
	public AscTextField<String> getTextFieldPostleitzahl() {
		if (textFieldPostleitzahl == null) {
			textFieldPostleitzahl = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldPostleitzahl.setCaption(translator.translate("Postleitzahl"));
			textFieldPostleitzahl.setEditable(false);
		}
		return textFieldPostleitzahl;
	}

	public AscComboBox getComboBoxOrt() {
		if (comboBoxOrt == null) {
			comboBoxOrt = new AscComboBox(getRRMHandler());
			comboBoxOrt.setEditMode(ComboBoxEditMode.EDIT_ONLY);
			comboBoxOrt.setIsPflichtFeld(true);
			comboBoxOrt.setCaption(translator.translate("Ort"));
		}
		return comboBoxOrt;

	}

	public AscTextField<String> getTextFieldLandesteil() {
		if (textFieldLandesteil == null) {
			textFieldLandesteil = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldLandesteil.setCaption(translator.translate("Landesteil"));
			textFieldLandesteil.setEditable(false);
		}
		return textFieldLandesteil;
	}

	public AscTextField<String> getTextFieldLand() {
		if (textFieldLand == null) {
			textFieldLand = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldLand.setCaption(translator.translate("Land"));
			textFieldLand.setEditable(false);
		}
		return textFieldLand;
	}

	/**
	 * Builds three columns of 25%, the remaining width and 25%, and five rows at preferred height,
	 * with 3-pixel gaps. A constraint "c1,r1,c2,r2" spans columns c1 to c2 and rows r1 to r2,
	 * while "c,r" fills a single cell; for example "0,0,2,0" stretches the name across the whole
	 * first row.
	 */
	private void createLayout() {
		double[][] layout = { { 0.25, TableLayout.FILL, 0.25 },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }};
		TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getTextFieldName(), "0,0,2,0");
		// Row one puts the type across the first two columns and Zeichen in the narrow right
		// column.
		add(getComboBoxTyp(), "0,1,1,1");
		add(getTextFieldZeichen(), "2,1");
		// Row two puts the Postleitzahl in the narrow left column and the Ort across the other
		// two.
		add(getTextFieldPostleitzahl(), "0,2");
		add(getComboBoxOrt(), "1,2,2,2");
		// Landesteil and Land each take a full row below.
		add(getTextFieldLandesteil(), "0,3,2,3");
		add(getTextFieldLand(), "0,4,2,4");
	}
	
	/**
	 * Only delegates to the wizard base class.
	 */
	@Override
	public void setNextButtonEnabled(boolean isEnabled) {
		super.setNextButtonEnabled(isEnabled);
	}
}
