/*
 * Produces the "status changed to" text for a workflow element that set a status. The element's
 * reference objects are scanned for a ProjectQueryStatus, and its name fills the translated
 * template.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.Set;

public class AamSetVorgangStatusMeldeaktionServer extends AbstractAamWorkflowMeldeaktionServer {

	@Override
	public String getAktionsErgebnis(final Meldung meldung, final Translator translator, DataServer server) {
		return getAktionsErgebnisStatic(meldung, translator, server);
	}

	public static String getAktionsErgebnisStatic(final Meldung meldung, final Translator translator, DataServer server) {
		final WorkflowElement workflowElement = getWorkflowElementFromMeldung(meldung);

		final Set<PersistentEMPSObject> referenceObjects = workflowElement.getRefereceObjectsWithPersons().keySet();
		// "?" is shown as the new status when no reference object is a ProjectQueryStatus.
		String newStatusStr = "?";

		// The loop stops at the first status it finds. If there are several, the key set's
		// iteration order decides which one is used.
		for (final PersistentEMPSObject object : referenceObjects) {
			if (object instanceof ProjectQueryStatus) {
				newStatusStr = ((ProjectQueryStatus)object).getName();
				break;
			}
		}

		String ret = translator.translate("Status geändert nach %s");
		ret = String.format(ret, newStatusStr);
		return ret;
	}
}
