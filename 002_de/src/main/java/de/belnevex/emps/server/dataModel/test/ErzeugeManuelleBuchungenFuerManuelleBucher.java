/*
 * For one fixed date, books each person's target time for that day as a manual booking of the type
 * named lt_Schichtplan. This applies to persons who book hours manually or whose working time
 * follows target time, and who have no manual booking on that date yet. main connects with fixed
 * connection values and finds or creates that booking type. It then passes every person to doIt
 * with the date and the type, and closes the connection.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ErzeugeManuelleBuchungenFuerManuelleBucher implements TimeConstants {
	public static void main(String[] args) throws IOException, MeisException {
		DataServer dataServer = DataServer.getClientInstance("server.example", 1659, "sa", "");

		DateUtil datum = new DateUtil(2008, 8, 6);

		List<ManuelleBuchungTyp> theBuchungstypen = dataServer.getManuelleBuchungstypenByName("lt_Schichtplan");

		ManuelleBuchungTyp theBuchungstyp = null;

		// The first type with this name is reused. Only when none exists is one created with name
		// and description and then loaded through the value createObject returns.
		if (theBuchungstypen != null && theBuchungstypen.size() > 0) {
			theBuchungstyp = theBuchungstypen.get(0);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", "lt_Schichtplan");
			map.put("beschreibung", "Buchung durch Schichtplan angelegt");

			theBuchungstyp = (ManuelleBuchungTyp) dataServer.getObject(dataServer.createObject(ManuelleBuchungTyp.class, map));
		}

		Collection<Person> allPersons = dataServer.getAllPersons();
		int count = 1;
		for (Person person : allPersons) {
			// The progress line starts with the current stack frame, followed by the running
			// number and the person.
			System.out.println(new Throwable().getStackTrace()[0] + " " + count + " " + person);
			doIt(person, dataServer, datum, theBuchungstyp);
			count++;
		}

		System.out.println(new Throwable().getStackTrace()[0] + " fertig");

		// Errors while closing are ignored.
		try {
			dataServer.close();
		} catch (Exception x) {
		}
	}

	private static void doIt(Person person, DataServer dataServer, DateUtil datum, ManuelleBuchungTyp theBuchungstyp) {
		// Either flag for the date is enough for the person to qualify.
		if (person.getManuellBuchenStunden(datum) || person.getArbeitszeitLautSollzeit(datum)) {
			// Vorhandene manuelle Buchungen des Tages
			List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(datum);

			// A manual booking of any type already on the date leaves the person unchanged.
			if (manuelleBuchungen.isEmpty()) {
				// Nur Tage mit Sollzeit größer null
				IBalanceDay balanceDay = person.getBalanceDay(datum);
				// A missing balance day, or a target that is null or not above zero, is skipped.
				// Example: a 7.5h target creates a 7.5h booking of the given type.
				if (balanceDay != null && balanceDay.getSollAsDuration() != null && balanceDay.getSollAsDuration().greaterThan(Duration.ZERO_DURATION)) {
					person.createManuelleBuchung(datum, balanceDay.getSollAsDuration(), null, theBuchungstyp, true, false);
				}
			}
		}
	}
}
