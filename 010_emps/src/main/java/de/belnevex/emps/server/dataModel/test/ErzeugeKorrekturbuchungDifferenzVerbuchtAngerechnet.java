/*
 * Connects to a data server and, for every person and every contract marked for manual hour
 * booking, walks the contract's days. On each day where the amount still to be booked is negative,
 * it creates a manual booking of the same size with the sign flipped. Progress is printed per
 * person and "Ende" at the end. With fewer than four arguments, only the usage message is printed.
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
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

public class ErzeugeKorrekturbuchungDifferenzVerbuchtAngerechnet
{
	public static DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
	private static DataServer dataserver;

	public static void main(String[] args) throws IOException, MeisException,
	                                          ClassNotFoundException, InstantiationException,
	                                          IllegalAccessException, UnsupportedLookAndFeelException
	{
		// Four positional arguments are expected: server, port, user and password.
		if (args != null && args.length >= 4)
		{
			try
			{
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				dataserver = DataServer.getClientInstance(server, port, user, pwd);

			}
			catch (Exception e)
			{
				System.out
						.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
			}

			Collection<Person> allPersons = dataserver.getAllPersons();

			int count = 1;
			for (Person person : allPersons)
			{
				// Each progress line shows the running count, the total and the person, e.g. "3
				// von 10: " followed by the person's string form.
				System.out.println(count + " von " + allPersons.size() + ": " + person);
				doIt(person);
				count++;
			}

			System.out.println("Ende");
			if (dataserver != null)
				dataserver.close();
		}
		else
		{
			System.out
					.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
	}

	private static void doIt(Person person)
	{
		if (person != null)
		{
			List<Workcontract> allWorkContract = person.getAllWorkContract();
			for (Workcontract workcontract : allWorkContract)
			{
				if (workcontract.getManuellBuchenStunden())
				{
					DateUtil von = workcontract.getValidFrom();
					DateUtil bis = workcontract.getValidTo();
					// For an open-ended contract, the exclusive end is set one day after the
					// server date, so the server date itself is still processed.
					if (bis == null)
					{
						bis = dataserver.getServerDate().addDay(1);
					}

					DateUtil currentDate = von;

					// The end bound is exclusive: from day 1 with bis on day 4, days 1, 2 and 3
					// are handled.
					while (currentDate.beforeDate(bis))
					{
						Duration nochZuVerbuchen = person.getNochZuVerbuchen(currentDate);
						// Days with no value, or with a remainder of zero or above, are left
						// untouched; a remainder of -2 hours produces a booking of +2 hours.
						if (nochZuVerbuchen != null
						    && nochZuVerbuchen.lessThan(Duration.ZERO_DURATION))
						{
							// negativer Restwert wird als positive Korrektur gebucht
							Duration korrektur = nochZuVerbuchen.mult(-1.0);
							person.createManuelleBuchung(currentDate, korrektur, null, null, true);
						}
						currentDate = currentDate.addDay(1);
					}
				}
			}
		}
	}
}
