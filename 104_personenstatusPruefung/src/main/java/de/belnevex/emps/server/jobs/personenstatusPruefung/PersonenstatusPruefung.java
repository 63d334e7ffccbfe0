/*
 * Scans every person from the DataServer for inconsistencies in their work contracts and reports
 * each finding only as a log message. start stores the server in the inherited dataServer field,
 * then pruefe walks each person's contracts and passes every ordered pair to pruefeUeberlappung.
 * For own-organisation persons it also logs contracts lacking both cost centre and team.
 * getPersonenName formats the person shown in each log line.
 */
package de.belnevex.emps.server.jobs.personenstatusPruefung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dieser Job prüft, ob es Ungereimtheiten in den Vertragsverhaeltnissen
 * einzelner Personen gibt.
 */
public class PersonenstatusPruefung extends StmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(PersonenstatusPruefung.class);
	private final String DESCRIPTION = "Prüfung Personenstatus";

	@Override
	public String getDescription() {
		return this.DESCRIPTION;
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		log.info("dataServer wird referenziert");
		// The assignment must come before pruefe, which reads this.dataServer rather than the
		// parameter.
		this.dataServer = dataServer;

		if(dataServer != null) {
			pruefe();
		} else {
			// Without a server nothing is checked; the job is marked failed through the inherited
			// error and progress text.
			error();
			setFortschrittText("Job ist fehlgeschlagen");
			log.info("Job ist fehlgeschlagen");
		}

	}

	/**
	 * Iteriert ueber alle {@link Person}en. Bei eigenen Orga-Personen
	 * (isEigeneOrgaPerson) wird zusaetzlich geprueft, ob den Vertraegen eine
	 * Kostenstelle oder ein Team zugeordnet ist. Bei allen Personen werden
	 * die Vertraege auf Ueberlappungen geprueft.
	 */
	private void pruefe() {
		List<Person> allPersons = this.dataServer.getAllPersons();

		for (Person person : allPersons) {
			if(person.isEigeneOrgaPerson()) {
				List<? extends Workcontract> allWorkContract = person
						.getAllWorkContract();
				for (Workcontract workcontract : allWorkContract) {
					// A contract is reported only when cost centre and team are both missing;
					// either one alone is enough.
					if(workcontract.getCostcentre() == null && workcontract.getAngestelltTeam() == null) {
						log.info("{} : keine Kostenstelle", getPersonenName(person));
					}
					// Passing every ordered pair means each pair is checked in both directions,
					// which the one-sided start-date test in pruefeUeberlappung relies on.
					for (Workcontract otherWorkcontract : allWorkContract) {
						//Prüfe, ob es Vertragsüberlappungen gibt
						pruefeUeberlappung(workcontract, otherWorkcontract);
					}
				}

			} else {

				List<? extends Workcontract> allWorkContract = person
						.getAllWorkContract();
				for (Workcontract workcontract : allWorkContract) {
					for (Workcontract otherWorkcontract : allWorkContract) {
						//Prüfe, ob es Vertragsüberlappungen gibt
						pruefeUeberlappung(workcontract, otherWorkcontract);
					}
				}
			}
		}

		log.info("Personenstatus Prüfung ist abgeschlossen");
	}

	/**
	 * Trace with A from Jan 1 to Mar 1 and B open from Feb 1: for (A,B), A's end Mar 1 is after
	 * Feb 1 and B is open, so an overlap is logged; for (B,A), Feb 1 lies between Jan 1 and Mar 1,
	 * so it is logged again.
	 */
	private void pruefeUeberlappung(Workcontract workcontract, Workcontract otherWorkcontract) {
		if(workcontract != null && otherWorkcontract != null) {
			DateUtil validFrom = workcontract.getValidFrom();
			DateUtil validTo = workcontract.getValidTo();
			DateUtil otherValidFrom = otherWorkcontract.getValidFrom();
			DateUtil otherValidTo = otherWorkcontract.getValidTo();
			boolean offen = false;
			boolean otherOffen = false;

			if(validFrom != null && otherValidFrom != null) {
				if(validTo == null) {
					offen = true;
				}
				if(otherValidTo == null) {
					otherOffen = true;
				}

				// A contract starting after an open-ended one is reported once, and the return
				// skips the overlap tests below.
				if((offen && otherValidFrom.after(validFrom)) ||
						(otherOffen && validFrom.after(otherValidFrom))) {
					// The name comes from the person reached via the first contract, not from the
					// loop's person.
					log.info("{} : Es existiert ein Workcontract nach einem noch offenen Workcontract", getPersonenName(workcontract.getPerson_2()));
					return;
				}

				//Anderes ValidTo gefüllt
				if(otherValidTo != null) {
					if(validFrom.after(otherValidFrom) && validFrom.before(otherValidTo)) {
						log.info("{} : überlappung", getPersonenName(workcontract.getPerson_2()));
					}
				}

				if(validTo != null) {
					if(validTo.after(otherValidFrom) && (otherOffen || validTo.before(otherValidTo))) {
						log.info("{} : überlappung", getPersonenName(workcontract.getPerson_2()));
					}
				}
			} else {
				//Mindestens einer hat kein anfangsdatum
				log.info("{} : Workcontract ohne Anfangsdatum", getPersonenName(workcontract.getPerson_2()));
				return;
			}

		}
	}

	private String getPersonenName(Person person) {
		// Number, first name and surname are joined by single spaces; a null part shows up as
		// "null".
		return person.getPersonelnumber() + " " + person.getFirstname() + " " + person.getSurname();
	}

	/**
	 * Connects to a DataServer and runs the job directly; start does not read the log path
	 * argument.
	 */
	public static void main(String[] args) {
		try {
			DataServer clientInstance = DataServer.getClientInstance("localhost",
					1659, "sa", "<PASSWORD>");

			PersonenstatusPruefung personenstatusPruefung = new PersonenstatusPruefung();
			personenstatusPruefung.start(clientInstance, "C:\\tmp\\");

		} catch (IOException e) {
			e.printStackTrace();
		} catch (MeisException e) {
			e.printStackTrace();
		}

	}

}
