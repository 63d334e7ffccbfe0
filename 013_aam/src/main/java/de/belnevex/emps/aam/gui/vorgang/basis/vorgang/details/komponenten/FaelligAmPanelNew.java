/*
 * Date field for a query being created. It is marked mandatory from the panel's Vorgangstyp at
 * construction, is always enabled and starts empty, and it reports completeness to the DetailPanel
 * on every date selection.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class FaelligAmPanelNew extends FaelligAmPanel {

	public FaelligAmPanelNew(DetailPanel panel) {
		super(panel);
		this.setIsPflichtFeld(this.getIsPflichtfeld());
		this.addSingleDateListener(new SingleDateListener() {

			@Override
			public void dateSelected(DateUtil date) {
				// Every selection, including clearing the date, notifies the panel so it can
				// reassess whether all inputs are complete.
				panel.inputComplete(FaelligAmPanelNew.this, isComplete());
			}
		});

	}

	private boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.FAELLIG_AM);
	}

	@Override
	public boolean isComplete() {
		if (getIsSichtbar() && getIsPflichtfeld()) {
			// Only a visible Pflichtfeld needs a date; otherwise the field counts as complete even
			// when it is empty.
			return getDate() != null;
		}
		return true;
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}

	@Override
	protected void setSelectedDate() {
		// Es kann bei neuen Vorgängen kein Datum gesetzt sein...
	}

	@Override
	protected ProjektElement getProjektElement() {
		return this.panel.getProjekt();
	}
}
