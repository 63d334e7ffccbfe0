/*
 * Builds a wizard page for entering a new Landesteil. It has a mandatory Name field and a Kürzel
 * field side by side, a read-only Land field below them, and a fixed hint text at the bottom. The
 * constructor stores the translator and then lays out the page. Each component comes from a lazy
 * getter that builds it on the first call and returns the same instance afterwards, so the layout
 * and outside callers share one object per field. The Land field cannot be typed into, so its
 * content can only come from code that calls getTextFieldLand.
 */
package de.belnevex.emps.soe.main.boundary.swing.wizards;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

public class LandesteilAnlegenWizardPanel extends AscWizardPanel {

    private static final long serialVersionUID = 1L;
	private final Translator translator;
	private AscTextField<String> textFieldName;
	private AscTextField<String> textFieldKuerzel;
	private AscTextField<String> textFieldLand;
	
	private InformationComponentTree informationComponent;
	
    /**
     * The translator must be assigned before createLayout runs, because every getter the layout
     * calls reads it to caption its component. If the two steps were swapped, the getters would
     * read a still-null translator.
     */
    public LandesteilAnlegenWizardPanel(final LauncherInterface launcherInterface, final String title) {
    	super(launcherInterface, null, title);
    	
    	this.translator = launcherInterface.getTranslator();
    	
    	createLayout();
    }
    
    public  AscTextField<String> getTextFieldName(){
    	if (textFieldName == null) {
    		textFieldName = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldName.setCaption(translator.translate("Name"));
    		textFieldName.setIsPflichtFeld(true);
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
    
    public AscTextField<String> getTextFieldLand() {
    	if (textFieldLand == null) {
    		textFieldLand = new TextFieldBuilderText(getRRMHandler(), translator).get();
    		textFieldLand.setCaption(translator.translate("Land"));
    		textFieldLand.setEditable(false);
    	}
    	
    	return textFieldLand;
    }
    
    private InformationComponentTree getInformationComponent() {
		if (informationComponent == null) {
			// The whole HTML string is the key passed to translate, so changing any character in
			// it changes which translation entry is looked up.
			String infoText = translator.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Anlegen eines Landesteils ist nur m&#246;glich, wenn das Land unterteilt ist und der neu anzulegende Landesteil noch nicht vorhanden ist.</p></body></html>");
			
			informationComponent = new InformationComponentTree(getRRMHandler(), translator, infoText);
		}
		
		return informationComponent;
    }
    
    /**
     * The constraint strings name a column and row, or a start and end cell. Name and Kürzel share
     * row 0, while Land and the hint run from column 0 to column 1 and so span the full width of
     * rows 1 and 2.
     */
    private void createLayout() {
    	// 0.75 gives Name three quarters of the width and Kürzel gets the rest; each row takes its
    	// preferred height.
    	double[][] layout = {{0.75, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
    	TableLayout tableLayout = new TableLayout(layout);
    	tableLayout.setVGap(3);
    	tableLayout.setHGap(3);
    	
    	setLayout(tableLayout);
    	add(getTextFieldName(), "0,0");
    	add(getTextFieldKuerzel(), "1,0");
    	add(getTextFieldLand(), "0,1,1,1");
    	add(getInformationComponent(), "0,2,1,2");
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
