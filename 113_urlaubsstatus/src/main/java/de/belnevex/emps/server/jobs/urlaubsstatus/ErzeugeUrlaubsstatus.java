/*
 * Has the data server run erstelleUrlaubsstatus, reporting start, progress 0 and completion
 * through the adapter's status methods, or marking the job as failed when no data server is
 * passed.
 */
package de.belnevex.emps.server.jobs.urlaubsstatus;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErzeugeUrlaubsstatus extends StmJobAdapter {
	private static final Logger log = LoggerFactory.getLogger(ErzeugeUrlaubsstatus.class);

	private DataServer dataServer;
	private final String des = "Erzeuge Urlaubsstatus";

	@Override
	public void start(DataServer aDataServer, String start) {
		log.info("dataServer wird referenziert");
		dataServer = aDataServer;
		if (dataServer != null) {
			log.info("erstelleUrlaubsstatus wird ausgefuehrt");
			started();
			setFortschrittStatus(0);
			// The call runs in line, so finished() is only reached if it returns without throwing.
			dataServer.erstelleUrlaubsstatus();

			log.info("erstelleUrlaubsstatus ist abgeschlossen");

			finished();
		} else {
			error();
			setFortschrittText("Job ist fehlgeschlagen");
			log.info("Job ist fehlgeschlagen");
		}
	}

	@Override
	public String getDescription() {
		return des;
	}
}
