package de.belnevex.emps.server.jobs.codeAusfuehren;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.workspace.JavaExecutor;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Führt den Code in den Einstellungen aus.
 * Der DataServer wird dem Code unter dem Namen <code>dataServer</code> übergeben.
 *
 */
public class CodeAusfuehren extends StmJobAdapter {

	private final static Logger log = LoggerFactory.getLogger(CodeAusfuehren.class);


	@Override
	public String getDescription() {
		return "Java-Code ausführen";
	}

	@Override
	protected void start(DataServer server, String logFileName) {
		// A missing parameter becomes an empty string, so the executor never receives null.
		String javaCode = ObjectUtils.coalesce(getStmJob().getParameter(), "");
		// The configuration panel names the DataServer "server": the code gets it under both names.
		javaCode = "var server = dataServer; " + javaCode;

		try {
			log.info("Executing code...");
			JavaExecutor.execute(javaCode, getStmJob(), null, Collections.singletonMap("dataServer", server), false, true, "./jobs/");
			log.info("Executing code successful");

			// The status is only changed while it is still LAEUFT, so a status set by the executed
			// code itself is kept.
			if (getStmJob().getStmStatus() == StmJobInterface.StmStatus.LAEUFT) {
				getStmJob().setStatus(StmJobInterface.StmStatus.OK);
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);

			// Any exception from the executed code marks the job KRITISCHER_FEHLER, but only if
			// the code has not already set another status.
			if (getStmJob().getStmStatus() == StmJobInterface.StmStatus.LAEUFT) {
				getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			}
		}
	}
}
