/*
 * Subject field for a new Vorgang: it is mandatory, left empty by fill, and complete only with
 * non-empty text. Each document insert, remove or change reports that state to the DetailPanel;
 * for example, deleting the last character sends false.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BetreffTextfieldNew extends BetreffTextfield {

	public BetreffTextfieldNew(final DetailPanel panel) {
		super(panel);
		setIsPflichtFeld(true);
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				panel.inputComplete(BetreffTextfieldNew.this, isComplete());				
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				panel.inputComplete(BetreffTextfieldNew.this, isComplete());				
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				panel.inputComplete(BetreffTextfieldNew.this, isComplete());				
			}
		});
	}

	@Override
	public void fill() {}
	
	@Override
	public boolean isComplete() {
		// A null text and an empty text both count as incomplete.
		return getText() != null && !getText().isEmpty(); 
	}

}
