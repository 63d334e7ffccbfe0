/*
 * Scheduling link between two work packages. Unlike the assignment variant, the bean's id getters
 * already return objects, which are cast directly. Both ends are notified of creation, and
 * visibility requires both ends. The deletion checks for both columns always report OK, so this
 * link never blocks deleting its predecessor or successor.
 */
package de.belnevex.emps.server.dataModel.projekte.terminverkettung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.TerminverkettungArbeitspaketBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.Collection;

public class TerminverkettungArbeitspaket extends TerminverkettungArbeitspaketBean implements TerminVerkettung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getVorgaenger(), this.getNachfolger());
	}

	@Override
	public Arbeitspaket getVorgaenger() {
		// The bean getter returns the referenced object, and the cast fails if it is not an
		// Arbeitspaket.
		return (Arbeitspaket) super.getVorgaengerId();
	}

	@Override
	public Arbeitspaket getNachfolger() {
		return (Arbeitspaket) super.getNachfolgerId();
	}

	@Override
	public boolean isAvailableFor(ClientConnection connection) {
		// Both ends must be visible; the check stops at an unavailable predecessor.
		return getVorgaenger().isAvailableFor(connection) && getNachfolger().isAvailableFor(connection);
	}

	@Override
	public TranslatableString getKlassenname() {
		// Fixed display name for this link type.
		return new TranslatableString("Terminverkettung Arbeitspaket");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNachfolgerId(DeletionCheckResultEntry parent) {
		// Returns OK regardless of the parent entry, so deletion of the successor proceeds.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgaengerId(DeletionCheckResultEntry parent) {
		// The same holds for the predecessor column.
		return new DeletionCheckResultEntryOK(this);
	}

}
