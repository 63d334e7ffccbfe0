/*
 * Runs the project-permission XML export as a scheduled job. It reads the ';'-separated parameter
 * written by the configuration panel, hands the values to XmlProjektBerechtigungen and turns the
 * outcome into the job status. The job is set to running first, and afterwards it gets its final
 * status, zero progress and the status name as progress text. This object is also passed to the
 * exporter, which reports progress back through it.
 */
package de.belnevex.emps.server.jobs.fem.xml.projektBerechtigungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.text.DateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlProjektBerechtigungenExportStart extends ImporStmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(XmlProjektBerechtigungenExportStart.class);
	/**
	 * These fields are set only when the parameter has the matching entry, so a shorter parameter
	 * leaves the values from an earlier start in place.
	 */
	private String exportPath;
	private String geschaeftsbereich;
	private String auftragsArt;
	private boolean ignoreRechteAutomatischExportieren;

    @Override
    public String getDescription() {
        return new TranslatableString("XML-Export Projektberechtigungen").getString();
    }


    @Override
    public void start(final DataServer dataServer, final String logPath) {
        super.getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);
        super.getStmJob().setFortschrittText(null);

        log.info("+----------------------------------------------------------------------------------------------------------\n");
        log.info(" Job " + getDescription() + " gestartet! Datum/Uhrzeit: " + DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT ).format(new DateUtil()) +"\n");

        StmJobInterface.StmStatus status = StmJobInterface.StmStatus.OK;

        if (super.getStmJob().getParameter() != null) {
        	final String[] array = super.getStmJob().getParameter().split(";");
			if (array != null) {
				if (array.length >= 1 && array[0] != null) {
					exportPath = array[0];
				}
				if (array.length >= 2 && array[1] != null) {
					geschaeftsbereich = array[1];
				}
				if (array.length >= 3 && array[2] != null) {
					auftragsArt = array[2];
				}
				if (array.length >= 4 && array[3] != null && array[3].equalsIgnoreCase("true")) {
					ignoreRechteAutomatischExportieren = true;
				} else {
					ignoreRechteAutomatischExportieren = false;
				}
			}
        }

        try {
        	// Passing this object gives the exporter a target for its five-percent progress
        	// updates, and the job's logger is shared with it.
        	final XmlProjektBerechtigungen xmlExport = new XmlProjektBerechtigungen(dataServer, this, log);
			final boolean erfolgreich = xmlExport.exportData(logPath, exportPath, geschaeftsbereich, auftragsArt, ignoreRechteAutomatischExportieren, super.getStmJob());
			// Logged entries only lower the result to a warning; an unsuccessful export is checked
			// afterwards and overrides that with a critical error.
			if (xmlExport.getAnzLoggs()!=0) {
        		status = StmJobInterface.StmStatus.WARNUNG;
        	}
			if(!erfolgreich){
				status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
			}
        } catch (ImportExportFremdsystemeException e) {
            // Of the calls in the try block, only the exporter's constructor declares this
            // exception.
            status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
            log.error("Caught Exception", e);
		}
        super.getStmJob().setStatus(status);
        super.getStmJob().setFortschrittStatus(0);
        super.getStmJob().setFortschrittText(status.name());
        log.info(" Job {} beendet! Datum/Uhrzeit: {}\n\n", getDescription(), DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT ).format(new Date()) );

    }

}
