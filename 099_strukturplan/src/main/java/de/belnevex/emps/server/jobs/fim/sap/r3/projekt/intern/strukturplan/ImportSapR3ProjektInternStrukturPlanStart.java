/*
 * Runs the import of internal orders from the job's Properties parameter, which names a directory,
 * a structure file and a plan file. The structure file is imported first through
 * ImportSapR3ProjektInternStruktur, then the plan file through ImportSapR3ProjektInternPlan,
 * configured with ImportKonfigurationBuilder. Either step is skipped when its file name is null or
 * empty. The outcomes of both steps are combined into one status, which is set on the job at the
 * end.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.intern.strukturplan;

import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Startet die Importe der SAP-Innenauftraege. 
 * Der Pfad zum Importverzeichnis wird von aussen uebergeben.
 *
 */
public class ImportSapR3ProjektInternStrukturPlanStart extends ImporStmJobAdapter
{	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektInternStrukturPlanStart.class);
		
	private ImportSapR3ProjektInternStruktur sapStammInnenImport;
	private ImportSapR3ProjektInternPlan sapStammPlandatenImport;
	
	/**
	 * Keys of the settings text. The GUI writes them and start reads them, so their names must
	 * match on both sides.
	 */
	enum KONFIG {PATH, FILENAMESTAMMDATEN, FILENAMEPLANDATEN};
	
	@Override
	public String getDescription() {
		return "Import SAP R3 (interne Struktur + Plan)";
	}

	@Override
	public void start(DataServer dataServer, String logPath) {
		log.info("JOB --==-- {} called", getClass().getCanonicalName());
		
		StmStatus status = StmStatus.OK;
		
		String datPath = null;
		String stammInnendatName = null;
		String planInnendatName = null;
		
		if (getStmJob().getParameter() != null) {
			Properties props = new Properties();
			try {
				props.load(new StringReader(getStmJob().getParameter()));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			// A key count other than three marks the job critical, but the present keys are still
			// read and the imports are still attempted.
			if (props.keySet().size() != 3) {
				getStmJob().setStatus(StmStatus.KRITISCHER_FEHLER);
			}
			datPath = props.getProperty(KONFIG.PATH.toString());
			stammInnendatName = props.getProperty(KONFIG.FILENAMESTAMMDATEN.toString());
			planInnendatName = props.getProperty(KONFIG.FILENAMEPLANDATEN.toString());
		} else {
			// Without a parameter all three names stay null, so neither import runs and the job
			// ends critical.
			getStmJob().setStatus(StmStatus.KRITISCHER_FEHLER);
			status = StmStatus.KRITISCHER_FEHLER;
		}
		
		try {
			sapStammInnenImport = new ImportSapR3ProjektInternStruktur(dataServer);

			if (sapStammInnenImport != null) {
				if (stammInnendatName != null  && !stammInnendatName.equals("")) {
					// A true result sets the status to OK and false sets it to critical; the plan
					// step can afterwards only make the status critical, never reset it.
					if (sapStammInnenImport.importData(datPath, stammInnendatName, getStmJob())) 
					{
						status = StmStatus.OK;
					} else {
						status = StmStatus.KRITISCHER_FEHLER;
					}
				}
			}

			// An empty plan file name skips the plan import; a failed plan import marks the
			// status critical, a successful one keeps the structure import's status.
			if (planInnendatName != null && !planInnendatName.trim().equals("")) {
				
				// Plan rows are parsed with '\0' as the quote character and with trimmed fields,
				// and verbose output is off.
				ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilderInternPlan =
						new ImportKonfiguration.ImportKonfigurationBuilder(dataServer, datPath, planInnendatName)
																											.stmJob(getStmJob())
																											.csvQuoteChar('\0')
																											.csvTrimFields(true)
																											.verbose(false);
				
				ImportSapR3ProjektInternPlan sapPlandatenImport = 
						new ImportSapR3ProjektInternPlan(jobKonfigBuilderInternPlan.build());
				
				log.info("start sapPlandatenImport");
				if (!sapPlandatenImport.execute()) {
					status = StmStatus.KRITISCHER_FEHLER;
				}
			}
			// Progress is reset to 0 with no text after both steps, but not when an
			// ImportExportFremdsystemeException skips this part.
			getStmJob().setFortschrittStatus(0);		
			getStmJob().setFortschrittText(null);
			
		} catch (ImportExportFremdsystemeException e) {
			status = StmStatus.KRITISCHER_FEHLER;
			log.error("Caught Exception", e);
		}

		// Any failed import decides the final status, which also overwrites a critical
		// status set above for a wrong key count.
		getStmJob().setStatus(status);
	}
}
