/*
 * Job adapter that runs the SAP HR absence export. It reads the subdirectory and file name from
 * parameter groups 1 and 2, runs ExportSapHrAbwesenheiten on the given data server and then sets
 * the job status. The job is marked OK unless the user cancelled it, or KRITISCHER_FEHLER when the
 * export throws. Progress text and value are cleared at the end in every case.
 */
package de.belnevex.emps.server.jobs.fem.sap.hr.abwesenheiten;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportSapHrAbwesenheitenStart extends StmJobAdapter
{
	private final static Logger log = LoggerFactory.getLogger(ExportSapHrAbwesenheitenStart.class);
	
	private boolean isFehler;
	private ExportSapHrAbwesenheiten exportSapAbwesenheitsdaten;

	public String getDescription() {
		return "Export Sap Hr (Abwesenheiten)";
	}

	public void start(DataServer dataServer, String logPath) {

		// Starten
		started();

		exportSapAbwesenheitsdaten = null;
		isFehler = false;
		StmStatus status = StmStatus.KRITISCHER_FEHLER;

		// With a null parameter nothing is exported and the job status is left untouched.
		if(getStmJob().getParameter() != null) {

			try {
				String einstellungen = getStmJob().getParameter();

				String neuesVerzeichnisImport = null;
				String neueDateiName = null;

				if (einstellungen != null) {
					String[] split = einstellungen.split(ExportSapHrAbwesenheiten.GROUP_SEPARATOR);
					// At least two groups are needed for the subdirectory to be read; the file
					// name group is optional and defaults to "".
					if (split != null && split.length > 1) {
						if (split[ExportSapHrAbwesenheiten.PARAM_VALUE_VERZEICHNIS_UNTER_HR_DATEN] != null) {
							neuesVerzeichnisImport = split[ExportSapHrAbwesenheiten.PARAM_VALUE_VERZEICHNIS_UNTER_HR_DATEN];
						} else {
							neuesVerzeichnisImport = "";
						}

						if (split.length > ExportSapHrAbwesenheiten.PARAM_VALUE_DATEINAME &&
							split[ExportSapHrAbwesenheiten.PARAM_VALUE_DATEINAME] != null) {
							neueDateiName = split[ExportSapHrAbwesenheiten.PARAM_VALUE_DATEINAME];
						} else {
							neueDateiName = "";
						}
					}
				}

				exportSapAbwesenheitsdaten = new ExportSapHrAbwesenheiten(dataServer);
				exportSapAbwesenheitsdaten.exportData(logPath, neuesVerzeichnisImport, neueDateiName, getStmJob());

				status = StmStatus.OK;

				// Keeps a user's cancellation from being overwritten by OK.
				if(getStmJob().getStmStatus() != StmStatus.BENUTZER_ABBRUCH) {
					// Job-Status nur veraendern, wenn abbruch nicht von benutzer gewollt
					getStmJob().setStatus(status);
				}
			}
			catch(ImportExportFremdsystemeException e1) {
				// Only this exception type is caught, and it sets KRITISCHER_FEHLER even when the
				// user had cancelled.
				isFehler = true;
				log.error("========================\n", e1);
				status = StmStatus.KRITISCHER_FEHLER;
				getStmJob().setStatus(status);
			}
		}

		getStmJob().setFortschrittText(null);
		getStmJob().setFortschrittStatus(0);
	}
}
