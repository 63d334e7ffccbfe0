/*
 * A job that, when the ARBEITSZEITSYNCHRONISIERUNG data type is active in the standard strategy of
 * MeldeKlasse.ARBEITSZEIT for MeldeTyp.AUSSENDIENST, creates a person report for each person the
 * server returns with their balance days. After each report, it clears the check flag on that
 * person's balance days. start first resolves the report type, strategy and data type into fields,
 * then loops over the map while updating progress. In both branches it resets progress and calls
 * finished.
 */
package de.belnevex.emps.server.jobs.arbeitszeitsynchronisierungAdmAdmileo;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArbeitszeitsynchronisierungAdmAdmileo extends StmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(ArbeitszeitsynchronisierungAdmAdmileo.class);

	/**
	 * These four fields are assigned only at the top of start, so they stay null until start runs.
	 */
	private DataServer server;
	private MeldeTyp meldeTyp;
	private MeldeStrategie meldestrategie;
	private Meldungsdatentyp arbeitszeitsynchronisierung;

	@Override
	public String getDescription() {
		return "Arbeitszeitsynchronisierung (ADM->Admileo)";
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		this.server = dataServer;
		this.meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AUSSENDIENST);
		this.meldestrategie = server.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.ARBEITSZEIT).getStandardstrategie();
		this.arbeitszeitsynchronisierung = Meldungsdatentyp.ARBEITSZEITSYNCHRONISIERUNG;

		DateUtil datumHeute = new DateUtil();

		log.info("+----------------------------------------------------------------------------------------------------------\n");
		log.info(" Job Arbeitszeitsynchronisierung (ADM->Admileo) gestartet! Datum/Uhrzeit: {}\n", DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(datumHeute));
		int listCounter = 0;

		super.setFortschrittStatus(0);

		// The container is looked up for this job's report type with null as the second argument;
		// its entry for the synchronization type decides the branch below.
		MeldungsDatenContainer meldungsDatenContainer = meldestrategie.getXMeldestrategieMeldeTyp(this.meldeTyp).getMeldungsDatenContainer(this.meldeTyp, null);

		if (meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(arbeitszeitsynchronisierung).getIsAktiv()) {
			log.info(" +++ Die Arbeitszeitsynchronisierung (ADM->Admileo) soll laut Standardmeldestrategie Arbeitszeit gemeldet werden.\n");
			Map<Person, List<BalanceDay>> map = server.getAllArbeitszeitsynchronisierungsPersons();
			// Held as a double so the progress division is floating point: the third of four
			// entries gives (int) 75.0 = 75. An empty map skips the loop, so nothing is divided by
			// zero.
			double size = map.size();

			for (Map.Entry<Person, List<BalanceDay>> entry : map.entrySet()) {
				listCounter++;
				super.setFortschrittStatus((int) (100.0*listCounter/size));
				boolean isKommendMeldung = true;
				Person person = entry.getKey();
				// The person's full balance-day list is stored on the person before its report is
				// created.
				person.setArbeitszeitsynchronisierungAdmAdmileoList(entry.getValue());
				PersistentEMPSObject personMeldung = person;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject) person.getParentMeldequelle();
				Meldungsdatentyp meldungsdatenTyp = arbeitszeitsynchronisierung;
				PersistentEMPSObject balanceDay = null;

				// Only the first balance day goes into the report; a null or empty list passes
				// null instead.
				if (entry.getValue() != null && !entry.getValue().isEmpty()) {
					balanceDay = entry.getValue().get(0);
				}

				log.info("\t---> Meldungsversand (Arbeitszeitsynchronisierung (ADM->Admileo)) fuer {} wird initiiert ... \n", person.getName());
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(this.meldeTyp, isKommendMeldung, null, personMeldung, zuordnung, meldungsdatenTyp, null, balanceDay);

				// Flags are cleared only after the report call for this person has returned.
				balanceDaysSetGeprueft(entry.getValue());
			}

		} else {
			log.info("\t---> Die Arbeitszeitsynchronisierung (ADM->Admileo) soll laut Standardmeldestrategie Arbeitszeit nicht gemeldet werden.\n");
		}

		// Progress goes back to 0, not 100, whether or not any person was processed.
		super.setFortschrittStatus(0);
		log.info(" Job Arbeitszeitsynchronisierung (ADM->Admileo) beendet! Datum: {}\n\n", DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date()));
		finished();
	}

	/**
	 * Expects a non-null list; an empty list changes nothing.
	 */
	private void balanceDaysSetGeprueft(List<BalanceDay> value) {
		for (BalanceDay balanceDay : value) {
			balanceDay.setMussArbeitszeitSynchronisierungGeprueftWerden(false);
		}
	}
}
