/*
 * Connects as a client and, inside the constructor, sets the active flag to true on every message
 * data record returned for the message strategy, then on every collective message record. main
 * takes server, port, user and password, runs the constructor and closes the connection. Any
 * exception ends the process with status -1.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Alle Meldungen die über die Meldestrategie laufen werden aktiviert,
 * alle Sammelmeldungen werden aktiviert.
 */
public class MeldungenAktivieren {

	private final DataServer server;

	public MeldungenAktivieren(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
		// The whole update runs in the constructor, so each new instance repeats it against the
		// connected server.
		this.server = DataServer.getClientInstance(server, port, user, pwd);

		// MeldungsDaten für die Meldestrategie
		List<MeldungsDaten> allMeldestrategieMeldungsdaten = this.server
				.getMeldungsmanagement().getAllMeldestrategieMeldungsdaten();
		for (MeldungsDaten meldungsDaten : allMeldestrategieMeldungsdaten) {
			meldungsDaten.setIsAktiv(true);
		}

		// MeldungsDaten für die Sammelmeldungen
		allMeldestrategieMeldungsdaten = this.server
				.getMeldungsmanagement().getAllSammelMeldungsdaten();
		for (MeldungsDaten meldungsDaten : allMeldestrategieMeldungsdaten) {
			meldungsDaten.setIsAktiv(true);
		}
	}

	private void closeServer() {
		server.close();
	}

	public static void main(String[] args) throws IOException, MeisException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {
		javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager
				.getSystemLookAndFeelClassName());

		// Missing arguments only print the usage line; the process still exits with 0.
		if ((args != null) && (args.length >= 4)) {
			MeldungenAktivieren object = null;

			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				object = new MeldungenAktivieren(server, port, user, pwd);
				object.closeServer();
			} catch (Exception e) {
				System.out
						.println(MeldungenAktivieren.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();

				if (object != null) {
					object.closeServer();
				}

				System.exit(-1);
			}
		} else {
			System.out
					.println(MeldungenAktivieren.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

		System.exit(0);
	}
}
