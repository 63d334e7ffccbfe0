/*
 * Runs the SBS project import as a job. It reads the directory and file name from the job's
 * semicolon-separated parameter, which is the format the configuration GUI writes, and passes them
 * to ImportSbsProjekte. The job status ends as OK, as WARNUNG if the import logged entries, or as
 * KRITISCHER_FEHLER if it threw ImportExportFremdsystemeException.
 */
package de.belnevex.emps.server.jobs.fim.sbs.projekte;

import de.belnevex.emps.base.DateiDatumVerwaltung;
import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSbsProjekteStart extends ImporStmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(ImportSbsProjekteStart.class);

	@Override
	public String getDescription() {
		return "Import SBS (Projekte)";
	}

	@Override
	public void start(DataServer dataServer, String logPath) {
		log.info("JOB --==-- {} called", getClass().getCanonicalName());
	    String filename = null;
		StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;
		String historyDatName = "";
		// Always false here, so the history clear below is skipped.
		boolean clearHistory = false;
	    String datPath = null;

		// Get import parameters
		if (getStmJob().getParameter() != null) {
			// A missing part leaves datPath or filename null, and null is passed on to the import.
			String[] array = getStmJob().getParameter().split(";");
			if (array != null) {
				if (array.length >= 1 && array[0] != null) {
					datPath = array[0];
				} 
				if (array.length >= 2 && array[1] != null) {
					filename = array[1];
				} 
			}
		}
	 
		try {
			// Now process given information
			ImportSbsProjekte sbsImport = new ImportSbsProjekte (dataServer);
            DateiDatumVerwaltung dateiDatumVerwaltung = new DateiDatumVerwaltung(datPath, historyDatName);

            if(clearHistory) {
                dateiDatumVerwaltung.clear();
            }
			sbsImport.importData(datPath, filename, getStmJob());
			if(sbsImport.getAnzLoggs() != 0) {
				status = StmJobInterface.StmStatus.WARNUNG;
			}

			// The progress reset is reached only when the import did not throw.
			getStmJob().setFortschrittStatus(0);
			getStmJob().setFortschrittText(null);
		}  catch (ImportExportFremdsystemeException e) {
			status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
			log.error("Caught Exception", e);
		}
		// Set after both the success path and the caught import exception.
		getStmJob().setStatus(status);

	}
}
