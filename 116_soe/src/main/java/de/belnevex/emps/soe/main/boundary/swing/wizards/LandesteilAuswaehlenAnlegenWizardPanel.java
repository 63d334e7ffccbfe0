/*
 * Builds a wizard page where the user either picks an existing Landesteil from a combo box or
 * enters a new one, chosen with two radio buttons in one ButtonGroup. The upper block holds the
 * select button with the combo box indented beneath it. The lower block holds the create button
 * with Name and Kürzel side by side, a Land field and a hint text, all indented the same way.
 * Components are built lazily by their getters and reused, so the constructor's two setup steps
 * and any outside caller all work on the same instances. Nothing here reacts to the radio buttons;
 * reading or enabling fields by choice happens through the public getters.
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

import javax.swing.ButtonGroup;

public class LandesteilAuswaehlenAnlegenWizardPanel extends AscWizardPanel {
    
    private static final long serialVersionUID = 1L;
	private final Translator translator;
	
    private JMABRadioButton radioButtonLandesteilAuswaehlen;
    private AscComboBox comboBoxLandesteilAuswaehlen;
    private JMABRadioButton radioButtonLandesteilAnlegen;
	private AscTextField<String> textFieldName;
	private AscTextField<String> textFieldKuerzel;
	private AscTextField<String> textFieldLand;
	
	private InformationComponentTree informationComponent;
	
    /**
     * The translator is assigned first because both following steps reach getters that caption
     * their components through it. createRadioButtonGroup builds and groups the two buttons, and
     * createLayout then places those same instances.
     */
    public LandesteilAuswaehlenAnlegenWizardPanel(final LauncherInterface launcherInterface, final String title) {
    	super(launcherInterface, null, title);
    	
    	this.translator = launcherInterface.getTranslator();
    	
    	createRadioButtonGroup();
    	createLayout();
    }
    
    /**
     * Starts selected, so selecting an existing Landesteil is the default choice. Because it is
     * already selected when createRadioButtonGroup adds it first, the ButtonGroup adopts it as its
     * current selection and the create button stays unselected.
     */
    public JMABRadioButton getRadioButtonLandesteilAuswaehlen(){
    	if (radioButtonLandesteilAuswaehlen == null) {
    		radioButtonLandesteilAuswaehlen = new JMABRadioButton(getRRMHandler());
    		radioButtonLandesteilAuswaehlen.setSelected(true);
    		radioButtonLandesteilAuswaehlen.setText(translator.translate("Landesteil auswählen"));    		
    	}
    	
    	return radioButtonLandesteilAuswaehlen;
    }
    
    /**
     * Flagged mandatory but given no caption; in the layout it sits directly beneath the select
     * radio button.
     */
    public AscComboBox getComboBoxLandesteilAuswaehlen(){
    	if (comboBoxLandesteilAuswaehlen == null) {
    		comboBoxLandesteilAuswaehlen = new AscComboBox(getRRMHandler());
    		comboBoxLandesteilAuswaehlen.setIsPflichtFeld(true);
    	}
    	
    	return comboBoxLandesteilAuswaehlen;
    }

    public JMABRadioButton getRadioButtonLandesteilAnlegen(){
    	if (radioButtonLandesteilAnlegen == null) {
    		radioButtonLandesteilAnlegen = new JMABRadioButton(getRRMHandler());
    		radioButtonLandesteilAnlegen.setText(translator.translate("Landesteil anlegen"));
    	}
    	
    	return radioButtonLandesteilAnlegen;
    }
    
    /**
     * On this page Name carries no mandatory flag and Land stays editable, unlike on the page that
     * only creates a Landesteil.
     */
    public AscTextField<String> getTextFieldName() {
    	if (textFieldName == null) {
    		textFieldName = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldName.setCaption(translator.translate("Name"));
    	}
    	
    	return textFieldName;
    }
    
    public AscTextField<String> getTextFieldKuerzel(){
    	if (textFieldKuerzel == null) {
            textFieldKuerzel = new TextFieldBuilderText(getRRMHandler(), translator).get();
            textFieldKuerzel.setCaption(translator.translate("Kürzel"));
    	}
    	
    	return textFieldKuerzel;
    }
    
    public AscTextField<String> getTextFieldLand(){
    	if (textFieldLand == null) {
    		textFieldLand = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldLand.setCaption(translator.translate("Land"));
    	}
    	
    	return textFieldLand;
    }
    
    private InformationComponentTree getInformationComponent() {
    	if (informationComponent == null) {
    		String infoText = translator.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Anlegen eines Landesteils ist nur m&#246;glich, wenn der neu anzulegende Landesteil noch nicht vorhanden ist.</p></body></html>");
    		
    		informationComponent = new InformationComponentTree(getRRMHandler(), translator, infoText);
    	}
    	
    	return informationComponent;
    }
    
    /**
     * The group is only a local variable, but Swing's ButtonGroup.add records the group in each
     * button's model. The group therefore stays reachable and keeps the two buttons mutually
     * exclusive after this method returns.
     */
    private void createRadioButtonGroup() {
    	ButtonGroup buttonGroup = new ButtonGroup(); 
    	buttonGroup.add(getRadioButtonLandesteilAuswaehlen());
    	buttonGroup.add(getRadioButtonLandesteilAnlegen());
    }
    
    /**
     * Builds three TableLayouts: one for the select panel, one for the create panel, and an outer
     * one-column grid that stacks the two. In both inner panels the first column is a fixed 18
     * pixels. The radio button spans both columns of row 0, while the other components sit in
     * column 1, so with an HGap of 3 they start 18 + 3 = 21 pixels in.
     */
    private void createLayout() {
    	double[][] layout = {{18, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
    	TableLayout tableLayoutLandesteilAuswaehlen = new TableLayout(layout);
    	tableLayoutLandesteilAuswaehlen.setHGap(3);
    	
    	JMABPanel panelLandesteilAuswaehlen = new JMABPanel(getRRMHandler());
    	panelLandesteilAuswaehlen.setLayout(tableLayoutLandesteilAuswaehlen);
    	
    	panelLandesteilAuswaehlen.add(getRadioButtonLandesteilAuswaehlen(), "0,0,1,0");
    	panelLandesteilAuswaehlen.add(getComboBoxLandesteilAuswaehlen(), "1,1");

    	// Name and Kürzel get their own panel so that the 0.75 split applies inside column 1 of
    	// the create panel rather than across the whole page width.
    	layout = new double[][]{{0.75, TableLayout.FILL}, {TableLayout.PREFERRED}};
    	TableLayout tableLayoutNameKuerzel = new TableLayout(layout);
        tableLayoutNameKuerzel.setHGap(3);
    	
        final JMABPanel panelNameKuerzel = new JMABPanel(getRRMHandler(), tableLayoutNameKuerzel);
        panelNameKuerzel.add(getTextFieldName(), "0,0");
        panelNameKuerzel.add(getTextFieldKuerzel(), "1,0");
        
    	// The create panel declares six rows, of which components fill rows 0 to 3. Its VGap of 3
    	// spaces those rows apart; the select panel sets no vertical gap.
    	layout = new double[][]{{18, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
    	TableLayout tableLayoutLandesteilAnlegen = new TableLayout(layout);
    	tableLayoutLandesteilAnlegen.setHGap(3);
    	tableLayoutLandesteilAnlegen.setVGap(3);
    	
        final JMABPanel panelLandAnlegen = new JMABPanel(getRRMHandler());
        panelLandAnlegen.setLayout(tableLayoutLandesteilAnlegen);
        panelLandAnlegen.add(getRadioButtonLandesteilAnlegen(), "0,0,1,0");
        panelLandAnlegen.add(panelNameKuerzel, "1,1");
        panelLandAnlegen.add(getTextFieldLand(), "1,2");
        panelLandAnlegen.add(getInformationComponent(), "1,3");

    	
        // The outer grid is one full-width column with the select block in row 0 and the create
        // block in row 1, 3 pixels apart.
        layout = new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
    	TableLayout tableLayout = new TableLayout(layout);
    	tableLayout.setVGap(3);
    	
    	setLayout(tableLayout);
    	add(panelLandesteilAuswaehlen, "0,0");
    	add(panelLandAnlegen, "0,1");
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
