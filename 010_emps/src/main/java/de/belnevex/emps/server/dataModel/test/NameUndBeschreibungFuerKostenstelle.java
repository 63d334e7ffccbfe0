/*
 * Command-line tool that connects to a data server and, for every cost centre, copies each free
 * text's description, with HTML removed, into that text's name. All the work runs in the
 * constructor, which then closes the connection and ends the JVM with exit code zero. main only
 * checks and parses the four arguments and reports errors.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class NameUndBeschreibungFuerKostenstelle {
	private final DataServer dataServer;

	public NameUndBeschreibungFuerKostenstelle(String server, int port, String user, String pwd)
	        throws IOException, MeisException {
		dataServer = DataServer.getClientInstance(server, port, user, pwd);

		// The raw cast lets the returned collection be used as a list; indexOf then gives the
		// 1-based progress number, e.g. the third entry prints "Kostenstelle 3 von N".
		List<Costcentre> allCostcentres = (List) dataServer.getAllCostcentres();

		for (Costcentre costcentre : allCostcentres) {
			System.out.println("Kostenstelle " + (allCostcentres.indexOf(costcentre) + 1) + " von "
			        + allCostcentres.size() + " wird bearbeitet ...");
			List<FreieTexte> freieTexteList = (List<FreieTexte>) (List) costcentre.getFreieTexte();
			for (FreieTexte freieTexte : freieTexteList) {
				// Texts without a description keep their current name.
				if (freieTexte.getBeschreibung() != null) {
					freieTexte.setName(StringUtils.entferneHTML(freieTexte.getBeschreibung()));
				}
			}
		}

		// Reached only after every cost centre is processed; because this exits the JVM, nothing
		// after the constructor call in main runs on success.
		close();
	}

	private void close() {
		closeServer();
		System.exit(0);
	}

	private void closeServer() {
		dataServer.close();
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException,
	        InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// At least four arguments are required; any extra ones are ignored.
		if ((args == null) || (args.length < 4)) {
			System.out.println(
			        NameUndBeschreibungFuerKostenstelle.class
			                + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
			return;
		}

		NameUndBeschreibungFuerKostenstelle nameUndBeschreibungFuerKostenstelle = null;

		try {
			String server = args[0];
			int port = Integer.parseInt(args[1]);
			String user = args[2];
			String pwd = args[3];
			nameUndBeschreibungFuerKostenstelle = new NameUndBeschreibungFuerKostenstelle(server, port, user, pwd);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(
			        NameUndBeschreibungFuerKostenstelle.class
			                + " konnte nicht gestartet werden! Parameter stimmen ggf. nicht: String server, int port, String user, String pwd");
			if (nameUndBeschreibungFuerKostenstelle != null) {
				nameUndBeschreibungFuerKostenstelle.closeServer();
			}
		}

	}
}
