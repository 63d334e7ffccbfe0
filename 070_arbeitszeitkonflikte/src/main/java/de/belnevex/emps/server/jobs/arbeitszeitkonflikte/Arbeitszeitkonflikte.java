/*
 * Reports working-time violations for the previous day as notifications: credited hours above a
 * day model's reporting threshold, credited hours below its minimum, and leaving before its
 * core-time end; on the first day of a calendar week it also reports weekly hours above a week
 * model's limit. start resolves the message type and the standard strategy of the working-time
 * message class, then runs each check only if its data type is active in that strategy. Each check
 * uses one private collector that only reads from the DataServer and returns persons, and start
 * calls message creation once per listed person. Each of the four checks fills one quarter of the
 * progress bar.
 */
package de.belnevex.emps.server.jobs.arbeitszeitkonflikte;

import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Arbeitszeitkonflikte extends StmJobAdapter {
	
	private static final Logger log = LoggerFactory.getLogger(Arbeitszeitkonflikte.class);
	/**
	 * Assigned in start, so every collector must run after start has set it.
	 */
	private DataServer server;
	private MeldeTyp meldeTyp;
	private MeldeStrategie meldestrategie;
	
	/**
	 * The four data types are used twice: their getIsAktiv entries in the strategy decide whether
	 * a check runs, and the same value is passed as the data type of the created notification.
	 */
	private Meldungsdatentyp arbeitszeitueberschreitung;
	private Meldungsdatentyp arbeitszeitunterschreitung;
	private Meldungsdatentyp kernzeitverletzungGehend;
	private Meldungsdatentyp arbeitszeitueberschreitungWoche;
	
	private final static boolean DEBUG = false;

	@Override
	public String getDescription() {
		return "Arbeitszeitkonflikte";
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		this.server = dataServer;
		this.meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.ARBEITSZEITKONFLIKTE);
		this.meldestrategie = server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.ARBEITSZEIT).getStandardstrategie();
		
		this.arbeitszeitueberschreitung = Meldungsdatentyp.ARBEITSZEITUEBERSCHREITUNG;
		this.arbeitszeitunterschreitung = Meldungsdatentyp.ARBEITSZEITUNTERSCHREITUNG;
		this.kernzeitverletzungGehend = Meldungsdatentyp.KERNZEITVERLETZUNG_GEHEN;
		this.arbeitszeitueberschreitungWoche = Meldungsdatentyp.ARBEITSZEITUEBERSCHREITUNG_WOCHE;
		
		// One container from the strategy entry for this message type, read with a null second
		// argument, answers all four activity checks below.
		MeldungsDatenContainer meldungsDatenContainer = meldestrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, null);
		final DateUtil datumHeute = new DateUtil().getOnlyDate();
		// getOnlyDate removes the time of day, so addDay(-1) gives the previous calendar day;
		// every check and balance-day lookup uses this date.
		final DateUtil datumGestern = new DateUtil(datumHeute.addDay(-1));
		
		log.info("+----------------------------------------------------------------------------------------------------------\n");
		log.info(" Job Arbeitszeitkonflikte gestartet! Datum/Uhrzeit: {}\n", DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(datumHeute));
		
		// Shared by all four blocks and reset to 0 before each one, because each block computes
		// its progress from its own list size.
		int listCounter = 0;
		setFortschrittStatus(0);

		if (meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(arbeitszeitueberschreitung).getIsAktiv()) {
			log.info(" +++ Die Arbeitszeitueberschreitungen am Tag soll laut Standardmeldestrategie Arbeitszeit gemeldet werden.\n");
			List<Person> list = getAllArbeitszeitueberschreitung(datumGestern);
			for (Person person : list) {
				listCounter++;
				// The factor 1.0 forces floating division; with integer division, 3 of 8 persons
				// would give 0. Example: person 3 of 8 gives 3/8*25 = 9.375, cast to 9. The later
				// blocks add 25, 50 and 75, so each block moves within its own quarter.
				super.setFortschrittStatus((int) (1.0 * listCounter / list.size() * 25.0));
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = person;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject) person.getParentMeldequelle();
				Meldungsdatentyp meldungsdatenTyp = this.arbeitszeitueberschreitung;
				// The balance day of the evaluated date is handed over as the last argument,
				// together with the person as source and its parent message source as the
				// assignment.
				PersistentEMPSObject balanceDay = person.getBalanceDay(datumGestern);
				log.info("\t---> Meldungsversand (Arbeitszeitueberschreitungen am Tag) fuer {} wird initiiert ... \n", person.getName());
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, meldungsdatenTyp, null, balanceDay);
			}
		} else {
			log.info("\t---> Die Arbeitszeitueberschreitungen am Tag soll laut Standardmeldestrategie Arbeitszeit nicht gemeldet werden.\n");
		}
		
		listCounter = 0;
		setFortschrittStatus(25);
		// Same sequence as the first block, with the minimum-time collector and the underrun data
		// type.
		if (meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(arbeitszeitunterschreitung).getIsAktiv()) {
			log.info(" +++ Die Arbeitszeitunterschreitungen am Tag soll laut Standardmeldestrategie Arbeitszeit gemeldet werden.\n");
			List<Person> list = getAllArbeitszeitunterschreitungen(datumGestern);
			for (Person person : list) {
				listCounter++;
				super.setFortschrittStatus((int) (1.0 * listCounter / list.size() * 25.0)+25);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = person;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject) person.getParentMeldequelle();
				Meldungsdatentyp meldungsdatenTyp = this.arbeitszeitunterschreitung;
				PersistentEMPSObject balanceDay = person.getBalanceDay(datumGestern);
				log.info("\t---> Meldungsversand (Arbeitszeitunterschreitungen am Tag) fuer {} wird initiiert ... \n", person.getName());
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, meldungsdatenTyp, null, balanceDay);
			}
		} else {
			log.info("\t---> Die Arbeitszeitunterschreitungen am Tag soll laut Standardmeldestrategie Arbeitszeit nicht gemeldet werden.\n");
		}
		
		listCounter = 0;
		setFortschrittStatus(50);
		// Same sequence again, with the core-time collector and the early-leaving data type.
		if (meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(kernzeitverletzungGehend).getIsAktiv()) {
			log.info(" +++ Die Kernzeitverletzungen (Gehen) soll laut Standardmeldestrategie Arbeitszeit gemeldet werden.\n");
			List<Person> list = getAllKernzeitverletzungGehend(datumGestern);
			for (Person person : list) {
				listCounter++;
				super.setFortschrittStatus((int) (1.0 * listCounter / list.size() * 25.0)+50);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = person;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject) person.getParentMeldequelle();
				Meldungsdatentyp meldungsdatenTyp = this.kernzeitverletzungGehend;
				PersistentEMPSObject balanceDay = person.getBalanceDay(datumGestern);
				log.info("\t---> Meldungsversand (Kernzeitverletzungen (Gehen)) fuer {} wird initiiert ... \n", person.getName());
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, meldungsdatenTyp, null, balanceDay);
			}
		} else {
			log.info("\t---> Die Kernzeitverletzungen (Gehen) soll laut Standardmeldestrategie Arbeitszeit nicht gemeldet werden.\n");
		}
		
		
		listCounter = 0;
		setFortschrittStatus(75);
		if (meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(arbeitszeitueberschreitungWoche).getIsAktiv()) {
			log.info(" +++ Die wöchentliche Arbeitszeitueberschreitungen soll laut Standardmeldestrategie Arbeitszeit gemeldet werden.\n");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(datumHeute);
			// The weekly check runs only when today is the first day of its calendar week, so
			// yesterday is the last day of the week just ended. On any other day only a log line
			// is written and no notification is created.
			if (datumHeute.getErsterTagInKW().getOnlyDate().equals(datumHeute.getOnlyDate())) {
				// Yesterday's date is passed, so each week model and weekly total refers to the
				// completed week.
				List<Person> list = getAllWoechentlicheArbeitszeitueberschreitungen(datumGestern);
				for (Person person : list) {
					listCounter++;
					super.setFortschrittStatus((int) (1.0 * listCounter / list.size() * 25.0)+ 75);
					boolean isKommendMeldung = true;
					PersistentEMPSObject quelle = person;
					PersistentEMPSObject zuordnung = (PersistentEMPSObject) person.getParentMeldequelle();
					Meldungsdatentyp meldungsdatenTyp = this.arbeitszeitueberschreitungWoche;
					PersistentEMPSObject balanceDay = person.getBalanceDay(datumGestern);
					log.info("\t---> Meldungsversand (wöchentlichen Arbeitszeitueberschreitungen) fuer {} wird initiiert ... \n", person.getName());
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, meldungsdatenTyp, null, balanceDay);
				}
			} else {
				log.info("\t---> Die wöchentliche Arbeitszeitueberschreitungen wird immer nur am ersten Tag der Woche generiert.\n");
			}
		} else {
			log.info("\t---> Die wöchentliche Arbeitszeitueberschreitungen soll laut Standardmeldestrategie Arbeitszeit nicht gemeldet werden.\n");
		}

		// Progress is set to 100, then reset to 0 before finished() ends the job.
		setFortschrittStatus(100);
		super.setFortschrittStatus(0);
		log.info(" Job Arbeitszeitkonflikte beendet! Datum: {}\n\n", DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date()));
		this.finished();
	}
	
	/**
	 * Returns the i-th block of 20 persons of the first own root company, indices 20*(i-1) to
	 * 20*i-1 (i = 2 gives 20 to 39). When fewer than 90 persons exist, the list is empty.
	 */
	private List<Person> getDebugPersons(int i) {
		List<Person> list = new ArrayList<>();
		List<Person> allPersons = server.getCompanyEigeneErsteRoot().getAllPersonen();
		if (allPersons.size() >= 90) {
			int b = 20*i;
			for (int j = 20*(i-1); j < b; j++) {
				Person person = allPersons.get(j);
				log.info("{} <> Person {}", i, person.getName());
				list.add(person);
			}
		}
		return list;
	}

	/**
	 * Looks only at day models that are not field-service models, have the maximum-time flag set
	 * and have a reporting threshold. For each of the model's persons on that date, the person is
	 * reported only if the day is non-empty and correctly booked, has no booking from the
	 * field-service tool, has no manual booking with the booking-duty flag, and has more credited
	 * hours than the threshold.
	 */
	private List<Person> getAllArbeitszeitueberschreitung(DateUtil datum) {
		final List<Person> ret = new LinkedList<>();
		
		Collection<Dailymodel> allDailyModels = server.getAllDailyModels();
		for (Dailymodel dailymodel : allDailyModels) {
			if (!dailymodel.getIsAussendienst()  // außendiensttool benutzer ausschließen
					&& dailymodel.getMmmMaxWorkingtime() 
					&& dailymodel.getZuMeldendeZeitBeiUeberschreitungDuration() != null) {
				List<Person> persons = dailymodel.getPersons(datum);
				for (Person person : persons) {
					List<TimeBooking> timeBoookings = person.getTimeBoookings(datum);
					// Empty days and days that TimeBookingUtil does not accept as correctly booked
					// are skipped, so the hour check sees only complete days.
					if (!timeBoookings.isEmpty() && ITimeBooking.TimeBookingUtil.isTagKorrektGebucht(timeBoookings)) {
						boolean existAdmBooking = false;
						
						// A single field-service booking excludes the whole day, not just that
						// booking.
						for (TimeBooking timeBooking : timeBoookings) {
							if (timeBooking.getAussendiensttool()) {
								existAdmBooking = true;
								break;
							}
						}
						
						if (!existAdmBooking) {
							boolean existArbeitszeitkorrekturen = false;
							List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(datum);
							for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
								if (manuelleBuchung.getBuchungspflicht()) {
									existArbeitszeitkorrekturen = true;
									break;
								}
							}
							// continue moves on to the next person, so a day with a duty manual
							// booking is never compared with the threshold.
							if (existArbeitszeitkorrekturen) {
								continue;
							}
							
							Duration angerechneteStunden = person.getAngerechneteStunden(datum, false);
							// A missing credited value counts as zero, which can never exceed the
							// threshold here.
							if (angerechneteStunden == null) {
								angerechneteStunden = Duration.ZERO_DURATION;
							}
							// The comparison is strict: with a threshold of 10:00, exactly 10:00
							// is not reported and 10:01 is.
							if (angerechneteStunden.greaterThan(dailymodel.getZuMeldendeZeitBeiUeberschreitungDuration())) {
								ret.add(person);
							}
						}
					}
				} // Ende Schleife ueber alle Personen
			} // Ende wenn Tagesmodell mit max Sollarbeitszeit
		} // Ende Schleife ueber alle Tagesmodelle
		
		return ret;
	}
	
	/**
	 * Mirrors the overrun collector, but uses the minimum-time flag and minimum duration of the
	 * day model and reports credited hours below it.
	 */
	private List<Person> getAllArbeitszeitunterschreitungen(DateUtil datum) {
		final List<Person> ret = new LinkedList<>();
		
		Collection<Dailymodel> allDailyModels = server.getAllDailyModels();
		for (Dailymodel dailymodel : allDailyModels) {
			if (!dailymodel.getIsAussendienst() // außendiensttool benutzer ausschließen
					&& dailymodel.getMmmMinWorkingtime() 
					&& dailymodel.getMinWorkingtimeDuration() != null) {
				
				List<Person> persons = dailymodel.getPersons(datum);
				for (Person person : persons) {
					List<TimeBooking> timeBoookings = person.getTimeBoookings(datum);
					if (!timeBoookings.isEmpty() && ITimeBooking.TimeBookingUtil.isTagKorrektGebucht(timeBoookings)) {

						boolean existAdmBooking = false;
						
						for (TimeBooking timeBooking : timeBoookings) {
							if (timeBooking.getAussendiensttool()) {
								existAdmBooking = true;
								break;
							}
						}
						
						if (!existAdmBooking) {
							boolean existArbeitszeitkorrekturen = false;
							List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(datum);
							for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
								if (manuelleBuchung.getBuchungspflicht()) {
									existArbeitszeitkorrekturen = true;
									break;
								}
							}
							if (existArbeitszeitkorrekturen) {
								continue;
							}
							
							Duration angerechneteStunden = person.getAngerechneteStunden(datum, false);
							// Here a missing credited value counts as zero, so a correctly booked
							// day without credited hours is reported whenever the minimum is above
							// zero.
							if (angerechneteStunden == null) {
								angerechneteStunden = Duration.ZERO_DURATION;
							}
							// Strict comparison: credited hours equal to the minimum are not
							// reported.
							if (angerechneteStunden.lessThan(dailymodel.getMinWorkingtimeDuration())) {
								ret.add(person);
							}
						}
					}
				} // Ende Schleife ueber alle Personen
			} // Ende wenn Tagesmodell mit min Sollarbeitszeit
		} // Ende Schleife ueber alle Tagesmodelle
		
		return ret;
	}
	
	/**
	 * Uses only day models that are not field-service models, have the core-time-leaving flag set
	 * and have a core end. Unlike the two hour checks, booking correctness, field-service bookings
	 * and manual bookings are not examined here.
	 */
	private List<Person> getAllKernzeitverletzungGehend(DateUtil datum) {
		final List<Person> ret = new LinkedList<>();
		
		Collection<Dailymodel> allDailyModels = server.getAllDailyModels();
		for (Dailymodel dailymodel : allDailyModels) {
			if (!dailymodel.getIsAussendienst() // außendiensttool benutzer ausschließen
					&& dailymodel.getMmmCoretimeGoing() 
					&& dailymodel.getCoreend() != null) {
				
				List<Person> persons = dailymodel.getPersons(datum);
				for (Person person : persons) {
					
					DateUtil endezeit = person.getEndezeit(datum);
					
					// Persons without an end time on that date are skipped; otherwise only the
					// time-of-day part of the end is compared with the core end, and a strict
					// before means leaving exactly at core end is not reported.
					if (endezeit != null) {
						if (endezeit.getTimeUtil().before(dailymodel.getCoreend())) {
							ret.add(person);							
						}
					}
				} // Ende Schleife ueber alle Personen
			} // Ende wenn Tagesmodell zu meldende Kernzeitverletzung
		} // Ende Schleife ueber alle Tagesmodelle
		
		return ret;
	}
	
	/**
	 * Reads all week models with a null filter and uses those with the weekly-maximum flag and a
	 * weekly hours value. Unlike the daily checks, there is no field-service exclusion and no
	 * filter on bookings.
	 */
	private List<Person> getAllWoechentlicheArbeitszeitueberschreitungen(DateUtil datum) {
		final List<Person> ret = new LinkedList<>();
		
		List<Weekmodel> allEMPSObjects = server.getAllEMPSObjects(Weekmodel.class, null);
		for (Weekmodel weekmodel : allEMPSObjects) {
			if (weekmodel.getMmmMaxHoursWeek() 
					&& weekmodel.getWeekhoursDuration() != null) {
				
				List<Person> persons = weekmodel.getPersons(datum);
				for (Person person : persons) {
					// The person's total for the week containing the given date must be strictly
					// greater than the model's weekly hours; equal totals are not reported.
					if (person.getGesamtStundenInWoche(datum).greaterThan(weekmodel.getWeekhoursDuration())) {
						ret.add(person);
					}
				}
			}
		}
		return ret;
	}

}
