/*
 * Scans personnel deployments for three conditions (no work package, no assigned person, too few
 * remaining hours on the work package) and raises the matching message for each. A constructor may
 * start a timer thread that calls checkForNewBenachrichtigung every hour, and callers can also
 * call it directly. Each check reads the day limits once through getAnzahlTage and then walks all
 * deployments. It hands every hit to generateMeldung, which first looks for a stored message of
 * that type for the deployment. Both the check and close synchronize on the instance, so a manual
 * call and a timer run never overlap, and close waits for a running check to finish.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep.MdmActionPersonaleinsatzAPHatNichtGenugStunden;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep.MdmActionPersonaleinsatzAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep.MdmActionPersonaleinsatzOhneArbeitspaketzuordnung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep.MdmActionPersonaleinsatzOhneBearbeiter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Klasse für das Evaluieren der Meldungen zu Personaleinsätzen: Personaleinsatz ohne
 * Arbeitspaketzuordnung, Personaleinsatz ohne Bearbeiter (die Anzahl Tage vor dem Start des
 * Personaleinsatzes kommt aus der Meldungskonfiguration) und Arbeitspaket hat nicht genug Stunden
 * für den Personaleinsatz. Zu jedem Personaleinsatz wird je Meldungsart höchstens eine Meldung
 * erzeugt.
 */
public class PersonaleinsatzMeldungsUeberwachung {

	/**
	 * Null when the instance was built without cyclic checking; close relies on that.
	 */
	private final Timer timer;
	private final DataServer dataServer;

	/**
	 * Delegates with cyclic checking switched on, so this constructor always starts the hourly
	 * timer.
	 */
	public PersonaleinsatzMeldungsUeberwachung(DataServer dataServer) {
		this(dataServer, true);
	}

	/**
	 * @param zyklischPruefen Soll zyklisch (jede Stunde) nach neuen Meldungen geschaut werden?
	 */
	public PersonaleinsatzMeldungsUeberwachung(DataServer dataServer, boolean zyklischPruefen) {
		this.dataServer = dataServer;

		if (zyklischPruefen) {
			this.timer = new Timer("PersonaleinsatzMeldungsUeberwachung");
			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {
					checkForNewBenachrichtigung();
				}
			};
			// Fixed-delay schedule: the first run is at the time given by the new DateUtil, then
			// every 1000 * 60 * 60 = 3,600,000 ms, one hour after the previous run. The Timer
			// thread is not a daemon, so it keeps running until close cancels it.
			this.timer.schedule(timerTask, new DateUtil(), 1000 * 60 * 60);
		} else {
			this.timer = null;
		}
	}

	/**
	 * Prüft alle noch nicht beendeten Personaleinsätze und erzeugt die fälligen Meldungen.
	 */
	public synchronized void checkForNewBenachrichtigung() {
		// Only the date part is kept, so all start and end comparisons below work per day.
		final DateUtil heute = dataServer.getServerDate().getOnlyDate();
		// A null limit means the message type is not configured, and its check is skipped for
		// every deployment.
		final Integer tageOhneArbeitspaket = getAnzahlTage(MdmActionType.PERSONALEINSATZ_OHNE_ARBEITSPAKETZUORDNUNG);
		final Integer tageOhneBearbeiter = getAnzahlTage(MdmActionType.PERSONALEINSATZ_OHNE_BEARBEITER);

		List<Personaleinsatz> all = dataServer.getAllEMPSObjects(Personaleinsatz.class, null);
		for (Personaleinsatz personaleinsatz : all) {
			DateUtil start = personaleinsatz.getStartdatum();
			DateUtil ende = personaleinsatz.getEnddatum();
			// A deployment without a start is skipped, and so is one that ended before today; an
			// end equal to today or a missing end still gets checked.
			if (start == null || (ende != null && ende.before(heute))) {
				continue;
			}

			// Triggers when the start is at most the configured number of days ahead, or already
			// past. Example: today is the 10th and the limit is 3, so a start on the 13th triggers
			// and one on the 14th does not.
			if (tageOhneArbeitspaket != null && personaleinsatz.getArbeitspaket() == null
					&& !start.getOnlyDate().after(heute.addDay(tageOhneArbeitspaket))) {
				generateMeldung(new MdmActionPersonaleinsatzOhneArbeitspaketzuordnung(dataServer), personaleinsatz);
			}

			if (tageOhneBearbeiter != null && personaleinsatz.getPerson_2() == null
					&& !start.getOnlyDate().after(heute.addDay(tageOhneBearbeiter))) {
				generateMeldung(new MdmActionPersonaleinsatzOhneBearbeiter(dataServer), personaleinsatz);
			}

			Arbeitspaket arbeitspaket = personaleinsatz.getArbeitspaket();
			Duration aufwand = personaleinsatz.getAufwand();
			if (arbeitspaket != null && aufwand != null && arbeitspaket.getPlanStunden() != null) {
				// Remaining plan hours, with missing actual hours counted as zero. Example: plan
				// 40h and actual 30h give a rest of 10h; an effort of 12h triggers the message, an
				// effort of exactly 10h does not, because the comparison is strict.
				Duration rest = arbeitspaket.getPlanStunden().minus(arbeitspaket.getIstStunden() == null ? Duration.ZERO_DURATION : arbeitspaket.getIstStunden());
				if (aufwand.greaterThan(rest)) {
					generateMeldung(new MdmActionPersonaleinsatzAPHatNichtGenugStunden(dataServer), personaleinsatz);
				}
			}
		}
	}

	/**
	 * Die Anzahl Tage vor dem Start aus der ersten Meldungskonfiguration der Art, oder null, wenn
	 * die Meldungsart nicht konfiguriert ist.
	 */
	private Integer getAnzahlTage(MdmActionType mdmActionType) {
		List<? extends PersistentEMPSObject> konfigurationen = dataServer.getMdmMeldungsManagement().getMdmMeldungskonfigurationsdatenListOfType(mdmActionType);
		if (konfigurationen == null || konfigurationen.isEmpty()) {
			return null;
		}
		// Only the first configuration of the type is used; any further ones are ignored.
		return ((MdmMeldungskonfigurationsdaten) konfigurationen.get(0)).getAnzahlTage();
	}

	private void generateMeldung(MdmActionPersonaleinsatzAbstract action, Personaleinsatz personaleinsatz) {
		// Ist bereits eine Meldung vorhanden?
		List<MdmMeldungsdaten> vorhanden = dataServer.getAll(MdmMeldungsdaten.class,
				"personaleinsatz_id = " + personaleinsatz.getId() + " and mdm_action_type = '" + action.getMdmActionType().name() + "'", null);
		// Because of this check, the hourly reruns do not add a second message for the same
		// deployment and type while one is stored.
		if (!vorhanden.isEmpty()) {
			return;
		}
		action.addMeldungsobjekte(MdmActionPersonaleinsatzAbstract.PERSONALEINSATZ, personaleinsatz);
		// The person is attached only when one is assigned, so a message for a deployment without
		// a person carries only the deployment.
		if (personaleinsatz.getPerson_2() != null) {
			action.addMeldungsobjekte(MdmActionPersonaleinsatzAbstract.PERSON, personaleinsatz.getPerson_2());
		}
		action.generateMeldung();
	}

	/**
	 * Methode zum Beenden des Timers.
	 */
	public synchronized void close() {
		// Cancelling stops all future runs; the instance still works for direct calls afterwards.
		if (timer != null) {
			timer.cancel();
		}
	}
}
