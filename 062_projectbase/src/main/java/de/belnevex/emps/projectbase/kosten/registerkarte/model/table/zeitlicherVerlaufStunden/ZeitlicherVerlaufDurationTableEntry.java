/*
 * Keeps one row of hour values per booking period, storing each Duration as decimal hours in the
 * map inherited from the Double entry and turning the stored number back into a Duration when the
 * absolute or cumulative value is read.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufStunden;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten.ZeitlicherVerlaufDoubleTableEntry;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.awt.Color;

public class ZeitlicherVerlaufDurationTableEntry extends ZeitlicherVerlaufDoubleTableEntry {

	public ZeitlicherVerlaufDurationTableEntry(String bezeichnung, Color color) {
		super(bezeichnung, color);
	}

	public void setWert(BuchungsPeriode buchungsPeriode, Duration wert) {
		if (buchungsPeriode == null) {
			return;
		}

		// A null period is ignored, but wert must be non-null because getStundenDezimal is called
		// on it.
		getWerte().put(buchungsPeriode, wert.getStundenDezimal());
	}

	public Duration getAbsoluterWertAsDuration(BuchungsPeriode buchungsPeriode) {
		Double wert = getAbsoluterWert(buchungsPeriode);

		// 1000 * 60 * 60 = 3,600,000 is the number of milliseconds in one hour, matching the
		// decimal hours that setWert stores.
		return (wert == null ? null : new Duration(wert, (long) 1000 * 60 * 60));
	}

	public Duration getKumulativerWertAsDuration(BuchungsPeriode buchungsPeriode) {
		Double wert = getKumulativerWert(buchungsPeriode);

		return (wert == null ? null : new Duration(wert, (long) 1000 * 60 * 60));
	}
}
