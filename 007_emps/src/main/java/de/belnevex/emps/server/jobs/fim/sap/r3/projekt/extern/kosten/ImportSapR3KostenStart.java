/*
 * Runs the SAP R3 cost import. It reads the Properties text written by ImportSapR3KostenGui from
 * the job parameter and builds a list of file names of the form prefix + MM + yyyy + suffix. The
 * list covers either a given inclusive month range in one year, or the current month plus a number
 * of earlier months. Each name is handed to a new ImportSapR3KostenData, oldest month first, and
 * afterwards the cost cache is cleared. A missing parameter or a failed load sets a critical
 * status, and no file is imported.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kosten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3KostenStart extends StmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3KostenStart.class);

	@Override
	public String getDescription() {
		return "Import SAP R3 (Kosten)";
	}

	@Override
	public void start(DataServer dataServer, String logPath) {

		log.info("JOB --==-- {} called", this.getClass().getCanonicalName());

		// Only a status that is still OK lets the import section below run.
		StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.OK;
		String path = null;
		String prefix = null;
		String suffix = null;
		
		boolean importVomVortag = false;
		boolean loescheSelektiv = false;
		boolean importSpecial = false;
		boolean debug = false;
		
		long monthsInPast = 0;
		int monthStart = 1;
		int monthEnd = 1;
		int year = dataServer.getServerDate().getYear();
		
		// Properties einlesen
		if (getStmJob().getParameter() != null) {
			Properties props = new Properties();
			try {
				props.load(new StringReader(getStmJob().getParameter()));
			} catch (IOException e) {
				// Parsing below still runs on the partly read properties, but the import is
				// skipped because the status is no longer OK.
				stmStatus = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
				log.error("Caught Exception", e);
			}

			path = props.getProperty(ImportSapR3KostenData.KONFIG.PATH.toString());
			prefix = props.getProperty(ImportSapR3KostenData.KONFIG.FILENAME_PREFIX.name());
			suffix = props.getProperty(ImportSapR3KostenData.KONFIG.FILENAME_SUFFIX.name());
			importVomVortag = Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.IMPORT_VOM_VORTAG.name()));
			debug = Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.DEBUG.name()));
			loescheSelektiv = Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.LOESCHESELEKTIV.name()));

			String monthsInPastStr = props.getProperty(ImportSapR3KostenData.KONFIG.MONTHSINPAST.name());
			// MONTHSINPAST may be absent, because the GUI omits that key for an empty field. Only
			// normal mode requires it.
			if (monthsInPastStr != null) {
				monthsInPast = Long.parseLong(monthsInPastStr);
			}
			
			importSpecial = Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.IMPORTSPECIALMONTHS.name()));
			
			if(importSpecial) {
				String monthStartStr = props.getProperty(ImportSapR3KostenData.KONFIG.MONTH_START.name());
				String monthEndStr = props.getProperty(ImportSapR3KostenData.KONFIG.MONTH_END.name());
				String yearStringStr = props.getProperty(ImportSapR3KostenData.KONFIG.YEAR.name());
				
				// Defined-months mode needs all three keys. A missing key makes parseInt throw
				// NumberFormatException, which ends start.
				monthStart = Integer.parseInt(monthStartStr);
				monthEnd = Integer.parseInt(monthEndStr);
				year = Integer.parseInt(yearStringStr);
			} else {
				// Normal mode needs MONTHSINPAST. Long.parseLong(null) throws
				// NumberFormatException.
				monthsInPast = Long.parseLong(monthsInPastStr);
			}
			
		} else {
			stmStatus = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
			// This branch also writes the critical status to the job itself.
			getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
		}

		// Jobaufruf 
		if (stmStatus == StmJobInterface.StmStatus.OK) {

			LinkedList<String> importFileNames = new LinkedList<String>();
			if(importSpecial) {
				// Inclusive range; if monthStart > monthEnd, no file is imported. Example: start
				// 3, end 5, year 2024 gives prefix032024suffix,
				// prefix042024suffix, prefix052024suffix.
				for (int i = monthStart; i <= monthEnd; i++) {
					// Pads to two digits: 3 becomes "03" and 12 stays "12".
					String m = i < 10 ? "0" + i: "" + i; 

					importFileNames.add(prefix + m + year + suffix);
				}
			} else {
				DateUtil aktuellesDatum = dataServer.getServerDate();
				// Shifting back one day moves a run on the first of a month into the previous
				// month, so that month's file is used as the current one.
				if(importVomVortag) {
					aktuellesDatum = aktuellesDatum.addDay(-1);
				}
				
				// The loop is inclusive and fills the list newest first: with monthsInPast 2 it
				// holds the current month, then one and two months back. A negative value gives an
				// empty list.
				for (int i = 0; i <= monthsInPast; i++) {

					DateUtil monthsAdded = aktuellesDatum.addMonth(-i);
					int aktuellerMonat = monthsAdded.getMonth()  +1;
					int aktuellesJahr = monthsAdded.getYear();
					String m = aktuellerMonat < 10 ? "0" + aktuellerMonat: "" + aktuellerMonat; 

					importFileNames.add(prefix + m + aktuellesJahr + suffix);
				}
			}
			
			while (!importFileNames.isEmpty()) {
				String filename;
				// The special list is ascending and read from the front, while the normal list is
				// descending and read from the back. Both therefore process the oldest month
				// first.
				if(importSpecial) {
					filename = importFileNames.pollFirst();
				} else {
					filename = importFileNames.pollLast();
				}

				log.info("{} {}", path, filename);
				getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);
				// One ImportSapR3KostenData is created per file and not kept. It is given this job
				// as its last argument.
				new ImportSapR3KostenData(dataServer, path, filename, loescheSelektiv, debug, this);
			}

			// Cache Kosten zurück setzten
			dataServer.getPM().getKostenCache().clearCache();

		}
	}

	/**
	 * Makes the adapter's stop flag available to classes in this package under this name, since
	 * protected members are visible within their package.
	 */
	protected boolean wurdeAbgebrochen() {
		return super.isStopIt();
	}

	@Override
    protected StmJob getStmJob() {
		return super.getStmJob();
	}
}
