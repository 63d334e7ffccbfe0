/*
 * Runs the SAP HR time import as a job: it splits the parameter stored by the settings GUI into
 * directory and file name, passes both to ImportSapHrZeiten.importData and turns the outcome into
 * the job status.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Den Start für den Import der Zeitdaten aus SAP HR
 *
 */
public class ImportSapHrZeitenStart extends ImporStmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrZeitenStart.class);
	ImportSapHrZeiten sapZeitdatenImport;

	@Override
	public String getDescription() {
		return "Import SAP Hr (Zeiten)";
	}

	@Override
	public void start(DataServer dataServer, String logPath) {
		String filename = null;
		StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;
		String datPath = null;

		if (getStmJob().getParameter() != null) {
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
			ImportSapHrZeiten sapZeitdatenImport = new ImportSapHrZeiten(dataServer);
			sapZeitdatenImport.importData(datPath, filename, getStmJob());

			// Any log entries recorded by the import lower the result from OK to WARNUNG.
			if (sapZeitdatenImport.getAnzLoggs() != 0) {
				status = StmJobInterface.StmStatus.WARNUNG;
			}

			getStmJob().setFortschrittStatus(0);
			getStmJob().setFortschrittText(null);
			// A user cancellation set during the import is kept, not overwritten.
			if (getStmJob().getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
				getStmJob().setStatus(status);
			}

		} catch (ImportExportFremdsystemeException e) {
			// This exception always sets KRITISCHER_FEHLER, and the progress fields are not reset
			// on this path.
			status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
			log.error("Caught Exception", e);
			getStmJob().setStatus(status);
		}
	}
}
