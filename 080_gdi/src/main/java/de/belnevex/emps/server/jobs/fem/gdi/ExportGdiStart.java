/*
 * Runs as a scheduled job that reads its configuration from the job's parameter text in Properties
 * format. It then runs a customer export followed by a project export and stores the combined
 * result as the job status. The text supplies target paths, file names, a release flag per export
 * and the ids of up to five company roles, which are resolved through the data server for the
 * project export. Each export object is always created and its log count checked, but it only
 * writes data when its flag is true.
 */
package de.belnevex.emps.server.jobs.fem.gdi;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.StringReader;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ein Job, der Kunden und Projekte fuer den GDI-Export exportiert.
 */
public class ExportGdiStart extends StmJobAdapter {

    private static final Logger log = LoggerFactory.getLogger(ExportGdiStart.class);

    private ExportGdiKunden kundenExport;
    private ExportGdiProjekt projektExport;

    /**
     * Release flags for the two exports; both are reset to false at each start.
     */
    private boolean isKundenExportOk;
    private boolean isProjektexportOk;

    /**
     * Roles resolved from the configured ids; each is null when its id is missing or empty.
     */
    private Firmenrolle projektleiterPrimary;
    private Firmenrolle projektleiterSecondary;
    private Firmenrolle akquise;
    private Firmenrolle kaufmann;
    private Firmenrolle assistenz;

    @Override
    public String getDescription() {
        return "Export GDI (Kd Lief Proj)";
    }

    @Override
    public void start(final DataServer dataServer, final String logPath) {
        log.info("JOB --==-- {} called", this.getClass().getCanonicalName());
        // Reset because the flags live on the job instance; when there is no parameter text they
        // stay false and neither exportData call runs.
        this.isKundenExportOk = false;
        this.isProjektexportOk = false;

        // The status is collected in this local variable and written to the job only at the end,
        // except on the configuration-error path.
        StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;

        String kundenPfad = null;
        String kundenDatName = null;
        String projektPfad = null;
        String projektDatName = null;

        started();

        // Without parameter text, every path, file name and role stays null and both flags stay
        // false.
        if (this.getStmJob().getParameter() != null) {
            try {

                final Properties props = new Properties();

                // Any load or parse error, such as a non-numeric role id, sets KRITISCHER_FEHLER.
                // Both exports are then skipped, along with the progress update, and the critical
                // status is stored on the job at once.
                props.load(new StringReader(this.getStmJob().getParameter()));

                kundenPfad = props.getProperty(ExportGDIGui.KONFIG.PATH_KUNDE.toString());
                kundenDatName = props.getProperty(ExportGDIGui.KONFIG.FILENAME_KUNDE.toString());
                // Boolean.valueOf returns true only for "true" in any letter case, so a missing
                // key switches the export off.
                this.isKundenExportOk = Boolean.valueOf(props.getProperty(ExportGDIGui.KONFIG.FREIGABE_KUNDE.toString()));

                projektPfad = props.getProperty(ExportGDIGui.KONFIG.PATH_PROJEKT.toString());
                projektDatName = props.getProperty(ExportGDIGui.KONFIG.FILENAME_PROJEKT.toString());
                this.isProjektexportOk = Boolean.valueOf(props.getProperty(ExportGDIGui.KONFIG.FREIGABE_PROJEKT.toString()));


                // Each role is cleared before its lookup so a value from an earlier start does not
                // carry over. Example: an empty ROLLENID_AKQUISE leaves akquise null, while "42"
                // loads the object with id 42 and casts it to Firmenrolle.
                this.akquise = null;
                String prop = props.getProperty(ExportGDIGui.KONFIG.ROLLENID_AKQUISE.toString());
                if (prop != null && !prop.isEmpty()) {
                    this.akquise = (Firmenrolle) dataServer.getObject(Long.valueOf(prop));
                }

                this.projektleiterPrimary = null;
                prop = props.getProperty(ExportGDIGui.KONFIG.ROLLENID_PROJEKTLEITER.toString());
                if (prop != null && !prop.isEmpty()) {
                    this.projektleiterPrimary = (Firmenrolle) dataServer.getObject(Long.valueOf(prop));
                }

                this.projektleiterSecondary = null;
                prop = props.getProperty(ExportGDIGui.KONFIG.ROLLENID_PROJEKTLEITER_SECONDARY.toString());
                if (prop != null && !prop.isEmpty()) {
                    this.projektleiterSecondary = (Firmenrolle) dataServer.getObject(Long.valueOf(prop));
                }

                this.kaufmann = null;
                prop = props.getProperty(ExportGDIGui.KONFIG.ROLLENID_KAUFMANN.toString());
                if (prop != null && !prop.isEmpty()) {
                    this.kaufmann = (Firmenrolle) dataServer.getObject(Long.valueOf(prop));
                }

                this.assistenz = null;
                prop = props.getProperty(ExportGDIGui.KONFIG.ROLLENID_ASSISTENZ.toString());
                if (prop != null && !prop.isEmpty()) {
                    this.assistenz = (Firmenrolle) dataServer.getObject(Long.valueOf(prop));
                }

            } catch (final Exception e) {
                log.error("Caught Exception", e);
                status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
                this.getStmJob().setStatus(status);
            }
        }

        if (status != StmJobInterface.StmStatus.KRITISCHER_FEHLER) {
            try {
                // The export object is created even when the flag is off, and getAnzLoggs is still
                // read from it.
                this.kundenExport = new ExportGdiKunden(dataServer);
                if (this.isKundenExportOk) {
                    this.kundenExport.exportData(logPath, kundenPfad, kundenDatName, this.getStmJob());
                }
                // At this point the status can only be OK, so any log entry lowers it to WARNUNG.
                if (this.kundenExport.getAnzLoggs() > 0) {
                    status = StmJobInterface.StmStatus.WARNUNG;
                }
                this.getStmJob().setFortschrittStatus(0);
            } catch (final ImportExportFremdsystemeException e) {
                log.error("Caught Exception", e);
                status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
            }

            // A stop request skips the project export but still stores the status collected so
            // far. A failed customer export does not prevent the project export from running.
            if (!this.isStopIt()) {
                try {
                    this.projektExport = new ExportGdiProjekt(dataServer);

                    if (this.isProjektexportOk) {
                        this.projektExport.exportData(logPath, projektPfad, projektDatName, this.akquise,
                                this.projektleiterPrimary, this.projektleiterSecondary, this.kaufmann,
                                this.assistenz, this.getStmJob());
                    }
                    // The status check keeps a critical error from the customer export from being
                    // downgraded to a warning.
                    if (this.projektExport.getAnzLoggs() > 0 && status != StmJobInterface.StmStatus.KRITISCHER_FEHLER) {
                        status = StmJobInterface.StmStatus.WARNUNG;
                    }
                    this.getStmJob().setFortschrittStatus(0);
                } catch (final ImportExportFremdsystemeException e) {
                    log.error("Caught Exception", e);
                    status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
                }
            }

            // Clears the progress text and bar, then stores the final status. On the
            // configuration-error path this block is skipped, and only the status set in the catch
            // remains.
            this.getStmJob().setFortschrittText(null);
            this.getStmJob().setFortschrittStatus(0);
            this.getStmJob().setStatus(status);
        }
    }
}
