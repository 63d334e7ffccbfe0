/*
 * Scheduled job that deserializes its configuration from the job parameter and builds a
 * comma-separated CSV import from the configured path and file name. It runs the time import and
 * records the result on the job. If the parameter is missing or empty, nothing runs and the job is
 * left untouched.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportCominfoZeitenStart extends ImporStmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(ImportCominfoZeitenStart.class);

	enum KONFIG {
		PATH,
		FILENAMESTAMMDATEN,
		FILENAMEPLANDATEN
	}

	@Override
	public String getDescription() {
		return "Import Cominfo (Zeiten und Abwesenheiten)";
	}

	@Override
	public void start(DataServer dataServer, String logPath) {
		log.info("JOB --==-- {} called", this.getClass().getCanonicalName());
		StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;

		if(getStmJob().getParameter() != null && !getStmJob().getParameter().isEmpty()) {
			try {
				// The parameter must be a serialized configuration object of this type; a
				// ClassNotFoundException or IOException is caught below.
				ImportCominfoZeitenKonfig importCominfoZeitenKonfig = (ImportCominfoZeitenKonfig)ObjectUtils.fromSerializedString(getStmJob().getParameter());

				ImportKonfiguration.ImportKonfigurationBuilder jobKonfig =
						new ImportKonfiguration.ImportKonfigurationBuilder(
								dataServer,
								importCominfoZeitenKonfig.getFilepath(),
								importCominfoZeitenKonfig.getFilename())
						.stmJob(getStmJob())
						.csvQuoteChar((char) 0)
						.csvTrimFields(true)
						.csvSeparator(',')
						.verbose(false);
				
				ImportCominfoZeiten sapPlandatenImport = new ImportCominfoZeiten(jobKonfig.build());
				// A false result from execute is recorded as a critical error.
				if (sapPlandatenImport.execute()) {
					status = StmJobInterface.StmStatus.OK;
				} else {
					status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
				}

				// Progress is reset and the status written only after execute returns; if
				// deserialization fails, the exception is printed and the job fields are not
				// touched.
				getStmJob().setFortschrittStatus(0);
				getStmJob().setFortschrittText(null);
				getStmJob().setStatus(status);
			} catch (ClassNotFoundException | IOException e) {
				e.printStackTrace();
			}
		}
	}
}
