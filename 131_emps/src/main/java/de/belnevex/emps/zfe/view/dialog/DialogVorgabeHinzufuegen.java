/*
 * Builds a dialog for entering a default value whose input widget depends on the value's type. A
 * CardLayout panel holds four cards keyed "Text", "KommaZahl", "GanzeZahl" and "Datum", and each
 * card wraps one input component. The constructor creates the panels, inserts the date panel,
 * gives all four inputs one shared caption and tooltips, and then lays out the dialog. Each step
 * uses fields that the step before it created, so the order matters. The dialog never switches
 * cards itself: callers choose the card through the CardLayout of getMainPanel and turn on the OK
 * button, which starts disabled, with setEnableOkButton.
 */
package de.belnevex.emps.zfe.view.dialog;

import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanDoubleWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanIntegerWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanWrapper;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DialogVorgabeHinzufuegen extends ProjektDialog {
	private static final long serialVersionUID = -963937708025077249L;
	
	/**
	 * Card container; the first card added ("Text") is the one shown until a caller switches
	 * cards.
	 */
	private JPanel mainPanel;
	private JPanel panelVorgabeText;
	private AscTextFieldBeanWrapper textFieldVorgabeText;
	private JPanel panelVorgabeKommaZahl;
	private AscTextFieldBeanDoubleWrapper textFieldVorgabeKommaZahl;
	private JPanel panelVorgabeGanzeZahl;
	private AscTextFieldBeanIntegerWrapper textFieldVorgabeGanzeZahl;
	private JPanel panelVorgabeDatum;
	
	/**
	 * Created in initDatePanel rather than initComponents, so it stays null until the constructor
	 * reaches that step.
	 */
	private AscSingleDatePanel ascSingleDatePanelVorgabeDatum;
	
	private final Translator translator;

	public DialogVorgabeHinzufuegen(ModuleInterface moduleInterface,
			LauncherInterface launcher, Window parent, String title, String textFieldCaption) {
		super(moduleInterface, launcher, parent, title, new Dimension(400, 210), true, true);
		this.translator = launcher.getTranslator();
		// Must run first: initDatePanel adds to panelVorgabeDatum, and setTextFieldCaption and
		// setToolTips dereference all four inputs, so moving this call later throws a
		// NullPointerException.
		initComponents();
		initDatePanel();
		// Replaces the fixed heading "Bitte geben Sie die Vorgabe an" that initComponents set on
		// the three text fields.
		setTextFieldCaption(textFieldCaption);
		setToolTips();
		super.initLayout();
		this.setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
		this.setResizable(false);
		// OK starts disabled, so callers must enable it once the visible input holds an acceptable
		// value.
		this.setEnabledOkButton(false);
	}
	
	private void initDatePanel(){
		this.ascSingleDatePanelVorgabeDatum = new AscSingleDatePanel(new NullRRMHandler(), launcher.getTranslator(),
				launcher.getGraphic(), launcher.getColors(), launcher.getTranslator().translate("Standardwert"));
		// The date may be left empty yet is still flagged as mandatory, like the three text
		// fields.
		this.ascSingleDatePanelVorgabeDatum.setNullAllowed(true);
		this.ascSingleDatePanelVorgabeDatum.setIsPflichtFeld(true);
		// Single cell at 0,0 filling both directions, the same constraint the text-field cards
		// use.
		this.panelVorgabeDatum.add(this.ascSingleDatePanelVorgabeDatum, new GridBagConstraints(0, 0, 1, 1, 0d, 0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
	}
	
	private void setTextFieldCaption(String caption){

		// One caption goes to every input because only one card is visible at a time and the
		// caller passes a single label.
		this.ascSingleDatePanelVorgabeDatum.setCaption(caption);
		this.textFieldVorgabeText.setUeberschrift(caption);
		this.textFieldVorgabeKommaZahl.setUeberschrift(caption);
		this.textFieldVorgabeGanzeZahl.setUeberschrift(caption);
	}
	
	private void setToolTips() {
		// One translated headline is shared by all four tooltips; only the body text differs per
		// input type.
		String headline = this.translator.translate("Vorgabe angeben");
			this.ascSingleDatePanelVorgabeDatum.setToolTipText(headline,
				translator.translate("Geben Sie ein Datum als Vorgabe an."));
			this.textFieldVorgabeGanzeZahl.getTextField().setToolTipText(headline,
				translator.translate("Geben Sie eine ganze Zahl als Vorgabe an."));
			this.textFieldVorgabeKommaZahl.getTextField().setToolTipText(headline,
				translator.translate("Geben Sie eine Komma-Zahl als Vorgabe an."));
			this.textFieldVorgabeText.getTextField().setToolTipText(headline,
					translator.translate("Geben Sie eine beliebigen Begriff als Vorgabe an."));
	}
	
	public void setEnableOkButton(boolean enable) {
		// Public pass-through to the inherited setEnabledOkButton so code outside the dialog can
		// toggle OK after checking the input.
		this.setEnabledOkButton(enable);
	}

	public Component getMainPanel() {
		// To switch inputs, cast this panel's layout to CardLayout and call show with "Text",
		// "KommaZahl", "GanzeZahl" or "Datum".
		return mainPanel;
	}

	public JPanel getPanelVorgabeText() {
		return panelVorgabeText;
	}

	public AscTextFieldBeanWrapper getTextFieldVorgabeText() {
		return textFieldVorgabeText;
	}

	public JPanel getPanelVorgabeKommaZahl() {
		return panelVorgabeKommaZahl;
	}

	public AscTextFieldBeanDoubleWrapper getTextFieldVorgabeKommaZahl() {
		return textFieldVorgabeKommaZahl;
	}

	public JPanel getPanelVorgabeGanzeZahl() {
		return panelVorgabeGanzeZahl;
	}

	public AscTextFieldBeanIntegerWrapper getTextFieldVorgabeGanzeZahl() {
		return textFieldVorgabeGanzeZahl;
	}

	public JPanel getPanelVorgabeDatum() {
		return panelVorgabeDatum;
	}

	private void initComponents() {
		mainPanel = new JPanel();
		panelVorgabeText = new JPanel();
		textFieldVorgabeText = new AscTextFieldBeanWrapper();
		panelVorgabeKommaZahl = new JPanel();
		textFieldVorgabeKommaZahl = new AscTextFieldBeanDoubleWrapper();
		panelVorgabeGanzeZahl = new JPanel();
		textFieldVorgabeGanzeZahl = new AscTextFieldBeanIntegerWrapper();
		panelVorgabeDatum = new JPanel();

		// 5-pixel padding on every side of the card area.
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		mainPanel.setLayout(new CardLayout());

		// One column of weight 1.0 lets the input stretch to the full width, while the row weight
		// of 0.0 keeps it at its preferred height at the top. The trailing 1.0E-4 slots absorb
		// leftover space. The other three cards repeat this setup.
		panelVorgabeText.setLayout(new GridBagLayout());
		((GridBagLayout) panelVorgabeText.getLayout()).columnWidths = new int[] { 0, 0 };
		((GridBagLayout) panelVorgabeText.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) panelVorgabeText.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
		((GridBagLayout) panelVorgabeText.getLayout()).rowWeights = new double[] { 0.0, 1.0E-4 };

		// Placeholder heading; the constructor overwrites it through setTextFieldCaption.
		textFieldVorgabeText.setUeberschrift("Bitte geben Sie die Vorgabe an");
		textFieldVorgabeText.setIsPflichtFeld(true);
		panelVorgabeText.add(textFieldVorgabeText, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The card name is the key passed to CardLayout.show; as the first card added, it is
		// visible by default.
		mainPanel.add(panelVorgabeText, "Text");

		panelVorgabeKommaZahl.setLayout(new GridBagLayout());
		((GridBagLayout) panelVorgabeKommaZahl.getLayout()).columnWidths = new int[] { 0, 0 };
		((GridBagLayout) panelVorgabeKommaZahl.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) panelVorgabeKommaZahl.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
		((GridBagLayout) panelVorgabeKommaZahl.getLayout()).rowWeights = new double[] { 0.0, 1.0E-4 };

		textFieldVorgabeKommaZahl.setUeberschrift("Bitte geben Sie die Vorgabe an");
		textFieldVorgabeKommaZahl.setIsPflichtFeld(true);
		panelVorgabeKommaZahl.add(textFieldVorgabeKommaZahl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Key "KommaZahl" selects the decimal-number input.
		mainPanel.add(panelVorgabeKommaZahl, "KommaZahl");

		panelVorgabeGanzeZahl.setLayout(new GridBagLayout());
		((GridBagLayout) panelVorgabeGanzeZahl.getLayout()).columnWidths = new int[] { 0, 0 };
		((GridBagLayout) panelVorgabeGanzeZahl.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) panelVorgabeGanzeZahl.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
		((GridBagLayout) panelVorgabeGanzeZahl.getLayout()).rowWeights = new double[] { 0.0, 1.0E-4 };

		textFieldVorgabeGanzeZahl.setUeberschrift("Bitte geben Sie die Vorgabe an");
		textFieldVorgabeGanzeZahl.setIsPflichtFeld(true);
		panelVorgabeGanzeZahl.add(textFieldVorgabeGanzeZahl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Key "GanzeZahl" selects the integer input.
		mainPanel.add(panelVorgabeGanzeZahl, "GanzeZahl");

		// Gets the same grid as the other cards but no child yet; initDatePanel adds the date
		// panel later.
		panelVorgabeDatum.setLayout(new GridBagLayout());
		((GridBagLayout) panelVorgabeDatum.getLayout()).columnWidths = new int[] { 0, 0 };
		((GridBagLayout) panelVorgabeDatum.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) panelVorgabeDatum.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
		((GridBagLayout) panelVorgabeDatum.getLayout()).rowWeights = new double[] { 0.0, 1.0E-4 };
		// Key "Datum" selects the date input.
		mainPanel.add(panelVorgabeDatum, "Datum");
	}

	public AscSingleDatePanel getAscSingleDatePanelVorgabeDatum() {
		return ascSingleDatePanelVorgabeDatum;
	}

}
