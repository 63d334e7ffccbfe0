/*
 * Workflow-based message actions share this base. Subclasses add only the result text. The
 * completion date and the source lookup are static, so the static text builders in the subclasses
 * can reuse them without an instance.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MessageActionFactoryInterfaceServer;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

/**
 * Gemeinsame Server-Seite für Meldeaktionen, deren Meldequelle ein Workflow-Element ist.
 */
public abstract class AbstractAamWorkflowMeldeaktionServer implements MessageActionFactoryInterfaceServer {

	@Override
	public DateUtil getDatumErledigt(Meldung meldung) {
		return getDatumErledigtStatic(meldung);
	}

	public static DateUtil getDatumErledigtStatic(Meldung meldung) {
		final WorkflowElement workflowElementFromMeldung = getWorkflowElementFromMeldung(meldung);
		// A message whose source is not a workflow element has no completion date, and the result
		// is null.
		if (workflowElementFromMeldung != null) {
			return workflowElementFromMeldung.getAbgeschlossenDatum();
		}

		return null;
	}

	/**
	 * Returns null instead of throwing when the source is null or of another type.
	 */
	public static WorkflowElement getWorkflowElementFromMeldung(Meldung m) {
		PersistentEMPSObject meldeQuelle = m.getMeldeQuelle();
		if (meldeQuelle != null && meldeQuelle instanceof WorkflowElement) {
			return (WorkflowElement) meldeQuelle;
		}
		return null;
	}
}
