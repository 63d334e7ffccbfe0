/*
 * For each time-recording person, walks the days from the fixed start date through yesterday and
 * makes two checks. It compares each day's credited time stored in BalanceDay with the value from
 * getAngerechneteStunden. On the first of each month it also compares the change in carry-over
 * with the sum of that month's day saldi. Findings go into one list per person, and only flagged
 * persons are kept in a map. A second pass walks each kept list and prints the monthly saldo
 * mismatches as semicolon-separated lines.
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
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.UnsupportedLookAndFeelException;

public class GibtEsPersonenWoDieAngerechneteZeitImBalanceDayNichtStimmt {
	public static DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);

	private static DataServer dataserver;

	public static void main(String[] args) throws IOException,
			MeisException, ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {

			// No argument check is made: with fewer than four arguments these reads throw
			// ArrayIndexOutOfBoundsException, and a non-numeric port makes parseInt throw
			// NumberFormatException.
			String server = args[0];
  		int port = Integer.parseInt(args[1]);
  		String user = args[2];
  		String pwd = args[3];

			dataserver = DataServer.getClientInstance(server, port, user, pwd);

			DateUtil heute = dataserver.getServerDate().getOnlyDate();
			
			DateUtil start = new DateUtil(2009, 1, 1);
			// The same selection as the balance-month check: persons with a time-recording
			// contract that is open-ended or valid after the start date, each person once.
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
			
			Map<Person, List<Object>> personen = new HashMap<Person, List<Object>>();
			
			int count = 1;
			
			for (Person person : allPersons) {
				// Layout of the list: index 0 is the Boolean error flag, index 1 is the (2008, 11)
				// baseline record, and the entries after it follow date order: month records,
				// mismatching days (DateUtil) and SaldoFehler entries.
				List<Object> list = new LinkedList<Object>();
				
				list.add(false);

				BalanceMonth balanceMonth1 = person.getBalanceMonth(2008, 11);
				list.add(balanceMonth1);
				// Holds the previous month's record, so each month's carry-over difference can be
				// formed.
				BalanceMonth lastBalanceMonth = balanceMonth1;
				
				// The day walk stops at yesterday, so today is never compared.
				DateUtil gestern = heute.addDay(-1);
				DateUtil current = start;
				
				while (!current.after(gestern)) {
					
					// The month's record is appended even when it is null; the second pass uses it
					// as a month boundary.
					if(current.getDayOfMonth() == 1) {
						BalanceMonth balanceMonth = person.getBalanceMonth(current.getYear(), current.getMonth());
						list.add(balanceMonth);
					}
					
					if(current.getDayOfMonth() == 1) { 
						BalanceMonth balanceMonth = person.getBalanceMonth(current.getYear(), current.getMonth());
					
						List<Tageszeitbuchung> tageszeitBuchungen = person.getTageszeitBuchungen(current.getMonth(), current.getYear());
						Duration saldo = Duration.ZERO_DURATION;
						
						// Only bookings dated strictly before today, and with a non-null saldo,
						// are summed.
						for (Tageszeitbuchung tzb : tageszeitBuchungen) {
							if(heute.afterDate(tzb.getDate()) && tzb.getSaldo() != null) {
								Duration minutenAbsolutSaldo = tzb.getSaldo();
								saldo = saldo.plus(minutenAbsolutSaldo);
							}
						}
						
						Duration uebertragAsDuration = null;
				
						if(lastBalanceMonth != null) {
							uebertragAsDuration = lastBalanceMonth.getUebertragAsDuration();
						}

						// The previous carry-over falls back to zero when there is no previous
						// record or it has no value.
						if(uebertragAsDuration == null){
							uebertragAsDuration = Duration.ZERO_DURATION;
						}
						
						if(balanceMonth != null) {
							// The month is consistent when the saldo sum equals the current
							// carry-over minus the previous one. Example: previous 5:00, current
							// 8:00 and a saldo sum of 2:30 give an expected 3:00, so a SaldoFehler
							// with delta -0:30 is recorded and the flag is set.
							if(!saldo.equals(balanceMonth.getUebertragAsDuration().minus(uebertragAsDuration))) {
								list.set(0, true);
								list.add(new SaldoFehler(balanceMonth, balanceMonth.getUebertragAsDuration(), uebertragAsDuration, saldo.minus(balanceMonth.getUebertragAsDuration().minus(uebertragAsDuration))));
							}
						}
						
						// This is updated even when the current record is null, so the month after
						// a missing record is compared against a zero opening balance.
						lastBalanceMonth = balanceMonth; 

					}
					
					
					// Null on either side counts as zero, and the two values are compared by their
					// absolute minutes; a mismatching day is appended as its date.
					BalanceDay balanceDay = person.getBalanceDay(current);
					
					Duration angerechneteStundenBalanceDay = null;
					
					if(balanceDay != null)
						angerechneteStundenBalanceDay = balanceDay.getAngerechnetAsDuration();
					
					if(angerechneteStundenBalanceDay == null)
						angerechneteStundenBalanceDay = Duration.ZERO_DURATION;
					
					Duration angerechneteStundenGerechnet = person.getAngerechneteStunden(current, true);
					
					if(angerechneteStundenGerechnet == null)
						angerechneteStundenGerechnet = Duration.ZERO_DURATION;
					
					if (angerechneteStundenBalanceDay.getMinutenAbsolut() != angerechneteStundenGerechnet.getMinutenAbsolut()) {
						list.set(0, true);
						list.add(current);
					}
					current = current.addDay(1);
					
				}
				
				if((Boolean) list.get(0)) {
					personen.put(person, list);
				}
				
				
				count++;
			}
			
			
			
			// The keySet of a HashMap is iterated, so the order of persons in the output is not
			// defined.
			for (Person person : personen.keySet()) {
				List<Object> list = personen.get(person);
				
				Duration gesamtDelta = Duration.ZERO_DURATION;
				Duration monatsDelta = Duration.ZERO_DURATION;
				
				
				// Day entries recompute their difference into monatsDelta. Month records add
				// monatsDelta to gesamtDelta and reset it. Only SaldoFehler entries produce
				// output.
				for (Object object : list) {
					if(object instanceof DateUtil) {
						DateUtil current = (DateUtil)object;
						BalanceDay balanceDay = person.getBalanceDay(current);
						
						Duration angerechneteStundenBalanceDay = null;
						
						if(balanceDay != null)
							angerechneteStundenBalanceDay = balanceDay.getAngerechnetAsDuration();
						
						if(angerechneteStundenBalanceDay == null)
							angerechneteStundenBalanceDay = Duration.ZERO_DURATION;
						
						Duration angerechneteStundenGerechnet = person.getAngerechneteStunden(current, true);
						
						if(angerechneteStundenGerechnet == null)
							angerechneteStundenGerechnet = Duration.ZERO_DURATION;
						
						Duration minus = angerechneteStundenGerechnet.minus(angerechneteStundenBalanceDay);
						
						if(minus.getMinutenAbsolut() != 0)
							;
						
						monatsDelta = monatsDelta.plus(minus);
						
						
					}
					else if(object instanceof BalanceMonth) {
						BalanceMonth balanceMonth = (BalanceMonth)object;
						
						gesamtDelta = gesamtDelta.plus(monatsDelta);
						
						monatsDelta = Duration.ZERO_DURATION;

					}
					else if(object instanceof SaldoFehler) {
						SaldoFehler saldoFehler = (SaldoFehler)object;
						
						// Prints one line per mismatching month: name; personnel number;
						// getMonat() plus one; then the record's alt, neu and delta fields.
						System.out.println(person.getName() + ";" + person.getPersonelnumber() + ";" + (saldoFehler.balanceMonth.getMonat() + 1)  + ";" + saldoFehler.alt + ";" + saldoFehler.neu + ";" + saldoFehler.delta);
						
						
						
					}
				}
				
				gesamtDelta = Duration.ZERO_DURATION;
				
			}

			if (dataserver != null)
				dataserver.close();

			System.exit(0);

	}
}
