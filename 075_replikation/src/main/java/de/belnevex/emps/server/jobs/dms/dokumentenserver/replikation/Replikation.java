/*
 * Scheduled job that reads its serialized parameter into ReplikationSettings, resolves the chosen
 * document server on the DataServer and has the data model replicate that server's documents.
 */
package de.belnevex.emps.server.jobs.dms.dokumentenserver.replikation;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

public class Replikation extends StmJobAdapter {

	@Override
	public String getDescription() {
		return "Zeitgesteuerte Replikation Dokumentenserver";
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		started();

		ReplikationSettings settings = ReplikationSettings.fromSettings(this.getStmJob().getParameter());
		DokumentenServer dokumentenServer = settings != null ? settings.getDokumentenserver(dataServer) : null;

		// Unreadable parameters and IDs that no longer resolve to a document server both end here.
		if(dokumentenServer == null) {
			error();
			return;
		}


		dataServer.getDM().dokumenteReplizieren(dokumentenServer);
		finished();
	}

}
