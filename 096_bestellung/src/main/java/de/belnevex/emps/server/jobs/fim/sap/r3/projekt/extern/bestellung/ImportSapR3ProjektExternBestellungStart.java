/*
 * Runs a configurable chain of SAP R3 imports for purchase requisitions, orders, goods receipts,
 * goods issues and invoices, in that fixed order, inside one scheduled job. The job's parameter
 * text is parsed as Java properties. Each step is switched on by its own ACTIVE_* key and reads
 * its own FILE_* entry under the shared PATH_IMPORT directory. The shared withoutProblems flag is
 * set only by the first two steps; once it is false, every later step is skipped. The same flag
 * decides whether the job ends as OK or KRITISCHER_FEHLER, and progress is advanced in steps of 20
 * between imports.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung;

import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports.ImportBestellanforderung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports.ImportBestellung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports.ImportRechnung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports.ImportWarenausgang;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports.ImportWareneingang;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job entry point; start receives the data server that every import configuration is built
 * against.
 */
public class ImportSapR3ProjektExternBestellungStart extends StmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternBestellungStart.class);

	@Override
	public String getDescription() {
		return "Import SAP R3 (Bestellungen)";
	}

	@Override
	protected void start(DataServer ds, String logPath) {
		try {
			// The job is marked running before the parameters are parsed, so a parse failure
			// leaves it in this state.
			getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);
			boolean withoutProblems = true;

			final Properties props = new Properties();
			// The parameter string is read in properties syntax, one key=value per line, e.g.
			// ACTIVE_BESTELLUNG=true.
			props.load(new StringReader(getStmJob().getParameter()));

			getStmJob().setFortschrittStatus(0);
			// Boolean.valueOf yields true only for "true" in any letter case; a missing key gives
			// null and therefore false, so an unset ACTIVE_* key disables its step.
			final boolean importBestellanforderungIsActive = Boolean.valueOf(props.getProperty("ACTIVE_BESTELLANFORDERUNG"));
			// The flag is checked first, so an earlier failed step suppresses this one even when
			// it is active.
			if (withoutProblems && importBestellanforderungIsActive) {
				getStmJob().setFortschrittText("Bestellanforderungen");
				// All steps share PATH_IMPORT and differ only in the file key; trimmed CSV fields
				// and the running job are passed into each import configuration.
				ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(ds, props.getProperty("PATH_IMPORT"), props.getProperty("FILE_BESTELLANFORDERUNG")).csvTrimFields(true).stmJob(getStmJob());
				ImportBestellanforderung importBestellanforderung = new ImportBestellanforderung(jobKonfigBuilder.build());
				// The boolean returned by execute replaces the flag, so a failed requisition
				// import stops the order import and every later step.
				withoutProblems = importBestellanforderung.execute();
			}

			getStmJob().setFortschrittStatus(20);
			final boolean importBestellungIsActive = Boolean.valueOf(props.getProperty("ACTIVE_BESTELLUNG"));
			if (withoutProblems && importBestellungIsActive) {
				getStmJob().setFortschrittText("Bestellungen");
				ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(ds, props.getProperty("PATH_IMPORT"), props.getProperty("FILE_BESTELLUNG")).csvTrimFields(true).stmJob(getStmJob());
				ImportBestellung importBestellung = new ImportBestellung(jobKonfigBuilder.build());
				// This is the last step whose result is stored in the flag.
				withoutProblems = importBestellung.execute();
			}

			getStmJob().setFortschrittStatus(40);
			final boolean importWareneingangIsActive = Boolean.valueOf(props.getProperty("ACTIVE_WARENEINGANG"));
			if (withoutProblems && importWareneingangIsActive) {
				getStmJob().setFortschrittText("Wareneingänge");
				ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(ds, props.getProperty("PATH_IMPORT"), props.getProperty("FILE_WARENEINGANG")).csvTrimFields(true).stmJob(getStmJob());
				ImportWareneingang importWareneingang = new ImportWareneingang(jobKonfigBuilder.build());
				importWareneingang.execute();
			}

			getStmJob().setFortschrittStatus(60);
			final boolean importWarenausgangIsActive = Boolean.valueOf(props.getProperty("ACTIVE_WARENAUSGANG"));
			if (withoutProblems && importWarenausgangIsActive) {
				getStmJob().setFortschrittText("Warenausgänge");
				ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(ds, props.getProperty("PATH_IMPORT"), props.getProperty("FILE_WARENAUSGANG")).csvTrimFields(true).stmJob(getStmJob());
				ImportWarenausgang importWarenausgang = new ImportWarenausgang(jobKonfigBuilder.build());
				importWarenausgang.execute();
			}

			getStmJob().setFortschrittStatus(80);
			final boolean importRechnungIsActive = Boolean.valueOf(props.getProperty("ACTIVE_RECHNUNG"));
			if (withoutProblems && importRechnungIsActive) {
				getStmJob().setFortschrittText("Rechnungen");
				ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(ds, props.getProperty("PATH_IMPORT"), props.getProperty("FILE_RECHNUNG")).csvTrimFields(true).stmJob(getStmJob());
				ImportRechnung importRechnung = new ImportRechnung(jobKonfigBuilder.build());
				importRechnung.execute();
			}

			// Progress reaches 100 whether or not steps ran or were skipped.
			getStmJob().setFortschrittStatus(100);
			// The final status reflects only the stored flag, e.g. a failed order import gives
			// KRITISCHER_FEHLER.
			if (withoutProblems) {
				getStmJob().setFortschrittText("OK");
				getStmJob().setStatus(StmJobInterface.StmStatus.OK);
			} else {
				getStmJob().setFortschrittText("KRITISCHER_FEHLER");
				getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			}
		}
		catch (IOException e1) {
			// The IOException, for example from reading the parameter text, is logged with its
			// stack trace, and the status updates after the failing statement are not reached.
			log.error("Caught Exception", e1);
		}
	}
}
