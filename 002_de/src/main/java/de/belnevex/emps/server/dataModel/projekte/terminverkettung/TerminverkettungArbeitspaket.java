/*
 * Links a predecessor Arbeitspaket to a successor Arbeitspaket. Both ends are read through the
 * bean's id accessors and cast to Arbeitspaket, and both are notified when the link is created.
 * The link is available only when both packages are. The deletion checks accept either column, so
 * this link never blocks deleting an end package, and it writes to no logging target.
 */
package de.belnevex.emps.server.dataModel.projekte.terminverkettung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.TerminverkettungArbeitspaketBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TerminverkettungArbeitspaket extends TerminverkettungArbeitspaketBean implements TerminVerkettung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getVorgaenger(), getNachfolger());
	}

	@Override
	public Arbeitspaket getVorgaenger()
	{
		// The value from getVorgaengerId is cast directly, with no getObject lookup, unlike the
		// AP-Zuordnung link.
		return (Arbeitspaket) super.getVorgaengerId();
	}

	@Override
	public Arbeitspaket getNachfolger()
	{
		return (Arbeitspaket) super.getNachfolgerId();
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		// Because of the && operator, the successor is consulted only after the predecessor has
		// passed.
		return getVorgaenger().isAvailableFor(context) && getNachfolger().isAvailableFor(context);
	}

	@Override
	public TranslatableString getKlassenname() {
		// This fixed label names the class in user-facing texts.
		return new TranslatableString("Terminverkettung Arbeitspaket");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNachfolgerId(DeletionCheckResultEntry parent) {
		// A reference through the successor column always reports OK, so deleting the successor is
		// never vetoed here.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgaengerId(DeletionCheckResultEntry parent) {
		// The same holds for the predecessor column: it always returns an OK entry for this link.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The list is empty, so nothing is logged against related objects.
		return Arrays.asList();
	}
}
