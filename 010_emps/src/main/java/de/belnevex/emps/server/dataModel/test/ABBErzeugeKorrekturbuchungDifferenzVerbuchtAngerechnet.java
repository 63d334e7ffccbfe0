/*
 * Creates correction bookings wherever booked work hours exceed the credited time on locked days.
 * The program connects with server, port, user and password from the arguments and passes each
 * person, plus one person fetched by a fixed id, to doIt. doIt walks every contract without manual
 * hour booking and, for locked balance days in one fixed year, compares the summed hour bookings
 * with the credited time plus existing manual bookings. It books the difference as a new manual
 * booking.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

public class ABBErzeugeKorrekturbuchungDifferenzVerbuchtAngerechnet {
	
	public static DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
	
	private static DataServer dataserver;
	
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

			Collection<Person> allPersons = dataserver.getAllPersons();
			int count = 1;
			for (Person person : allPersons) {
				System.out.println(count+" "+person);
				doIt(person);
				count++;
			}
			// This person is processed again after the full loop, so a correction can be created
			// for them a second time.
			Person person = dataserver.getPerson(1667882l);
			doIt(person);

			if (dataserver != null) {
				dataserver.close();
			}
		}
	}

	private static void doIt(Person person) {
		List<Workcontract> allWorkContract = person.getAllWorkContract();
		for (Workcontract workcontract : allWorkContract) {
			if(workcontract.getManuellBuchenStunden() == false) {
				DateUtil von = workcontract.getValidFrom();
				DateUtil bis = workcontract.getValidTo();
				
				// An open-ended contract is treated as running until one day after the server
				// date.
				if(bis == null) {
					bis = dataserver.getServerDate().addDay(1);
				}
				
				List<BalanceDay> balanceDays = person.getBalanceDay(von, bis);
				for (BalanceDay balanceDay : balanceDays) {
					if(person.isGesperrt(balanceDay.getDatum(), null)) {
						DateUtil datum = balanceDay.getDatum();

						if(datum.getYear()==2008) {
							List<Stundenbuchung> stundenbuchungen = person.getAllStundenbuchungAtDate(datum);
							// Stays null when the day has no hour bookings, and the later check
							// then skips that day.
							Duration verbucht = null;
							for (Stundenbuchung stundenbuchung : stundenbuchungen) {
								if(verbucht == null) {
									verbucht = Duration.ZERO_DURATION;
								}
								verbucht = verbucht.plus(stundenbuchung.getArbeitszeit());
							}

							Duration angerechnet = balanceDay.getAngerechnetAsDuration();

							// Existing manual bookings count as credited time, so a rerun after
							// corrections finds no remaining gap for days already corrected.
							List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(datum);
							for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
								if(angerechnet == null) {
									angerechnet = Duration.ZERO_DURATION;
								}
								angerechnet = angerechnet.plus(manuelleBuchung.getArbeitszeit());
							}
							
							// Example: bookings of 8h against 6h credited plus 1h manual give 7h,
							// so a 1h manual booking is created; equal or lower booked time
							// creates nothing.
							if(verbucht != null && verbucht.greaterThan(Duration.ZERO_DURATION) && verbucht.greaterThan(angerechnet)) {
								Duration korrektur = verbucht.minus(angerechnet);
								person.createManuelleBuchung(datum, korrektur, null, null, true);
								System.out.println(person+" "+datum+" "+korrektur);
							}
							
						}
					}
				}
			}
		}
	}
}
