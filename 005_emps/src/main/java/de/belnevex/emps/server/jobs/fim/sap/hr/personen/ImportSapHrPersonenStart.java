/*
 * Runs the SAP HR person import as a scheduled job. It reads the directory and file name from the
 * first two semicolon-separated fields of the job parameter and passes them, with the job, to
 * ImportSapHrPersonen.importData. Afterwards it resets the job's progress and writes back the
 * status the job holds, unless that status is a user abort. An ImportExportFremdsystemeException
 * sets KRITISCHER_FEHLER, and when it has a cause, that cause is written to the importer's log
 * writer.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.personen;

import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.base.LogWriter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrPersonenStart extends ImporStmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrPersonenStart.class);
    private ImportSapHrPersonen sapStammDataImport;

    @Override
    public String getDescription() {

        return "Import SAP Hr (Personen)";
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
            sapStammDataImport = new ImportSapHrPersonen(dataServer);

            sapStammDataImport.importData(datPath, filename, getStmJob());

            // The outcome is read from the job after importData returns. Progress value and text
            // are reset, and a BENUTZER_ABBRUCH status is not written back.
            status = getStmJob().getStmStatus();
            getStmJob().setFortschrittStatus(0);
            getStmJob().setFortschrittText(null);

            if (getStmJob().getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
                getStmJob().setStatus(status);
            }

        }
        catch (ImportExportFremdsystemeException e) {
            Throwable cause = e.getCause();
            // Only a wrapped cause goes into the import log, and the log writer is closed only in
            // that case. The exception itself is always logged and the job's status is set to
            // KRITISCHER_FEHLER.
            if (cause != null) {
                LogWriter.addLogEntry(sapStammDataImport.logWriter, StmJobInterface.StmStatus.KRITISCHER_FEHLER,
                        LogWriter.getStringFromException(cause));

                if (sapStammDataImport.logWriter != null) {
                    sapStammDataImport.logWriter.close();
                }
            }
            log.error("Caught Exception", e);
            status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
            getStmJob().setStatus(status);
        }
    }
}
