/*
 * Deletes message texts that are no longer in use. It fetches all texts of type mdtx from the
 * server and prints progress. Each text whose getIsTextNochInVerwendung returns false is removed
 * and its id printed. The constructor runs this pass right after connecting, and main closes the
 * connection afterwards.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class UeberfluessigeTexteLoeschen {

	private final DataServer server;

	public UeberfluessigeTexteLoeschen(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
		this.server = DataServer.getClientInstance(server, port, user, pwd);
		deleteUeberfluessigeMeldetexte();
	}

	private void deleteUeberfluessigeMeldetexte() {
		// The raw cast treats the collection returned by getAllTexte as a List of Texte; if it is
		// not a List at runtime, the cast throws and the run ends in main.
		List<Texte> meldetextList = (List) server.getAllTexte(server.getTextTyp("mdtx"));

		for (Texte texte : meldetextList) {
			// Progress uses indexOf, a linear search per element that reports the first position
			// of an equal element.
			System.out.println("deleteUeberfluessigeMeldetexte: " + (meldetextList.indexOf(texte)+1) + "/" + meldetextList.size());
			// Deletion is decided per text from its own in-use flag; texts still in use stay
			// untouched.
			if(!texte.getIsTextNochInVerwendung()) {
				System.out.println("geloescht: " + texte.getId());
				texte.removeFromSystem();
			}
		}
	}

	private void closeServer() {
		server.close();
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (null != args
			&& args.length >= 4) {
			UeberfluessigeTexteLoeschen object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				object = new UeberfluessigeTexteLoeschen(server, port, user, pwd);

				// Server aufräumen
				object.closeServer();
			} catch(Exception e) {
				System.out.println(UeberfluessigeTexteLoeschen.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (null != object) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
		    System.out.println(UeberfluessigeTexteLoeschen.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

		System.exit(0);
	}

}
