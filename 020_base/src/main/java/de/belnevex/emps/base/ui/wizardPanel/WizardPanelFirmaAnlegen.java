/*
 * A wizard step for entering a company address: name, two free-text lines, street, and place data
 * from an embedded PanelOrt. Each text field's commit listener writes its value into the panel's
 * VAdresse, and the place panel's document listener copies country, postal code, place and
 * district on every edit. After the mandatory inputs change, the next button is re-evaluated; it
 * is enabled only when company name, street, country, postal code and place are all non-null.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.adresse.PanelOrt;
import de.belnevex.emps.base.ui.model.VAdresse;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WizardPanelFirmaAnlegen extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private Translator translator;

	private AscTextField<String> textFeldFirmenname;
	private AscTextField<String> textFeldFrei1;
	private AscTextField<String> textFeldFrei2;
	private AscTextField<String> textFeldStrasse;
	private PanelOrt panelOrt;

	/**
	 * Receives every entered value. The listeners read this field when an event fires, so after
	 * setVAdresse replaces it, later edits go to the new object, and values written earlier remain
	 * only in the old one.
	 */
	private VAdresse vAdresse;

	private WizardPanelFirmaAnlegen(RRMHandler rrmHandler, String titel) {
		super(rrmHandler, titel);
	}

	public WizardPanelFirmaAnlegen(LauncherInterface li, ModuleInterface moduleInterface) {
		// The title is translated for each instance, unlike the static title of the
		// duplicate-check step.
		this(li, li.getTranslator().translate("Firma anlegen"));
		this.translator = li.getTranslator();
		
		// The address object exists before any listener is registered, so no listener can write
		// into null.
		this.setVAdresse(new VAdresse());

		// Defines two equal-width columns, five rows of preferred height and a last row that fills
		// the remaining space. Each field below spans both columns in its own row; for example,
		// "0,3, 1,3" places the street field in row 3, from column 0 to column 1.
		double[][] size = new double[][] {
				{ 0.5, 0.5  }, // columns
				{ JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED, JxTableLayout.FILL} };		// rows
		this.setLayout(new JxTableLayout(size));
		
		String captionFirmenname = translator.translate("Firmenname");
		textFeldFirmenname = new TextFieldBuilderText(li, translator).mandatory().caption(captionFirmenname).get();
		textFeldFirmenname.setToolTipText(captionFirmenname, translator.translate("Setzen Sie hier den vollständigen Firmennamen."));
		// Only the listeners of the two mandatory text fields re-check the next button; the
		// free-text listeners just store their values as name 2 and name 3.
		textFeldFirmenname.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				vAdresse.setName1(textField.getValue());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		
		textFeldFrei1 = new TextFieldBuilderText(li, translator).get();
		textFeldFrei1.setToolTipText(translator.translate("Freier Text"), translator.translate("Hier können Sie einen freien Text zur Anschrift der Firma hinzufügen."));
		textFeldFrei1.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				vAdresse.setName2(textField.getValue());
			}
		});
		
		textFeldFrei2 = new TextFieldBuilderText(li, translator).get();
		textFeldFrei2.setToolTipText(translator.translate("Freier Text"), translator.translate("Hier können Sie einen freien Text zur Anschrift der Firma hinzufügen."));
		textFeldFrei2.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				vAdresse.setName3(textField.getValue());
			}
		});
		
		String captionStrasse = translator.translate("Straße");
		textFeldStrasse = new TextFieldBuilderText(li, translator).mandatory().caption(captionStrasse).get();
		textFeldStrasse.setToolTipText(captionStrasse, translator.translate("Setzen Sie hier die Straße und Hausnummer der Firma setzen."));
		textFeldStrasse.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				vAdresse.setStrasse(textField.getValue());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		
		panelOrt = new PanelOrt(moduleInterface, li, null);
		// All three callbacks perform the same copy, so any insertion, removal or attribute change
		// refreshes country, postal code, place and district together and re-checks the button.
		panelOrt.addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				setNextButtonEnabled(getNextButtonEnabled());
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				setNextButtonEnabled(getNextButtonEnabled());
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				vAdresse.setCountry(panelOrt.getCountry());
				vAdresse.setPlz(panelOrt.getPlz());
				vAdresse.setOrt(panelOrt.getOrt());
				vAdresse.setStadtteil(panelOrt.getStadtteil());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		
		setVAdresse(new VAdresse());
		
		this.add(textFeldFirmenname				, "0,0 , 1,0");
		this.add(textFeldFrei1					, "0,1, 1,1");
		this.add(textFeldFrei2					, "0,2, 1,2");
		this.add(textFeldStrasse				, "0,3, 1,3");
		this.add(panelOrt    					, "0,4, 1,4");
		
		
		// Evaluates the button once during construction so that its initial state matches the
		// fields' initial values.
		setNextButtonEnabled(getNextButtonEnabled());
	}

	public void setVAdresse(VAdresse vAdresse){
		this.vAdresse = vAdresse;
	}
	
	@Override
	protected boolean getNextButtonEnabled() {
		// Reads the current values of the fields and the place panel rather than vAdresse. The
		// free-text lines and the district are not required.
		return textFeldFirmenname.getValue() != null && textFeldStrasse.getValue() != null && 
				panelOrt.getCountry() != null && panelOrt.getPlz() != null && panelOrt.getOrt() != null;
	}
}
