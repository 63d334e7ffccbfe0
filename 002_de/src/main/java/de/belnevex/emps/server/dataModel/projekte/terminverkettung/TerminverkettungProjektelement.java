/*
 * Links a predecessor ProjektElement to a successor ProjektElement. Both ends come from the bean's
 * id accessors cast to ProjektElement, and both are notified when the link is created. The link
 * counts as available only when both elements are. Deletion checks on either column always report
 * OK, and there are no logging targets.
 */
package de.belnevex.emps.server.dataModel.projekte.terminverkettung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.TerminverkettungProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TerminverkettungProjektelement extends TerminverkettungProjektelementBean implements TerminVerkettung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getVorgaenger(), getNachfolger());
	}

	@Override
	public ProjektElement getVorgaenger()
	{
		// The result of getVorgaengerId is cast to ProjektElement without being resolved by id.
		return (ProjektElement) super.getVorgaengerId();
	}

	@Override
	public ProjektElement getNachfolger()
	{
		return (ProjektElement) super.getNachfolgerId();
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		// The && short-circuits, so the successor is checked only when the predecessor is
		// available.
		return getVorgaenger().isAvailableFor(context) && getNachfolger().isAvailableFor(context);
	}

	@Override
	public TranslatableString getKlassenname() {
		// This fixed display name identifies the class.
		return new TranslatableString("Terminverkettung Projektelement");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNachfolgerId(DeletionCheckResultEntry parent) {
		// Returning OK means a reference through the successor column never prevents deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgaengerId(DeletionCheckResultEntry parent) {
		// The predecessor column is treated the same way and likewise never blocks deletion.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The list is empty, so no related object receives log entries.
		return Arrays.asList();
	}
}
