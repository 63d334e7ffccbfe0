/*
 * Runs the SAP HR absence import as a scheduled job. It takes the directory and file name from the
 * first two fields of the job's semicolon-separated parameter, passes them to
 * ImportSapHrAbwesenheiten, and maps the outcome to a job status.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.abwesenheiten;

import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrAbwesenheitenStart extends ImporStmJobAdapter {

	private final static Logger log = LoggerFactory.getLogger(ImportSapHrAbwesenheitenStart.class);

	@Override
	public String getDescription() {

		return "Import SAP Hr (Abwesenheiten)";
	}

	@Override
	public void start(DataServer dataServer, String logPath) {
		String filename = null;
		StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;
		String datPath = null;
		// If the parameter or a field is missing, datPath or filename stays null; a third field,
		// the export job id from the GUI, is not read here.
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
			ImportSapHrAbwesenheiten sapAbwImport = new ImportSapHrAbwesenheiten(dataServer);
			sapAbwImport.importData(datPath, filename, this.getStmJob());
			
			// Any log entries written during the import downgrade the result from OK to WARNUNG.
			if (sapAbwImport.getAnzLoggs() != 0) {
				status = StmJobInterface.StmStatus.WARNUNG;
			}
			
			// Progress is cleared once the import returns.
			getStmJob().setFortschrittStatus(0);
			getStmJob().setFortschrittText(null);
			
			// A user abort set during the run is kept and not overwritten by OK or WARNUNG.
			if (getStmJob().getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
				this.getStmJob().setStatus(status);
			}

		} catch (ImportExportFremdsystemeException e) {
			// Only ImportExportFremdsystemeException is mapped to KRITISCHER_FEHLER; other
			// exceptions are not caught here.
			status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
			log.error("Caught Exception", e);
			this.getStmJob().setStatus(status);
		} 
	}

}
