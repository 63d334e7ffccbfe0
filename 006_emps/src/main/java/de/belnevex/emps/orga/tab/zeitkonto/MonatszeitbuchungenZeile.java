/*
 * Pairs a month's booking data with the row kind of the current-month table model, in two final
 * fields set once by the constructor.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;

class MonatszeitbuchungenZeile  {
	final Monatszeitbuchungen monatszeitbuchungen;
	final TableModelZeitkontoAktuellerMonat.ZEILE zeile;
	public MonatszeitbuchungenZeile(Monatszeitbuchungen monatszeitbuchungen, TableModelZeitkontoAktuellerMonat.ZEILE zeile) {
		this.monatszeitbuchungen = monatszeitbuchungen;
		this.zeile = zeile;
	}

}
