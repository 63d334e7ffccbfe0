/*
 * Derives a completion date and a result text for a Meldung from its source, but only when the
 * message status counts as done and that source is a WorkflowElement. Each instance method
 * delegates to a static twin that holds the logic, so both give the same result. Both paths check
 * the status first and the source type second. A done message whose workflow element lacks the
 * completion date or the closing person is logged as an error.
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

public class MessageActiveAktionFactoryServer implements MessageActionFactoryInterfaceServer {

	final private static Logger log = LoggerFactory.getLogger(MessageActiveAktionFactoryServer.class);

	public DateUtil getDatumErledigt(final Meldung meldung) {
		return getDatumErledigtStatic(meldung);
	}

	/**
	 * Returns null for messages not yet done, for sources other than a WorkflowElement, and for an
	 * element that has no completion date.
	 */
	public static DateUtil getDatumErledigtStatic(final Meldung meldung) {
		if (!meldung.getMeldeStatus().isErledigt()) {
			return null;
		}

		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			final WorkflowElement elem = (WorkflowElement)meldung.getMeldeQuelle();
			final DateUtil abgeschlossenDatum = elem.getAbgeschlossenDatum();
			if (abgeschlossenDatum != null) {
				return abgeschlossenDatum;
			} else {
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}", meldung.getId(), meldung, elem.getId(), elem);
			}
		}

		return null;
	}

	public String getAktionsErgebnis(final Meldung meldung, final Translator translator, final DataServer server) {
		return getAktionsErgebnisStatic(meldung, translator, server);
	}

	/**
	 * Returns an empty string for messages not yet done or when the element names no closing
	 * person, but null for a done message whose source is not a WorkflowElement, so callers see
	 * both values.
	 */
	public static String getAktionsErgebnisStatic(final Meldung meldung, final Translator translator, final DataServer server) {
		if (!meldung.getMeldeStatus().isErledigt()) {
			return "";
		}

		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			final WorkflowElement elem = (WorkflowElement)meldung.getMeldeQuelle();
			final Person person = elem.getHatAbgeschlossenPerson();
			if (person != null) {
				// The translated phrase and the person's string form are joined with a single
				// space.
				return translator.translate("zur Kenntnis genommen von") + " " + person;
			} else {
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}", meldung.getId(), meldung, elem.getId(), elem);
				return "";
			}
		}

		return null;
	}

}
