/*
 * Shows three editable text fields on a "Datenzuordnung" tab and fills them from the MSPModel's
 * string getters whenever the model reports a change. Labels sit in a left column and fields in a
 * stretching right column of a GridBagLayout, below an "admileo" / "Microsoft Project" heading
 * row. The tab writes nothing back itself: controllers attached through the add* methods receive
 * the fields' commit events, and model changes flow back in through modelUpdated.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckFertigstellungsgradProject;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckGeplanteKostenProject;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckIststundenProject;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabDatenzuordnung extends JPanel {
	
	
	private final static Logger log = LoggerFactory.getLogger(TabDatenzuordnung.class);
	private MSPModel model;

	private AscTextField<String> fertigstellungsgradProject;
	private AscTextField<String> iststundenProject;
	private AscTextField<String> geplantekostenProject;
	
	
	
	
	public TabDatenzuordnung(MSPModel model ) {
		// The anonymous listener forwards every model change to modelUpdated, so the fields follow
		// the model without callers having to refresh the tab.
		model.addModelChangeListener(new AbstractModelChangeListener() {
			@Override
			public void modelUpdateChanged() {
				modelUpdated();
			}
		});
		
		// Building the text fields can throw IOException, which is logged and swallowed, so the
		// constructor returns normally even if the form stays incomplete.
		try {
			this.setName("Datenzuordnung");
			// One GridBagConstraints is reused for every add. gridx keeps its RELATIVE default, so
			// the second add in a row lands to the right of the first. Only gridy is advanced per
			// row.
			GridBagConstraints gbc = new GridBagConstraints();
			this.setLayout(new GridBagLayout());
			this.model = model;
			
			JLabel headadmileo = new JLabel();
			headadmileo.setText("admileo");
			
			JLabel headproject = new JLabel();
			headproject.setText("Microsoft Project");
			
	
			
			
			gbc.weighty = 0;
			gbc.insets = new Insets(4,4,4,4);
			
			
			gbc.gridy = 0;
			gbc.weightx = 0;
			this.add(headadmileo, gbc);
			// Only the right column gets weightx 1, so extra width goes to the Microsoft Project
			// column while labels keep their preferred width.
			gbc.weightx = 1;
			this.add(headproject, gbc);
			
		
			// This is set after the heading row, so the headings keep their natural width while
			// every later component, including the text fields, stretches across its cell.
			gbc.fill = GridBagConstraints.HORIZONTAL;
			
			
			
			fertigstellungsgradProject = (new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null))).get();
			gbc.gridy++;
			gbc.weightx = 0;
			this.add(new JLabel("Fertigstellungsgrad: "), gbc);
			gbc.weightx = 1;
			this.add(fertigstellungsgradProject, gbc);
			
			
			
			
			iststundenProject = (new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null))).get();
			gbc.gridy++;
			gbc.weightx = 0;
			this.add(new JLabel("Ist-Stunden: "), gbc);
			gbc.weightx = 1;
			this.add(iststundenProject, gbc);
			

			
			geplantekostenProject = (new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null))).get();
			gbc.gridy++;
			gbc.weightx = 0;
			this.add(new JLabel("Geplante Kosten: "), gbc);
			gbc.weightx = 1;
			this.add(geplantekostenProject, gbc);
			
		

			
			// A trailing empty panel with weighty 1 takes all leftover height, which keeps the
			// rows packed at the top instead of centred vertically.
			gbc.gridy++;
			gbc.weighty = 1;
			gbc.weightx = 0;			
			
			this.add(new JPanel(), gbc);
			
			
			
		}catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		// This is the initial fill from the model. Later fills come only from the change listener.
		modelUpdated();
	}
	
/**
 * Copies the three model strings into the fields. It is called once from the constructor and again
 * on each model change notification.
 */
public void modelUpdated() {
        
	
	fertigstellungsgradProject.setText(model.getFertigstellungsgradProject());
	iststundenProject.setText(model.getIststundenProject());
	geplantekostenProject.setText(model.getGeplantekostenProject());
	

    }


    
    /**
     * This is the wiring point for the controller that handles commits of the completion-degree
     * field. The two methods below do the same for the other two fields.
     */
    public void addFertigstelllungsgradProject(CheckFertigstellungsgradProject fer){
    	fertigstellungsgradProject.addCommitListener(fer);
    }
    
    public void addIststundenProject(CheckIststundenProject ist){
    	iststundenProject.addCommitListener(ist);
    }
    
    public void addGeplanteKostenProject(CheckGeplanteKostenProject gep){
    	geplantekostenProject.addCommitListener(gep);
    }
    

}
