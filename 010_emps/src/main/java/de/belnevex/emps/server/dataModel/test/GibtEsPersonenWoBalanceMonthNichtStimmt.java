/*
 * Recomputes each monthly carry-over of time-recording persons from their daily balances and
 * reports months where it differs from the stored BalanceMonth. Persons come from every work
 * contract that has time recording and is either open-ended or valid after the fixed start date.
 * For each person, every month from the start month through the current month is checked: the
 * previous month's carry-over plus the sum of the day saldi must equal this month's stored
 * carry-over. Every checked month is printed to standard output, and each mismatch is also printed
 * with its delta to standard error.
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
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.UnsupportedLookAndFeelException;

public class GibtEsPersonenWoBalanceMonthNichtStimmt {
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

			DateUtil heute = dataserver.getServerDate().getOnlyDate();
			// This is the first day of the current month, so the month loop, which compares
			// first-of-month dates, includes the current month.
			DateUtil heuteMonat = dataserver.getServerDate().getOnlyDate().getErsteTagImMonat();
			DateUtil start = new DateUtil(2009, 1, 1);
			// A set, so a person with several qualifying contracts is checked only once.
			Set<Person> allPersons = new HashSet<Person>();
			
			Collection<Workcontract> allWorkcontracts = dataserver.getAllWorkcontracts();
			
			for (Workcontract workcontract : allWorkcontracts) {
				if (workcontract.getValidTo() == null || workcontract.getValidTo().afterDate(start)) {
					if(workcontract.getZeiterfassung()) {
						Person person = workcontract.getPerson_2();
						allPersons.add(person);
					}
				}
			}
			
			int count = 1;
			
			for (Person person : allPersons) {
				DateUtil currentMonth = start.getErsteTagImMonat();

				// The record for (2008, 11) is printed only as a reference line labelled Zeus and
				// does not enter any comparison.
				BalanceMonth zeus = person.getBalanceMonth(2008, 11);
				
				if(zeus != null) {
					System.out.println(person + ": " + "Zeus: " + zeus.getUebertragAsDuration() + " " + (zeus.getBemerkung() != null ? zeus.getBemerkung() : ""));
				}
				
				// Steps one month per pass, starting from the first of the start month, until it
				// passes heuteMonat.
				while (!currentMonth.after(heuteMonat)) {
					
					// The previous month's record supplies the opening balance for the
					// recomputation.
					DateUtil currentVorMonat = new DateUtil(currentMonth.addMonth(-1));
										
					BalanceMonth balanceMonthVormonat = person.getBalanceMonth(currentVorMonat.getYear(), currentVorMonat.getMonth());
					BalanceMonth balanceMonth = person.getBalanceMonth(currentMonth.getYear(), currentMonth.getMonth());
					
					// Months with no stored BalanceMonth are skipped without any report.
					if (balanceMonth != null) {
						
						System.out.println(person + ": " + (currentMonth.getMonth() + 1) + "." + currentMonth.getYear() + " " + balanceMonth.getUebertragAsDuration() + " " + (balanceMonth.getBemerkung() != null ? balanceMonth.getBemerkung() : ""));
						
						DateUtil current = currentMonth;
						DateUtil bis = currentMonth.getLetzterTagImMonat();
						Duration summeMonat;
						
						// With no previous-month record the opening balance is zero, so the first
						// month after a gap is compared as if it started from nothing.
						if(balanceMonthVormonat != null) {
							summeMonat = balanceMonthVormonat.getUebertragAsDuration();
						} else {
							summeMonat = Duration.ZERO_DURATION;
						}
						
						// Adds each day of the month, including the last. Null and zero saldi are
						// skipped. Example: an opening balance of 10:00 with day saldi +1:00 and
						// -0:30 gives 10:30, and a stored carry-over of 10:00 then reports a delta
						// of 0:30.
						while (!current.after(bis)) {
							Duration saldo = person.getTageszeitbuchung(current).getSaldo();
							if (saldo != null && !saldo.equals(Duration.ZERO_DURATION)) {
								summeMonat = summeMonat.plus(saldo);
							}
							current = current.addDay(1);
						}
						
						if(!summeMonat.equals(balanceMonth.getUebertragAsDuration())) {
							// The delta is the recomputed value minus the stored value, so a
							// positive delta means the stored carry-over is lower.
							System.err.println(person + ": " + (currentMonth.getMonth() + 1) + "." + currentMonth.getYear() + " delta: " + summeMonat.minus(balanceMonth.getUebertragAsDuration()));
						}
					}
					
					currentMonth = new DateUtil(currentMonth.addMonth(1));
					
				}
				count++;
			}
			
			if (dataserver != null)
				dataserver.close();

			System.exit(0);
		}
	}
}
