/*
 * Variant for changing a query where the probability must be shown and checked against both the
 * current query's type and the type chosen in the panel. The field is mandatory when the panel's
 * type requires it. It gets a warning background when the chosen type hides it, and it stays
 * visible while either type shows it. update writes the selection to the panel's query.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

public class WahrscheinlichkeitComboBoxChange extends WahrscheinlichkeitComboBox {

	public WahrscheinlichkeitComboBoxChange(final DetailPanel panel) {
		super(panel);

		this.setIsPflichtFeld(panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.WAHRSCHEINLICHKEIT));

		// The warning colour is set once, in the constructor, from the panel's type at that
		// moment.
		setWarnung(!super.getIsSichtbar());
	}

	@Override
	public void fill() {
		Integer wahrscheinlichkeit = (Integer) controller.getBasisData().getObject(32);
		// A missing value is shown as 0.
		wahrscheinlichkeit = wahrscheinlichkeit != null ? wahrscheinlichkeit : 0;
		setSelectedItem(wahrscheinlichkeit);

		setVisible(getIsSichtbar());
	}

	@Override
	protected boolean getIsSichtbar() {
		//Funktioniert nur wenn bereits ein Vorgangstyp gewählt wurde!!!
		return getIsSichtbarAktuell() || super.getIsSichtbar();
	}

	private boolean getIsSichtbarAktuell() {
		return controller.getCurrentQuery().
				getType().
				isSichtbaresFeld(AAMPflichtfeld.WAHRSCHEINLICHKEIT);
	}

	private void setWarnung(boolean warnung) {
		if (warnung) {
			this.getEditor().getEditorComponent().setBackground(DetailPanel.FARBE_WEGFALL);
		}
	}

	@Override
	public void update() {
		panel.getVorgang().setWahrscheinlichkeit(getSelectedItemAlsInt());
	}

	@Override
	public boolean changes() {
		// This reports a change when the field goes from shown to hidden and the value is not 100.
		// For example, old type shown, new type hidden and 60 selected gives true. With 100
		// selected it gives false, unless the next check applies.
		if (getIsSichtbarAktuell() && !super.getIsSichtbar() && !getSelectedItemAlsInt().equals(100)) {
			return true;
		}

		// An incomplete field also counts as a change. With the inherited isComplete this check
		// never fires.
		if (!isComplete()) {
			return true;
		}

		return false;
	}
}
