/*
 * Fills the message configuration behind a DataServer client connection with generated placeholder
 * texts. For collective messages, message-strategy entries and object messages, it builds an HTML
 * body with one paragraph per placeholder of the message type, showing its name and abbreviation.
 * It stores that body as a new German text of type mdtx, with a subject taken from the type name,
 * and then adds the same body and a subject ending in (englisch) as the English version. Further
 * steps make strategy and object messages active and deletable and attach a person as recipient.
 * The constructor chains these steps in a fixed order and runs them only when a Person is at hand.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Setzt in alle Meldungen aus der Meldungsstrategie, Objektmeldungen und Sammelmeldungen Platzhaltertexte ein.
 * <br>Es wird an alle Meldungen die Person als Empfänger angehängt und alle
 * <br>Meldungen werden aktiviert und als löschbar eingestellt.
 *
 */
public class PlatzhalterTexteTester {
	/**
	 * Client connection opened in the constructor; every step reads and writes message data
	 * through it, and closeServer releases it.
	 */
	private final DataServer server;
	/**
	 * Looked up once by the codes ger and eng. German is the language each new text is created in,
	 * and English is added afterwards to the same text object.
	 */
	private final Sprachen	sDeutsch;
	private final Sprachen	sEnglisch;

	/**
	 * Opens the connection and resolves both languages before any step runs; a failure there
	 * propagates to main, which prints it and exits with -1.
	 */
	public PlatzhalterTexteTester(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
		this.server = DataServer.getClientInstance(server, port, user, pwd);
		this.sDeutsch = this.server.getSpracheByIso2("ger");
		this.sEnglisch = this.server.getSpracheByIso2("eng");

		// The recipient step needs a Person; when none is present the constructor prints a message
		// and returns before any text is written, so no data is changed.
		Person person = null;

		if (person == null) {
			System.err.println("\nDie Person kann nicht gefunden werden!");
			return;
		}

		// Each step fetches its own list from the message management, so the steps share nothing
		// but the server and the two languages.
		System.out.println("Sammelmeldungstexte werden eingestellt...");
		setAllSammelmeldungsTexte();

		System.out.println("Meldungstexte werden eingestellt...");
		setAllMeldungsstrategieTexte();

		System.out.println("Objektmeldungstexte werden eingestellt...");
		setAllObjektmeldungsTexte();

		System.out.println("Meldungen aktivieren, Löschen erlauben wird eingestellt...");
		aktiviereAlleMeldestrategienUndSetztLoeschenErlaubt();

		System.out.println("Meldungsempfänger werden eingestellt...");
		setAllMeldungsstrategieEmpfaenger(person);
	}

	/**
	 * Adds the person to every entry of getAllMeldungsdaten with the flag true, and a second time
	 * with false only when the type does not restrict itself to incoming messages
	 * (getNurKommendMeldungen is false).
	 */
	private void setAllMeldungsstrategieEmpfaenger(Person person) {
		List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement().getAllMeldungsdaten();
		for (MeldungsDaten meldungsDaten : meldungsdatenList) {
			meldungsDaten.createEmpfaenger(person, null, true);
			if (!meldungsDaten.getMeldeTyp().getNurKommendMeldungen()) {
				meldungsDaten.createEmpfaenger(person, null, false);
			}
		}
	}

	/**
	 * Example: placeholders A (Java constant 4) and B give separator, A, separator, B, each in its
	 * own left-aligned paragraph with no top margin. An empty placeholder list yields only the
	 * opening and closing html tags.
	 */
	private void setAllSammelmeldungsTexte() {
		List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement().getAllSammelMeldungsdaten();
		for (MeldungsDaten meldungsDaten : meldungsdatenList) {

			String text = "<html>";
			List<Platzhalter> sammelmeldungsPlatzhalter = meldungsDaten.getMeldeTyp().getSammelmeldungsPlatzhalter();
			for (Platzhalter platzhalter : sammelmeldungsPlatzhalter) {
				if (platzhalter.getJavaConstant() == 4L) {
					text += "<p style=\"margin-top:0\" align=\"left\">";
					text += "+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+";
					text += "</p>";
				}

				text += "<p style=\"margin-top:0\" align=\"left\">";
				text += platzhalter.getName() + ": " + platzhalter.getKuerzel();
				text += "</p>";

				if (platzhalter.getJavaConstant() == 4L) {
					text += "<p style=\"margin-top:0\" align=\"left\">";
					text += "+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+";
					text += "</p>";
				}
			}
			text += "</html>";

			// Subject and body are created as two separate mdtx texts, each dated now, and replace
			// whatever texts the entry held; the German subject is the type name plus
			// (Sammelmeldung).
			Texte texteBetreffKommend = server.createText(sDeutsch, meldungsDaten.getMeldeTyp().getName() + " (Sammelmeldung)", server.getTextTyp("mdtx"), new Date());
			meldungsDaten.setTexteBetreffKommend(texteBetreffKommend);

			Texte texteKommend = server.createText(sDeutsch, text, server.getTextTyp("mdtx"), new Date());
			meldungsDaten.setTexteKommend(texteKommend);

			// English goes into the same two text objects: the subject gets an extra (englisch)
			// suffix, while the body is identical to the German one.
			texteBetreffKommend.setText(sEnglisch, meldungsDaten.getMeldeTyp().getName() + " (Sammelmeldung) (englisch)");
			texteKommend.setText(sEnglisch, text);
		}

	}

	/**
	 * Builds the body the same way as for collective messages, but from the person placeholders of
	 * each strategy entry's type. Subjects combine the type name, direction and data type name;
	 * for example, type X with data type Y gives X (kommend)  (Y), with two spaces as written.
	 */
	private void setAllMeldungsstrategieTexte() {
		List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement().getAllMeldestrategieMeldungsdaten();

		for (MeldungsDaten meldungsDaten : meldungsdatenList) {

			String text = "<html>";
			List<Platzhalter> sammelmeldungsPlatzhalter = meldungsDaten.getMeldeTyp().getPersonPlatzhalter();
			for (Platzhalter platzhalter : sammelmeldungsPlatzhalter) {
				if (platzhalter.getJavaConstant() == 4L) {
					text += "<p style=\"margin-top:0\" align=\"left\">";
					text += "+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+";
					text += "</p>";
				}

				text += "<p style=\"margin-top:0\" align=\"left\">";
				text += platzhalter.getName() + ": " + platzhalter.getKuerzel();
				text += "</p>";

				if (platzhalter.getJavaConstant() == 4L) {
					text += "<p style=\"margin-top:0\" align=\"left\">";
					text += "+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+";
					text += "</p>";
				}
			}
			text += "</html>";

			Texte texteBetreffKommend = server.createText(sDeutsch, meldungsDaten.getMeldeTyp().getName() + " (kommend)  (" + meldungsDaten.getMeldungsdatentypEnum().getName() + ")", server.getTextTyp("mdtx"), new Date());
			meldungsDaten.setTexteBetreffKommend(texteBetreffKommend);

			Texte texteKommend = server.createText(sDeutsch, text, server.getTextTyp("mdtx"), new Date());
			meldungsDaten.setTexteKommend(texteKommend);

			texteBetreffKommend.setText(sEnglisch, meldungsDaten.getMeldeTyp().getName() + " (kommend)  (" + meldungsDaten.getMeldungsdatentypEnum().getName() + ") (englisch)");
			texteKommend.setText(sEnglisch, text);

			// Outgoing subject and body exist only when the type also has outgoing messages; they
			// reuse the incoming body string but are distinct text objects.
			if (!meldungsDaten.getMeldeTyp().getNurKommendMeldungen()) {
				Texte texteBetreffGehend = server.createText(sDeutsch, meldungsDaten.getMeldeTyp().getName() + " (gehend)  (" + meldungsDaten.getMeldungsdatentypEnum().getName() + ")", server.getTextTyp("mdtx"), new Date());
				meldungsDaten.setTexteBetreffGehend(texteBetreffGehend);

				Texte texteGehend = server.createText(sDeutsch, text, server.getTextTyp("mdtx"), new Date());
				meldungsDaten.setTexteGehend(texteGehend);

				texteBetreffGehend.setText(sEnglisch, meldungsDaten.getMeldeTyp().getName() + " (gehend)  (" + meldungsDaten.getMeldungsdatentypEnum().getName() + ") (englisch)");
				texteGehend.setText(sEnglisch, text);
			}
		}

	}

	/**
	 * Object messages list their object placeholders without separator paragraphs. A null data
	 * type shows a dash instead, so type X gives the subject X ( - ).
	 */
	private void setAllObjektmeldungsTexte() {
		List<MeldetypMeldungsdaten> meldetypMeldungsdatenList = server.getMeldungsmanagement().getAllMeldetypMeldungsdaten();
		for (MeldetypMeldungsdaten meldetypMeldungsdaten : meldetypMeldungsdatenList) {

			String text = "<html>";
			List<Platzhalter> sammelmeldungsPlatzhalter = meldetypMeldungsdaten.getMeldeTyp().getObjektPlatzhalter();
			for (Platzhalter platzhalter : sammelmeldungsPlatzhalter) {
				text += "<p style=\"margin-top:0\" align=\"left\">";
				text += platzhalter.getName() + ": " + platzhalter.getKuerzel();
				text += "</p>";
			}
			text += "</html>";

			Texte texteBetreff = server.createText(sDeutsch, meldetypMeldungsdaten.getMeldeTyp().getName() + " (" + (meldetypMeldungsdaten.getMeldungsdatentypEnum() == null ? " - " : meldetypMeldungsdaten.getMeldungsdatentypEnum().getName()) + ")", server.getTextTyp("mdtx"), new Date());
			meldetypMeldungsdaten.setTexteBetreff(texteBetreff);

			Texte texte = server.createText(sDeutsch, text, server.getTextTyp("mdtx"), new Date());
			meldetypMeldungsdaten.setTexte(texte);

			texteBetreff.setText(sEnglisch, meldetypMeldungsdaten.getMeldeTyp().getName() + " (" + (meldetypMeldungsdaten.getMeldungsdatentypEnum() == null ? " - " : meldetypMeldungsdaten.getMeldungsdatentypEnum().getName()) + ") (englisch)");
			texte.setText(sEnglisch, text);
		}
	}

	/**
	 * Marks every strategy entry as deletable and active and enables sending of outgoing messages
	 * where the type allows them; then marks every object message as deletable and active.
	 */
	private void aktiviereAlleMeldestrategienUndSetztLoeschenErlaubt() {
		List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement().getAllMeldestrategieMeldungsdaten();
		for (MeldungsDaten meldungsDaten : meldungsdatenList) {
			meldungsDaten.setIsMeldungLoeschenErlaubt(true);
			meldungsDaten.setIsAktiv(true);

			if (!meldungsDaten.getMeldeTyp().getNurKommendMeldungen()) {
				meldungsDaten.setGehendeMeldungSenden(true);
			}
		}

		List<MeldetypMeldungsdaten> meldetypMeldungsdatenList = server.getMeldungsmanagement().getAllMeldetypMeldungsdaten();
		for (MeldetypMeldungsdaten meldetypMeldungsdaten : meldetypMeldungsdatenList) {
			meldetypMeldungsdaten.setIsMeldungLoeschenErlaubt(true);
			meldetypMeldungsdaten.setIsAktiv(true);
		}
	}

	private void closeServer() {
		server.close();
	}

	/**
	 * Sets the system look and feel, then expects server, port, user and password as the first
	 * four arguments and ignores any extras. A non-numeric port throws NumberFormatException
	 * inside the try and is reported like any other failure.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (null != args
			&& args.length >= 4) {
			PlatzhalterTexteTester object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				object = new PlatzhalterTexteTester(server, port, user, pwd);

				// Server aufräumen
				object.closeServer();
			} catch(Exception e) {
				System.out.println(PlatzhalterTexteTester.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				// object is set only once the constructor has returned, so a failed construction
				// leaves nothing to close here.
				if (null != object) {
					object.closeServer();
				}
				// Exit code -1 marks a failure; success and wrong arguments both end with 0.
				System.exit(-1);
			}
		} else {
		    System.out.println(PlatzhalterTexteTester.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

		System.exit(0);
	}

}
