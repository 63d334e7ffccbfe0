/*
 * Uploads English translations as soon as it is constructed. It first installs an OnlineTranslator
 * for English as the translator of TranslatorTexteUse. It then loads the keys of text type "lang"
 * from the database and reads the English values from the language file. Finally it writes those
 * values back to the database for the English language. The DataServer is passed in or opened from
 * host, port and credentials, and stays open until closeServer is called.
 */
package de.belnevex.emps.server.base.utilities.mehrsprachigkeit;

import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.emps.server.dataModel.use.UebersetzungsDaten;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnglischeTexteHochladen {
	private static final Logger log = LoggerFactory.getLogger(EnglischeTexteHochladen.class);

	private final String filePath;
	private final DataServer server;

	public EnglischeTexteHochladen(String admileoServer, int port, String admileoUsername, String admileoPwd, String sprachdateiPath) throws IOException, MeisException {
		this(DataServer.getClientInstance(admileoServer, port, admileoUsername, admileoPwd), sprachdateiPath);
	}

	public EnglischeTexteHochladen(DataServer server, String filePath) throws IOException {
		this.server = server;
		this.filePath = filePath;
		try {
			// All the work runs inside the constructor, and any Throwable is only logged, so the
			// object is created even if the upload failed.
			doIt();
		} catch (Throwable e) {
			log.error("Caught Exception", e);
		}



	}

	private void doIt() throws Throwable {
		TranslatorTexteUse.setTranslator(new OnlineTranslator(server, server.getSpracheByIso2("eng")));

		UebersetzungsDaten uebersetzungsDaten = new UebersetzungsDaten();

		log.info("Laden der Schlüssel aus der Datenbank ...");
		uebersetzungsDaten.ladeSchluesselAusDatenbank(server, server.getTextTyp("lang"));
		log.info("Laden der englischen Werte aus der Sprachdatei ...");
		uebersetzungsDaten.ladeWerteAusDatei(filePath, "englisch");
		// The language is looked up again here; if it is null, nothing is written and only an
		// error is logged.
		Sprachen spracheByIso2 = server.getSpracheByIso2("eng");
		if(spracheByIso2 != null) {
			log.info("Englischen Werte in die Datenbank schreiben...");
			uebersetzungsDaten.hochladen(spracheByIso2, server, true);
		} else {
			log.error("Sprache konnte nicht hochgeladen werden, die sprechen scheinbar kein englisch");
		}
		
	}

	public void closeServer() {
		server.close();
	}






}
