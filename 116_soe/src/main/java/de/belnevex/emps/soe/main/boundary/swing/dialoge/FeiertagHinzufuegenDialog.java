/*
 * Builds the dialog for creating a public holiday. It holds a read-only country field, a name
 * field and a type combo box (both flagged with setIsPflichtFeld(true)), two radio buttons
 * choosing between a movable and a fixed holiday, and a day-and-month date field. The constructor
 * first joins the two radio buttons into one ButtonGroup. Then createLayout places every component
 * in a two-column TableLayout and selects the add/close action panel. Each component is created
 * lazily by its getter and cached, so the instances wired into the group and the layout are the
 * ones callers get back.
 */
package de.belnevex.emps.soe.main.boundary.swing.dialoge;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.server.dataModel.soe.entity.SoeTypFeiertag;
import de.belnevex.emps.soe.main.control.SoeController;

import java.text.SimpleDateFormat;

import javax.swing.ButtonGroup;

public class FeiertagHinzufuegenDialog extends AdmileoDialog {
	
	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/**
	 * {@link AscTextField} für das Land
	 */
	private AscTextField<String> textFieldLand;

	/**
	 * {@link AscTextField} für den Name
	 */
	private AscTextField<String> textFieldName;
	
	/**
	 * {@link AscComboBox} für den Typ des Feiertages
	 */
	private AscComboBox comboBoxTyp;

	/**
	 * {@link JMABRadioButton} für die Bewegliche Feiertage
	 */
	private JMABRadioButton radioButtonBeweglicherFeiertag;
	
	/**
	 * {@link JMABRadioButton} für die feste Feiertage
	 */
	private JMABRadioButton radioButtonFesterFeiertag;
	
	/**
	 * {@link AscTextField} für das Datum der festen Feiertage
	 */
	private AscTextField<DateUtil> textFieldDatum;
	
	/**
	 * createRadioButtonGroup runs before createLayout. Both obtain the radio buttons through the
	 * getters, so the first call creates them and the second reuses them.
	 */
	public FeiertagHinzufuegenDialog(
			SoeController soeController) {
		super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());
		createRadioButtonGroup();
		createLayout();
	}
	
	public AscTextField<String> getTextFieldLand() {
		if(textFieldLand == null) {
			textFieldLand = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldLand.setCaption(getTranslator().translate("Land"));
			// setEditable(false) means the country value has to be filled in by code calling this
			// getter, not typed by the user.
			textFieldLand.setEditable(false);
		}
		return textFieldLand;
	}
	
	public AscTextField<String> getTextFieldName() {
		if(textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldName.setCaption(getTranslator().translate("Name"));
			textFieldName.setIsPflichtFeld(true);
		}
		return textFieldName;
	}
	
	/**
	 * AscComboBox is used as a raw type, so the generic model is handed over unchecked. The model
	 * supplies SoeTypFeiertag entries loaded through getDataServer().
	 */
	@SuppressWarnings("unchecked")
	public AscComboBox getComboBoxTyp() {
		if(comboBoxTyp == null) {
			final DefaultPersistentEMPSObjectComboBoxModel<SoeTypFeiertag> modelTypen = new DefaultPersistentEMPSObjectComboBoxModel<SoeTypFeiertag>(getDataServer(), SoeTypFeiertag.class, true, true);
			comboBoxTyp = new AscComboBox(getRRMHandler(), modelTypen);
			comboBoxTyp.setCaption(getTranslator().translate("Typ"));
			comboBoxTyp.setIsPflichtFeld(true);
		}
		return comboBoxTyp;
	}
	
	/**
	 * This button is selected at creation, so the movable option is the default choice when the
	 * dialog opens.
	 */
	public JMABRadioButton getRadioButtonBeweglicherFeiertag() {
		if(radioButtonBeweglicherFeiertag == null) {
			radioButtonBeweglicherFeiertag = new JMABRadioButton(getRRMHandler());
			radioButtonBeweglicherFeiertag.setSelected(true);
			radioButtonBeweglicherFeiertag.setText(getTranslator().translate("beweglicher Feiertag"));
		}
		return radioButtonBeweglicherFeiertag;
	}
	
	public JMABRadioButton getRadioButtonFesterFeiertag() {
		if(radioButtonFesterFeiertag == null) {
			radioButtonFesterFeiertag = new JMABRadioButton(getRRMHandler());
			radioButtonFesterFeiertag.setText(getTranslator().translate("fester Feiertag"));
		}
		return radioButtonFesterFeiertag;
	}
	
	public AscTextField<DateUtil> getTextFieldDatum() {
		if(textFieldDatum == null) {
			// The pattern dd.MM. holds day and month only, so an input such as 24.12. carries no
			// year.
			textFieldDatum = new TextFieldBuilderDatum(getRRMHandler(), getTranslator()).format(new SimpleDateFormat("dd.MM.")).get();
			textFieldDatum.setCaption(getTranslator().translate("Datum (TT.MM.)"));
		}
		return textFieldDatum;
	}
	
	private void createRadioButtonGroup() {
		ButtonGroup buttonGroup = new ButtonGroup();
		// Putting both buttons in one group makes selecting one deselect the other. The group
		// stays attached to the buttons' models after this local variable goes out of scope.
		buttonGroup.add(getRadioButtonBeweglicherFeiertag());
		buttonGroup.add(getRadioButtonFesterFeiertag());
	}
	
	private void createLayout() {
		// The first column is a fixed 18-pixel indent and the second fills the rest. There are six
		// rows at preferred height, one per component.
		double[][] layout = {{18, TableLayout.FILL}, 
								{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
		TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.getMainPanel().setLayout(tableLayout);
		
		// The constraint "0, 0, 1, 0" spans columns 0 to 1 in row 0, so the first five rows use
		// the full width.
		this.getMainPanel().add(getTextFieldLand(),    	                      "0, 0, 1, 0");
		this.getMainPanel().add(getTextFieldName(),     	                  "0, 1, 1, 1");
		this.getMainPanel().add(getComboBoxTyp(),     	                      "0, 2, 1, 2");
		this.getMainPanel().add(getRadioButtonBeweglicherFeiertag(),          "0, 3, 1, 3");
		this.getMainPanel().add(getRadioButtonFesterFeiertag(),               "0, 4, 1, 4");
		// Only column 1 is given here, so the date field is indented by the 18-pixel column plus
		// the 3-pixel gap, beneath the fixed-holiday option.
		this.getMainPanel().add(getTextFieldDatum(), 						  "1, 5");
		
		this.setTitle(translate("Feiertag anlegen"), translate(""));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);
		// pack() sizes the window to the preferred sizes of the six rows plus the action panel.
		this.pack();
	}
}
