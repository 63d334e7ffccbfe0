package de.belnevex.emps.server.dataModel.stm.scheduler;

import de.belnevex.emps.server.dataModel.stm.StmJobTermin;

/**
 * The scheduler's answer whether a job is due in the current minute, and for a date-controlled job
 * the appointment that made it due (null for an interval job).
 */
class HasToRunNow {

	private final boolean hasToRun;
	private final StmJobTermin termin;

	/**
	 * termin is null for an interval job.
	 */
	HasToRunNow(boolean hasToRun, StmJobTermin termin) {
		this.hasToRun = hasToRun;
		this.termin = termin;
	}

	boolean hasToRun() {
		return hasToRun;
	}

	StmJobTermin getTermin() {
		return termin;
	}
}
