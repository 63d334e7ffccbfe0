package de.belnevex.emps.kap.model.table.buchungsPeriodenWaehlen;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

/**
 * Row of the booking-period choice: one booking period not yet used by the position.
 */
public class BuchungsPeriodenWahlenTableEntry {

	private final BuchungsPeriode buchungsPeriode;

	public BuchungsPeriodenWahlenTableEntry(BuchungsPeriode buchungsPeriode) {
		this.buchungsPeriode = buchungsPeriode;
	}

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	@Override
	public String toString() {
		// String.valueOf returns "null" for a missing period instead of throwing. The first column
		// of the choice table shows this text.
		return String.valueOf(buchungsPeriode);
	}
}
