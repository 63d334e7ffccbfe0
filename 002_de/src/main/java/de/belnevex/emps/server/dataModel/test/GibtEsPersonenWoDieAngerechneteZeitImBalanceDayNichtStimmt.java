/*
 * Finds persons whose stored daily and monthly balances disagree with values recomputed from their
 * bookings. Persons are chosen as in the other checks: time recording on a contract with no end or
 * one ending after 1.1.2009. A first pass walks each day from 1.1.2009 to yesterday and compares
 * the BalanceDay credited time with getAngerechneteStunden. On each first of a month, it also
 * compares the month's saldo sum with the change in carry-over, collecting hits in one list per
 * person. A second pass prints the monthly mismatches as semicolon-separated lines.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.UnsupportedLookAndFeelException;

/**
 * Vergleicht was in den {@link BalanceDay}s und {@link Tageszeitbuchung}en
 * angerechnet ist
 */
public class GibtEsPersonenWoDieAngerechneteZeitImBalanceDayNichtStimmt {
	public static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);


	private static DataServer dataserver;

	/**
	 * There is no argument check: fewer than four arguments or a bad port throw straight out of
	 * main.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

		String server = args[0];
		int port = Integer.parseInt(args[1]);
		String user = args[2];
		String pwd = args[3];

		dataserver = DataServer.getClientInstance(server, port, user, pwd);

		DateUtil heute = dataserver.getServerDate().getOnlyDate();
		DateUtil start = new DateUtil(2009, 1, 1);
		Set<Person> allPersons = new HashSet<Person>();
		Collection<Workcontract> allWorkcontracts = dataserver.getAllWorkcontracts();
		for (Workcontract workcontract : allWorkcontracts) {
			if(	(workcontract.getValidTo() == null || workcontract.getValidTo().afterDate(start))
					&& workcontract.getZeiterfassung()
				) {

				Person person = workcontract.getPerson_2();
				allPersons.add(person);
			}
		}


		Map<Person, List<Object>> personen = new HashMap<Person, List<Object>>();
		int count = 1;
		for (Person person : allPersons) {
			// Mixed list per person. Index 0 holds the mismatch flag, followed by BalanceMonth
			// markers, the dates of mismatching days and SaldoFehler records, in the order they
			// were found.
			List<Object> list = new LinkedList<Object>();
			list.add(false);

			/* Startsaldo anmerken */
			BalanceMonth balanceMonth = person.getBalanceMonth(2008, 11);
			// Added even when null; a null entry matches no instanceof test in the second pass and
			// is skipped there.
			list.add(balanceMonth);
			// Previous month's balance, the base for the carry-over check on the next first of a
			// month.
			BalanceMonth lastBalanceMonth = balanceMonth;

			/* Jede Tageszeitbuchung prüfen */
			DateUtil gestern = heute.addDay(-1);
			// Runs from start through yesterday, so today is never checked.
			DateUtil current = start;
			while(!current.after(gestern)) {
				if(current.getDayOfMonth() == 1) {
					// The month balance is read for the year of the current day.
					balanceMonth = person.getBalanceMonth(current.getYear(), current.getMonth());
					// One marker per month start; in the second pass it closes the running month
					// delta.
					list.add(balanceMonth);
				}
												// Sums the saldo of each booking of the month dated
												// before today and checks it against stored
												// carry-over minus previous carry-over. Example:
												// previous 5h, stored 8h and a sum of 2h give 2h
												// against 3h, so a SaldoFehler with delta -1h is
												// added.
												if(current.getDayOfMonth() == 1) {
													BalanceMonth balanceMonth2 = person.getBalanceMonth(current.getYear(), current.getMonth());
													List<Tageszeitbuchung> tageszeitBuchungen = person.getTageszeitBuchungen(current.getMonth(), current.getYear());
													Duration saldo = Duration.ZERO_DURATION;
													for (Tageszeitbuchung tzb : tageszeitBuchungen) {
														if(heute.afterDate(tzb.getDate())) {
															Duration minutenAbsolutSaldo = tzb.getSaldo();
															if(minutenAbsolutSaldo != null) {
																saldo = saldo.plus(minutenAbsolutSaldo);
															}
														}
													}
													
													/* Startübertrag */
													Duration uebertragAsDuration = null;
													// A missing previous balance or carry-over counts as
													// zero.
													if(lastBalanceMonth != null) {
														uebertragAsDuration = lastBalanceMonth.getUebertragAsDuration();
													}
													if(uebertragAsDuration == null) {
														uebertragAsDuration = Duration.ZERO_DURATION;
													}
													
													if(	balanceMonth2 != null
															&& !saldo.equals(balanceMonth2.getUebertragAsDuration().minus(uebertragAsDuration))
													) {
														list.set(0, true);
														list.add(new SaldoFehler(balanceMonth2, balanceMonth2.getUebertragAsDuration(), uebertragAsDuration,
																saldo.minus(balanceMonth2.getUebertragAsDuration().minus(uebertragAsDuration))));
													}
													// Set even when null, so the next month then starts
													// from zero.
													lastBalanceMonth = balanceMonth2;
												}


				// A missing BalanceDay or missing credited time counts as zero; both sides are
				// compared in whole minutes.
				BalanceDay balanceDay = person.getBalanceDay(current);
				Duration angerechneteStundenBalanceDay = null;
				if(balanceDay != null) {
					angerechneteStundenBalanceDay = balanceDay.getAngerechnetAsDuration();
				}
				if(angerechneteStundenBalanceDay == null) {
					angerechneteStundenBalanceDay = Duration.ZERO_DURATION;
				}

				Duration angerechneteStundenGerechnet = person.getAngerechneteStunden(current, true);
				if(angerechneteStundenGerechnet == null) {
					angerechneteStundenGerechnet = Duration.ZERO_DURATION;
				}

				if(angerechneteStundenBalanceDay.getMinutenAbsolut() != angerechneteStundenGerechnet.getMinutenAbsolut()) {
					list.set(0, true);
					list.add(current);
				}

				current = current.addDay(1);
			}

			if((Boolean)list.get(0)) {
				personen.put(person, list);
			}

			count ++;
		}


		// Day entries add computed minus stored to monatsDelta, and each BalanceMonth marker folds
		// it into gesamtDelta and resets it. Only SaldoFehler entries produce output.
		for (Person person : personen.keySet()) {
			List<Object> list = personen.get(person);
			Duration gesamtDelta = Duration.ZERO_DURATION;
			Duration monatsDelta = Duration.ZERO_DURATION;
			for (Object object : list) {
				if(object instanceof DateUtil) {
					DateUtil current = (DateUtil) object;
					BalanceDay balanceDay = person.getBalanceDay(current);
					Duration angerechneteStundenBalanceDay = null;
					if(balanceDay != null) {
						angerechneteStundenBalanceDay = balanceDay.getAngerechnetAsDuration();
					}
					if(angerechneteStundenBalanceDay == null) {
						angerechneteStundenBalanceDay = Duration.ZERO_DURATION;
					}

					Duration angerechneteStundenGerechnet = person.getAngerechneteStunden(current, true);
					if(angerechneteStundenGerechnet == null) {
						angerechneteStundenGerechnet = Duration.ZERO_DURATION;
					}
					Duration minus = angerechneteStundenGerechnet.minus(angerechneteStundenBalanceDay);
					if(minus.getMinutenAbsolut() != 0) {
					}
					monatsDelta = monatsDelta.plus(minus);
				}
				else if(object instanceof BalanceMonth) {
					BalanceMonth balanceMonth = (BalanceMonth) object;

					gesamtDelta = gesamtDelta.plus(monatsDelta);
					monatsDelta = Duration.ZERO_DURATION;
				}
				else if(object instanceof SaldoFehler) {
					SaldoFehler saldoFehler = (SaldoFehler) object;
					// Line format: name;personnel number;getMonat() + 1;alt;neu;delta.
					System.out.println(person.getName() + ";" + person.getPersonelnumber() + ";" + (saldoFehler.balanceMonth.getMonat() + 1) + ";" + saldoFehler.alt + ";" + saldoFehler.neu + ";" + saldoFehler.delta);
				}
			}
			gesamtDelta = Duration.ZERO_DURATION;
		}


		if(dataserver != null) {
			dataserver.close();
		}
		System.exit(0);
	}
}
