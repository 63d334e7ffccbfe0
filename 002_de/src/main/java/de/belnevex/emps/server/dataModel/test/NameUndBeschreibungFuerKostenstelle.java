/*
 * Connects to a DataServer and, for every cost centre, stores each free text's description, passed
 * through StringUtils.entferneHTML, as that free text's name, printing one progress line per cost
 * centre. All work runs inside the constructor, which ends by closing the connection and exiting
 * with status 0. So main only reaches its catch block when something fails.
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

	public NameUndBeschreibungFuerKostenstelle(String server, int port, String user, String pwd) throws IOException, MeisException {
		dataServer = DataServer.getClientInstance(server, port, user, pwd);

		// Raw casts retype the server's collections; elements of another type would raise a
		// ClassCastException in the loops.
		List<Costcentre> allCostcentres = (List) dataServer.getAllCostcentres();
		for (Costcentre costcentre : allCostcentres) {
			// Position is indexOf plus one, e.g. the third of ten cost centres prints
			// "Kostenstelle 3 von 10".
			System.out.println("Kostenstelle "+(allCostcentres.indexOf(costcentre) +1) + " von "+allCostcentres.size()+" wird bearbeitet ...");
			List<FreieTexte> freieTexteList = (List<FreieTexte>) (List) costcentre.getFreieTexte();
			
			for (FreieTexte freieTexte : freieTexteList) {
				// Free texts without a description keep their current name.
				if(freieTexte.getBeschreibung() != null){
					freieTexte.setName(StringUtils.entferneHTML(freieTexte.getBeschreibung()));
				}
			}

			
		}		
		
		// Exits the JVM, so a successful run never returns to main.
		close();
	}
		
	
	private void close() {
		closeServer();
		System.exit(0);
	}

	/**
	 * Server schließen
	 */
	private void closeServer() {
		dataServer.close();
	}
	
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException,
			InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length >= 4) {
			NameUndBeschreibungFuerKostenstelle nameUndBeschreibungFuerKostenstelle = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				nameUndBeschreibungFuerKostenstelle = new NameUndBeschreibungFuerKostenstelle(server, port, user, pwd);
			} catch (Exception e) {
				// Any failure, including a non-numeric port or a connection error, prints a stack
				// trace and a usage hint; no explicit exit follows.
				e.printStackTrace();
				System.out.println(NameUndBeschreibungFuerKostenstelle.class
						+ " konnte nicht gestartet werden! Parameter stimmen ggf. nicht: String server, int port, String user, String pwd");
				if(nameUndBeschreibungFuerKostenstelle != null){
					nameUndBeschreibungFuerKostenstelle.closeServer();
				}
			}
		} else {
			System.out
					.println(NameUndBeschreibungFuerKostenstelle.class
							+ " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
	}

}
