/*
 * Works out the result text and completion date for a leave request decision. The text combines a
 * status with the closing person. For cancellation workflows the status comes from the leave's
 * cancellation state. For other types it is the text that the workflow placeholder replacer
 * produces. Static variants allow use without an instance.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MessageActionFactoryInterfaceServer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.workflowErsetzer.WorkflowPlatzhalterErsetzer;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-Seite der MessageActionFactory der Urlaubsantrag-Entscheidung
 */
public class EntscheidungUrlaubsantragFactoryServer implements MessageActionFactoryInterfaceServer {

	private static final Logger log = LoggerFactory.getLogger(EntscheidungUrlaubsantragFactoryServer.class);

	@Override
	public DateUtil getDatumErledigt(Meldung meldung) {
		return getDatumErledigtStatic(meldung);
	}

	public static DateUtil getDatumErledigtStatic(Meldung meldung) {
		if (!meldung.getMeldeStatus().isErledigt()) {
			// An open message reports its server date, and so does a done message whose source is
			// not a workflow element.
			return meldung.getServerDate();
		}
		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			DateUtil abgeschlossenDatum = elem.getAbgeschlossenDatum();
			if (abgeschlossenDatum != null) {
				return abgeschlossenDatum;
			} else {
				// A done message whose element has no close date yields null, and nothing is
				// logged.
				return null;
			}
		} else {
			return meldung.getServerDate();
		}
	}

	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
		return getAktionsErgebnisStatic(meldung, translator, server);
	}

	public static String getAktionsErgebnisStatic(Meldung meldung, Translator translator, DataServer server) {
		if (!meldung.getMeldeStatus().isErledigt()) {
			// Open messages show "-".
			return "-";
		}
		if (meldung.getMeldeQuelle() instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) meldung.getMeldeQuelle();
			Person person = elem.getHatAbgeschlossenPerson();
			String status = "";

			Workflow workflow = elem.getWorkflow();
			if (workflow == null) {
				// Without a workflow there is nothing to describe, and the result is null.
				return null;
			}
			WorkflowType type = workflow.getType();

			// The three cancellation types (leave, absence, flextime) take the status from the
			// attached Urlaub. Any other type uses the placeholder text.
			if (type.isUrlaubStornieren() || type.isAbwesenheitStornieren() || type.isGleitzeitStornieren()) {
				Urlaub url = workflow.getUrlaub();
				// A missing leave, or the state KEIN, leaves the status empty.
				if (url != null && url.getStornoZustandEnum() != IUrlaub.StornoZustand.KEIN) {
					switch (url.getStornoZustandEnum()) {
					case ABGELEHNT:
						status = translator.translate("Storno abgelehnt");
						break;
					case BEANTRAGT:
						status = translator.translate("Storno beantragt");
						break;
					case GENEHMIGT:
						status = translator.translate("Storno genehmigt");
						break;
					case KEIN:
					default:
						break;
					}
				}
			} else {
				// The placeholder is looked up by its short code in the message management and
				// rendered for this message.
				status = WorkflowPlatzhalterErsetzer.getTextFuerPlatzhalter(meldung, server.getMeldungsmanagement().getPlatzhalterByKuerzel("%24$s"), server);
			}
			if (person != null) {
				String personname = person.toString();

				// With status "Storno genehmigt" and person P, the texts as written give "Storno
				// genehmigt von P".
				return status + " " + translator.translate("von") + " " + personname;
			} else {
				// When there is no closing person, the error is logged and control falls through
				// to the empty result.
				log.error("Abgeschlossene WF- Meldung mit nicht abgeschlossenem WF-Element, \nMeldung id = {}:{}\nWF-Element id = {}:{}", meldung.getId(), meldung, elem.getId(), elem);
			}
		}
		// Also reached for done messages whose source is not a workflow element.
		return "";
	}
}
