/*
 * Applies automatic-creation rules to queued project elements on a background daemon thread, once
 * every five seconds. Each pass copies the shared queue under the instance lock. For each element
 * it first creates missing work packages with their person and team assignments, then missing
 * Firmenrolle assignments, using those rules of the element's current Ordnungsknoten whose pattern
 * matches the element's full project number. Elements stay queued after a pass, so every pass
 * checks them again, and the existence checks stop rules from creating duplicates. close stops the
 * loop and waits for the thread to end.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionArbeitspaketAutomatischAnlegen;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionFirmenrolleAutomatischAnlegen;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances of this class manage the automatic creation of 'Arbeitspaket'-assignments and 'Rollen'.
 *
 */
public class AutomatischAnlegenManager implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(AutomatischAnlegenManager.class);
	/**
	 * Guarded by the instance lock in queueAdd and run; nothing in this class removes entries.
	 */
	private final Queue<ProjektElement> queue;

	/**
	 * Cleared by close; the loop reads it only between passes, so the current pass and its
	 * five-second sleep finish first.
	 */
	private boolean hasToRun = true;
	private final Semaphore terminationSemaphore = new Semaphore(0);

	/**
	 * Starts the worker at once; as a daemon thread it does not keep the JVM alive.
	 */
	public AutomatischAnlegenManager() {
		queue = new LinkedList<ProjektElement>();
		Thread thread = new Thread(this, getClass().getName());
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void queueAdd(ProjektElement element) {
		if (element != null && !queue.contains(element)) {
			queue.add(element);
		}
	}

	public boolean queueContains(ProjektElement element) {
		if (queue.contains(element))
			return true;
		return false;
	}

	public int queueSize() {
		return queue.size();
	}

	@Override
	public void run() {
		while(hasToRun) {
			LinkedList<ProjektElement> queueCopy;
			synchronized (this) {
				// Copying under the lock lets checkQueue run without holding it, so queueAdd is
				// not blocked during a long pass.
				queueCopy = new LinkedList<ProjektElement>(queue);
			}

			checkQueue(queueCopy);

			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}

		terminationSemaphore.release();
	}

	public void close() {
		hasToRun = false;

		try {
			// Waits up to ten seconds for run to release its permit; on timeout close returns
			// anyway after logging a warning.
			if (!terminationSemaphore.tryAcquire(10, TimeUnit.SECONDS)) {
				log.warn("Semaphore could not be acquired in reasonable time.");
			}
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}
	}

	private void checkQueue(LinkedList<ProjektElement> queueToBeChecked) {
		while (!queueToBeChecked.isEmpty()) {
			final ProjektElement element = queueToBeChecked.poll();

			// A RuntimeException, such as a PatternSyntaxException from an invalid rule pattern,
			// ends work on this element only, and the next element is still processed. If the
			// work-package step throws, the role step for that element is skipped.
			try {
				element.getDataServer().getPM().getOrdnungsManager().waitForCurrentlyCalculating();

				createArbeitspaketUndZuordnungNachRegel(element);
				createFirmenrollenZuordnungNachRegel(element);
			} catch (RuntimeException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	private void createArbeitspaketUndZuordnungNachRegel(ProjektElement element) {
		if (element == null) {
			return;
		}

		List<ArbeitspaketAnlegenRegelMitAbhaengigkeit> regeln = element.getCurrentOrdnungsknoten().getArbeitspaketAnlegenRegelnMitAbhaengigkeit();
		for (ArbeitspaketAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : regeln) {
			// A rule applies only if its pattern matches and it is valid; a null pattern never
			// matches.
			if (matchPattern(regelMitAbhaengigkeit.getProjektelement(), element) && regelMitAbhaengigkeit.isGueltig()) {
				Integer anrNr = regelMitAbhaengigkeit.getArbeitspaketNummer();
				// Skipping here means assignments are not added again to an existing work package
				// on later passes.
				if (element.getArbeitspaketNummern().contains(anrNr)) { // AP existiert schon
					continue;
				}

				Arbeitspaket ap = element.createArbeitspaket(regelMitAbhaengigkeit.getArbeitspaketBezeichnung(), anrNr.longValue(),
						element.getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR));
				ap.setStatus(element.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
				ArbeitspaketAnlegenRegel regel = (ArbeitspaketAnlegenRegel) element.getObject(regelMitAbhaengigkeit.getRegelId());
				try {
					// The rule's plan hours are multiplied by 60 and truncated: 2.5 gives 150 and
					// 1.99 gives 119. An IllegalPlanException is only printed, and the remaining
					// settings are still applied.
					ap.setPlanStunden(new Duration((new Double(regel.getArbeitspaketPlanstunden() * 60.0)).longValue()), false);
				} catch (IllegalPlanException e) {
					e.printStackTrace();
				}
				ap.setBuchungsBeschraenkungStunden(regel.getArbeitspaketBuchungsbeschraenkt());
				ap.setAPVerantwortlicher(regel.getArbeitspaketVerantwortlicher());

				for (Person person : regel.getPersons()) {
					APZuordnungPerson zp = ap.createZuordnung(person);
					zp.setStatus(element.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
					// When the work package is booking-restricted, each person assignment gets its
					// own restriction set to false.
					if (regel.getArbeitspaketBuchungsbeschraenkt()) {
						zp.setBuchungsBeschraenkungStunden(false);
					}
				}

				for (Team team : regel.getTeams()) {
					APZuordnungTeam zp = ap.createTeamZuordnung(team, true);
					zp.setStatus(element.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
					if (regel.getArbeitspaketBuchungsbeschraenkt()) {
						zp.setBuchungsBeschraenkungStunden(false);
					}
				}

				// The message objects go into fixed slots: 0 holds the rule, 1 the element and 2
				// the new work package.
				if (regel.getEmailEnabled()) {
					MdmActionArbeitspaketAutomatischAnlegen mdmAction = new MdmActionArbeitspaketAutomatischAnlegen(element.getDataServer());
					mdmAction.addMeldungsobjekte(0, regel);
					mdmAction.addMeldungsobjekte(1, element);
					mdmAction.addMeldungsobjekte(2, ap);
					mdmAction.generateMeldung();
				}
			}
		}
	}

	private void createFirmenrollenZuordnungNachRegel(ProjektElement element) {
		if (element == null) {
			return;
		}

		List<FirmenrolleAnlegenRegelMitAbhaengigkeit> regeln = element.getCurrentOrdnungsknoten().getFirmenrolleAnlegenRegelnMitAbhaengigkeit();
		for (FirmenrolleAnlegenRegelMitAbhaengigkeit regelMitAbhaengigkeit : regeln) {
			if (matchPattern(regelMitAbhaengigkeit.getProjektelement(), element) && regelMitAbhaengigkeit.isGueltig()) {
				FirmenrolleAnlegenRegel regel = (FirmenrolleAnlegenRegel) element.getObject(regelMitAbhaengigkeit.getRegelId());

				boolean exists = false;
				// A role counts as existing only when both Firmenrolle and person equal the
				// rule's, so the same role for another person is still created.
				for (XProjektelementFirmenrollePerson rolle : element.getRollen()) {
					if (rolle.getFirmenrolle().equals(regel.getFirmenrolle()) && rolle.getPerson_2().equals(regel.getPerson_2())) {
						exists = true;
						break;
					}
				}

				if (!exists) {
					element.createRolle(regel.getFirmenrolle(), regel.getPerson_2());

					if (regel.getEmailEnabled()) {
						MdmActionFirmenrolleAutomatischAnlegen mdmAction = new MdmActionFirmenrolleAutomatischAnlegen(element.getDataServer());
						mdmAction.addMeldungsobjekte(0, regel);
						mdmAction.addMeldungsobjekte(1, element);
						mdmAction.generateMeldung();
					}
				}
			}
		}
	}

	private boolean matchPattern(String pattern, ProjektElement element) {
		if (element == null || pattern == null) {
			return false;
		}
		// Pattern.matches needs the whole project number to match: the pattern P-1.* matches
		// P-100, but the pattern P-1 does not.
		return Pattern.matches(pattern, element.getProjektNummerFull());
	}

}
