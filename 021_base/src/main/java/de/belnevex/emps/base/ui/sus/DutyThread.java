/*
 * Marks one stretch of user activity. On start it runs every resume action, then sleeps in
 * 10-second steps for as long as weiterAusfuehren was called during the previous step, counting
 * each step. It runs every pause action when it stops. DutyListener starts a new thread once the
 * old one has ended and copies the actions over.
 */
package de.belnevex.emps.base.ui.sus;

import java.util.Collection;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wenn der Benutzer eine AWT-Nachricht abgesendet hat wird dieser 10 Sekunden lang ausgeführt.
 * D.h. man nimmt an, dass der Benutzer in den letzen 10 Sekunden mit dem Client gearbeitet hat.
 * 
 */
class DutyThread extends Thread {
	private static final int INTERVALL = 10000;
	
	private boolean weiterAusfuehren = true;
	private long zehnSekundenZaehler = 0L;
	private final Collection<Runnable> pauseActions = new LinkedList<Runnable>();
	private final Collection<Runnable> resumeActions = new LinkedList<Runnable>();

	private static final Logger log = LoggerFactory.getLogger(DutyThread.class);
	
	@Override
	public void run() {
		for (Runnable r : resumeActions) {
			r.run();
		}
		try {
			// The flag is cleared before each sleep, so only a weiterAusfuehren call during that
			// sleep allows another step. For example, one event in the first 10 s and none in the
			// second leaves the counter at 2.
			while (weiterAusfuehren) {
				weiterAusfuehren = false;
				Thread.sleep(INTERVALL);
				zehnSekundenZaehler++;
			}
		} catch (InterruptedException e) {
			// An interrupt ends the counting early, but the pause actions below still run.
			log.error("Caught Exception", e);
		}
		for (Runnable r : pauseActions) {
			r.run();
		}
	}
	
	public void weiterAusfuehren() {
		this.weiterAusfuehren = true;
	}
	
	public long getZehnSekundenZaehler() {
		return zehnSekundenZaehler;
	}

	public void addPauseAction(Runnable action) {
		pauseActions.add(action);
	}
	
	public void removePauseAction(Runnable pauseAction) {
		pauseActions.remove(pauseAction);
	}
	
	public void removeResumeAction(Runnable resumeAction) {
		resumeActions.remove(resumeAction);
	}

	public void addResumeAction(Runnable action) {
		resumeActions.add(action);
	}
	Collection<Runnable> getPauseActions() {
		return pauseActions;
	}
	
	Collection<Runnable> getResumeActions() {
		return resumeActions;
	}
}
