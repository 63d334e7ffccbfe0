/*
 * Clears the credited time on balance days that fall under contracts with manual hour booking. The
 * connection comes from four command-line arguments, and every person is passed to doIt. doIt
 * walks each contract with the manual flag over its validity range and sets credited time to null
 * on all of those balance days. Contracts without the flag are left alone.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

public class ABBSetzeBalanceDayAngerechteZeitNullWennManuellerBucher {
	
	public static DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
	private static Company companyEigeneErsteRoot;
	private static DataServer dataserver;
	private static Team teamAustritt;

	public static void main(String[] args) throws IOException,
	MeisException, ClassNotFoundException, InstantiationException,
	IllegalAccessException, UnsupportedLookAndFeelException {
		// Fewer than four arguments only prints the expected parameter order and ends without
		// connecting.
		if ((args == null) || (args.length < 4)) {
			System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		} else {
			String server = null;
			int port = 0;
			String user = null;
			String pwd = null;

			try {
				server = args[0];
				port = Integer.parseInt(args[1]);
				user = args[2];
				pwd = args[3];
				dataserver = DataServer.getClientInstance(server, port, user, pwd);
			} catch (Exception e) {
				System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
			}


			companyEigeneErsteRoot = dataserver.getCompanyEigeneErsteRoot();

			Collection<Person> allPersons = dataserver.getAllPersons();
			int count = 1;
			for (Person person : allPersons) {
				// The progress line starts with the current stack frame, which shows class, method
				// and source position, followed by a running count and the person.
				System.out.println(new Throwable().getStackTrace()[0]+" "+count+" "+person);
				doIt(person);
				count++;
			}

			if (dataserver != null) {
				dataserver.close();
			}
		}
	}

	private static void doIt(Person person) {
		List<Workcontract> allWorkContract = person.getAllWorkContract();
		for (Workcontract workcontract : allWorkContract) {
			if(workcontract.getManuellBuchenStunden()) {
				DateUtil von = workcontract.getValidFrom();
				DateUtil bis = workcontract.getValidTo();

				// An open-ended contract is treated as running until one day after the server
				// date, so today's balance day is included.
				if(bis == null) {
					bis = dataserver.getServerDate().addDay(1);
				}

				List<BalanceDay> balanceDays = person.getBalanceDay(von, bis);
				for (BalanceDay balanceDay : balanceDays) {
					// The cast picks the setAngerechnet overload that takes a Duration for the
					// null argument.
					balanceDay.setAngerechnet((Duration) null);
				}
			}
		}
	}
}
