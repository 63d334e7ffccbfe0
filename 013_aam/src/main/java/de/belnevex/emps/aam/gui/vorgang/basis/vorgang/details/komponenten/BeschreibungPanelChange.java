/*
 * Description field used when an existing Vorgang is changed, possibly under another Vorgangstyp.
 * The field counts as visible if either the current query's type or the panel's Vorgangstyp shows
 * it, and it gets the FARBE_WEGFALL background when the panel's type hides it. Each document edit
 * and each fill report isComplete to the DetailPanel. update writes the text to the Vorgang, or
 * null where the panel's type hides the field.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BeschreibungPanelChange extends BeschreibungPanelEditierbar {

	
	public BeschreibungPanelChange(final DetailPanel panel) {
		super(panel);	
		jxEditorPanel.setIsPflichtFeld(getIsPflichtfeld());
		setWarnung(!super.getIsSichtbar());
		jxEditorPanel.addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				panel.inputComplete(BeschreibungPanelChange.this, isComplete());				
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				panel.inputComplete(BeschreibungPanelChange.this, isComplete());				
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				panel.inputComplete(BeschreibungPanelChange.this, isComplete());				
			}
		});		
	}

	@Override
	public boolean isComplete() {
		// The field is incomplete only when it is visible, mandatory and getValue returns null;
		// every other case counts as complete.
		return getIsSichtbar() && getIsPflichtfeld() ? getValue() != null : true;		
	}	
	
	@Override
	public boolean getIsSichtbar() {		
		return getIsSichtbarAktuell() || super.getIsSichtbar();
	}
	
	private boolean getIsSichtbarAktuell(){
		return controller.getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.BESCHREIBUNG);
	}
	
	@Override
	public void update() {
		if(!super.getIsSichtbar()){
			panel.getVorgang().setBeschreibung(null);
		}else {
			panel.getVorgang().setBeschreibung(getValue());
		}
	}
	
	@Override
	protected String getCurrentText() {
		return controller.getBasisData().getString(3);
	}
	@Override
	protected boolean getIsEnabled() {
		return true;
	}
	
	@Override
	public boolean changes() {
		// Reports a change in two cases: text would be dropped on update because the current type
		// shows the field and the panel's type does not, or the field is incomplete. For example,
		// visible now, hidden in the panel's type and value set gives true.
		if(getIsSichtbarAktuell() && !super.getIsSichtbar() && getValue() != null) return true;
		
		if(!isComplete()) return true;
		
		return false;
	}
	
	@Override
	protected boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.BESCHREIBUNG);
	}
	
	@Override
	public void fill() {
		super.fill();
		panel.inputComplete(this, isComplete());
	}
	
	/**
	 * Setzt die Hintergrundfarbe der jeweiligen Komponente auf den ermittelten
	 * Wert. Dabei wird nur gestzt wenn warnung uebergeben wurde.
	 */
	private void setWarnung(boolean warnung) {		
		if (warnung){
			this.jxEditorPanel.setBackground(DetailPanel.FARBE_WEGFALL);
		}		
	}
	
}
