/*
 * Combo box for new entries. The constructor marks it mandatory when the Vorgangstyp requires
 * AAMPflichtfeld.WAHRSCHEINLICHKEIT. fill() ignores any stored value: it always selects 100 and
 * then applies getIsSichtbar().
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

public class WahrscheinlichkeitComboBoxNew extends WahrscheinlichkeitComboBox {

	public WahrscheinlichkeitComboBoxNew(DetailPanel detailPanel) {
		super(detailPanel);
		setIsPflichtFeld(detailPanel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.WAHRSCHEINLICHKEIT));
	}

	@Override
	public void fill() {
		setSelectedItem(100);
		setVisible(getIsSichtbar());
	}
}
