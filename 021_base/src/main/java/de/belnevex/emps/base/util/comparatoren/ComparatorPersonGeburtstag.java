package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Comparator;

/**
 * Orders persons by their next birthday as seen from the server's today: today's birthdays first, then the
 * following days of the year, then those whose birthday has already passed this year. Persons without a
 * birthday come last.
 */
public class ComparatorPersonGeburtstag implements Comparator<Person> {

	private final DataServer dataServer;

	public ComparatorPersonGeburtstag(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	@Override
	public int compare(Person p1, Person p2) {
		final DateUtil heute = dataServer.getServerDate();
		final int heuteSchluessel = schluessel(heute);
		return Integer.compare(abstand(p1.getPrivateBirthday(), heuteSchluessel), abstand(p2.getPrivateBirthday(), heuteSchluessel));
	}

	/**
	 * Month and day as one number, e.g. 1231 for 31 December.
	 */
	private static int schluessel(DateUtil datum) {
		return (datum.getMonth() + 1) * 100 + datum.getDayOfMonth();
	}

	private static int abstand(DateUtil geburtstag, int heuteSchluessel) {
		// No birthday gives the largest distance, so such persons sort last and compare equal
		// among themselves.
		if (geburtstag == null) {
			return Integer.MAX_VALUE;
		}
		final int schluessel = schluessel(geburtstag);
		// The values are not day counts, but they keep calendar order. Today 15 March (315): 20
		// March gives 5, 10 March gives 310-315+10000 = 9995.
		return schluessel >= heuteSchluessel ? schluessel - heuteSchluessel : schluessel - heuteSchluessel + 10000;
	}
}
