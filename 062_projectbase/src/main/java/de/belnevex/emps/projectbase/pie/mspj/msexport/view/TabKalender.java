/*
 * Presents six calendar export options as a vertical list of checkboxes whose selected and enabled
 * states are driven by MSPModel. Two are top-level options and four are indented sub-options.
 * Feiertage sits under Standardkalender, and Arbeitszeiten, Urlaubstage and Abwesenheiten sit
 * under Ressourcenkalender. A model change listener calls modelUpdated, which re-reads every flag
 * and greys out sub-options whose parent flag is false. Clicks reach the model only through
 * controllers attached with the add* methods; the tab itself never writes to the model.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckAbwesenheiten;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckArbeitszeiten;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckFeiertage;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckRessourcenkalender;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckStandardkalender;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckUrlaubstage;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TabKalender extends JPanel{
    
    final private MSPModel model;
    
    final private JCheckBox chkStandardkalender;
    final private JCheckBox chkFeiertage;
    final private JCheckBox chkRessourcenkalender;
    final private JCheckBox chkArbeitszeiten;
    final private JCheckBox chkUrlaubstage;
    final private JCheckBox chkAbwesenheiten;

       
    public TabKalender(final MSPModel model){
    	this.setName("Kalender");
        this.setLayout(new BorderLayout());
        this.model = model;
        // Every model change triggers a full resync of all six checkboxes through modelUpdated.
        model.addModelChangeListener(new AbstractModelChangeListener() {
            @Override
            public void modelUpdateChanged() {
                modelUpdated();
            }
        });
        
        JPanel checkboxen = new JPanel();
        
        // Y_AXIS stacks the checkboxes top to bottom in the order they are added, so the add order
        // below is the visual order.
        checkboxen.setLayout(new BoxLayout(checkboxen, BoxLayout.Y_AXIS));
        
        
        
        /*
         *  Standardkalender checkbox 
         */
        	chkStandardkalender = new JCheckBox("Standardkalender exportieren");
        	// A left inset of 0 marks a top-level option. Sub-options use a left inset of 30, so
        	// they appear indented beneath their parent.
        	chkStandardkalender.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        	checkboxen.add(chkStandardkalender);
        	
        	// This preselects from the model. The modelUpdated call at the end of the constructor
        	// sets every checkbox again, so these constructor calls are superseded by it.
        	chkStandardkalender.setSelected(model.isChkStandardkalender());

        /*
         *  Feiertage checkbox 
         */
        	chkFeiertage =  new JCheckBox("Feiertage des Bundeslandes");
            chkFeiertage.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
            checkboxen.add(chkFeiertage);
            
            chkFeiertage.setSelected(model.isChkFeiertage());        

        
        /*
         *  Ressourcenkalender checkbox 
         */
            chkRessourcenkalender = new JCheckBox("Ressourcenkalender exportieren");
            chkRessourcenkalender.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
            checkboxen.add(chkRessourcenkalender);
            
            chkRessourcenkalender.setSelected(model.isChkRessourcenkalender());
        
            
           
         /*
         *  Arbeitszeiten checkbox 
         */
            chkArbeitszeiten = new JCheckBox("Arbeitszeiten");
            chkArbeitszeiten.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
            checkboxen.add(chkArbeitszeiten);
            
            chkArbeitszeiten.setSelected(model.isChkFeiertage());

        /*
         *  Urlaubstage checkbox 
         */
            chkUrlaubstage = new JCheckBox("Urlaubstage");
            chkUrlaubstage.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
            checkboxen.add(chkUrlaubstage);
           
            chkUrlaubstage.setSelected(model.isChkUrlaubstage());

        
        /*
         *  Abwesenheiten checkbox 
         */
            chkAbwesenheiten = new JCheckBox("Abwesenheiten");
            chkAbwesenheiten.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
            checkboxen.add(chkAbwesenheiten);
            
            chkAbwesenheiten.setSelected(model.isChkAbwesenheiten());

            
            // Added at BorderLayout's default CENTER position, so the checkbox column fills the
            // whole tab.
            this.add(checkboxen);
            
       // This applies the enabled states as well as the selections; until now every checkbox is
       // enabled.
       modelUpdated();
        
           
    }
    
    /**
     * A disabled sub-option still shows its own model flag. For example, with Ressourcenkalender
     * false and Urlaubstage true, Urlaubstage appears checked but greyed out.
     * JCheckBox.setSelected fires no ActionEvent, so this resync does not re-trigger the
     * controllers attached below.
     */
    public void modelUpdated(){
        
        
        chkAbwesenheiten.setEnabled(model.isChkRessourcenkalender());
        chkAbwesenheiten.setSelected(model.isChkAbwesenheiten());
        
        chkArbeitszeiten.setEnabled(model.isChkRessourcenkalender());
        chkArbeitszeiten.setSelected(model.isChkArbeitszeiten());
        
        // Feiertage depends on Standardkalender, while the other three sub-options depend on
        // Ressourcenkalender.
        chkFeiertage.setEnabled(model.isChkStandardkalender());
        chkFeiertage.setSelected(model.isChkFeiertage());
        
        chkRessourcenkalender.setSelected(model.isChkRessourcenkalender());
        
        chkUrlaubstage.setEnabled(model.isChkRessourcenkalender());
        chkUrlaubstage.setSelected(model.isChkUrlaubstage());
        
        chkStandardkalender.setSelected(model.isChkStandardkalender());

    }
    
    /**
     * Each add* method appends a controller as an ActionListener, which Swing calls only on user
     * clicks. Registering the same controller twice makes it run twice per click.
     */
    public void addStandardkalender(CheckStandardkalender sta){
    	chkStandardkalender.addActionListener(sta);
    }
    
    
    public void addFeiertage(CheckFeiertage fe){
    	chkFeiertage.addActionListener(fe);
    }
    
    public void addRessourcenkalender(CheckRessourcenkalender reska){
    	chkRessourcenkalender.addActionListener(reska);
    }
    
    public void addArbeitszeiten(CheckArbeitszeiten ar){
    	chkArbeitszeiten.addActionListener(ar);
    }
    
    public void addUrlaubstrage(CheckUrlaubstage ur){
    	chkUrlaubstage.addActionListener(ur);
    }
    
    public void addAbwesenheiten(CheckAbwesenheiten ab){
    	chkAbwesenheiten.addActionListener(ab);
    }
    
    

}
