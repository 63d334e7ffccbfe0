/*
 * Runs the scheduled metadata export for a document server: it reads the job's serialized
 * settings, checks them and the server's readiness, then queues an export job on that server
 * carrying both format flags.
 */
package de.belnevex.emps.server.jobs.dms.dokumentenserver.metadatenexport;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServerJob;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

public class Metadatenexport extends StmJobAdapter {

	public String getDescription() {
		return "Metadatenexport Dokumentenserver";
	}

	@Override
	protected void start(DataServer dataServer, String name) {
		started();
		
		MetadatenexportSettings settings = MetadatenexportSettings.fromSettings(getStmJob().getParameter());
		if(settings == null) {
			error();
			return;
		}
		
		DokumentenServer server = settings.getDokumentenserver(dataServer);
		// A run needs a resolvable server and at least one of the two formats, otherwise it ends
		// as an error.
		if(server == null || (!settings.isXMLExport() && !settings.isCSVExport())) {
			error();
			return;
		}
		
		if(!server.isBetriebsbereit()) {
			warnung();
			return;
		}
		
		// The job data is the XML flag then the CSV flag, joined by the separator, so XML off and
		// CSV on gives "false", the separator, then "true".
		server.createJob(DokumentenServerJob.JobTyp.METADATENEXPORT.getDefaultPrioritaet(), DokumentenServerJob.JobTyp.METADATENEXPORT, null, new Boolean(settings.isXMLExport()).toString() + DokumentenServerJob.DATASEPERATOR + new Boolean(settings.isCSVExport()).toString());
		finished();
	}

}
