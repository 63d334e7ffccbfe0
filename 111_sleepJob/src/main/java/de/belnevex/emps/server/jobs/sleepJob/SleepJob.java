/*
 * Sleeps one second at a time for a configured number of seconds, reporting progress and checking
 * for a stop request at each step, then sets the job status to OK or critical failure according to
 * the parameter.
 */
package de.belnevex.emps.server.jobs.sleepJob;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SleepJob
		extends StmJobAdapter {

	public SleepJob() { }

	private static final Logger log = LoggerFactory.getLogger(SleepJob.class);

	@Override
	public String getDescription() {
		return "Schläfer";
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		setFortschrittStatus(0);
		setFortschrittText("Schlafe....");
		int sekunden = 10;
		boolean finishWithOK = true;

		// Parameter format: "<sekunden>;<finishWithOK>"
		try {
			String param = getStmJob().getParameter();
			// A missing ';', a null parameter or a non-numeric count throws here, so both defaults
			// stay; "5;false" gives 5 seconds and a failing finish.
			sekunden = Integer.valueOf(param.substring(0, param.indexOf(';')));
			// Any text other than "true", ignoring case, means a failing finish.
			finishWithOK = Boolean.valueOf(param.substring(param.indexOf(';') + 1));
		} catch (Exception e) {
		}

		for (int i = 0; i < sekunden && !isStopIt(); i++) {
			// With 10 seconds, progress goes 0, 10 … 90 and never reaches 100 here; zero or fewer
			// seconds skip the loop, so there is no division by zero.
			setFortschrittStatus((100 * i) / sekunden);

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		// A stopped job keeps whatever status it already has.
		if (!isStopIt()) {
			setFortschrittText("");
			if (finishWithOK) {
				getStmJob().setStatus(StmJobInterface.StmStatus.OK);
			} else {
				getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			}
		}
	}
}
