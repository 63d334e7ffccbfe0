/*
 * Builds a wizard page for entering a new Postleitzahl. The code and its Ort sit on one row,
 * followed by Ortsteil, read-only Landesteil and Land fields, and a hint text. The constructor
 * stores the translator before createLayout because each lazy getter uses it for its caption. Each
 * getter builds its component once and hands out the same instance afterwards. Postleitzahl and
 * Ort are flagged mandatory, Ortsteil is optional, and Landesteil and Land cannot be typed into,
 * so their values can only come from code calling their getters.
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
import de.belnevex.emps.base.launcher.LauncherInterface;

public class PostleitzahlAnlegenWizardPanel extends AscWizardPanel {

    private static final long serialVersionUID = 1L;
	private final Translator translator;
	private AscTextField<String> textFieldPostleitzahl;
	private AscComboBox comboBoxOrt;
	private AscTextField<String> textFieldOrtsteil;
	private AscTextField<String> textFieldLandesteil;
	private AscTextField<String> textFieldLand;
	
	private InformationComponentTree informationComponent;
	
    public PostleitzahlAnlegenWizardPanel(final LauncherInterface launcherInterface, final String title) {
    	super(launcherInterface, null, title);
    	
    	this.translator = launcherInterface.getTranslator();
    	
    	createLayout();
    }
    
    public AscTextField<String> getTextFieldPostleitzahl(){
    	if (textFieldPostleitzahl == null) {
    		textFieldPostleitzahl = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldPostleitzahl.setCaption(translator.translate("Postleitzahl"));
    		textFieldPostleitzahl.setIsPflichtFeld(true);
    	}
    	
    	return textFieldPostleitzahl;
    }
    
    /**
     * Ort is a combo box in EDIT_ONLY mode rather than a text field. Like the text fields, it is
     * mandatory and gets its caption through the translator.
     */
    public AscComboBox getComboBoxOrt() {
    	if (comboBoxOrt == null) {
    		comboBoxOrt = new AscComboBox(getRRMHandler());
    		comboBoxOrt.setEditMode(ComboBoxEditMode.EDIT_ONLY);
    		comboBoxOrt.setIsPflichtFeld(true);
    		comboBoxOrt.setCaption(translator.translate("Ort"));
    	}
    	
    	return comboBoxOrt;
    }
    
    public AscTextField<String> getTextFieldOrtsteil() {
    	if (textFieldOrtsteil == null) {
    		textFieldOrtsteil = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldOrtsteil.setCaption(translator.translate("Ortsteil"));    		
    	}
    	
    	return textFieldOrtsteil;
    }
    
    /**
     * Made non-editable once, at creation, so later calls return the same read-only field.
     */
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
     * The full HTML string is the translation key, so changing any character in it changes the
     * entry looked up. The page that selects or creates a Postleitzahl uses the identical key.
     */
    private InformationComponentTree getInformationComponent() {
    	if (informationComponent == null) {
    		String infoText = translator.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Anlegen einer Postleitzahl ist nur m&#246;glich, wenn das Postleitzahlensystem verwendet wird und die Komibination aus Postleitzahl - Ort - Ortsteil noch nicht vorhanden ist.</p></body></html>");
    		
    		informationComponent = new InformationComponentTree(getRRMHandler(), translator, infoText);
    	}
    	
    	return informationComponent;
    }
   
    /**
     * Uses five rows. Postleitzahl and Ort share row 0, and every later component spans from
     * column 0 to column 1 of its own row, so each runs the full width of the page.
     */
    private void createLayout() {
    	// Postleitzahl takes a quarter of the width and Ort the rest; each row is as tall as its
    	// content.
    	double[][] layout = {{0.25, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
    	TableLayout tableLayout = new TableLayout(layout);
    	tableLayout.setVGap(3);
    	tableLayout.setHGap(3);
    	
    	setLayout(tableLayout);
    	add(getTextFieldPostleitzahl(), "0,0");
    	add(getComboBoxOrt(), "1,0");
    	add(getTextFieldOrtsteil(), "0,1,1,1");
    	add(getTextFieldLandesteil(), "0,2,1,2");
    	add(getTextFieldLand(), "0,3,1,3");
    	add(getInformationComponent(), "0,4,1,4");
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
