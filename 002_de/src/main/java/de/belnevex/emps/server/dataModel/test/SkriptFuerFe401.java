/*
 * Lists each Arbeitspaket that has no Zuordnungen and whose status differs from
 * APStatus.IN_PLANUNG, marking it as archived or operative according to its root project element.
 * The constructor connects, filters all packages from getPM() into a list, then prints that list.
 * main closes the connection after construction and ends the JVM with status 0, or with -1 after
 * an exception.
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
	private final DataServer server;

	public SkriptFuerFe401(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
		this.server = DataServer.getClientInstance(server, port, user, pwd);

		Collection<Arbeitspaket> arbeitspaketList = new ArrayList<>();
		Collection<Arbeitspaket> allArbeitspakete = this.server.getPM().getAllArbeitspakete();
		for (Arbeitspaket arbeitspaket : allArbeitspakete) {
			APStatus status = arbeitspaket.getStatus();
			//Arbeitspakete ohne Zuordnungen, deren Status nicht der Status 3 ist
			if (!status.equals(this.server.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG))) {
				List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
				// A null list counts the same as an empty one.
				if (zuordnungen == null || zuordnungen.isEmpty()) {
					arbeitspaketList.add(arbeitspaket);
				}
			}
		}

		int index = 0;
		for (Arbeitspaket arbeitspaket : arbeitspaketList) {
			// Counting starts at 1 and the number is printed directly before the label with no
			// separator, e.g. "1ARCHIV:   " or "12Operativ: ".
			index++;
			ProjektElement projektElement = arbeitspaket.getRootElement();
			// Archive state and the printed name come from the root element, not from the package
			// itself.
			if (projektElement.getIsarchiv()) {
				System.out.println(index+"ARCHIV:   " + arbeitspaket.getNummerFull() + " " + projektElement.getName());
			} else {
				System.out.println(index+"Operativ: " + arbeitspaket.getNummerFull() + " " + projektElement.getName());
			}
		}
	}

	private void closeServer() {
		server.close();
	}
	
	/**
	 * Hauptprogramm
	 * @param args Server Port User Passwort
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException,
			InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length >= 4) {
			SkriptFuerFe401 object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				object = new SkriptFuerFe401(server, port, user, pwd);
				// Success path; the catch block below handles failures during construction or
				// closing.
				object.closeServer();
			} catch (Exception e) {
				System.out.println(SkriptFuerFe401.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
			System.out.println(SkriptFuerFe401.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		// Reached after a successful run and also after the usage message, so both end with status
		// 0.
		System.exit(0);
	}
}
