/*
 * Summarises, as HTML, a message that a workflow element sent to persons. The recipients become a
 * list, and the subject and body are read in the translator's language, which the server resolves.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.Set;
import java.util.stream.Collectors;

public class AamNachrichtAnPersonenMeldeaktionServer extends AbstractAamWorkflowMeldeaktionServer {

	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
		return getAktionsErgebnisStatic(meldung, translator, server);
	}

	public static String getAktionsErgebnisStatic(Meldung meldung, Translator translator, DataServer server) {
		WorkflowElement workflowElement = getWorkflowElementFromMeldung(meldung);

		Set<Person> adressaten = workflowElement.getNachrichtAnPersonenAddressaten();
		// With no recipients, no HTML is built and one fixed translated sentence is returned.
		if (adressaten.isEmpty()) {
			return translator.translate("Es wurde keine Nachricht versandt.");
		}

		// Each recipient becomes one list item. For names A and B this gives
		// <ul><li>A</li><li>B</li></ul>, in the set's iteration order.
		String personenString = "<ul>"
				+ adressaten.stream().map(adressat -> "<li>" + adressat.getName() + "</li>").collect(Collectors.joining())
				+ "</ul>";

		String spracheStr = translator.getSprache();
		// The translator's ISO language code is mapped to the server's language object, which
		// selects the localized subject and text.
		Sprachen sprache = server.getSpracheByIso2(spracheStr);
		String betreff = workflowElement.getNachrichtAnPersonenBetreff(sprache);
		String text  = workflowElement.getNachrichtAnPersonenText(sprache);

		// The whole assembled HTML, with subject and text, goes through the translator as a single
		// string.
		return translator.translate("<p>Nachricht versandt an: " + personenString + "</p><p>" + betreff + "<br>" + text + "</p>");
	}

}
