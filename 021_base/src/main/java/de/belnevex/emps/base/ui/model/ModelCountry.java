/*
 * Shows a list of Country objects as a two-column table, headed by the translated words "Name" and
 * "Kurzzeichen", and takes each row's cells from the country at that row.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Country;

import java.util.List;

public final class ModelCountry extends JxEmpsTableModel<Country> {

	private final List<Country> allEMPSObjects;

	public ModelCountry(final List<Country> allEMPSObjects, final LauncherInterface launcher) {
		super(Country.class, null, launcher);

		// The list is stored by reference, not copied, so getData returns the same list object the
		// caller passed in.
		this.allEMPSObjects = allEMPSObjects;

		//Spalten
		this.addSpalte(this.dict.translate("Name"), null, String.class);
		this.addSpalte(this.dict.translate("Kurzzeichen"), null, String.class);
	}

	@Override
	protected Object getValue(final Country theTeam, final int col) {
		// Column indices follow the order of the addSpalte calls: 0 is the name and 1 is
		// getToken2; any other index falls back to the name.
		switch (col) {
			case 0:
				return theTeam.getName();
			case 1:
				return theTeam.getToken2();
			default:
				return theTeam.getName();
		}
	}

	@Override
	protected List<Country> getData() {
		return this.allEMPSObjects;
	}
}
