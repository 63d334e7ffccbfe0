/*
 * Runs the order-preparation job. It reads the job's parameter string as Properties, using the
 * keys written by the configuration GUI, and builds an import configuration and a preparation
 * import from them. It then executes the import and records progress and the final status on the
 * StmJob. The status moves from LAEUFT to OK when execute returns true, and to KRITISCHER_FEHLER
 * when it returns false.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung;

import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.imports.ImportPrepareImportBestellung;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

public class PrepareImportSapR3ProjektExternBestellungStart extends StmJobAdapter {

	/**
	 * Returns null for every job.
	 */
	public String getLogFilePattern(StmJob job) {
		return null;
	}
	
	
	@Override
	public String getDescription() {
		return "Vorbereitung für Import Import SAP R3 Bestellungen";
	}

	@Override
	protected void start(final DataServer ds, final String logPath) {
		try {
			Properties props = new Properties();
			// Parsing happens before any status change, so a parameter that cannot be read leaves
			// the job's status untouched.
			props.load(new StringReader(getStmJob().getParameter()));
			getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);
			getStmJob().setFortschrittStatus(0);
			getStmJob().setFortschrittText("Import");
			
			// The import folder and file, the log folder and CSV trimming all come from the
			// parameter; the StmJob is handed to the configuration as well.
			ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(
					ds, 
					props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_IMPORT), props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_IMPORT))
			.logPath(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_LOG))
			.csvTrimFields(true)
			.stmJob(getStmJob());
			// After the export path, the four file names are passed in the order
			// Bestellanforderung, Bestellung, Wareneingang, Warenausgang.
			ImportPrepareImportBestellung importBestellung = new ImportPrepareImportBestellung(
					jobKonfigBuilder.build(),
					props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_EXPORT), 
					props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_BESTELLANFORDERUNG),
					props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_BESTELLUNG), 
					props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_WARENEINGANG), 
					props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_WARENAUSGANG));
			
			boolean withoutProblems = importBestellung.execute();
			
			// Progress is set to 100 whatever execute returns; its boolean alone picks the final
			// status.
			getStmJob().setFortschrittStatus(100);
                        
			if(withoutProblems) {
				getStmJob().setFortschrittText("OK");
				getStmJob().setStatus(StmJobInterface.StmStatus.OK);
			}
			else {
				getStmJob().setFortschrittText("KRITISCHER_FEHLER");
				getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
