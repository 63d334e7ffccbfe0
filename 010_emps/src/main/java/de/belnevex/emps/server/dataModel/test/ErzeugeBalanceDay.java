/*
 * Connects to a data server with the four command-line arguments and collects each person who has
 * a time-recording work contract that is open-ended or ends after a fixed start date. For each
 * such person it walks day by day from the start date to yesterday. Where no stored balance day
 * exists for a day, it asks the person to build one. Each day actually built is printed as name,
 * personnel number and date, separated by semicolons, and the process exits once the connection is
 * closed.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.UnsupportedLookAndFeelException;

public class ErzeugeBalanceDay
{
	/**
	 * Medium-style date format used for the date column of each printed line.
	 */
	public static DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
	private static DataServer dataserver;

	public static void main(String[] args) throws IOException, MeisException,
	                                          ClassNotFoundException, InstantiationException,
	                                          IllegalAccessException, UnsupportedLookAndFeelException
	{
		// Arguments are read by position as server, port, user and password; fewer than four throw
		// an index exception, and a non-numeric port throws NumberFormatException.
		String server = args[0];
		int port = Integer.parseInt(args[1]);
		String user = args[2];
		String pwd = args[3];
		dataserver = DataServer.getClientInstance(server, port, user, pwd);

		DateUtil heute = dataserver.getServerDate().getOnlyDate();
		dataserver.getServerDate().getOnlyDate()
				.getErsteTagImMonat();
		DateUtil start = new DateUtil(2009, 1, 1);

		// Using a set means a person with several qualifying contracts is handled once, as far as
		// Person's equality allows.
		Set<Person> allPersons = new HashSet<Person>();
		Collection<Workcontract> allWorkcontracts = dataserver.getAllWorkcontracts();
		for (Workcontract workcontract : allWorkcontracts)
		{
			// A contract without an end date always qualifies; otherwise its end must lie after
			// the start date.
			if (workcontract.getValidTo() == null
			    || workcontract.getValidTo().afterDate(start))
			{
				if (workcontract.getZeiterfassung())
				{
					Person person = workcontract.getPerson_2();
					allPersons.add(person);
				}
			}
		}

		int count = 1;
		for (Person person : allPersons)
		{
			DateUtil currentDate = start;
			// Today is never processed: the loop stops as soon as currentDate passes yesterday.
			DateUtil gestern = heute.addDay(-1);

			// Example: if yesterday is three days after start, the days start, start+1, start+2
			// and start+3 are handled.
			while (!currentDate.after(gestern))
			{
				BalanceDay balanceDay = person.getBalanceDay(currentDate);
				if (balanceDay == null)
				{
					BalanceDay updateBalanceDay = person.updateBalanceDay(currentDate);
					if (updateBalanceDay != null)
					{
						System.out.println(person.getName() + ";"
						                   + person.getPersonelnumber() + ";"
						                   + df.format(currentDate));
					}
				}
				currentDate = currentDate.addDay(1);
			}
		}

		if (dataserver != null)
			dataserver.close();
		System.exit(0);
	}
}
