package de.belnevex.emps.server.dataModel.stm;

import de.belnevex.emps.server.dataModel.DataServer;

import java.sql.SQLException;

/**
 * Basisklasse für Jobs, die ihren Status und Fortschritt im zugehörigen {@link StmJob} ablegen.
 */
public abstract class StmJobAdapter implements StmJobInterface {

	/**
	 * Only the id is kept; the StmJob is looked up again on each access so status writes go to the
	 * current object.
	 */
	private long stmJobId;
	private StmStatus stmStatus;
	protected DataServer dataServer;

	/**
	 * Status writes are ignored until start has set the data server, and for null.
	 */
	private void setStmStatus(StmStatus stmStatus) {
		if (null != getStmJob() && null != stmStatus) {
			getStmJob().setStatus(stmStatus);
		}
	}

	public void setFortschrittText(String beschreibung) {
		if (null != getStmJob() && null != beschreibung) {
			getStmJob().setFortschrittText(beschreibung);
		}
	}

	public void setFortschrittStatus(Integer status)
	{
		if (null != getStmJob() && null != status) {
			getStmJob().setFortschrittStatus(status);
		}
	}

	/**
	 * Liefert eine Beschreibung des Jobs. <p> Beispiel:<br>
	 * Der Synchronisations-Job <p>
	 * Der Synchronisations-Job synchronisiert alle Elemente des Datenbestandes
	 * mit den None Playern
	 */
	@Override
	public abstract String getDescription();

	/**
	 * Job-specific work; called only after the data server and job id have been stored.
	 */
	protected abstract void start(DataServer dataServer, String logPath)
			throws SQLException;

	@Override
	public void start(DataServer dataServer, StmJob stmJob, String logPath) throws Exception{
		this.dataServer = dataServer;
		this.stmJobId = stmJob.getId();
		start(dataServer, logPath);
	}

	/**
	 * Liefert die zu startenden Jobs; standardmäßig nur diesen Job selbst.
	 */
	@Override
	public Object[] createJobs() {
		StmJobInterface[] jobs = {this};
		return jobs;
	}

	// sollte sich evtl. in Einzelfunktionen aufspalten...
	protected boolean isStopIt() {
		if (null != getStmJob()) {
			String status = getStmJob().getStatus();
			if (null != status) {
				// Also caches the status so stopped() can write it back.
				stmStatus = StmStatus.valueOf(status);
				return stmStatus == StmStatus.BENUTZER_ABBRUCH;
			}
		}
		return false;
	}

	@Override
	public boolean isRunning() {
		if (null != getStmJob()) {
			String status = getStmJob().getStatus();
			if (null != status) {
				stmStatus = StmStatus.valueOf(status);
				return stmStatus == StmStatus.LAEUFT;
			}
		}
		return false;
	}

	protected void started() {
		setStmStatus(StmStatus.LAEUFT);
		setFortschrittStatus(0);
	}

	protected void finished() {
		setStmStatus(StmStatus.OK);
		setFortschrittStatus(0);
	}

	/**
	 * Writes back the status last read by isStopIt or isRunning; if neither ran, it is null and
	 * nothing is written.
	 */
	protected void stopped() {
		setStmStatus(stmStatus);
		setFortschrittStatus(0);
	}

	/**
	 * Setzt den Status auf <b>kritischer Fehler</b>.
	 */
	protected void error() {
		setStmStatus(StmStatus.KRITISCHER_FEHLER);
	}

	/**
	 * Setzt den Status auf <b>Warnung</b>.
	 */
	protected void warnung() {
		setStmStatus(StmStatus.WARNUNG);
	}

	protected StmJob getStmJob() {
		// Before start the job has no data server and so no StmJob.
		if (dataServer != null) {
			return (StmJob) dataServer.getObject(stmJobId);
		}
		return null;
	}

}
