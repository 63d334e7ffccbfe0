/*
 * Contract for server-side message actions: from a Meldung an implementation builds a translated
 * text with the result of the action, and it reports when the action was completed.
 */
package de.belnevex.emps.server.dataModel.meldungen.interfaces;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

public interface MessageActionFactoryInterfaceServer {
	public static Integer CONTROLER_OBJECT_PERSON = 1;
	
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server);
	public DateUtil getDatumErledigt(Meldung meldung);
}
