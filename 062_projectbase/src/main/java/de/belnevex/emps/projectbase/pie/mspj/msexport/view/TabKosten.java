/*
 * Shows five cost export options as checkboxes that mirror MSPModel flags. Kosten exportieren is a
 * parent option with two indented children, geplante Kosten and aktuelle Kosten, which are enabled
 * only while the model's export flag is true. The remaining two options are independent top-level
 * entries. A model change listener resynchronises all checkboxes through modelUpdated, and user
 * clicks go to controllers attached with the add* methods.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckAktuelleKosten;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckGeplanteKosten;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckKostenZuordnen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckKostenexportieren;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckKostensatzDerRessourcen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TabKosten extends JPanel{
	
	final private MSPModel model;
	
	final private JCheckBox chkKostenexportieren;
	final private JCheckBox chkGeplanteKosten;
	final private JCheckBox chkaktuelleKosten;
	final private JCheckBox chkKostenZuordnen;
	final private JCheckBox chkKostensatzDerRessourcen;
	
	public TabKosten(MSPModel model){
		
		this.setName("Kosten");
        this.setLayout(new BorderLayout());
        this.model = model;
        // Each model change notification reruns modelUpdated, so the checkboxes never keep a state
        // the model no longer holds.
        this.model.addModelChangeListener(new AbstractModelChangeListener() {
            @Override
            public void modelUpdateChanged() {
                modelUpdated();
            }
        });
       
        JPanel checkboxen = new JPanel();
        
        // Checkboxes appear top to bottom in add order. A left border inset of 0 marks top-level
        // options and 30 marks the indented children.
        checkboxen.setLayout(new BoxLayout(checkboxen, BoxLayout.Y_AXIS));
        
        
        /*
         *  Kosten exportieren checkbox 
         */
         chkKostenexportieren = new JCheckBox("Kosten exportieren...");
         chkKostenexportieren.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        
         checkboxen.add(chkKostenexportieren);
           
         /*
          *  Geplanten Kosten checkbox 
          */
         chkGeplanteKosten = new JCheckBox("geplante Kosten");
         // The left inset of 30 visually nests this option under Kosten exportieren, matching the
         // enablement rule in modelUpdated.
         chkGeplanteKosten.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
        
         checkboxen.add(chkGeplanteKosten);
         
         /*
          *  akteulle Kosten checkbox 
          */
         chkaktuelleKosten = new JCheckBox("aktuelle Kosten");
         chkaktuelleKosten.setBorder(BorderFactory.createEmptyBorder(4, 30, 0, 0));
        
         checkboxen.add(chkaktuelleKosten);
         
         /*
          *  Kosten den Arbeitspaketen zuordnen checkbox 
          */
         chkKostenZuordnen = new JCheckBox("Kosten den Arbeitspaketen zuordnen");
         chkKostenZuordnen.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        
         checkboxen.add(chkKostenZuordnen);
         
         /*
          *  Kostensatz der Ressourcen checkbox 
          */
         chkKostensatzDerRessourcen = new JCheckBox("Std.-Kostensatz der Ressourcen");
         chkKostensatzDerRessourcen.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        
         checkboxen.add(chkKostensatzDerRessourcen);
         
         
        this.add(checkboxen);
        
        // The constructor sets no checkbox state itself; this call supplies both the selected and
        // the enabled states from the model.
        modelUpdated();
		
	}
	
	/**
	 * Children keep their own selection while disabled. For example, with Kostenexportieren false
	 * and GeplanteKosten true, geplante Kosten stays checked but greyed out. JCheckBox.setSelected
	 * fires no ActionEvent, so this resync does not call the attached controllers.
	 */
	private void modelUpdated() {
        
        
        chkaktuelleKosten.setEnabled(model.isChkKostenexportieren());
        chkaktuelleKosten.setSelected(model.isChkAktuelleKosten());
        
        chkGeplanteKosten.setEnabled(model.isChkKostenexportieren());
        chkGeplanteKosten.setSelected(model.isChkGeplanteKosten());
        
        chkKostenZuordnen.setSelected(model.isChkKostenZuordnen());
        
        chkKostenexportieren.setSelected(model.isChkKostenexportieren());
        
        chkKostensatzDerRessourcen.setSelected(model.isChkKostensatzDerRessourcen());

    }

	/**
	 * A listener attached here or by the methods below fires on user clicks only, and each call
	 * adds one more listener.
	 */
	public void addKostenexportieren(CheckKostenexportieren kos) {
		chkKostenexportieren.addActionListener(kos);
		
	}

	public void addGeplanteKosten(CheckGeplanteKosten ge) {
		chkGeplanteKosten.addActionListener(ge);
		
	}

	public void addAktuelleKosten(CheckAktuelleKosten ak) {
		chkaktuelleKosten.addActionListener(ak);
		
	}

	public void addKostenZuordnen(CheckKostenZuordnen koz) {
		chkKostenZuordnen.addActionListener(koz);
		
	}

	public void addKostensatzDerRessource(CheckKostensatzDerRessourcen kosr) {
		chkKostensatzDerRessourcen.addActionListener(kosr);
		
	}

}
