/*
 * Variant for editing a query's probability. Each selection is written at once to the controller's
 * current query. fill loads the stored value, showing 0 when it is missing. It enables the box
 * only while basis-data flag 34 is set and shows it only when the panel's query type has the field
 * visible.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;

public class WahrscheinlichkeitComboBoxEdit extends WahrscheinlichkeitComboBox {

	public WahrscheinlichkeitComboBoxEdit(final DetailPanel panel) {
		super(panel);
		this.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Status.D_Wahrscheinlichkeit");

		this.addSelectionListener(new SelectionListener<PercentValue>() {

			@Override
			public void itemGotSelected(PercentValue item) {
				// Nothing is written when there is no current query or the selection is empty.
				if (controller.getCurrentQuery() != null && item != null) {
					controller.getCurrentQuery().setWahrscheinlichkeit(item.getValueAsInt());
				}
			}
		});
	}

	@Override
	public void fill() {
		Integer wahrscheinlichkeit = (Integer) controller.getBasisData().getObject(32);
		wahrscheinlichkeit = wahrscheinlichkeit != null ? wahrscheinlichkeit : 0;
		setSelectedItem(wahrscheinlichkeit);

		// This is the same flag 34 that enables the responsible-person edit variant.
		this.setEnabled(controller.getBasisData().getBool(34));
		this.setVisible(getIsSichtbar());
	}
}
