/*
 * Job adapter whose start method logs the call and builds an ImportSapR3Lieferanten from the data
 * server and this job's StmJob. The instance is kept in a field that nothing reads, and the
 * configuration GUI names this class as its job.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.lieferanten;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JOB Import SAP R3 (Lieferanten)
 * <p>
 * Startet die Import Klasse <b>ImportSapR3Lieferanten.</b>
 * </p>
 *
 */

public class ImportSapR3LieferantenStart extends StmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3LieferantenStart.class);

	@SuppressWarnings("unused")
	private ImportSapR3Lieferanten sapLieferantenImport;

	@Override
	public String getDescription() {
		return "Import SAP R3 (Lieferanten)";
	}

	@Override
	protected void start(DataServer server, String logFileLocation) throws SQLException {
		log.info("JOB --==-- {} called", this.getClass().getCanonicalName());
		// logFileLocation is not passed to the import.
		sapLieferantenImport = new ImportSapR3Lieferanten(server, getStmJob());
	}

}
