/*
 * Builds the resource export tab: a left column of option checkboxes and a right panel with a
 * combo box that chooses the naming scheme for exported resources. State flows one way into the
 * widgets. A model change listener calls modelUpdated, which copies every flag and the naming
 * scheme from MSPModel. It enables Personen, Teams, Qualifikationen and Dauer only while
 * Projektressourcen is set. Controllers attached through the add* methods handle user input, and
 * the model's change notification then updates this tab again.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckDauer;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckErweiterteInformationen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckKuerzel;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckPersonen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckProjektdenVorgaengenzuordnen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckProjektressourcen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckQualifikationen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckRessourcenname;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckTeams;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TabRessourcen extends JPanel{

	
	final private MSPModel model;
     
    final private  JCheckBox chkProjektressourcen;
    final private JCheckBox chkPersonen;
    final private JCheckBox chkTeams;
    final private JCheckBox chkQualifikationen;
	final private JCheckBox chkRessourcendenVorgaengenzuordnen ;
	final private JCheckBox chkKuerzel ;
	final private JCheckBox chkErweiterteInformationen ; 
	final private JCheckBox chkDauer;
            
    final private JComboBox comRessourcenname;
    
    
   
    public TabRessourcen(MSPModel model, Translator translator){
    	
    	// One row with two equal columns: the first add (the checkbox panel) fills the left cell
    	// and the second (the naming panel) fills the right cell.
    	this.setLayout(new GridLayout(1, 2));
        this.model = model;
        
        // Each model change reruns modelUpdated, keeping the checkboxes and the combo box in line
        // with the model.
        this.model.addModelChangeListener(new AbstractModelChangeListener() {
            @Override
            public void modelUpdateChanged() {
                modelUpdated();
            }
        });
        
        JPanel checkboxen = new JPanel();
        // Y_AXIS keeps the add order as the visual order. A left border inset of 30 marks options
        // that depend on Projektressourcen.
        checkboxen.setLayout(new BoxLayout(checkboxen, BoxLayout.Y_AXIS));
        
        /*
         *  Projektressourcen exportieren checkbox 
         */
       chkProjektressourcen =  new JCheckBox(translator.translate("Projektressourcen"));
        // No border is set here, unlike the other top-level options, which get a 4-pixel top
        // inset.
        checkboxen.add(chkProjektressourcen);
        

          
        /*
         *  Personen checkbox 
         */
        chkPersonen = new JCheckBox(translator.translate("Personen"));
        chkPersonen.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
        checkboxen.add(chkPersonen);
           
        
        
        /*
         *  Teams checkbox 
         */
        chkTeams = new JCheckBox(translator.translate("Teams"));
        chkTeams.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
        checkboxen.add(chkTeams);
        

        /*
         *  Qualifikationen checkbox 
         */
        chkQualifikationen = new JCheckBox(translator.translate("Qualifikationen"));
        chkQualifikationen.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
        checkboxen.add(chkQualifikationen);
       
        /*
         *  Ressourcen den Vorgaengen zuordnen checkbox 
         */
        chkRessourcendenVorgaengenzuordnen = new JCheckBox("Projekt den Vorg\u00e4ngen zuordnen");
        chkRessourcendenVorgaengenzuordnen.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        checkboxen.add(chkRessourcendenVorgaengenzuordnen);
        
        
        /**
         * Dauer
         */
        chkDauer = new JCheckBox(translator.translate("Feld 'Dauer' in Microsoft mit der Zuweisungdauer beschreiben"));
        // This option is not indented, yet modelUpdated still enables it only while
        // Projektressourcen is set.
        chkDauer.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        chkDauer.setToolTipText(translator.translate("Die Dauer in Microsoft Project berechnet sich aus der Laufzeit der Arbeitspakete und den Prozentualen Zuweisung einer Ressource. Achtung: Diese Daten weichen unter umst\u00e4nden von denen aus admileo ab."));
        checkboxen.add(chkDauer);
       
       
        /*
         *  Kuerzel aus admileo verwenden checkbox 
         */
        chkKuerzel = new JCheckBox(translator.translate("K\u00fcrzel aus admileo verwenden"));
        chkKuerzel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        checkboxen.add(chkKuerzel);
            
        /*
         *  Erweiterte Informationen checkbox 
         */
        chkErweiterteInformationen = new JCheckBox(translator.translate("Erweiterte Informationen"));
        chkErweiterteInformationen.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        checkboxen.add(chkErweiterteInformationen);

        
         
        this.add(checkboxen);
        
           
       
        
        // Personen
        JPanel personen = new JPanel(new FlowLayout());
    	JLabel personenText = new JLabel();
    	String beschreibung = translator.translate("Namensschema der Ressourcen:");
    	personenText.setText(beschreibung);
    	personenText.setBackground(new Color(233,233,233));
    	    	
  
        personen.add(personenText);
        
        
        
        // The three entries are translated strings, so the value from getComRessourcenname must
        // equal one of these translated texts for a selection to take effect.
        comRessourcenname = new JComboBox();
        comRessourcenname.addItem(translator.translate("Vorname Nachname"));
        comRessourcenname.addItem(translator.translate("Nachname, Vorname"));
        comRessourcenname.addItem(translator.translate("Nachname"));
        
        // On a non-editable JComboBox, setSelectedItem with a value not in the list leaves the
        // selection unchanged. Here that selection is the first entry, chosen automatically when
        // it was added.
        comRessourcenname.setSelectedItem(model.getComRessourcenname());
        
        personen.add(comRessourcenname);
        
        this.add(personen);
       
        // This sets the enabled states, which the constructor has not touched so far, and
        // reapplies the naming scheme.
        modelUpdated();
    
    
    }
    
    
    
    
      
       /**
        * For example, with Projektressourcen false and Teams true, Teams shows checked but
        * disabled. Checkbox setSelected fires no ActionEvent, but JComboBox.setSelectedItem does.
        * The controller attached through addRessourcenname therefore also runs on each resync.
        */
       private void modelUpdated() {
        
        
        chkPersonen.setEnabled(model.isChkProjektressourcen());
        chkPersonen.setSelected(model.isChkPersonen());
        
        chkProjektressourcen.setSelected(model.isChkProjektressourcen());
        
        chkTeams.setEnabled(model.isChkProjektressourcen());
        chkTeams.setSelected(model.isChkTeams());
        
        chkQualifikationen.setEnabled(model.isChkProjektressourcen());
        chkQualifikationen.setSelected(model.isChkQualifikationen());
        
        chkErweiterteInformationen.setSelected(model.isChkErweiterteInformationen());
        
        chkKuerzel.setSelected(model.isChkKuerzel());
        
        chkRessourcendenVorgaengenzuordnen.setSelected(model.isChkRessourcendenVorgaengenzuordnen());
        
        comRessourcenname.setSelectedItem(model.getComRessourcenname());
        
        // Dauer follows the same Projektressourcen rule as the indented options.
        chkDauer.setEnabled(model.isChkProjektressourcen());
        chkDauer.setSelected(model.isChkDauer());
        
       }
    
    
    /**
     * Each add* method appends one controller as an ActionListener. A checkbox listener runs only
     * on user clicks.
     */
    public void addCheckProjektressourcen(CheckProjektressourcen prr) {
    	chkProjektressourcen.addActionListener(prr);
    	
    }

	public void addCheckPersonen(CheckPersonen pe) {
		chkPersonen.addActionListener(pe);
		
	}

	public void addCheckTeams(CheckTeams tea) {
		chkTeams.addActionListener(tea);
		
	}

	public void addCheckQualifikationen(CheckQualifikationen qu) {
		chkQualifikationen.addActionListener(qu);
		
	}

	/**
	 * The parameter type and the field carry different names, but both refer to the "Projekt den
	 * Vorgängen zuordnen" checkbox.
	 */
	public void addCheckProjektdenVorgaengenzuordnen(
			CheckProjektdenVorgaengenzuordnen pd) {
		chkRessourcendenVorgaengenzuordnen.addActionListener(pd);
		
	}

	public void addCheckKuerzel(CheckKuerzel ku) {
		chkKuerzel.addActionListener(ku);
		
	}

	public void addCheckErweiterteInformationen(
			CheckErweiterteInformationen er) {
		chkErweiterteInformationen.addActionListener(er);
		
	}

	/**
	 * Unlike the checkbox listeners, this one also fires when modelUpdated calls setSelectedItem,
	 * so the controller is also called with a selection the model already holds.
	 */
	public void addRessourcenname(CheckRessourcenname res) {
		comRessourcenname.addActionListener(res);
		
	}

	
	public void addCheckDauer(CheckDauer te) {
		chkDauer.addActionListener(te);
		
	}
    
}
