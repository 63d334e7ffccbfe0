package de.belnevex.emps.base.ui.sus;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.util.Collection;

/**
 * Ein Listener der überwacht, ob der Client Arbeit erledigt. Dazu wird für zehn Sekunden nach annahme
 * einer Awt-Nachricht ein DutyThread erzeugt. Dieser Zählt wie lange gearbeitet wurde.
 * 
 */
public class DutyListener implements AWTEventListener {

	/**
	 * Ten-second units collected from threads that have already ended.
	 */
	private long zehnSekundenZaehler = 0L;

	private DutyThread t = new DutyThread();


	@Override
	public void eventDispatched(AWTEvent event) {
		// A finished thread cannot be restarted, so its count is saved and its actions are moved
		// to a new thread, which runs the resume actions when it starts.
		if (!t.isAlive()) {
			zehnSekundenZaehler += t.getZehnSekundenZaehler();
			Collection<Runnable> pauseActions = t.getPauseActions();
			Collection<Runnable> resumeActions = t.getResumeActions();
			t = new DutyThread();
			for (Runnable r : resumeActions) {
				t.addResumeAction(r);
			}
			for (Runnable r : pauseActions) {
				t.addPauseAction(r);
			}
			t.start();

		} else {
			// Asks the running thread for one more ten-second period.
			t.weiterAusfuehren();
		}

	}

	public long getZehnSekundenZaehler() {
		// Ended threads plus the periods of the current one counted so far.
		return zehnSekundenZaehler + t.getZehnSekundenZaehler();
	}
	
	public void addPauseAction(Runnable action) {
		t.addPauseAction(action);
		
	}

	public void addResumeAction(Runnable action) {
		t.addResumeAction(action);
		
	}
	
	public void removePauseAction(Runnable pauseAction) {
		t.removePauseAction(pauseAction);
	}
	
	public void removeResumeAction(Runnable resumeAction) {
		t.removeResumeAction(resumeAction);
	}
	
}
