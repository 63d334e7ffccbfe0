/*
 * Description field for creating a new Vorgang: the editor starts empty because getCurrentText
 * returns null, it is always enabled, and it takes its mandatory and visible flags from the
 * panel's Vorgangstyp. Every insert, remove or attribute change in the document reports isComplete
 * to the DetailPanel.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BeschreibungPanelNew extends BeschreibungPanelEditierbar {

	public BeschreibungPanelNew(final DetailPanel panel) {
		super(panel);
		jxEditorPanel.setIsPflichtFeld(getIsPflichtfeld());
		jxEditorPanel.addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				panel.inputComplete(BeschreibungPanelNew.this, isComplete());				
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				panel.inputComplete(BeschreibungPanelNew.this, isComplete());				
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				panel.inputComplete(BeschreibungPanelNew.this, isComplete());				
			}
		});		
	}

	@Override
	protected String getCurrentText() {
		return null;
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}

	@Override
	public boolean isComplete() {
		// A mandatory field is complete once getTextOrNull is non-null, and a non-mandatory one
		// always is; visibility is not part of this check.
		return getIsPflichtfeld() ? jxEditorPanel.getTextOrNull() != null : true;
	}

	@Override
	protected boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.BESCHREIBUNG);
	}

	@Override
	public boolean getIsSichtbar() {
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.BESCHREIBUNG);
	}
}
