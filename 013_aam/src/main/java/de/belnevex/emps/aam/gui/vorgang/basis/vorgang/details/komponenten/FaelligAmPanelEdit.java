/*
 * Edits the date of an existing query. The displayed date is read from the controller's basis
 * data, and each picker selection is written back to the current query. The panel background is
 * tinted when the stored date is passed by the server date and the status is neither abgeschlossen
 * nor abgelehnt. Clearing the date is refused when the query type marks FAELLIG_AM as a
 * Pflichtfeld.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;

public class FaelligAmPanelEdit extends FaelligAmPanel {

	/**
	 * Background saved the first time the warning tint is applied so that clearing the warning can
	 * restore it; it stays null until then.
	 */
	private Color oldBackground;

	public FaelligAmPanelEdit(DetailPanel panel) {
		super(panel);
		
		this.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Status.D_DatumAbschluss");
		this.addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				// Clearing a Pflichtfeld date shows a message and resets the picker to the query's
				// stored getDatumAbschluss, so the query never receives null in that case.
				if(date == null && controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.FAELLIG_AM)) {
					UiUtils.showMessageDialog(controller.getAam().getFrame(), controller.tr("Das Fälligkeitsdatum ist ein Pflichtfeld und darf nicht leer sein!"), controller.getTranslator());
					setDate(controller.getCurrentQuery().getDatumAbschluss());
				} else {
					controller.getCurrentQuery().setDatumAbschlussAndResetMeldungsflag(date); 
				}
			}
		});
	}
	
	@Override
	public boolean isComplete() {
		return true;
	}
	
	@Override
	protected boolean getIsEnabled() {
		// Editability follows the boolean at index 34 of the basis data, the same flag
		// GrundComboboxEdit uses.
		return this.controller.getBasisData().getBool(34);
	}
	
	@Override
	protected ProjektElement getProjektElement() {
		return (ProjektElement)this.controller.getBasisData().getObject(1);
	}
	
	@Override
	protected void setSelectedDate() {
		DateUtil date = (DateUtil) this.controller.getBasisData().getObject(5);
		setDate(date);
		
        // Closed or rejected queries never get the tint, even when the date has passed. For
        // example, an open query whose afterDate(serverDate, date) is true is tinted, while the
        // same date on an abgeschlossen query is not.
        if(controller.getCurrentQuery().getStatus().isAbgeschlossen() || controller.getCurrentQuery().getStatus().isAbgelehnt()) { 
        	setWarnung(false);
        } else if(date != null && DateUtil.afterDate(controller.getDataServer().getServerDate(), date)) {
        	setWarnung(true);
        } else {
        	setWarnung(false);
        }
	}
	
	
	private void setWarnung(boolean warnung) {
		if(warnung) {
			if(oldBackground == null) {
				oldBackground = getBackground();
			}
			// The tint is entry 10 of the launcher's colour palette.
			setBackground(controller.getLauncher().getColors().getFarbpalette()[10]);
		}else {
			if(oldBackground != null) {
				setBackground(oldBackground);
			}
		}
			
	}

}
