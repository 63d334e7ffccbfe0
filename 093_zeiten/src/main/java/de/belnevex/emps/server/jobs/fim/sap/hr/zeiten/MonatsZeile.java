package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

/** AbstrakteZeile relevant für den Monat.
 *
 */
public class MonatsZeile extends AbstractZeile {

	/**Initialisiert die Klasse
	 * @param zeile
	 */
	public MonatsZeile(Zeile zeile) {
	}

}
