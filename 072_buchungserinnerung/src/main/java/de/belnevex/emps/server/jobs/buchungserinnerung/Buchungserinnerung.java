/*
 * A scheduled job that walks over every person returned by
 * getAllAutomatischeBuchungserinnerungsPersonen and decides whether to send them a first, second,
 * third or repeated reminder about hours they have not yet booked. start drives the loop. The
 * per-person state lives in instance fields (current status, next status, person and check start
 * date), and the helper methods read and write those fields, so the helpers only make sense while
 * the loop is handling one person. A person with no status gets a check start date worked out
 * backwards from today. A person who already has a status is checked by counting days since the
 * stored start date. Sending writes the new status to the person and creates messages through the
 * message management.
 */
package de.belnevex.emps.server.jobs.buchungserinnerung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Buchungserinnerung extends StmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(Buchungserinnerung.class);

	private DataServer server;
	private MeldeTyp meldeTyp;

	/**
	 * Status read from the person at the start of each iteration; null means no reminder cycle is
	 * running for that person.
	 */
	private Integer aktuellerBeStatus;
	/**
	 * Status that is written to the person when a reminder is sent; it is 1 for a first reminder
	 * or is computed by pruefeObWeitereErinnerungGesendetWerdenMuss.
	 */
	private Integer naechsterBeStatus;
	private Person aktuellePerson;
	/**
	 * The day whose hours are checked: computed for a new cycle, otherwise the start date stored
	 * on the person.
	 */
	private DateUtil startDatumErsteBe;

	public Buchungserinnerung()
	{
		super();
	}

	@Override
	public String getDescription() {
		return "Buchungserinnerung";
	}

	@Override
	protected void start(DataServer dataServer, String logPath)
	{
		server = dataServer;
		// Looked up once per run and captured by the message runnable in buchungserinnerungSenden.
		meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);

		List<Person> personList = server
				.getAllAutomatischeBuchungserinnerungsPersonen(true);
		DateUtil aktuellesDatum = new DateUtil();
		// In debug mode a fixed date from DataServer replaces today, so every date calculation
		// below uses it.
		if(DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG)
		{
			aktuellesDatum = DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG;
		}

		log.info("+----------------------------------------------------------------------------------------------------------\n");
		log.info(" Job Buchungserinnerung gestartet! Datum: {}\n", aktuellesDatum);

		int i = 0;
		for (Person p : personList) {
			// The post-increment makes the first person report 0 percent; with 4 persons the steps
			// are 0, 25, 50 and 75.
			super.setFortschrittStatus((int) ((double) (i++) * 100.0 / personList.size()));
			aktuellePerson = p;

			// Stays null for a person without a team and is passed like that to isPassive.
			Company company = null;
			if(aktuellePerson.getTeam() != null)
				company = aktuellePerson.getTeam().getRootCompany();

			if (aktuellePerson != null && !aktuellePerson.getIsAdmin()
					&& aktuellePerson instanceof Meldequelle && !aktuellePerson.isPassive(company) && (aktuellePerson.isAktiv()) ) {
				log.info(" Zu ueberpruefende Person: {}\n", aktuellePerson.getName());

				// Feiertage und Samstage und Sonntage=> KEINE BE
				if (!aktuellePerson.isBuchungspflichtigAnTag(aktuellesDatum)
						|| aktuellePerson.getWorkContract(aktuellesDatum) == null
						|| !aktuellePerson.getWorkContract(aktuellesDatum).isBuchungspflichtig()) {
					continue;
				}

				aktuellerBeStatus = aktuellePerson.getBuchungserinnerungsStatus();
				startDatumErsteBe = aktuellePerson.getBuchungserinnerungStartdatum();
				// No status yet, so a new cycle may start; the checked day lies the configured
				// number of working days before today.
				if (aktuellerBeStatus == null) {
					startDatumErsteBe = berechenErsteBuchungserinnerungStartDatum(aktuellesDatum);
					if(startDatumErsteBe == null)
					{
						log.error(" FEHLER 07: pruefStartDatum == null!\n");
						continue;
					}

					Duration angerechneteStunden = aktuellePerson
							.getAngerechneteStunden(startDatumErsteBe, false);
					if (angerechneteStunden == null) {
						angerechneteStunden = new Duration(0L);
					}
					// From and to are the same date, so only that single day's bookings are
					// summed.
					Duration verbuchteStunden = aktuellePerson.getStundenbuchungSumme(
							startDatumErsteBe, startDatumErsteBe, true, true, true);
					if (verbuchteStunden == null) {
						verbuchteStunden = new Duration(0L);
					}

					// Erste Erinnerung wird gesendet
					if (verbuchteStunden.lessThan(angerechneteStunden)) {
						log.info(" Erste Buchungserinnerung wird gesendet!\n");
						naechsterBeStatus = 1;
						buchungserinnerungSenden(startDatumErsteBe);
					}
				}
				else {
					// Three-way result: null means wait, false means clear the cycle, and true
					// means send.
					Boolean erinnerungSenden = pruefeObWeitereErinnerungGesendetWerdenMuss(aktuellePerson, aktuellesDatum);

					if (erinnerungSenden == null) {
						log.info(" Es wurden noch nicht alle Stunden ordnungsgemaess verbucht. Allerdings hat dieser Benutzer noch etwas Zeit dafuer (naechster Buchungserinnerungsstatus: {})!\n", naechsterBeStatus);
						// nichts tun, da der Benutzer noch Zeit hat
						continue;
					}
					else if (!erinnerungSenden) {
						this.resetBuchungserinnerung();
						log.info(" Alle Stunden wurden ordnungsgemaess verbucht. Die Buchungserinnerung wird zurueckgesetzt!\n");
					} else {// Erinnerung senden

						// Null keeps the start date already stored on the person.
						buchungserinnerungSenden(null);

						if (naechsterBeStatus == 2) {
							log.info(" Zweite Buchungserinnerung wird gesendet!\n");
						} else if (naechsterBeStatus == 3) {
							log.info(" Dritte Buchungserinnerung wird gesendet!\n");
						} else if (naechsterBeStatus > 3) {
							log.info(" X-te Buchungserinnerung wird gesendet!\n");
						}
					}
				}
				resetFuerNaechstePerson();
			}
		}
		finished();
		log.info(" Job Buchungserinnerung beendet! Datum: {}\n\n", new Date());
		resetFuerNaechstePerson();
	}

	private void resetFuerNaechstePerson() {
		aktuellerBeStatus = null;
		naechsterBeStatus = null;
		aktuellePerson = null;
		startDatumErsteBe = null;
	}

	private void resetBuchungserinnerung() {
		aktuellePerson.setBuchungserinnerungsStatus(null);
		aktuellePerson.setBuchungserinnerungStartdatum(null);
	}

	/**
	 * Returns null if the grace period has not passed yet or the strategy is missing, false if no
	 * unbooked hours remain or no further reminders are configured, and true otherwise. On the way
	 * it sets naechsterBeStatus, which the caller then uses to send.
	 */
	private Boolean pruefeObWeitereErinnerungGesendetWerdenMuss(Person person, DateUtil aktuellesDatum) {
		boolean erinnerungSenden = false;

		DateUtil datumAnDemErsteBeGesendetWurde = startDatumErsteBe;

		MeldeTyp meldeTypObj = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
		MeldeStrategie meldeStrategie = person.getMeldeStrategie(meldeTypObj);

		if(meldeStrategie == null)
		{
			log.error(" NULL_POINTER 01: meldeStrategie == null!\n");
			return null;
		}
		if(meldeTypObj == null)
		{
			log.error(" NULL_POINTER 02: meldeTypObj == null!\n");
			return null;
		}
		XMeldestrategieMeldeTyp xMsMt = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTypObj);



		// A null repeat interval counts as 0, which means no reminders after the third.
		int wiederholungSenden = xMsMt.getBeErinnerungWiederholt() == null ? 0 : xMsMt.getBeErinnerungWiederholt();
		int zuBeruecksichtigendeTage = -1;
		// The threshold is the sum of the configured working-day offsets up to the next stage; for
		// example, with a first offset of 2 and a second of 3, status 1 waits 5 days before moving
		// to status 2.
		if (aktuellerBeStatus == 1) {
			naechsterBeStatus = 2;
			zuBeruecksichtigendeTage = xMsMt.getBeErsteErinnerung()
					+ xMsMt.getBeZweiteErinnerung();
		} else if (aktuellerBeStatus == 2) {
			naechsterBeStatus = 3;
			zuBeruecksichtigendeTage = xMsMt.getBeErsteErinnerung()
					+ xMsMt.getBeZweiteErinnerung()
					+ xMsMt.getBeDritteErinnerung();
		} else if (aktuellerBeStatus >= 3 && wiederholungSenden <= 0) {
			return false;
		} else if (aktuellerBeStatus == 3) {
			naechsterBeStatus = 3 + wiederholungSenden;
			zuBeruecksichtigendeTage = xMsMt.getBeErsteErinnerung()
					+ xMsMt.getBeZweiteErinnerung()
					+ xMsMt.getBeDritteErinnerung()
					+ wiederholungSenden;
		} else if (aktuellerBeStatus > 3 && wiederholungSenden > 0) {
			// Each repeat adds the repeat interval to the status, and the part of the status above
			// 3 is added to the day threshold.
			naechsterBeStatus = person.getBuchungserinnerungsStatus() + wiederholungSenden;
			zuBeruecksichtigendeTage = xMsMt.getBeErsteErinnerung()
					+ xMsMt.getBeZweiteErinnerung()
					+ xMsMt.getBeDritteErinnerung()
					+ wiederholungSenden
					+ (person.getBuchungserinnerungsStatus() - 3);
		} else {
			// Keine Erinnerungen sind festgelegt ?!
			return false;
		}


		boolean muessteGesendetWerden = true;

		DateUtil starDatum = new DateUtil(datumAnDemErsteBeGesendetWurde);
		DateUtil datumMorgen = new DateUtil(aktuellesDatum.addDay(1));
		int nichtBuchungspflichtigeTage = 0;
		int buchungspflichtigeTage = 0;

		// Counts every day from the start date through today inclusive, split into days with and
		// without booking duty.
		for( ; starDatum.getOnlyDate().before(datumMorgen.getOnlyDate()) ; starDatum = new DateUtil(starDatum.addDay(1)))
		{
			if(!person.isBuchungspflichtigAnTag(starDatum))
			{
				nichtBuchungspflichtigeTage++;
			}
			else
			{
				buchungspflichtigeTage++;
			}
		}

		// Days without booking duty push the due date back; for example, a threshold of 5 with 2
		// weekend days in range gives a due date 7 days after the start date.
		int anzahlDerTagNachDemNeBuchungserinnerungGesendetWerdenMuss_Brutto = zuBeruecksichtigendeTage + nichtBuchungspflichtigeTage;
		Date abDiesemDatumMussGesendetWerden = datumAnDemErsteBeGesendetWurde.getOnlyDate().addDay(anzahlDerTagNachDemNeBuchungserinnerungGesendetWerdenMuss_Brutto);

		if(aktuellesDatum.getOnlyDate().before( abDiesemDatumMussGesendetWerden ) )
		{
			muessteGesendetWerden = false;
		}

		else if(zuBeruecksichtigendeTage < buchungspflichtigeTage)
		{
			int ueberschuss = buchungspflichtigeTage-zuBeruecksichtigendeTage;
			if(naechsterBeStatus == 2 && ueberschuss > xMsMt.getBeDritteErinnerung())
			{
				naechsterBeStatus = 3;
				ueberschuss -= xMsMt.getBeDritteErinnerung();
			}
			if(naechsterBeStatus == 3 && wiederholungSenden != 0 && ueberschuss > wiederholungSenden)
			{
				naechsterBeStatus = 3 + wiederholungSenden;
				ueberschuss -= wiederholungSenden;
			}
			if(naechsterBeStatus > 3 && wiederholungSenden != 0)
			{
				while(ueberschuss > wiederholungSenden)
				{
					naechsterBeStatus += wiederholungSenden;
					ueberschuss -= wiederholungSenden;
				}
			}

			// Written here already, even before the caller decides whether to send.
			person.setBuchungserinnerungsStatus(naechsterBeStatus);
		}



		// Looks for any day from the start date up to but not including today that still has hours
		// left to book, and stops at the first one found.
		DateUtil datumDasGeprueftWird = datumAnDemErsteBeGesendetWurde;

		while (!datumDasGeprueftWird.getOnlyDate().equals(aktuellesDatum.getOnlyDate())) {
			Duration nochZuVerbuchen = person
					.getNochZuVerbuchen(datumDasGeprueftWird);

			if (nochZuVerbuchen != null
					&& !nochZuVerbuchen.equals(Duration.ZERO_DURATION)) {
				// hier muss die erinnerung gesendet werden
				erinnerungSenden = true;
				break;
			}

			datumDasGeprueftWird = new DateUtil(datumDasGeprueftWird.addDay(1));
		}

		// Unbooked hours before the due date mean wait, unbooked hours on or after it mean send,
		// and no unbooked hours means the cycle is finished.
		if (muessteGesendetWerden && erinnerungSenden) {
			return true; // Erinnerung wird gesendet
		}
		else if (!muessteGesendetWerden && erinnerungSenden) {
			return null; // es ist noch nicht soweit
		}
		else if (!erinnerungSenden) {
			return false; // alles OK
		}

		return erinnerungSenden; // passiert nie
	}


	/**
	 * @return kann null zurueckliefern, wenn was schief gelaufen ist
	 * @param aktuellesDatum
	 * @throws NullPointerException
	 */
	private DateUtil berechenErsteBuchungserinnerungStartDatum(
			DateUtil aktuellesDatum)
					throws NullPointerException {
		MeldeTyp meldeTypObj = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
		MeldeStrategie meldeStrategie = aktuellePerson.getMeldeStrategie(meldeTypObj);

		if(meldeStrategie == null)
		{
			log.error(" NULL_POINTER 03: meldeStrategie == null!\n");
			return null;
		}
		if(meldeTypObj == null)
		{
			log.error(" NULL_POINTER 04: meldeTypObj == null!\n");
			return null;
		}
		XMeldestrategieMeldeTyp xMsMt = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTypObj);



		// Number of days with booking duty to step back from the current date.
		int zuBeruecksichtigendeTage = xMsMt.getBeErsteErinnerung();

		DateUtil currentVon = new DateUtil(aktuellesDatum);

		if(aktuellePerson.getWorkContract(currentVon) == null)
		{
			log.error(" FEHLER 09: Folgende Person hat keinen Arbeitsvertrag: {}n", aktuellePerson);
			return null;
		}

		DateUtil workcontractValidFrom = new DateUtil(aktuellePerson.getWorkContract(currentVon)
				.getValidFrom()).getOnlyDate();

		// Steps back one day at a time and counts only the days with booking duty. For example,
		// from a Wednesday with an offset of 2, the walk counts Tuesday and then Monday, and
		// returns Monday. The walk also stops at the contract start or after 100000 steps.
		int securityCounter = 0;
		while (zuBeruecksichtigendeTage > 0
				&& (workcontractValidFrom).before(currentVon.getOnlyDate())
				&& securityCounter++ < 100000) {

			currentVon = new DateUtil(currentVon.addDay(-1)); // Einen Tag
			// vorher

			if (aktuellePerson.isBuchungspflichtigAnTag(currentVon)) {
				zuBeruecksichtigendeTage--;
			}
		}

		// Reaching the step limit is treated as a failure, and null makes the caller skip the
		// person.
		if(securityCounter >= 100000)
		{
			log.error(" FEHLER 08: securityCounter ist >= 100000! Person Vorname:{} Nachname: {}\n", aktuellePerson.getFirstname(), aktuellePerson.getSurname());
			return null;
		}

		return currentVon;
	}




	private void buchungserinnerungSenden(final Date pruefStartDatum) {

		// The status is stored whatever type of message follows.
		aktuellePerson.setBuchungserinnerungsStatus(naechsterBeStatus);

		if (pruefStartDatum != null) {
			aktuellePerson.setBuchungserinnerungStartdatum(pruefStartDatum);
		}

		final Meldungsdatentyp meldungsdatenTyp;
		// Statuses above 3 reuse the message data type of the third reminder.
		if (naechsterBeStatus == 1) {
			meldungsdatenTyp = Meldungsdatentyp.ERSTE_BUCHUNGSERINNERUNG;
		} else if (naechsterBeStatus == 2) {
			meldungsdatenTyp = Meldungsdatentyp.ZWEITE_BUCHUNGSERINNERUNG;
		} else if (naechsterBeStatus == 3) {
			meldungsdatenTyp = Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG;
		} else if (naechsterBeStatus > 3) {
			meldungsdatenTyp = Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG;
		} else {
			meldungsdatenTyp = null;
		}

		// Final copies so that the anonymous Runnable can capture them.
		final boolean isKommendMeldung = true;
		final Meldung createdObjectMessage = null;
		final PersistentEMPSObject quelle = aktuellePerson;
		final PersistentEMPSObject zuordnung = (PersistentEMPSObject) aktuellePerson
				.getParentMeldequelle();
		final Meldungsdatentyp mdTyp = meldungsdatenTyp;

		Runnable r = new Runnable() {

			@Override
			public void run() {
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, mdTyp);
			}
		};
		// With a JDBC store the message creation is handed to invokeLater; otherwise it runs at
		// once on this thread.
		if (server.getObjectStore() instanceof JDBCObjectStore) {
			((JDBCObjectStore) server.getObjectStore()).invokeLater(r);
		} else {
			r.run();
		}
	}
}
