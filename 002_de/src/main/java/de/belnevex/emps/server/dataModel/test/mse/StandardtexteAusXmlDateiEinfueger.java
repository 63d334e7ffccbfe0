/*
 * Imports standard message texts from an XML file into the server's standard data. Each XML record
 * names a message type, data type, direction and object flag. The matching StandardDatenMse is
 * looked up on the type, or created from the record's priority and active flag. Its subject and
 * message text are then filled for every language the server knows, from the record's per-language
 * maps keyed by the language's iso2 code. The constructor opens the client connection and runs the
 * import at once; main passes the four connection arguments and closes the server.
 */
package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.mse.utils.XmlImportStandarddatenMse;
import de.belnevex.emps.mse.utils.XmlStandarddatenMse;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class StandardtexteAusXmlDateiEinfueger {

	private final DataServer server;

	public StandardtexteAusXmlDateiEinfueger(String server, int port, String user, String pwd) throws IOException, MeisException, InterruptedException {
		this.server = DataServer.getClientInstance(server, port, user, pwd);
		einfuegen();
	}

	/**
	 * Any exception, including failure to read the file at the fixed path, is printed and ends the
	 * import early. Records already processed stay changed, and the constructor still returns
	 * normally.
	 */
	private void einfuegen() {
		try {
			XmlImportStandarddatenMse xmlImportStandarddatenMse = new XmlImportStandarddatenMse("D:/StandarddatenMSE.xml", server);
			List<XmlStandarddatenMse> xmlStandarddatenList = xmlImportStandarddatenMse.getXmlStandarddatenList();

			// size stays 0 for an empty list. The index is printed before it is incremented, so
			// the first progress line reads 0 von size.
			int size = 0;
			int index = 0;
			if(xmlStandarddatenList != null && !xmlStandarddatenList.isEmpty()) {
				size = xmlStandarddatenList.size();
			}

			for (XmlStandarddatenMse mse : xmlStandarddatenList) {
				System.out.println(index++ + " von " + size);

				StandardDatenMse standardDatenMse = mse.getMeldeTyp().getStandardDatenMse(mse.getMeldungsdatenTyp(), mse.isKommend(), mse.isObjektmeldung());
				if(standardDatenMse == null) {
					standardDatenMse = server.getMeldungsmanagement().createStandardDatenMse(mse.getMeldeTyp(), mse.getMeldungsdatenTyp(),
							mse.getMeldeprioritaet(), null, null, mse.isAktiv(), mse.isKommend(), mse.isObjektmeldung());
				}

				// Creation can still yield null; such a record is reported and skipped without
				// touching any text.
				if(standardDatenMse == null) {
					System.err.println("standardDatenMse ist null");
					continue;
				}

				Collection<Sprachen> allLanguages = server.getAllLanguages();

				// An existing subject text is reused and overwritten per language; a missing one
				// is created in German with no initial text, dated now.
				Texte betreff = standardDatenMse.getTexteBetreff();

				if(betreff == null) {
					betreff = server.createText(server.getSpracheByIso2("ger"), null, server.getTextTyp("mdtx"), new Date());
				}

				if(betreff != null) {
					Map<String, String> betreffMap = mse.getBetreffMap();

					for (Sprachen sprache : allLanguages) {
						// A language absent from the map gets null as its text, since Map.get
						// returns null for absent keys.
						betreff.setText(sprache, betreffMap.get(sprache.getIso2()));
					}
				}

				// Set even when the text was reused, so a newly created text becomes attached to
				// the standard data.
				standardDatenMse.setTexteBetreff(betreff);

				// Same reuse-or-create and per-language fill as for the subject, driven by the
				// record's message text map.
				Texte meldetext = standardDatenMse.getTexteMeldetext();
				if(meldetext == null) {
					meldetext = server.createText(server.getSpracheByIso2("ger"), null, server.getTextTyp("mdtx"), new Date());
				}
				if(meldetext != null) {
					Map<String, String> meldetextMap = mse.getMeldetextMap();

					for (Sprachen sprache : allLanguages) {
						meldetext.setText(sprache, meldetextMap.get(sprache.getIso2()));
					}
				}

				standardDatenMse.setTexteMeldetext(meldetext);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void closeServer() {
		server.close();
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (null != args
			&& args.length >= 4) {
			StandardtexteAusXmlDateiEinfueger object = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				object = new StandardtexteAusXmlDateiEinfueger(server, port, user, pwd);

				// Server aufräumen
				object.closeServer();
			} catch(Exception e) {
				System.out.println(StandardtexteAusXmlDateiEinfueger.class + ": Wegen folgender Exception beendet:");
				e.printStackTrace();
				if (null != object) {
					object.closeServer();
				}
				System.exit(-1);
			}
		} else {
		    System.out.println(StandardtexteAusXmlDateiEinfueger.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}

		System.exit(0);
	}

}
