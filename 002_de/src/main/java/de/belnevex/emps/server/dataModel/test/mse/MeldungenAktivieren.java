/*
 * Opens a client connection and calls setIsAktiv(true) on every message strategy data record, then
 * on every collective message data record. The work happens in the constructor, while main reads
 * the four connection arguments, closes the connection and sets the exit code.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MeldungenAktivieren {

	private final DataServer server;

	public MeldungenAktivieren(String server, int port, String user,
			String pwd) throws IOException, MeisException, InterruptedException {

		this.server = DataServer.getClientInstance(server, port, user,
				pwd);
		
		// The flag is written for each element without checking it first, so records that are
		// already active are set again.
		List<MeldungsDaten> allMeldestrategieMeldungsdaten = this.server.getMeldungsmanagement().getAllMeldestrategieMeldungsdaten();
		for (MeldungsDaten meldungsDaten : allMeldestrategieMeldungsdaten) {
			meldungsDaten.setIsAktiv(true);
		}
		// The list variable is reused for the second query; a record returned by both queries is
		// simply set twice.
		allMeldestrategieMeldungsdaten = this.server.getMeldungsmanagement().getAllSammelMeldungsdaten();
		for (MeldungsDaten meldungsDaten : allMeldestrategieMeldungsdaten) {
			meldungsDaten.setIsAktiv(true);
		}
	}

	private void closeServer() {
		this.server.close();
	}



	public static void main(String[] args) throws IOException, MeisException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length >= 4) {
			MeldungenAktivieren object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				// Any exception, including a non-numeric port, leads to exit code -1, and the
				// connection is closed there only if construction had completed.
				object = new MeldungenAktivieren(server, port, user, pwd);
				object.closeServer();
			} catch (Exception e) {
				System.out.println(MeldungenAktivieren.class
						+ ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
			System.out
					.println(MeldungenAktivieren.class	+ " konnte nicht gestartet werden! "
							+ "Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		System.exit(0);
	}

}
