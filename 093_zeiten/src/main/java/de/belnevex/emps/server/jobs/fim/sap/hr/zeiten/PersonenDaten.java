package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import de.belnevex.base.util.DateUtil;

import java.util.TreeMap;

/** Daten einer Person
 *
 */
public class PersonenDaten {
	/**erste Datum */
	DateUtil ersteDatum;
	/**letzte Datum*/
	DateUtil letzteDatum;
	/**Map der Tagesdaten {@link Tagesdaten} */
	TreeMap<DateUtil, Tagesdaten> mapTagesDaten = new TreeMap<>();
	/**Map der Monatsdaten {@link MonatsDaten} */
	TreeMap<DateUtil, MonatsDaten> mapMonatsDaten = new TreeMap<>();
}
