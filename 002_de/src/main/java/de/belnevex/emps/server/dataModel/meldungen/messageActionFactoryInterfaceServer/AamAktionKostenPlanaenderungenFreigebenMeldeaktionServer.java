/*
 * Builds the result text for releasing cost plan changes. The workflow element behind the message
 * gives the person who closed it, and that person's name fills the translated "released by"
 * template. The completion date comes from the inherited workflow-element logic.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

public class AamAktionKostenPlanaenderungenFreigebenMeldeaktionServer extends AbstractAamWorkflowMeldeaktionServer {

	public AamAktionKostenPlanaenderungenFreigebenMeldeaktionServer() { }

	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
		// The instance method only delegates, so the static variant can also be called without an
		// instance.
		return getAktionsErgebnisStatic(meldung, translator, server);
	}
		
	public static String getAktionsErgebnisStatic(Meldung meldung, Translator translator, DataServer server) {
		WorkflowElement wfElem = getWorkflowElementFromMeldung(meldung);

		Person person = wfElem.getHatAbgeschlossenPerson();
		// When no closing person is set, "--" is passed, so the template still gets its one
		// argument.
		String personStr = (person != null) ? person.getName() : "--";
		return String.format(translator.translate("Freigegeben von %s"), personStr);

	}

}
