package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

/** Daten eines Monats
 *
 */
public class MonatsDaten {
	/**
	 * Holds the line this month entry was built from.
	 */
	final Zeile zeile;

	/**Initialisiert die Klasse mit Werten
	 * @param zeile
	 */
	public MonatsDaten(Zeile zeile) {
		this.zeile = zeile;
	}
}
