/*
 * Connects to a data server and lists the work packages that are not in planning status and have
 * no assignments. Each printed line is numbered and marked by whether the package's root project
 * element is archived. All the work happens inside the constructor; main only parses the four
 * arguments and closes the connection afterwards. It exits with 0 on success or on bad arguments,
 * and with -1 on an exception.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class SkriptFuerFe401 {

	/**
	 * Held so that closeServer can close the same connection the constructor opened.
	 */
	private final DataServer server;

	/***
	 * Erstellt den DataServer aus den uebergebenen Werten und gibt alle
	 * Arbeitspakete ohne Zuordnungen aus, deren Status nicht dem Status 3 entspricht.
	 * @throws InterruptedException
	 */
	public SkriptFuerFe401(final String server, final int port, final String user, final String pwd) throws IOException, MeisException, InterruptedException {
		this.server = DataServer.getClientInstance(server, port, user, pwd);
		final Collection<Arbeitspaket> arbeitspaketList = new ArrayList<Arbeitspaket>();

		Collection<Arbeitspaket> allArbeitspakete = this.server.getPM().getAllArbeitspakete();
		for (Arbeitspaket arbeitspaket : allArbeitspakete) {
			APStatus status = arbeitspaket.getStatus();
			// Packages in the planning status are skipped. All others are
			// kept only if they have no assignments, whether the list is null or empty.
			if(status.equals(this.server.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG))){
			}else{
				List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
				if(zuordnungen == null || zuordnungen.isEmpty()){
					arbeitspaketList.add(arbeitspaket);
				}
			}
		}

		// Incremented before printing, so numbering starts at 1; the label follows the number
		// without a space.
		int index = 0;
		for (Arbeitspaket arbeitspaket : arbeitspaketList) {
			index++;
			ProjektElement projektElement = arbeitspaket.getRootElement();
			if(projektElement.getIsarchiv())
				System.out.println(index + "ARCHIV:   " + arbeitspaket.getNummerFull() + " " + projektElement.getName());
			else
				System.out.println(index + "Operativ: " + arbeitspaket.getNummerFull() + " " + projektElement.getName());
		}
	}

	private void closeServer() {
		server.close();
	}

	public static void main(final String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException{
		// A failure here leaves main through its declared look-and-feel exceptions, before any
		// arguments are checked.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if ((args != null) && (args.length >= 4)) {
			SkriptFuerFe401 object = null;
			try {
				final String server = args[0];
				final int port = Integer.parseInt(args[1]);
				final String user = args[2];
				final String pwd = args[3];

				object = new SkriptFuerFe401(server, port, user, pwd);
				object.closeServer();
			}
			catch (final Exception e) {
				System.out.println(SkriptFuerFe401.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				// object is still null when the constructor itself threw, so only a fully built
				// script closes its connection here.
				if (object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		}
		else {
			System.out.println(SkriptFuerFe401.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		// Reached after a successful run and after the argument message; the exception path has
		// already exited with -1.
		System.exit(0);
	}
}
