/*
 * Runs five update steps in a fixed order, constructing each one with the same four connection
 * arguments. Each step therefore gets its own client instance through getClientInstance and does
 * its work inside its own constructor. The instance held in this class is used only to be closed
 * at the end. The first exception from any step skips the remaining steps and reaches main, which
 * prints it and exits with -1.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MseUpdaterFuer_2_50 {

	private final DataServer server;

	public MseUpdaterFuer_2_50(String server, int port, String user,
			String pwd) throws IOException, MeisException, InterruptedException {

		// The parameter server is the host name and shadows the field, so the steps below receive
		// the String arguments, not this connection.
		this.server = DataServer.getClientInstance(server, port, user,
				pwd);
		
		// Each step is announced before it runs, so the last printed line names the step that was
		// running when a failure occurred.
		System.out.println("ausgeführt wird: FillTableStandardDatenMse(server,port,user,pwd);");
		new FillTableStandardDatenMse(server,port,user,pwd);
		System.out.println("ausgeführt wird: ObjektmeldungenEinfuegen(server,port,user,pwd);");
		new ObjektmeldungenEinfuegen(server,port,user,pwd);
		System.out.println("ausgeführt wird: MeldestrategieTextEinfueger(server,port,user,pwd);");
		// Runs the text duplication pass, which fills missing texts from duplicates of the
		// standard data.
		new MeldestrategieTextEinfueger(server,port,user,pwd);
		System.out.println("ausgeführt wird: MeldungenAktivieren(server,port,user,pwd);");
		new MeldungenAktivieren(server,port,user,pwd);
		System.out.println("ausgeführt wird: UeberfluessigeTexteLoeschen(server,port,user,pwd);");
		new UeberfluessigeTexteLoeschen(server,port,user,pwd);
		
	}

	private void closeServer() {
		this.server.close();
	}



	/**
	 * Takes server, port, user and password in that order; too few arguments prints the usage text
	 * and exits with 0.
	 */
	public static void main(String[] args) throws IOException, MeisException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length >= 4) {
			MseUpdaterFuer_2_50 object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				object = new MseUpdaterFuer_2_50(server, port, user, pwd);
				object.closeServer();
			} catch (Exception e) {
				System.out.println(MseUpdaterFuer_2_50.class
						+ ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
			System.out
					.println(MseUpdaterFuer_2_50.class	+ " konnte nicht gestartet werden! "
							+ "Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		System.exit(0);
	}

}
