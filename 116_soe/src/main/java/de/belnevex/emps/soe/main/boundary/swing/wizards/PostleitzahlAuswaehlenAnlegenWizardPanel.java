/*
 * Builds a wizard page that offers two ways to set a Postleitzahl, chosen with two radio buttons
 * in one ButtonGroup: pick an existing one from a combo box, or enter a new one. The create block
 * repeats the fields of the page that only creates a Postleitzahl: Postleitzahl, Ort, Ortsteil,
 * Landesteil, Land and the hint. Here, however, only the two combo boxes are flagged mandatory,
 * and Landesteil and Land stay editable. All components come from lazy getters that build them
 * once, so the constructor's radio-button and layout steps and any outside callers use the same
 * objects. No listener here links the radio choice to the fields.
 */
package de.belnevex.emps.soe.main.boundary.swing.wizards;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.ButtonGroup;

public class PostleitzahlAuswaehlenAnlegenWizardPanel extends AscWizardPanel {
    
    private static final long serialVersionUID = 1L;
	private final Translator translator;
	
	private JMABRadioButton radioButtonPostleitzahlAuswaehlen;
	private AscComboBox comboBoxPostleitzahlAuswaehlen;
	private JMABRadioButton radioButtonPostleitzahlAnlegen;
	private AscTextField<String> textFieldPostleitzahl;
	private AscComboBox comboBoxOrt;
	private AscTextField<String> textFieldOrtsteil;
    private AscTextField<String> textFieldLandesteil;
	private AscTextField<String> textFieldLand;
	
	private InformationComponentTree informationComponent;
	
    /**
     * The translator is assigned first because both following steps call getters that translate
     * captions. createRadioButtons builds and groups the two buttons before createLayout places
     * those same instances.
     */
    public PostleitzahlAuswaehlenAnlegenWizardPanel(final LauncherInterface launcherInterface, final String title) {
    	super(launcherInterface, null, title);
    	
    	this.translator = launcherInterface.getTranslator();
    	
    	createRadioButtons();
    	createLayout();
    }
    
    /**
     * Selected on creation and added to the group first, so the ButtonGroup adopts it as the
     * current selection and selecting an existing Postleitzahl is the default option.
     */
    public JMABRadioButton getRadioButtonPostleitzahlAuswaehlen(){
    	if (radioButtonPostleitzahlAuswaehlen == null) {
    		radioButtonPostleitzahlAuswaehlen = new JMABRadioButton(getRRMHandler());
    		radioButtonPostleitzahlAuswaehlen.setSelected(true);
    		radioButtonPostleitzahlAuswaehlen.setText(translator.translate("Postleitzahl auswählen"));    		
    	}
    	
    	return radioButtonPostleitzahlAuswaehlen;
    }

    /**
     * Flagged mandatory but given no caption; it sits in column 1 beneath the select radio button.
     */
    public AscComboBox getComboBoxPostleitzahlAuswaehlen(){
    	if (comboBoxPostleitzahlAuswaehlen == null) {
    		comboBoxPostleitzahlAuswaehlen = new AscComboBox(getRRMHandler());
    		comboBoxPostleitzahlAuswaehlen.setIsPflichtFeld(true);
    	}

    	return comboBoxPostleitzahlAuswaehlen;
    }

    public JMABRadioButton getRadioButtonPostleitzahlAnlegen(){
    	if (radioButtonPostleitzahlAnlegen == null) {
    		radioButtonPostleitzahlAnlegen = new JMABRadioButton(getRRMHandler());
    		radioButtonPostleitzahlAnlegen.setText(translator.translate("Postleitzahl anlegen"));
    	}
    	
    	return radioButtonPostleitzahlAnlegen;
    }

    public AscTextField<String> getTextFieldPostleitzahl(){
    	if (textFieldPostleitzahl == null) {
    		textFieldPostleitzahl = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldPostleitzahl.setCaption(translator.translate("Postleitzahl"));
    	}
    	
    	return textFieldPostleitzahl;
    }
    
    /**
     * Set up the same way as on the page that only creates a Postleitzahl: EDIT_ONLY mode,
     * mandatory, and a translated caption.
     */
    public AscComboBox getComboBoxOrt(){
    	if (comboBoxOrt == null) {
    		comboBoxOrt = new AscComboBox(getRRMHandler());
    		comboBoxOrt.setEditMode(ComboBoxEditMode.EDIT_ONLY);
    		comboBoxOrt.setIsPflichtFeld(true);
    		comboBoxOrt.setCaption(translator.translate("Ort"));
    	}
    	
    	return comboBoxOrt;
    }
    
    public AscTextField<String> getTextFieldOrtsteil(){
    	if (textFieldOrtsteil == null) {
    		textFieldOrtsteil = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldOrtsteil.setCaption(translator.translate("Ortsteil"));    		
    	}
    	
    	return textFieldOrtsteil;
    }
    
    public AscTextField<String> getTextFieldLandesteil(){
    	if (textFieldLandesteil == null) {
	    	 textFieldLandesteil = new TextFieldBuilderText(getRRMHandler(), translator).get();
	    	 
	    	 textFieldLandesteil.setCaption(translator.translate("Landesteil"));
    	}
    	
    	return textFieldLandesteil;
    }
    
    public AscTextField<String> getTextFieldLand(){
    	if (textFieldLand == null) {
    		textFieldLand = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldLand.setCaption(translator.translate("Land"));
    	}
    	
    	return textFieldLand;
    }
    
    /**
     * The text, and with it the translation key, is identical to the one on the page that only
     * creates a Postleitzahl, so both pages show the same translated hint.
     */
    private InformationComponentTree getInformationComponent() {
    	if (informationComponent == null) {
    		String infoText = translator.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Anlegen einer Postleitzahl ist nur m&#246;glich, wenn das Postleitzahlensystem verwendet wird und die Komibination aus Postleitzahl - Ort - Ortsteil noch nicht vorhanden ist.</p></body></html>");
    		
    		informationComponent = new InformationComponentTree(getRRMHandler(), translator, infoText);
    	}
    	
    	return informationComponent;
    }
    
    /**
     * ButtonGroup.add stores the group in each button's model, so the local group keeps working
     * after this method returns and at most one of the two buttons is selected.
     */
    private void createRadioButtons() {
    	ButtonGroup buttonGroup = new ButtonGroup(); 
    	buttonGroup.add(getRadioButtonPostleitzahlAuswaehlen());
    	buttonGroup.add(getRadioButtonPostleitzahlAnlegen());
    }
    
    
    /**
     * Builds two inner panels stacked by an outer one-column grid. In each inner panel the first
     * column is a fixed 18 pixels that only the radio button reaches into. With an HGap of 3, all
     * other components start 18 + 3 = 21 pixels in.
     */
    private void createLayout() {
    	double[][] layout = {{18, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
    	TableLayout tableLayoutPosleitzahlAuswaehlen = new TableLayout(layout);
    	tableLayoutPosleitzahlAuswaehlen.setHGap(3);
    	
    	
    	JMABPanel panelPosleitzahlAuswaehlen = new JMABPanel(getRRMHandler());
    	panelPosleitzahlAuswaehlen.setLayout(tableLayoutPosleitzahlAuswaehlen);
    	panelPosleitzahlAuswaehlen.add(getRadioButtonPostleitzahlAuswaehlen(), "0,0,1,0");
    	panelPosleitzahlAuswaehlen.add(getComboBoxPostleitzahlAuswaehlen(), "1,1");

    	// Declares three columns: the 18-pixel indent, a 0.25 share for Postleitzahl, and the rest
    	// for Ort. The radio button spans all three columns in row 0. Rows 2 to 5 each span
    	// columns 1 to 2, while row 1 splits into Postleitzahl and Ort. All six rows are used, and
    	// since no VGap is set they sit directly on each other.
    	layout = new double[][]{{18, 0.25, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
    	TableLayout tableLayoutPosleitzahlAnlegen = new TableLayout(layout);
    	tableLayoutPosleitzahlAnlegen.setHGap(3);
    	JMABPanel panelPosleitzahlAnlegen = new JMABPanel(getRRMHandler());
    	panelPosleitzahlAnlegen.setLayout(tableLayoutPosleitzahlAnlegen);
    	panelPosleitzahlAnlegen.add(getRadioButtonPostleitzahlAnlegen(), "0,0,2,0");
    	panelPosleitzahlAnlegen.add(getTextFieldPostleitzahl(), 		 "1,1");
    	panelPosleitzahlAnlegen.add(getComboBoxOrt(), 					 "2,1");
    	panelPosleitzahlAnlegen.add(getTextFieldOrtsteil(),		 		 "1,2,2,2");
    	panelPosleitzahlAnlegen.add(getTextFieldLandesteil(),			 "1,3,2,3");
    	panelPosleitzahlAnlegen.add(getTextFieldLand(),					 "1,4,2,4");
    	panelPosleitzahlAnlegen.add(getInformationComponent(),			 "1,5,2,5");
    	
    	// The outer grid is one full-width column with the select block in row 0 and the create
    	// block in row 1, 3 pixels apart.
    	layout = new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
    	TableLayout tableLayout = new TableLayout(layout);
    	tableLayout.setVGap(3);
    	
    	setLayout(tableLayout);
    	add(panelPosleitzahlAuswaehlen, "0,0");
    	add(panelPosleitzahlAnlegen, "0,1");
    }

    /**
     * Only forwards to the base class, so enabling or disabling the Next button behaves exactly as
     * it does there.
     */
    @Override
    public void setNextButtonEnabled(boolean enabled) {
    	super.setNextButtonEnabled(enabled);
    }

}
