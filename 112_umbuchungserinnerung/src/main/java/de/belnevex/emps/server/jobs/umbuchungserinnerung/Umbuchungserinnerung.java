package de.belnevex.emps.server.jobs.umbuchungserinnerung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scheduled job that sends rebooking reminders for work packages with booked hours and repeats
 * them after the interval configured per message strategy.
 */
public class Umbuchungserinnerung extends StmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(Umbuchungserinnerung.class);

	private DataServer server;
	private MeldeTyp meldeTyp;

	public String getDescription() {
		return "Umbuchungserinnerung";
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		this.server = dataServer;
		// All strategies below are resolved against this message type.
		this.meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.UMBUCHUNGSERINNERUNG);

		// Hole alle Arbeitspakete die relevant werden können
		Collection<Arbeitspaket> arbeitspaketeList = server.getPM().getAllUmbuchungspflichtigeArbeitspakete();
		DateUtil datumHeute = new DateUtil();

		if(DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG) {
			datumHeute = DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG;
		}

		log.info("+----------------------------------------------------------------------------------------------------------\n");
		log.info(" Job Umbuchungserinnerung gestartet! Datum: " + datumHeute + "\n");

		/** Zählt wie viele APs bereits durchlaufen wurden */
		int apCounter = 0;
		/** Zählt wie viele Arbeitspakte NULL waren */
		int nullCounter = 0;
		/** Zählt wie viele Arbeitspakete keine geleisteten Stunden Aufsummiert haben */
		int keineGeleistetenStundenCounter = 0;
		/** Zählt wie viele Arbeitspakete keinen APV haben */
		int apvFehltCounter = 0;
		/** Zählt wie viele Meldungen initiiert wurden */
		int initiierteMeldungenCounter = 0;
		int size = arbeitspaketeList.size();

		for (Arbeitspaket arbeitspaket : arbeitspaketeList) {
			apCounter++;
			// Progress uses the full list size including null entries, so the last package reports
			// 100 percent. An empty list never enters the loop, so the division is never reached.
			super.setFortschrittStatus((int) (100.0 * apCounter / size));

			// Arbeitspakete, die NULL sind, werden gezählt und übersprungen
			if(arbeitspaket == null) {
				nullCounter++;
				continue;
			}

			log.info("Folgedes AP wird geprüft: {} {}\n", arbeitspaket.getNummerFull(), arbeitspaket.getName());

	//------------------------------------------------------------------------------------------------------------------
	///////// 		PRÜFUNG OB MELDUNG GESENDET WERDEN MUSS

			Person apv = arbeitspaket.getAPVerantwortlicher();
			Duration geleistet = arbeitspaket.getIstStunden();

	///////////		Hat das AP noch nicht geleistete Stunden -> Brechen wir unsere Prüfungen ab
			if(geleistet == null || geleistet.getStundenDezimal() == 0.00) {
				keineGeleistetenStundenCounter ++;

				// Existiert ein Umbuchungserinnerungsdatum beim AP, dann setzen wir das auf null
				if(arbeitspaket.getUmbuchungserinnerungDatum() != null) {
					arbeitspaket.setUmbuchungserinnerungDatum(null);
					arbeitspaket.setIsUmbuchungserinnerungsWiederholung(false);
				}
				log.info("\tX Keine geleisteten Stunden. Umbuchungserinnerungsdatum zurückgesetzt.\n");
				log.info("+---\n");
				continue;
			}

	///////////		Hat das AP keinen APV -> Fehlercounter setzen
			if(apv == null) {
				apvFehltCounter++;
				log.info("\tY Kein Arbeitspaketverantwortlicher eingetragen\n");
			}


	//------------------------------------------------------------------------------------------------------------------
	///////// 		ERMITTELN ENTSPRECHENDER XMELDESTRATEGIE MELDETYP

			MeldeStrategie meldeStrategie = arbeitspaket.getMeldeStrategie(meldeTyp);

			// Without a package-specific strategy the message class's standard strategy is used;
			// only if both are missing is the package skipped.
			if(meldeStrategie == null) {
				meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
			}

			// Wenn es keine Meldestrategie gibt, dann kann man keine Meldung versenden
			if(meldeStrategie == null) {
				log.info("\tX Keine Meldestrategie vorhanden\n");
				continue;
			}

			XMeldestrategieMeldeTyp meldestrategieMeldeTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp);

			// Wenn es keinen zum MeldeTyp dazugehörigen XMeldestrategieMeldeTyp gibt, dann kann man keine Meldung versenden
			if(meldestrategieMeldeTyp == null) {
				log.info("\tX Kein entsprechender XMeldestrategieMeldeTyp vorhanden\n");
				continue;
			}

	//------------------------------------------------------------------------------------------------------------------
	///////// 		WENN ALLE PRÜFUNGEN OK -> ERMITTLEN OB MELDUNG GESENDET WERDEN MUSS

			boolean meldungSenden = false;
			DateUtil datumDerLetztenErinnerung = arbeitspaket.getUmbuchungserinnerungDatum();

			// Setze alles auf 0 für den Datumsvergleich!!
			datumHeute.set(Calendar.MILLISECOND, 0);
			datumHeute.set(Calendar.SECOND,      0);
			datumHeute.set(Calendar.MINUTE,      0);
			datumHeute.set(Calendar.HOUR_OF_DAY, 0);

			// Wenn es noch kein Umbuchungserinnerungsdatum gibt -> Initiiere Meldung
			if(datumDerLetztenErinnerung == null) {
				log.info("\tA Meldung muss neu initiiert werden\n");
				meldungSenden = true;

			} else {
				// The repeat interval comes from getBeErsteErinnerung of the strategy's
				// XMeldestrategieMeldeTyp; a reminder is due once last reminder date plus that
				// many days is today or earlier. Example: last reminder on the 3rd with 7 days
				// gives the 10th, so runs on the 10th or later send again.
				final DateUtil neuesDatum = datumDerLetztenErinnerung.addDay(meldestrategieMeldeTyp.getBeErsteErinnerung());
				neuesDatum.set(Calendar.MILLISECOND, 0);
				neuesDatum.set(Calendar.SECOND,      0);
				neuesDatum.set(Calendar.MINUTE,      0);
				neuesDatum.set(Calendar.HOUR_OF_DAY, 0);

				// Vergleiche -> Das Datum der letzten Erinnerung + x Wiederholungstage vor heute(Date) dann sende erneut Umbuchungserinnerung
				if(neuesDatum.equals(datumHeute) ||neuesDatum.before(datumHeute)) {
					log.info("\tB Meldungswiederholung muss initiiert werden\n");
					meldungSenden = true;
				}
			}

	//------------------------------------------------------------------------------------------------------------------
	///////// 		SENDE MELDUNG

			// Sende Meldung bzw. die Wiederholung der Meldung
			if(meldungSenden) {
				initiierteMeldungenCounter ++;
				final boolean isKommendMeldung = true;
				final Arbeitspaket arbeitspaketObjekt = arbeitspaket;
				final ProjektElement rootObject = arbeitspaket.getRootObject();
				final Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.UMBUCHUNGSERINNERUNG;

				// Logausgabe
				log.info("\t---> Meldungsversand wird initiiert ... \n");
				log.info("\t---> APV: {}\n", apv == null ? " - " : apv);
				log.info("\t---> Geleistete Stunden: {}\n", geleistet.getStundenDezimal());
				log.info("\t---> Zuordnung: {}\n", ((PersistentEMPSObject) rootObject).getName());

				// The repeat flag must be decided before the date is overwritten below, because
				// afterwards the date is never null.
				if (arbeitspaket.getUmbuchungserinnerungDatum() == null) {
					arbeitspaket.setIsUmbuchungserinnerungsWiederholung(false);
				} else {
					arbeitspaket.setIsUmbuchungserinnerungsWiederholung(true);
				}

				// The same datumHeute instance is stored on every package that gets a reminder in
				// this run.
				arbeitspaket.setUmbuchungserinnerungDatum(datumHeute);
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, arbeitspaketObjekt, (PersistentEMPSObject) rootObject, meldungsdatenTyp, null);
			} else {
				log.info("\t<--- Es muss keine Meldung versendet werden\n");
			}
			log.info("+---\n");
		}

		// Progress is reset to 0 before finished() is called once the loop is done.
		super.setFortschrittStatus(0);

		finished();

		log.info("+--- Anzahl der APs die NULL waren: {} ---+\n", nullCounter);
		log.info("+--- Anzahl der APs ohne geleistete Stunden: {} ---+\n", keineGeleistetenStundenCounter);
		log.info("+--- Anzahl der APs ohne APV: {} ---+\n", apvFehltCounter);
		log.info("+--- Anzahl der Meldungen die initiiert wurden: {} ---+\n", initiierteMeldungenCounter);
		log.info(" Job Umbuchungserinnerung beendet! Datum: {}\n\n", new Date());
	}
}
