/*
 * Prints to standard error every person whose current work contract has a separation date earlier
 * than the server's current date. It connects to the data server using four command-line arguments
 * (server, port, user, password), walks all persons once, then closes the connection and exits.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;

import javax.swing.UnsupportedLookAndFeelException;

public class GibtEsPersonenDieImAktuellenStatusEinAustrittInDerVergangenheitHaben {

	public static DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);

	private static DataServer dataserver;

	public static void main(String[] args) throws IOException,
			MeisException, ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {
		if (args == null || args.length < 4) {
			System
					.out
					.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		} else {

			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				dataserver = DataServer.getClientInstance(server, port, user,
						pwd);

			} catch (Exception e) {
				System.out
						.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
			}

			// Time is stripped from the server date, so a contract ending today is not before it
			// and is not printed; only strictly earlier dates match.
			DateUtil heute = dataserver.getServerDate().getOnlyDate();

			Collection<Person> allPersons = dataserver.getAllPersons();
			int count = 1;
			for (Person person : allPersons) {
				Workcontract currentWorkcontract = person.getCurrentWorkcontract();
				// The nested null checks skip persons with no current contract and contracts with
				// no separation date.
				if (currentWorkcontract != null) {
					if (currentWorkcontract.getSeparationdate() != null) {
						if (currentWorkcontract.getSeparationdate().before(heute)) {
							System.err.println(person);
						}
					}
				}
				count++;
			}
			

			if (dataserver != null)
				dataserver.close();

			// System.exit ends the JVM even if non-daemon threads are still running.
			System.exit(0);
		}
	}

}
