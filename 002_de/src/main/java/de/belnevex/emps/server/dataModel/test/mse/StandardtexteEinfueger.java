/*
 * Copies the standard texts of each message type into the configured messages. Each
 * message-strategy entry gets duplicates of the incoming subject and body from its incoming
 * StandardDatenMse. Where the entry is outside the listed classes and types and its type also has
 * outgoing messages, it also gets duplicates of the outgoing ones from its outgoing
 * StandardDatenMse. Each object message then receives duplicates of its own standard subject and
 * text. The constructor runs both passes in this order after connecting; main handles the
 * arguments, closes the server and sets the exit code.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class StandardtexteEinfueger {

	private final DataServer server;

	public StandardtexteEinfueger(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
		this.server = DataServer.getClientInstance(server, port, user, pwd);
		standardtexteInMeldungsstrategieEinfuegen();
		standardtexteInObjektmeldungenTexte();

	}

	private void standardtexteInMeldungsstrategieEinfuegen() {
		List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement().getAllMeldungsdaten();
		for (MeldungsDaten meldungsDaten : meldungsdatenList) {
			// The progress counter uses indexOf, which searches the list on every iteration and
			// reports the first position of an equal element.
			System.out.println("standardtexteInMeldungsstrategieEinfuegen: " + (meldungsdatenList.indexOf(meldungsDaten) + 1) + "/" + meldungsdatenList.size());
			// Fuer diese Meldeklassen und Meldetypen werden nur die kommenden Texte uebernommen
			if (meldungsDaten.getMeldeKlasse().getJavaConstant() == MeldeKlasse.PERSON || meldungsDaten.getMeldeKlasse().getJavaConstant() == MeldeKlasse.KUNDEN_LIEFERANTEN
				|| meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.BASISMELDUNGEN_PROJEKT
				|| meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.PROJEKTAENDERUNGEN
				|| meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.PROJEKTROLLEN
				|| meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.AUFTRAG) {

				// Each entry is expected to have incoming standard data with subject and message
				// text; a null anywhere in this chain throws and ends the whole run through main.
				meldungsDaten.setTexteBetreffKommend(meldungsDaten.getStandardDatenMse(true).getTexteBetreff().duplicate());
				meldungsDaten.setTexteKommend(meldungsDaten.getStandardDatenMse(true).getTexteMeldetext().duplicate());

			}
			else {

				// Same incoming copy as in the branch above; the branches differ only in the
				// outgoing part below.
				meldungsDaten.setTexteBetreffKommend(meldungsDaten.getStandardDatenMse(true).getTexteBetreff().duplicate());
				meldungsDaten.setTexteKommend(meldungsDaten.getStandardDatenMse(true).getTexteMeldetext().duplicate());

				if (!meldungsDaten.getMeldeTyp().getNurKommendMeldungen()) {
					// Missing outgoing standard data is logged and the entry is skipped, but its
					// incoming texts have already been replaced by then.
					if (meldungsDaten.getStandardDatenMse(false) == null) {
						System.out.println("StandardDatenMse ist null: " + meldungsDaten);
						continue;
					}
					meldungsDaten.setTexteBetreffGehend(meldungsDaten.getStandardDatenMse(false).getTexteBetreff().duplicate());
					meldungsDaten.setTexteGehend(meldungsDaten.getStandardDatenMse(false).getTexteMeldetext().duplicate());
				}
			}
		}
	}

	/**
	 * Copies subject and text for each object message from its single StandardDatenMse, pausing 10
	 * ms after each of the two assignments.
	 */
	private void standardtexteInObjektmeldungenTexte() {
		List<MeldetypMeldungsdaten> meldetypMeldungsdatenList = server.getMeldungsmanagement().getAllMeldetypMeldungsdaten();
		for (MeldetypMeldungsdaten meldetypMeldungsdaten : meldetypMeldungsdatenList) {
			System.out.println("standardtexteInObjektmeldungenTexte: " + (meldetypMeldungsdatenList.indexOf(meldetypMeldungsdaten) + 1) + "/" + meldetypMeldungsdatenList.size());

			meldetypMeldungsdaten.setTexteBetreff(meldetypMeldungsdaten.getStandardDatenMse().getTexteBetreff().duplicate());
			sleep(10);
			meldetypMeldungsdaten.setTexte(meldetypMeldungsdaten.getStandardDatenMse().getTexteMeldetext().duplicate());
			sleep(10);
		}
	}

	/**
	 * An interruption is printed and otherwise ignored, so the pass continues with the next entry.
	 */
	private void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void closeServer() {
		server.close();
	}

	/**
	 * Expects server, port, user and password as the first four arguments. It calls closeServer
	 * after a successful run, or after a failed one once the object exists, and exits with 0 or
	 * -1.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (null != args
			&& args.length >= 4) {
			StandardtexteEinfueger object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				object = new StandardtexteEinfueger(server, port, user, pwd);

				// Server aufräumen
				object.closeServer();
			} catch(Exception e) {
				System.out.println(StandardtexteEinfueger.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (null != object) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
		    System.out.println(StandardtexteEinfueger.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

		System.exit(0);
	}

}
