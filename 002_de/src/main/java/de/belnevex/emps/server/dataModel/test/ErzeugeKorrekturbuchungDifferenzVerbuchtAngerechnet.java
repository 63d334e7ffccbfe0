/*
 * Creates correction bookings for persons whose work contracts are flagged for manual hour
 * booking. For each day of such a contract where the amount still to be booked is negative, it
 * adds a manual booking of the same size with positive sign. main connects with the server, port,
 * user and password given as arguments and keeps the connection in the static dataserver. It
 * passes every person to doIt, printing progress as "n von total", and closes the connection.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

public class ErzeugeKorrekturbuchungDifferenzVerbuchtAngerechnet {
	public static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private static DataServer dataserver;

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

		if (args != null && args.length >= 4) {
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				dataserver = DataServer.getClientInstance(server, port, user, pwd);
			} catch (Exception e) {
				// Any exception from parsing the port or from connecting is caught and reported
				// only with the usage text.
				System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
			}

			Collection<Person> allPersons = dataserver.getAllPersons();
			int count = 1;
			for (Person person : allPersons) {
				// Progress shows the running number out of the total number of persons.
				System.out.println(count + " von " + allPersons.size() + ": " + person);
				doIt(person);
				count++;
			}

			System.out.println("Ende");

			if (dataserver != null) {
				dataserver.close();
			}

		} else {
			System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
	}

	private static void doIt(Person person) {
		// A null person is skipped.
		if(person != null) {
			List< ? extends Workcontract> allWorkContract = person.getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				if(workcontract.getManuellBuchenStunden()){
					DateUtil von = workcontract.getValidFrom();
					DateUtil bis = workcontract.getValidTo();
					// An open-ended contract is treated as running until one day after the server
					// date.
					if(bis == null){
						bis = dataserver.getServerDate().addDay(1);
					}

					// currentDate moves forward one day per pass for as long as it is before bis.
					for (DateUtil currentDate = von; currentDate.beforeDate(bis); currentDate = currentDate.addDay(1)) {
						Duration nochZuVerbuchen = person.getNochZuVerbuchen(currentDate);

						// Example: a remaining amount of -2h gives a 2h correction via mult(-1.0).
						// A null, zero or positive amount leaves the day unchanged.
						if(nochZuVerbuchen != null && nochZuVerbuchen.lessThan(Duration.ZERO_DURATION)){
							Duration korrektur = nochZuVerbuchen.mult(-1.0);
							person.createManuelleBuchung(currentDate, korrektur, null, null, true, false);
						}
					}
				}
			}
		}
	}
}
