/*
 * Builds a read-only detail view for one contact extra field. The view holds name and data type
 * text fields, a group of three selection radio buttons, an editable description panel and a data
 * type panel supplied by the subclass, all stacked in nested TableLayout panels. The constructor
 * stores the launcher's data server and translator, then runs initialize, which builds the center
 * panel once. Edits in the description panel are written straight into the shared ZusatzfeldImpl,
 * which getKontaktZusatzfelder hands back to callers.
 */
package de.belnevex.emps.zfe_alt.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public abstract class TabKontaktZusatzfelderBasis extends JPanel{

	protected ModuleInterface moduleInterface;
	protected LauncherInterface launcher;
	private final DataServer dataServer;
	protected Translator dict;
	
	private JPanel jPCenter;
	
	private JxTextField jTFAdditionalFieldName;
	private JxTextField jTFJavaDataType;
	private AdmileoBeschreibungsPanel jBPAdditionalField;
	
	protected JRadioButton jRBFreieAuswahl;
	protected JRadioButton jRBEinfacheAuswahl;
	protected JRadioButton jRBMehrfacheAuswahl;	
	 
	/**
	 * This is the object passed to the constructor. Subclasses read it, and the description
	 * listener writes into it.
	 */
	protected ZusatzfeldImpl kontaktZusatzfelder;
	
	/**
	 * Stays null when the class named by getTypbegrenzung cannot be loaded, because the exception
	 * is swallowed.
	 */
	private Class clazz;

	// TableLayout-Groessen: bevorzugte Groesse bzw. restlichen Platz fuellen
	protected double P = -2.0;
	protected double F = -1.0;
	
	/**
	 * Called once from getJPCenter while the base constructor is still running, so it executes
	 * before the subclass constructor body and field initializers. By then moduleInterface,
	 * launcher, dict, kontaktZusatzfelder and the three radio buttons are already set.
	 */
	public abstract JPanel getDatentypPanel();
	
	public TabKontaktZusatzfelderBasis(ModuleInterface moduleInterface, LauncherInterface launcher, ZusatzfeldImpl kontaktZusatzfelder) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.kontaktZusatzfelder = kontaktZusatzfelder;
		try {
			clazz = Class.forName(kontaktZusatzfelder.getTypbegrenzung());
        } catch (ClassNotFoundException e) {
        }
		// Must come after the assignments above, because building the components reads launcher,
		// dict, moduleInterface and kontaktZusatzfelder.
		initialize();
	}
	
	private void initialize(){

		// A single preferred-size cell that holds the center panel.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{P},
				{P}
		});
		tableLayout.setVGap(5);
		tableLayout.setHGap(5);
		
		this.setLayout(tableLayout);
		
		this.add(getJPCenter(), "0,0");

	}
	
	private JPanel getJPCenter(){
		// Lazy build: initialize calls this once, so each tab creates its components only once.
		if(jPCenter == null){
			jPCenter = new JPanel();

			jTFAdditionalFieldName = new JxTextField(launcher, dict.translate("Feldname"), dict, 60, 0);
			jTFAdditionalFieldName.setToolTipText(dict.translate("Name des Feldes"));
			jTFAdditionalFieldName.setColumns(25);
			// The name and data type can only be displayed; the description is the only value
			// editable here.
			jTFAdditionalFieldName.setEditable(false);
			
			jTFJavaDataType = new JxTextField(launcher, dict.translate("Datentyp"), dict, 60, 0);
			jTFJavaDataType.setToolTipText(dict.translate("Zeigt den Datentyp dieses Feldes an"));
			jTFJavaDataType.setColumns(35);
			jTFJavaDataType.setEditable(false);
			
			jBPAdditionalField = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			jBPAdditionalField.setCaptionTranslated(dict.translate("Beschreibung des Feldes"));
			jBPAdditionalField.setToolTipText("Hier kann man das Feld näher beschreiben");
			jBPAdditionalField.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(final String text) {
					// Each text change is copied into the field object in memory; this panel does
					// nothing more with it.
					kontaktZusatzfelder.setBeschreibung(text);
				}
			});

			jRBFreieAuswahl = new JRadioButton(dict.translate("Freie Auswahl"));
			jRBFreieAuswahl.setToolTipText(dict.translate("Das Feld wird weder als Liste noch als Tabelle dargestellt"));
			// Free selection is the default, and getDatentypPanel, called further down, may select
			// another button. All three buttons are disabled, so the user cannot change the
			// choice.
			jRBFreieAuswahl.setSelected(true);
			jRBFreieAuswahl.setEnabled(false);
			
			jRBEinfacheAuswahl = new JRadioButton(dict.translate("Einfache Auswahl"));
			jRBEinfacheAuswahl.setToolTipText(dict.translate("Das Feld wird als eine Liste dargestellt"));
			jRBEinfacheAuswahl.setEnabled(false);
			
			jRBMehrfacheAuswahl = new JRadioButton(dict.translate("Mehrfache Auswahl"));
			jRBMehrfacheAuswahl.setToolTipText(dict.translate("Das Feld wird als eine Tabelle mit Checkbox dargestellt"));
			jRBMehrfacheAuswahl.setEnabled(false);		
			
			// The group keeps one button selected at a time, so when a subclass selects another
			// button, the default is deselected.
			ButtonGroup bg2 = new ButtonGroup();
			bg2.add(jRBFreieAuswahl);
			bg2.add(jRBEinfacheAuswahl);
			bg2.add(jRBMehrfacheAuswahl);

			// Columns are the name field, a 20-pixel gap and the type field. Rows are the text
			// fields, a 10-pixel gap, the radio buttons, the description and the data type panel.
			double[][] size1 = { { P, 20.0, P },    // Spalten
								 { P, 10.0, P, P, P	} };  // Zeile
			TableLayout tableLayout1 = new TableLayout(size1);
			tableLayout1.setVGap(5);
			tableLayout1.setHGap(5);
			
			JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(tableLayout1);
			
			double[][] size2 = { { P, P, P },    // Spalten
								 { P  } };  // Zeile
			TableLayout tableLayout2 = new TableLayout(size2);
			tableLayout2.setVGap(5);
			tableLayout2.setHGap(5);
			
			JPanel tmpPanel2 = new JPanel();
			tmpPanel2.setLayout(tableLayout2);
			
			double[][] size3 = { { F },    // Spalten
					             { 10, F } };  // Zeile
			TableLayout tableLayout3 = new TableLayout(size3);
			tableLayout3.setVGap(5);
			tableLayout3.setHGap(5);
			
			JPanel tmpPanel3 = new JPanel();
			tmpPanel3.setLayout(tableLayout3);
			
			double[][] size4 = { { F },    // Spalten
			                     { 10, F } };  // Zeile
			TableLayout tableLayout4 = new TableLayout(size4);
			tableLayout4.setVGap(5);
			tableLayout4.setHGap(5);
			
			JPanel tmpPanel4 = new JPanel();
			tmpPanel4.setLayout(tableLayout4);
			
			tmpPanel1.add(jTFAdditionalFieldName, "0,0");
			tmpPanel1.add(jTFJavaDataType, "2,0");
			// "0,2 2,2" spans columns 0 through 2, so the radio row runs under both text fields
			// and the gap.
			tmpPanel1.add(tmpPanel2, "0,2 2,2");
			tmpPanel1.add(tmpPanel3, "0,3 2,3");
			tmpPanel1.add(tmpPanel4, "0,4 2,4");
			
			tmpPanel2.add(jRBFreieAuswahl, "0,0");
			tmpPanel2.add(jRBEinfacheAuswahl, "1,0");
			tmpPanel2.add(jRBMehrfacheAuswahl, "2,0");
			
			tmpPanel3.add(jBPAdditionalField, "0,1"); 
			
			// The subclass hook runs here, while the base constructor has not yet returned.
			tmpPanel4.add(getDatentypPanel(), "0,1");
		
			jPCenter.add(tmpPanel1);
			
			// Values are filled in only after every component exists.
			jTFAdditionalFieldName.setText(kontaktZusatzfelder.getDarstellungsname());
			jBPAdditionalField.setText(kontaktZusatzfelder.getBeschreibung());
			// This uses the same DATENTYP lookup as the table model, so an unknown type name
			// throws IllegalArgumentException and aborts construction of the tab.
			jTFJavaDataType.setText(KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(kontaktZusatzfelder.getJavaDatentyp()).getStrValue());
		}
		return jPCenter;
	}
	
	public ZusatzfeldImpl getKontaktZusatzfelder(){
		return kontaktZusatzfelder;
	}
}
