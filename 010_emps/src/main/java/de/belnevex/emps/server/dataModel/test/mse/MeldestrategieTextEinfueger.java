/*
 * Connects to a data server as a client and, within the constructor, walks every message data
 * record. For each record it gives the incoming subject and body texts fresh copies. It does the
 * same for the outgoing texts when the message type is not incoming-only and the record is not a
 * collective message. An existing text is copied with duplicate(), and a missing one is copied
 * from the record's standard data. Records of the person and customer/supplier classes, and of the
 * project, project change, project role and order types, are passed over.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Prüft alle Meldungen (ausgenommen bestimmte Meldeklassen und Meldetypen), ob es Meldungstexte für kommende Meldungen gibt.
 * Vorhandene Texte werden dupliziert, fehlende werden aus den Standarddaten in die Meldungen geschrieben.
 *
 * Die gleiche Prüfung mit gehenden Meldungstexten wird für die nicht "nur-kommend-Meldungen" durchgeführt, hier sind
 * die Sammelmeldungen ausgenommen
 *
 */
public class MeldestrategieTextEinfueger {

	private final DataServer server;

	public MeldestrategieTextEinfueger(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
		this.server = DataServer.getClientInstance(server, port, user, pwd);
		// All the work happens here, so creating an instance already changes the data; the caller
		// still has to close the connection.
		duplicateMeldungsstrategieTexte();
	}

	private void duplicateMeldungsstrategieTexte() {
		List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement()
				.getAllMeldungsdaten();
		// The if-else chain below uses empty branches as exclusions: a record matching any of them
		// gets no text changes at all, and only the final else does work.
		for (MeldungsDaten meldungsDaten : meldungsdatenList) {
			// The position comes from indexOf, so it is the first index of an equal element in the
			// list; for a list of 40 records the first line reads 1/40.
			System.out.println("duplicateMeldungsstrategieTexte: " + (meldungsdatenList.indexOf(meldungsDaten)+1)
					+ "/" + meldungsdatenList.size());

			// Ausnahmen:
			if (meldungsDaten.getMeldeKlasse().getJavaConstant() == MeldeKlasse.PERSON
					|| meldungsDaten.getMeldeKlasse().getJavaConstant() == MeldeKlasse.KUNDEN_LIEFERANTEN) {
			} else if (meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.BASISMELDUNGEN_PROJEKT) {
			} else if (meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.PROJEKTAENDERUNGEN) {
			} else if (meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.PROJEKTROLLEN) {
			} else if (meldungsDaten.getMeldeTyp().getJavaConstant() == MeldeTyp.AUFTRAG) {
			} else {
				// kommende Meldung:
				Texte texteBetreffKommend = meldungsDaten
						.getTexteBetreffKommend();
				if (texteBetreffKommend != null) {
					meldungsDaten.setTexteBetreffKommend(texteBetreffKommend
							.duplicate());
				} else {
					// The incoming fallbacks call getStandardDatenMse with true, while the
					// outgoing fallbacks further down pass false.
					meldungsDaten.setTexteBetreffKommend(meldungsDaten
							.getStandardDatenMse(true).getTexteBetreff()
							.duplicate());
				}
				Texte texteKommend = meldungsDaten.getTexteKommend();
				if (texteKommend != null) {
					meldungsDaten.setTexteKommend(texteKommend.duplicate());
				} else {
					meldungsDaten.setTexteKommend(meldungsDaten
							.getStandardDatenMse(true).getTexteMeldetext()
							.duplicate());
				}

				// gehende Meldung:
				if (!meldungsDaten.getMeldeTyp().getNurKommendMeldungen()
						&& !Meldungsdatentyp.SAMMELMELDUNG
								.equals(meldungsDaten.getMeldungsdatentypEnum())) {
					// Reached only when the message type is not incoming-only and the record type
					// is not SAMMELMELDUNG; the constant is compared first, so a null record type
					// counts as not collective.
					Texte texteBetreffGehend = meldungsDaten
							.getTexteBetreffGehend();
					if (texteBetreffGehend != null) {
						meldungsDaten
								.setTexteBetreffGehend(texteBetreffGehend
										.duplicate());
					} else {
						meldungsDaten.setTexteBetreffGehend(meldungsDaten
								.getStandardDatenMse(false).getTexteBetreff()
								.duplicate());
					}
					Texte texteGehend = meldungsDaten.getTexteGehend();
					if (texteGehend != null) {
						meldungsDaten.setTexteGehend(texteGehend.duplicate());
					} else {
						meldungsDaten.setTexteGehend(meldungsDaten
								.getStandardDatenMse(false).getTexteMeldetext()
								.duplicate());
					}
				}

			}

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

		// Fewer than four arguments only prints the usage text and still ends with exit code 0
		// below.
		if ((args != null) && (args.length >= 4)) {
			MeldestrategieTextEinfueger object = null;

			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				// If the constructor throws, object stays null and the catch block has nothing to
				// close.
				object = new MeldestrategieTextEinfueger(server, port, user, pwd);
				object.closeServer();
			} catch (Exception e) {
				System.out
						.println(MeldestrategieTextEinfueger.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();

				if (object != null) {
					object.closeServer();
				}

				// Any failure, including a non-numeric port rejected by parseInt, ends the process
				// with status -1.
				System.exit(-1);
			}
		} else {
			System.out
					.println(MeldestrategieTextEinfueger.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

		System.exit(0);
	}
}
