/*
 * Runs a job that reads the default notification strategy of the change-management message class
 * and, only if its due-date notification data is active, asks the PM for all items whose due date
 * is exceeded within a lead time. For each item it creates person notifications and then marks the
 * item as reported. The fields are filled at the start of start and read only within that run.
 * Progress rises to at most 25 during the loop, jumps to 100, and is reset to 0 before finished is
 * called.
 */
package de.belnevex.emps.server.jobs.faelligkeitsdatumsPruefungAam;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FaelligkeitsdatumsPruefungAam extends StmJobAdapter  {
	private final static Logger log = LoggerFactory.getLogger(FaelligkeitsdatumsPruefungAam.class);
	/**
	 * Null until start assigns it; each run reassigns all three fields before use.
	 */
	private DataServer server = null;
	private MeldeTyp meldeTyp = null;
	private MeldeStrategie meldestrategie;


	@Override
	public String getDescription() {
		return "Prüfung des Fälligkeitsdatums (AAM)";

	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		server = dataServer;

		meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AAM_MELDESTRATEGIE);
		final MeldeKlasse änderungsmanagement = server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.AENDERUNS_MANAGEMENT);
		meldestrategie = änderungsmanagement.getStandardstrategie();
		// The strategy-type link supplies both the due-date notification data and the days-ahead
		// settings used further down.
		final XMeldestrategieMeldeTyp meldestrategieMeldeTyp =  meldestrategie.getXMeldestrategieMeldeTyp(meldeTyp);

		final MeldungsDatenContainer meldungsDatenContainer = meldestrategieMeldeTyp.getMeldungsDatenContainer(meldeTyp, null);
		final Meldungsdatentyp mdtFaelligkeitsdatum = Meldungsdatentyp.FAELLIGKEITSDATUM;

		final MeldungsDaten meldungsDaten = meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(mdtFaelligkeitsdatum);

		log.info("+----------------------------------------------------------------------------------------------------------\n");
		log.info(" Job Fälligkeitsdatumsprüfung AAM gestartet! Datum/Uhrzeit: " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new DateUtil()) + "\n");

		int listCounter = 0;
		setFortschrittStatus(0);
		// When the data is missing or inactive, nothing is queried or flagged; the job only logs,
		// sets progress and finishes.
		if(meldungsDaten != null && meldungsDaten.getIsAktiv()){
			log.info(" +++ Die Prüfung des Fälligkeitsdatums (AAM) soll laut Standardmeldestrategie Änderungsmanagement gemeldet werden.\n");

			List<ProjectQuery> result = Collections.emptyList();
			// With sending in advance enabled, the configured day count is passed as the lead
			// time; otherwise a lead time of 0 is passed, matching the log message about waiting
			// until the date is exceeded.
			if(meldestrategieMeldeTyp.getIsFaelligkeitsdatumImVorausSenden()){
				log.info("\t---> Die Meldugen sollen {} Tage vor Fälligkeitsüberschreitung versendet werden.\n", meldestrategieMeldeTyp.getFaelligkeitsdatumImVorausSendenTage());
				result = server.getPM().getAllVorgaengeFaelligkeitsdatumUeberschritten(meldestrategieMeldeTyp.getFaelligkeitsdatumImVorausSendenTage());
			} else {
				log.info("\t---> Die Meldugen sollen erst bei Fälligkeitsüberschreitung versendet werden und nicht im Voraus.\n");
				result = server.getPM().getAllVorgaengeFaelligkeitsdatumUeberschritten(0);
			}



			if(result != null && !result.isEmpty()){
				for (ProjectQuery pq : result) {
					listCounter++;
					// The 1.0 forces floating-point division, since integer division would give 0
					// until the last item; with 4 results the second item gives 2/4*25 = 12.5,
					// truncated to 12, and the last gives 25.
					final int fortschritt = (int) (1.0 * (listCounter) / (result.size()) * 25.0);
					super.setFortschrittStatus(fortschritt);

					final boolean isKommendMeldung = true;
					final PersistentEMPSObject quelle = pq;
					// Casting through Object lets this compile whatever the parent's declared
					// type; a parent that is not a PersistentEMPSObject fails here at runtime.
					final PersistentEMPSObject zuordnung = (PersistentEMPSObject)(Object) pq.getParentMeldequelle();
					final Meldungsdatentyp meldungsdatenTyp = mdtFaelligkeitsdatum;

					log.info("\t---> Meldungsversand (Prüfung des Fälligkeitsdatums (AAM)) fuer {} wird initiiert ... \n", pq.getName());
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, null, quelle, zuordnung, meldungsdatenTyp, null, null);

					// Set only after the notification call returns, so an item whose call throws
					// is left unflagged.
					pq.setFaelligkeitsueberschreitungGemeldet(true);
				}
			}else{
				log.info("\t---> Es müssen keine Meldungen gesendet werden.\n");
			}
		}else{
			log.info("\t---> Die Prüfung des Fälligkeitsdatums (AAM) soll laut Standardmeldestrategie Änderungsmanagement nicht gemeldet werden.\n");
		}
		// Progress is set to 100 and then back to 0, so the job does not stay at a finished value
		// before finished runs.
		setFortschrittStatus(100);
		super.setFortschrittStatus(0);
		log.info(" Job Prüfung des Fälligkeitsdatums (AAM) beendet! Datum: {}\n\n", DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date()));
		finished();
	}
}
