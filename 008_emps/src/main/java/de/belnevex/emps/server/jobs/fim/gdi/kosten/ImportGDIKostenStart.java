/*
 * Job entry point named by the settings panel's getKonfigurationsJobName; start keeps an
 * ImportGDIKostenData built from the data server, the log path and this job's StmJob.
 */
package de.belnevex.emps.server.jobs.fim.gdi.kosten;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

public class ImportGDIKostenStart extends StmJobAdapter
{

    private ImportGDIKostenData gdiImportData;

    public ImportGDIKostenStart() {
        super();
    }

    public String getDescription() {
        return "Import GDI (Kosten)";
    }

    protected void start(DataServer dataServer, String logPath) {
        gdiImportData = new ImportGDIKostenData(dataServer, logPath, getStmJob());
    }
}
