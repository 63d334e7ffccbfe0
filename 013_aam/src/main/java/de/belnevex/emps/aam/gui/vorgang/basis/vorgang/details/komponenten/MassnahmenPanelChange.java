/*
 * Editable Massnahmen field that compares the field's visibility in the current query's type with
 * its visibility in the DetailPanel's Vorgangstyp. Each text edit and each fill reports isComplete
 * to the DetailPanel through inputComplete. update writes the text into the panel's Vorgang, or
 * null when the DetailPanel's Vorgangstyp hides the field.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MassnahmenPanelChange extends MassnahmenPanelEditierbar {

	public MassnahmenPanelChange(DetailPanel panel) {
		super(panel);
		
		jxEditorPanel.setIsPflichtFeld(getIsPflichtfeld());
		// When the DetailPanel's Vorgangstyp hides the field, the editor gets the FARBE_WEGFALL
		// background. A false argument leaves the colour as it is.
		setWarnung(!super.getIsSichtbar());
		
		jxEditorPanel.addDocumentListener(new DocumentListener() {			
			@Override public void removeUpdate(DocumentEvent e) {
				panel.inputComplete(MassnahmenPanelChange.this, isComplete());
			}
			@Override public void insertUpdate(DocumentEvent e) {
				panel.inputComplete(MassnahmenPanelChange.this, isComplete());
			}
			@Override public void changedUpdate(DocumentEvent e) {
				panel.inputComplete(MassnahmenPanelChange.this, isComplete());						
			}
		});
	}
	
	@Override
	protected String getCurrentText() {		
		return controller.getBasisData().getString(11);
	}

	@Override
	public boolean isComplete() {
		// A visible Pflichtfeld counts as complete only when getValue is non-null. A hidden or
		// optional field always counts as complete.
		return getIsSichtbar() && getIsPflichtfeld()
				? getValue() != null
				: true;
	}
	
	@Override
	protected boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.MASSNAHMEN);
	}
	
	@Override
	public boolean getIsSichtbar() {
		// The field is shown if either the current query's type or the DetailPanel's Vorgangstyp
		// shows it, so text that update would clear stays on screen.
		return getIsSichtbarAktuell() || super.getIsSichtbar();
	}
	private boolean getIsSichtbarAktuell() {
		return controller.getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.MASSNAHMEN);
	}
	
	@Override
	public void update() {
		if (!super.getIsSichtbar()) {
			panel.getVorgang().setSolutions(null);
		} else {
			panel.getVorgang().setSolutions(getValue());
		}
	}
	
	@Override
	public boolean changes() {	
		// Example: the current type shows the field, the DetailPanel's type hides it, and text is
		// present. The result is true, because update would set the solutions to null.
		if (getIsSichtbarAktuell() && !super.getIsSichtbar()) {
			if (getValue() != null) {
				return true;
			}
		}
		
		if (!isComplete()) {
			return true;
		}
		
		return false;
	}
	
	@Override
	protected boolean getIsEnabled() {
		return true;
	}

	@Override
	public void fill() {
		super.fill();
		panel.inputComplete(this, isComplete());
	}
	private void setWarnung(boolean warnung) {
		if (warnung) {
			jxEditorPanel.setBackground(DetailPanel.FARBE_WEGFALL);
		}
	}
}
