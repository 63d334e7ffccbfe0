/*
 * Runs five data maintenance steps in a fixed order by constructing one helper class after another
 * with the same connection arguments. Each helper does its work inside its own constructor. Before
 * each step a line naming it is printed, so the console shows how far the run got. An exception
 * from any step stops the remaining ones and reaches main, which closes this class's connection
 * and exits with -1.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 *
 * Die Klasse führt alle Anpassungen an den Meldedaten aus, die
 * für oder bis zum Update auf das Release 2.50 notwendig werden.
 *
 * Die Parameter stimmen mit dem überein, was bisher in den main Metoden
 * angegeben werden musste.
 *
 */
public class MseUpdaterFuer_2_50 {

	private final DataServer server;

	public MseUpdaterFuer_2_50(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
		// The steps are handed the raw arguments rather than this field;
		// MeldestrategieTextEinfueger, MeldungenAktivieren and ObjektmeldungenEinfuegen each call
		// getClientInstance with them.
		this.server = DataServer.getClientInstance(server, port, user, pwd);

		System.out.println("ausgeführt wird: FillTableStandardDatenMse(server,port,user,pwd);");
		new FillTableStandardDatenMse(server, port, user, pwd);

		System.out.println("ausgeführt wird: ObjektmeldungenEinfuegen(server,port,user,pwd);");
		new ObjektmeldungenEinfuegen(server, port, user, pwd);

		System.out.println("ausgeführt wird: MeldestrategieTextEinfueger(server,port,user,pwd);");
		// None of the helper objects is kept, so their private closeServer methods are never
		// called; only this object's connection is closed in main.
		new MeldestrategieTextEinfueger(server, port, user, pwd);

		System.out.println("ausgeführt wird: MeldungenAktivieren(server,port,user,pwd);");
		new MeldungenAktivieren(server, port, user, pwd);

		System.out.println("ausgeführt wird: UeberfluessigeTexteLoeschen(server,port,user,pwd);");
		new UeberfluessigeTexteLoeschen(server, port, user, pwd);

	}

	private void closeServer() {
		server.close();
	}

	public static void main(String[] args) throws IOException, MeisException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {
		javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager
				.getSystemLookAndFeelClassName());

		if ((args != null) && (args.length >= 4)) {
			MseUpdaterFuer_2_50 object = null;

			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				object = new MseUpdaterFuer_2_50(server, port, user, pwd);
				object.closeServer();
			} catch (Exception e) {
				System.out
						.println(MseUpdaterFuer_2_50.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();

				if (object != null) {
					object.closeServer();
				}

				System.exit(-1);
			}
		} else {
			System.out
					.println(MseUpdaterFuer_2_50.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

		System.exit(0);
	}
}
