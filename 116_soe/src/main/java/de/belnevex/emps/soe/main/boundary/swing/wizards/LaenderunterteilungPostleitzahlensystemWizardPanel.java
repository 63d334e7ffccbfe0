/*
 * Builds a wizard page with two titled groups of radio buttons. The first asks whether a country
 * is subdivided and includes a text field for what the subdivisions are called; the second asks
 * whether the country has postal codes. The constructor stores the launcher's translator first,
 * then createRadioButtonGroup joins each pair of buttons into its own ButtonGroup, and
 * createLayout nests the components in TableLayout panels. Each component is built lazily by its
 * getter and cached, so the group wiring, the layout and callers all see the same instances. In
 * each pair the first button starts selected.
 */
package de.belnevex.emps.soe.main.boundary.swing.wizards;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.ButtonGroup;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class LaenderunterteilungPostleitzahlensystemWizardPanel
		extends
			AscWizardPanel {

    /** Serial Version UID */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept from the launcher because every getter translates its caption with it. It must be
	 * assigned before any getter runs.
	 */
	private final Translator translator;
	
	/**
	 * RadioButton für ein unterteiltes Land
	 */
	private JMABRadioButton radioButtonLandUnterteilt;
	
	/**
	 * RadioButton für ein nicht unterteiltes Land
	 */
	private JMABRadioButton radioButtonLandNichtUnterteilt;
	
	/**
	 * Textfeld für die Bezeichnung für Unterteilungen des Landes (bspw "Bundesländer, Regionen, etc...)
	 */
	private AscTextField<String> textFieldBezeichnungUnterteilung;

	/**
	 * RadioButton für Postleitzahlensystem vorhanden
	 */
	private JMABRadioButton radioButtonPostleitzahlen;
	
	/**
	 * RadioButton für Postleitzahlensystem nicht vorhanden
	 */
	private JMABRadioButton radioButtonKeinePostleitzahlen;
	
	
	public LaenderunterteilungPostleitzahlensystemWizardPanel(
			LauncherInterface launcher, String titel) {
		super(launcher, null, titel);
		// This has to come before createRadioButtonGroup and createLayout, because the getters
		// they call use translator, which would otherwise still be null.
		translator = launcher.getTranslator();
		createRadioButtonGroup();
		createLayout();
	}


	/**
	 * Selected at creation, so "subdivided" is the default in the country group.
	 */
	public JMABRadioButton getRadioButtonLandUnterteilt() {
		if(radioButtonLandUnterteilt == null) {
			radioButtonLandUnterteilt = new JMABRadioButton(getRRMHandler());
			radioButtonLandUnterteilt.setSelected(true);
			radioButtonLandUnterteilt.setText(translator.translate("Land unterteilt"));
		}
		return radioButtonLandUnterteilt;
	}
	
	
	public JMABRadioButton getRadioButtonLandNichtUnterteilt() {
		if(radioButtonLandNichtUnterteilt == null) {
			radioButtonLandNichtUnterteilt = new JMABRadioButton(getRRMHandler());
			radioButtonLandNichtUnterteilt.setText(translator.translate("Land nicht unterteilt"));
		}
		return radioButtonLandNichtUnterteilt;
	}
	
	
	/**
	 * Created once and cached. createLayout places it under the subdivided option, indented,
	 * inside the same panel as that button.
	 */
	public AscTextField<String> getTextFieldBezeichnungUnterteilung() {
		if(textFieldBezeichnungUnterteilung == null) {
			textFieldBezeichnungUnterteilung = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldBezeichnungUnterteilung.setCaption(translator.translate("Bezeichnung für Unterteilung"));
		}
		return textFieldBezeichnungUnterteilung;
	}
	
	
	/**
	 * Selected at creation, so "postal codes present" is the default in the postal-code group.
	 */
	public JMABRadioButton getRadioButtonPostleitzahlen() {
		if(radioButtonPostleitzahlen == null) {
			radioButtonPostleitzahlen = new JMABRadioButton(getRRMHandler());
			radioButtonPostleitzahlen.setSelected(true);
			radioButtonPostleitzahlen.setText(translator.translate("Postleitzahlen vorhanden"));
		}
		return radioButtonPostleitzahlen;
	}
	
	
	public JMABRadioButton getRadioButtonKeinePostleitzahlen() {
		if(radioButtonKeinePostleitzahlen == null) {
			radioButtonKeinePostleitzahlen = new JMABRadioButton(getRRMHandler());
			radioButtonKeinePostleitzahlen.setText(translator.translate("keine Postleitzahlen vorhanden"));
		}
		return radioButtonKeinePostleitzahlen;
	}
	

	/**
	 * Using two separate groups lets one country choice and one postal-code choice be selected at
	 * the same time. The groups live on through the buttons' models after this method returns.
	 */
	private void createRadioButtonGroup() {
		ButtonGroup buttonGroupLand = new ButtonGroup();
		buttonGroupLand.add(getRadioButtonLandUnterteilt());
		buttonGroupLand.add(getRadioButtonLandNichtUnterteilt());
		
		ButtonGroup buttonGroupPostleitzahl = new ButtonGroup();
		buttonGroupPostleitzahl.add(getRadioButtonPostleitzahlen());
		buttonGroupPostleitzahl.add(getRadioButtonKeinePostleitzahlen());
	}
	
	private void createLayout() {
		// Panel für Land auswählen
		double[][] layout = {{18, TableLayout.FILL}, 
				                {TableLayout.PREFERRED, TableLayout.PREFERRED}};
        // Only a horizontal gap is set on this layout, so the radio button row and the text field
        // row sit with no vertical spacing between them.
        TableLayout tableLayoutLandUnterteilt = new TableLayout(layout);
        tableLayoutLandUnterteilt.setHGap(3);
        JMABPanel panelLandAuswaehlen = new JMABPanel(getRRMHandler());
        panelLandAuswaehlen.setLayout(tableLayoutLandUnterteilt);
        // The constraint "0, 0, 1, 0" spans both columns, so the radio button starts at the left
        // edge. The text field below uses only column 1 and is indented by 18 pixels plus the
        // 3-pixel gap.
        panelLandAuswaehlen.add(getRadioButtonLandUnterteilt(),                "0, 0, 1, 0");
        panelLandAuswaehlen.add(getTextFieldBezeichnungUnterteilung(),         "1, 1");
		
        // Panel für Länderunterteilung
		layout = new double[][]{{TableLayout.FILL}, 
				                {TableLayout.PREFERRED, TableLayout.PREFERRED}};
		JMABPanel panelLaenderunterteiltung = new JMABPanel(getRRMHandler());
		// The titled border uses a fixed string, and the inner EmptyBorder adds 3 pixels of
		// padding on each side inside the frame.
		panelLaenderunterteiltung.setBorder(new CompoundBorder(new TitledBorder("Länderunterteilung"), new EmptyBorder(3, 3, 3, 3)));
		TableLayout tableLayoutLaenderunterteilung = new TableLayout(layout);
		tableLayoutLaenderunterteilung.setVGap(3);
		panelLaenderunterteiltung.setLayout(tableLayoutLaenderunterteilung);
		panelLaenderunterteiltung.add(panelLandAuswaehlen,                     "0, 0");
		// The not-subdivided button is outside panelLandAuswaehlen, so the indented text field
		// appears between the two buttons of the same group.
		panelLaenderunterteiltung.add(getRadioButtonLandNichtUnterteilt(),     "0, 1");
		
		// Panel für Postleitzahlen
		layout = new double[][]{{TableLayout.FILL}, 
				                {TableLayout.PREFERRED, TableLayout.PREFERRED}};
		JMABPanel panelPostleitzahlen = new JMABPanel(getRRMHandler());
		panelPostleitzahlen.setBorder(new CompoundBorder(new TitledBorder("Postleitzahlen"), new EmptyBorder(3, 3, 3, 3)));
		TableLayout tableLayoutPostleitzahlen = new TableLayout(layout);
		tableLayoutPostleitzahlen.setVGap(3);
		panelPostleitzahlen.setLayout(tableLayoutPostleitzahlen);
		panelPostleitzahlen.add(getRadioButtonPostleitzahlen(),                "0, 0");
		panelPostleitzahlen.add(getRadioButtonKeinePostleitzahlen(),           "0, 1");
		
		
		layout = new double[][]{{TableLayout.FILL}, 
				                {TableLayout.PREFERRED, TableLayout.PREFERRED}};
		// The outer one-column layout stacks the country panel above the postal-code panel with a
		// 3-pixel vertical gap.
		TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setVGap(3);
		this.setLayout(tableLayout);
      
        this.add(panelLaenderunterteiltung,           "0, 0");
        this.add(panelPostleitzahlen,                 "0, 1");
	}
	
	   /**
	    * Passes the flag on to the superclass unchanged.
	    */
	   @Override
	   public void setNextButtonEnabled(boolean enabled) {
		      super.setNextButtonEnabled(enabled);  
	   }
}
