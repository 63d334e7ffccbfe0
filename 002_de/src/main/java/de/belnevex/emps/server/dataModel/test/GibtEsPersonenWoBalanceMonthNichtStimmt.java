/*
 * Checks the monthly carry-overs of every person who has time recording on a contract that has no
 * end or ends after 1.1.2009. For each month from January 2009 up to the server's current month,
 * it rebuilds the carry-over as the previous month's carry-over plus the daily saldos. Where that
 * disagrees with the stored BalanceMonth, it prints the difference on stderr. main does everything
 * in one pass over the static connection.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.UnsupportedLookAndFeelException;

public class GibtEsPersonenWoBalanceMonthNichtStimmt {
	public static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);


	private static DataServer dataserver;

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

		if(args != null && (args.length >= 4)) {
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				dataserver = DataServer.getClientInstance(server, port, user, pwd);
			}
			catch (Exception e) {
				System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
				return;
			}

			dataserver.getServerDate().getOnlyDate();
			// First day of the server's current month; the month loop includes this month.
			DateUtil heuteMonat = dataserver.getServerDate().getOnlyDate().getErsteTagImMonat();
			DateUtil start = new DateUtil(2009, 1, 1);
			Set<Person> allPersons = new HashSet<Person>();
			Collection<Workcontract> allWorkcontracts = dataserver.getAllWorkcontracts();
			// A person with several matching contracts is added only once, because the set ignores
			// duplicates.
			for (Workcontract workcontract : allWorkcontracts) {
				if(	(workcontract.getValidTo() == null || workcontract.getValidTo().afterDate(start))
						&& workcontract.getZeiterfassung()
					) {

					Person person = workcontract.getPerson_2();
					allPersons.add(person);
				}
			}


			int count = 1;
			for (Person person : allPersons) {

				DateUtil currentMonth = start.getErsteTagImMonat();

				BalanceMonth zeus = person.getBalanceMonth(2008, 11);
				if(zeus != null) {
					System.out.println(person + ": Zeus: " + zeus.getUebertragAsDuration() + " " + (zeus.getBemerkung() != null ? zeus.getBemerkung() : ""));
				}


				// Example: start 1.1.2009 and heuteMonat 1.3.2009 give three passes, January
				// through March.
				while(!currentMonth.after(heuteMonat)) {

					DateUtil currentVorMonat = new DateUtil(currentMonth.addMonth(-1));
					BalanceMonth balanceMonthVormonat = person.getBalanceMonth(currentVorMonat.getYear(), currentVorMonat.getMonth());
					BalanceMonth balanceMonth = person.getBalanceMonth(currentMonth.getYear(), currentMonth.getMonth());
					// Months without a stored balance are neither printed nor compared.
					if(balanceMonth != null) {
						System.out.println(person + ": " + (currentMonth.getMonth() + 1) + "." + currentMonth.getYear() + " " + balanceMonth.getUebertragAsDuration() + " " + (balanceMonth.getBemerkung() != null ? balanceMonth.getBemerkung() : ""));

						DateUtil current = currentMonth;
						DateUtil bis = currentMonth.getLetzterTagImMonat();
						Duration summeMonat;
						// Without a previous month balance, the sum starts at zero.
						if(balanceMonthVormonat != null) {
							summeMonat = balanceMonthVormonat.getUebertragAsDuration();
						}
						else {
							summeMonat = Duration.ZERO_DURATION;
						}

						// Walks every day of the month up to and including the last one; null
						// saldos are skipped.
						while(!current.after(bis)) {
							Duration saldo = person.getTageszeitbuchung(current).getSaldo();
							if(	saldo != null && !saldo.equals(Duration.ZERO_DURATION)) {
								summeMonat = summeMonat.plus(saldo);
							}
							current = current.addDay(1);
						}


						// The delta is recomputed minus stored. For example, a previous carry-over
						// of 10h, daily saldos of +2h and a stored 11h print delta 1h.
						if(!summeMonat.equals(balanceMonth.getUebertragAsDuration())) {
							System.err.println(person + ": " + (currentMonth.getMonth() + 1) + "." + currentMonth.getYear() +  " delta: " + (summeMonat.minus(balanceMonth.getUebertragAsDuration())));
						}
					}

					currentMonth = new DateUtil(currentMonth.addMonth(1));
				}

				count ++;
			}

			if(dataserver != null) {
				dataserver.close();
			}
			System.exit(0);
		}
		else {
			System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
	}
}
