/*
 * Massnahmen field for a new Vorgang. The editor starts empty because getCurrentText returns null,
 * and it is always enabled. Whether the field is required comes from the DetailPanel's
 * Vorgangstyp. Each insert, removal or attribute change in the editor reports isComplete to the
 * DetailPanel, so the panel learns at once when a required field is filled or emptied.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MassnahmenPanelNew extends MassnahmenPanelEditierbar {

	public MassnahmenPanelNew(DetailPanel panel) {
		super(panel);
		
		jxEditorPanel.setIsPflichtFeld(getIsPflichtfeld());
		jxEditorPanel.addDocumentListener(new DocumentListener() {			
			@Override public void removeUpdate(DocumentEvent e) {
				panel.inputComplete(MassnahmenPanelNew.this, isComplete());
			}
			@Override public void insertUpdate(DocumentEvent e) {
				panel.inputComplete(MassnahmenPanelNew.this, isComplete());
			}
			@Override public void changedUpdate(DocumentEvent e) {
				panel.inputComplete(MassnahmenPanelNew.this, isComplete());						
			}
		});
	}
	
	@Override
	public boolean isComplete() {
		// A required field with null from getTextOrNull is incomplete; an optional field always
		// counts as complete.
		return getIsPflichtfeld()
				? jxEditorPanel.getTextOrNull() != null
				: true;
	}
	@Override
	protected boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.MASSNAHMEN);
	}
	
	@Override
	protected String getCurrentText() {
		return null;
	}
	@Override
	protected boolean getIsEnabled() {
		return true;
	}
}
