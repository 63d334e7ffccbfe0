/*
 * Job that runs the data server's erstelleGeschaeftsjahr, wrapping it in the adapter's started,
 * progress and finished calls, or reports an error status when no data server is given.
 */
package de.belnevex.emps.server.jobs.geschaeftsjahr;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErzeugeGeschaeftsjahr extends StmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(ErzeugeGeschaeftsjahr.class);
	private DataServer dataServer = null;
	private final String des = "Erzeuge Geschaeftsjahr";

	public void start(DataServer aDataServer, String start) {
		log.info("dataServer wird referenziert");
		dataServer = aDataServer;
		if (dataServer != null) {
			log.info("erstelleGeschaeftsjahr wird ausgefuehrt");
			started();
			setFortschrittStatus(0);
			// If this call throws, the exception leaves start and finished() is skipped.
			aDataServer.erstelleGeschaeftsjahr();

			log.info("erzeugeGeschaeftsjahr ist abgeschlossen");
			finished();
		} else {
			error();
			setFortschrittText("Job ist fehlgeschlagen");
			log.info("Job ist fehlgeschlagen");
		}
	}

	public String getDescription() {
		return des;
	}

}
