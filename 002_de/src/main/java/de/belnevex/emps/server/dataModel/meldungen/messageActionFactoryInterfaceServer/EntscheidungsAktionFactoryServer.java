/*
 * Describes decisions taken in a workflow. For a done message backed by a workflow element, the
 * result names the chosen edge and its rating, then the closing person. The completion date is the
 * element's close date.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MessageActionFactoryInterfaceServer;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WF-Meldung zu einer Entscheidung; liefert null, wenn die Meldequelle kein WF-Element ist.
 */
public class EntscheidungsAktionFactoryServer implements MessageActionFactoryInterfaceServer {

	private static final Logger log = LoggerFactory.getLogger(EntscheidungsAktionFactoryServer.class);

	@Override
	public DateUtil getDatumErledigt(Meldung meldung) {
		// Returns null for open messages and for other sources. It also returns null for elements
		// without a close date, and only that case is logged.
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
		// Open messages yield an empty result. Sources that are not workflow elements yield null.
		if (!meldung.getMeldeStatus().isErledigt()) {
			return "";
		}
		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			Person person = elem.getHatAbgeschlossenPerson();
			WorkflowEdge chosenEdge = elem.getChosenEdge();
			String msg = "";
			// Without a chosen edge, msg stays empty and only "Entscheidung" and the person
			// appear.
			if (chosenEdge != null) {
				if (chosenEdge.getChoiceName() != null) {
					msg = " " + chosenEdge.getChoiceName();
				}
				// getIsPositiv has three states: null means neutral, true means positive and false
				// means negative.
				if (chosenEdge.getIsPositiv() == null) {
					msg += " " + translator.translate("neutral");
				}else if (chosenEdge.getIsPositiv()) {
					msg += " " + translator.translate("positiv");
				} else {
					msg += " " + translator.translate("negativ");
				}
			}
			if (person != null) {
				String personname = person.toString();

				// For choice "Ja" marked positive and person P, the untranslated result is
				// "Entscheidung Ja positiv P". msg already carries its leading space.
				return translator.translate("Entscheidung") + msg + " " + personname;
			} else {
				// When there is no closing person, the error is logged and the empty string below
				// is returned.
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}", meldung.getId(), meldung, elem.getId(), elem);
			}
		} else {
			return null;
		}
		return "";
	}
}
