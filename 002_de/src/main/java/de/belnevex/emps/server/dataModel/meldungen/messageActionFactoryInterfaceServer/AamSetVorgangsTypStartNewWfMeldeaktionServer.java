/*
 * Describes a step that changed a process type and may have started a workflow. The workflow
 * element's linked objects are scanned for a ProjectQueryType and a Workflow. Which of the two are
 * found picks one of three translated texts.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementObject;

public class AamSetVorgangsTypStartNewWfMeldeaktionServer extends AbstractAamWorkflowMeldeaktionServer {

	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator tr, DataServer server) {
		return getAktionsErgebnisStatic(meldung, tr, server);
	}

	public static String getAktionsErgebnisStatic(Meldung meldung, Translator tr, DataServer server) {
		// Stays empty when the message source is not a workflow element.
		String ret = "";

		WorkflowElement wfElem = getWorkflowElementFromMeldung(meldung);
		if (wfElem != null) {
			Workflow wf = null;
			ProjectQueryType type = null;

			// Every linked object is visited, so if several objects of one kind exist, the last
			// one wins.
			for (XWorkflowElementObject xwo : wfElem.getAllXWorkflowElementObject()) {
				PersistentEMPSObject referenceObject = xwo.getReferenceObject();

				if (referenceObject instanceof ProjectQueryType) {
					type = (ProjectQueryType) referenceObject;
				} else if (referenceObject instanceof Workflow) {
					wf = (Workflow) referenceObject;
				}
			}

			// Wenn der Typ fehlt, dann ist ein Fehler aufgetreten
			if (type == null) {
				ret = String.format(tr.translate("Fehler"));
			}	else if (wf != null) {
				// With type A and workflow W, the template as written reads "Typ geändert nach A,
				// Workflow W gestartet".
				ret = String.format(tr.translate("Typ geändert nach %s, Workflow %s gestartet"),
						type.getName(), wf.getName());
			} else {
				// A type without a workflow gives the variant that says no workflow was started.
				ret = String.format(tr.translate("Typ geändert nach %s, kein Workflow gestartet"),
						type.getName());
			}
		}

		return ret;
	}

}
