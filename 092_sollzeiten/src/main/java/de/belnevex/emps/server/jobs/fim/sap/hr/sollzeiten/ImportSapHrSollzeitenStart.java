/*
 * Runs the target-time import as a scheduled job: it splits the job parameter 'path;filename'
 * written by the configuration panel, runs ImportSapHrSollzeiten, and sets the job status.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.sollzeiten;

import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrSollzeitenStart extends ImporStmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrSollzeitenStart.class);

	@Override
	public String getDescription() {
		return "Import SAP Hr (Sollzeiten)"; //$NON-NLS-1$
	}

	@Override
	public void start(DataServer dataServer, String logPath) {
		String filename = null;
		StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;
		String datPath = null;

		// Einstellungen im korrekten Format holen
		if (getStmJob().getParameter() != null) {
			String array[] = getStmJob().getParameter().split(";");
			if (array != null) {
				if (array.length >= 1) {
					if (array[0] != null) {
						datPath = array[0];
					}
				}

				if (array.length >= 2) {
					if (array[1] != null)
						filename = array[1];
				}
			}
		}

		try {
			ImportSapHrSollzeiten sapSchiImport = new ImportSapHrSollzeiten(dataServer);
			sapSchiImport.importData(datPath, filename, getStmJob());

			// Any logged line turns the result into a warning.
			if (sapSchiImport.getAnzLoggs() != 0) {
				status = StmJobInterface.StmStatus.WARNUNG;
			}

			getStmJob().setFortschrittStatus(0);
			getStmJob().setFortschrittText(null);

			// Status nicht ueberbuegeln.
			if (getStmJob().getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
				getStmJob().setStatus(status);
			}
		} catch (ImportExportFremdsystemeException e) {
			// An import failure is marked critical; progress percentage and text are not reset on
			// this path.
			status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
			log.error("Caught Exception", e);
			getStmJob().setStatus(status);
		}
	}
}
