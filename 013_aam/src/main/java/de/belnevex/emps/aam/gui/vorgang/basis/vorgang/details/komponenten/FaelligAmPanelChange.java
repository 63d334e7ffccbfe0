/*
 * Due date field used when a Vorgang is changed: it is always editable, bounded by the panel's
 * project, and preset from basis data entry 5. It is visible if either the current query's type or
 * the panel's Vorgangstyp shows it, and it gets FARBE_WEGFALL when the panel's type hides it. It
 * reports isComplete to the DetailPanel on each date selection and after fill. update writes the
 * date, or null when the panel's type hides the field.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class FaelligAmPanelChange extends FaelligAmPanel {

	public FaelligAmPanelChange(final DetailPanel panel) {
		super(panel);
		this.setIsPflichtFeld(getIsPflichtfeld());	
		this.setWarnung(!super.getIsSichtbar());
		this.addSingleDateListener(new SingleDateListener() {
			public void dateSelected(DateUtil date) {
				panel.inputComplete(FaelligAmPanelChange.this, isComplete());
			}
		});
	}
	
	private boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.FAELLIG_AM);
	}
	
	@Override
	public boolean isComplete() {
		if(getIsSichtbar() && getIsPflichtfeld()) {
			return getDate() != null;
		} else {
			return true;
		}
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}

	@Override
	protected ProjektElement getProjektElement() {
		return panel.getProjekt();
	}

	@Override
	protected void setSelectedDate() {
		setDate((DateUtil) controller.getBasisData().getObject(5));
	}
	
	@Override
	protected boolean getIsSichtbar() {
		return getIsSichtbarAktuell() || super.getIsSichtbar();
	}
	
	private boolean getIsSichtbarAktuell(){
		return  controller.getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.FAELLIG_AM);
	}

	/**
	 * Setzt die Hintergrundfarbe der jeweiligen Komponente auf den ermittelten
	 * Wert. Dabei wird nur gestzt wenn warnung uebergeben wurde.
	 */
	private void setWarnung(boolean warnung) {		
		if (warnung){
			this.setBackground(DetailPanel.FARBE_WEGFALL);
		}		
	}
	
	@Override
	public void fill() {
		super.fill();
		panel.inputComplete(this, isComplete());
	}
	
	@Override
	public void update() {
		if(!super.getIsSichtbar()){
			panel.getVorgang().setDatumAbschlussAndResetMeldungsflag(null);
		}else {
			panel.getVorgang().setDatumAbschlussAndResetMeldungsflag(getDate());
		}
	}
	
	@Override
	public boolean changes() {
		// A date that would be dropped on update counts as a change, and so does a missing
		// mandatory date. For example, current type shows the field, panel type hides it and a
		// date is set gives true.
		if(getIsSichtbarAktuell() && !super.getIsSichtbar() && getDate() != null) return true;
		
		if(!isComplete()) return true;
		
		return false;
	}

}
