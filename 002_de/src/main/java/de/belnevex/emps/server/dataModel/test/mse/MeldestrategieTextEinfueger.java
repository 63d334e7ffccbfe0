/*
 * Opens a client connection to the data server and makes one pass over all message data records.
 * For each record it replaces the subject and message texts with the result of their duplicate().
 * Records of the PERSON and KUNDEN_LIEFERANTEN classes, and of the BASISMELDUNGEN_PROJEKT,
 * PROJEKTAENDERUNGEN, PROJEKTROLLEN and AUFTRAG types, are left unchanged. Incoming texts are
 * replaced on every remaining record, but outgoing ones only when the type is not limited to
 * incoming messages and the record is not a SAMMELMELDUNG. A missing text is filled from a
 * duplicate of the standard data for that direction, and the whole pass runs inside the
 * constructor.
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

public class MeldestrategieTextEinfueger {

	/**
	 * Client connection created once in the constructor; the text pass reads and writes through
	 * it, and closeServer releases it.
	 */
	private final DataServer server;

	public MeldestrategieTextEinfueger(String server, int port, String user,
			String pwd) throws
			 IOException,
			MeisException, InterruptedException {

		this.server = DataServer.getClientInstance(server, port, user, pwd);
		// Runs at once, so constructing the object already changes the data; the caller must call
		// closeServer afterwards.
		duplicateMeldungsstrategieTexte();

	}

	private void duplicateMeldungsstrategieTexte() {
		List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement().getAllMeldungsdaten();
		for (MeldungsDaten meldungsDaten : meldungsdatenList) {
			// Prints progress such as 3/40. indexOf gives the position of the first element equal
			// to the record, so a record listed twice shows the same counter both times.
			System.out.println("duplicateMeldungsstrategieTexte: "+(meldungsdatenList.indexOf(meldungsDaten)+1)+"/"+meldungsdatenList.size());
			// bestimmte Meldeklassen und Meldetypen werden uebersprungen
			if (meldungsDaten.getMeldeKlasse().getJavaConstant() != MeldeKlasse.PERSON
					&& meldungsDaten.getMeldeKlasse().getJavaConstant() != MeldeKlasse.KUNDEN_LIEFERANTEN
					&& meldungsDaten.getMeldeTyp().getJavaConstant() != MeldeTyp.BASISMELDUNGEN_PROJEKT
					&& meldungsDaten.getMeldeTyp().getJavaConstant() != MeldeTyp.PROJEKTAENDERUNGEN
					&& meldungsDaten.getMeldeTyp().getJavaConstant() != MeldeTyp.PROJEKTROLLEN
					&& meldungsDaten.getMeldeTyp().getJavaConstant() != MeldeTyp.AUFTRAG) {
				// For the incoming subject, a present text is replaced by its duplicate. A null
				// one is replaced by a duplicate of the standard data subject fetched with the
				// flag true, which this pass uses for the incoming side.
				Texte texteBetreffKommend = meldungsDaten.getTexteBetreffKommend();
				if (texteBetreffKommend != null) {
					meldungsDaten.setTexteBetreffKommend(texteBetreffKommend
							.duplicate());
				}else{
					meldungsDaten.setTexteBetreffKommend(meldungsDaten.getStandardDatenMse(true).getTexteBetreff()
					.duplicate());
				}
				Texte texteKommend = meldungsDaten.getTexteKommend();
				if ( texteKommend != null) {
					meldungsDaten.setTexteKommend(texteKommend.duplicate());
				}else{
					meldungsDaten.setTexteKommend(meldungsDaten.getStandardDatenMse(true).getTexteMeldetext()
							.duplicate());
				}
				// Calling equals on the constant means a record with a null data type counts as
				// non-collective instead of throwing.
				if (!meldungsDaten.getMeldeTyp()
						.getNurKommendMeldungen()
						&& !Meldungsdatentyp.SAMMELMELDUNG
								.equals(meldungsDaten.getMeldungsdatentypEnum())) {
					
					Texte texteBetreffGehend = meldungsDaten
							.getTexteBetreffGehend();
					if (texteBetreffGehend != null) {
						meldungsDaten.setTexteBetreffGehend(texteBetreffGehend.duplicate());
					}else{
						// Same fallback as on the incoming side, except that here the standard
						// data is fetched with false.
						meldungsDaten.setTexteBetreffGehend(meldungsDaten.getStandardDatenMse(false).getTexteBetreff()
						.duplicate());						
					}
					
					
					Texte texteGehend = meldungsDaten
							.getTexteGehend();
					if ( texteGehend!= null) {						
						meldungsDaten.setTexteGehend(texteGehend.duplicate());
					}else{
						meldungsDaten.setTexteGehend(meldungsDaten.getStandardDatenMse(false).getTexteMeldetext()
						.duplicate());
					}
				}
			}
		}
	}

	private void closeServer() {
		server.close();
	}



	/**
	 * Expects server, port, user and password in that order, and ignores extra arguments. A
	 * non-numeric port or any failure in the pass is printed and ends the process with -1; the
	 * connection is closed there only if the constructor had returned. Too few arguments prints
	 * the usage text and ends with 0.
	 */
	public static void main(String[] args) throws  IOException,
			MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length >= 4) {
			MeldestrategieTextEinfueger object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				object = new MeldestrategieTextEinfueger(server,
						port, user, pwd);
				object.closeServer();
			} catch (Exception e) {
				System.out.println(MeldestrategieTextEinfueger.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (object != null) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
			System.out
					.println(MeldestrategieTextEinfueger.class + " konnte nicht gestartet werden! "
							+ "Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
		System.exit(0);
	}

}
