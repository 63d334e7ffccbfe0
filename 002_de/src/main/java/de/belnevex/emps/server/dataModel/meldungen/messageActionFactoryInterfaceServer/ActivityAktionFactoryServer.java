/*
 * Gives the result text and completion date for messages about workflow activities. The
 * three-argument interface method delegates to a two-argument overload that ignores the server.
 * For a done message, both methods read the closing person or the close date from the workflow
 * element behind it. Both log an error when that element lacks the value.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MessageActionFactoryInterfaceServer;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-Seite für Meldungen zu WF-Aktivitäten.
 */
public class ActivityAktionFactoryServer  implements MessageActionFactoryInterfaceServer {

	private static final Logger log = LoggerFactory.getLogger(ActivityAktionFactoryServer.class);

	/**
	 * Returns "" for an open message. Returns null when the source is not a workflow element.
	 * Returns the translated "closed by" text plus the person when a person is set, and "" after
	 * logging otherwise.
	 */
	public String getAktionsErgebnis(Meldung meldung, Translator translator) {
		if (!meldung.getMeldeStatus().isErledigt()) {
			return "";
		}
		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			Person person = elem.getHatAbgeschlossenPerson();
			if (person != null) {
				// The person is added through its string conversion, not through getName.
				return translator.translate("Aktion abgeschlossen von") + " " + person;
			} else {
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}", meldung.getId(), meldung, elem.getId(), elem);
			}
		} else {
			return null;
		}
		return "";
	}

	@Override
	public DateUtil getDatumErledigt(Meldung meldung) {
		// Returns null for an open message, for a source that is not a workflow element, and for a
		// missing close date. Only the last case is logged.
		if (!meldung.getMeldeStatus().isErledigt()) {
			return null;
		}
		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			DateUtil abgeschlossenDatum = elem.getAbgeschlossenDatum();
			if (abgeschlossenDatum != null) {
				return abgeschlossenDatum;
			} else {
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}", meldung.getId(), meldung, elem.getId(), elem);
			}
		} else {
			return null;
		}
		return null;
	}

	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
		return getAktionsErgebnis(meldung, translator);
	}

}
