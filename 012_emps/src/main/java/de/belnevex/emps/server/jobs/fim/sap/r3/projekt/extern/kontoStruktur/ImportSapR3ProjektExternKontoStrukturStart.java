/*
 * Runs the account-structure import as a scheduled job. It reads the Properties string the
 * settings GUI wrote into the job parameter, builds an import configuration and an
 * ImportKontoStruktur from it, executes the import, and reports progress text and final status on
 * the job. Status moves from LAEUFT to OK or KRITISCHER_FEHLER depending on the boolean that
 * execute returns.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur;

import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.DELETE_PROJ_KOSTEN_ANSICHT_KONFIG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.FORCE_CREATE_GROUPS;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.IMPORT_FILE;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.IMPORT_PATH;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.LOG_NOT_CONTAINED_ELEMENTS;

import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.imports.ImportKontoStruktur;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternKontoStrukturStart extends StmJobAdapter {
	private final static Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternKontoStrukturStart.class);

	@Override
	public String getDescription() {
		return "Import SAP R3 (Konto-Struktur)";
	}

	@Override
	protected void start(DataServer ds, String path) {
		try {
			// The job is marked running before the parameter is parsed, so a parse failure below
			// leaves this status in place.
			getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);

			Properties props = new Properties();
			// Needs a non-null parameter string; StringReader rejects null with a
			// NullPointerException, which the catch below does not cover.
			props.load(new StringReader(getStmJob().getParameter()));

			getStmJob().setFortschrittStatus(0);
			getStmJob().setFortschrittText("Konto-Struktur");

			// Fields are trimmed and lines processed one after another; a missing path or file key
			// passes null to the builder.
			ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(ds, props.getProperty(IMPORT_PATH),
					props.getProperty(IMPORT_FILE)).csvTrimFields(true).processLinesParallel(false).stmJob(getStmJob());

			String forceCreateGroupsStr = props.getProperty(FORCE_CREATE_GROUPS);
			// An absent key counts as false, as does any value other than "true" ignoring case.
			boolean forceCreateGroups = forceCreateGroupsStr == null ? false : Boolean.parseBoolean(forceCreateGroupsStr);

			String logNotContainedStr = props.getProperty(LOG_NOT_CONTAINED_ELEMENTS);
			boolean logNotContained = logNotContainedStr == null ? false : Boolean.parseBoolean(logNotContainedStr);

			String deleteProjKostenKonfigStr = props.getProperty(DELETE_PROJ_KOSTEN_ANSICHT_KONFIG);
			boolean deleteProjKostenKonfig = deleteProjKostenKonfigStr == null ? false : Boolean
					.parseBoolean(deleteProjKostenKonfigStr);

			// The argument order differs from the read order: logNotContained comes before
			// forceCreateGroups, after a fixed false.
			ImportKontoStruktur importKontoStruktur = new ImportKontoStruktur(jobKonfigBuilder.build(), false,
					logNotContained, forceCreateGroups, deleteProjKostenKonfig);

			if(importKontoStruktur.execute()) {
				getStmJob().setFortschrittStatus(100);
				getStmJob().setFortschrittText("OK");

				getStmJob().setStatus(StmJobInterface.StmStatus.OK);
			}
			else {
				// On failure the progress value stays at 0, and only the text and status change.
				getStmJob().setFortschrittText("KRITISCHER_FEHLER");

				getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			}
		}
		catch(IOException e1) {
			// The error is only logged, and the job keeps status LAEUFT.
			log.error("Caught Exception", e1);
		}
	}
}
