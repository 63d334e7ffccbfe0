/*
 * Scheduling link between two project elements. The bean's id getters return the referenced
 * objects, which are cast directly. Both ends are notified of creation, and a client sees the link
 * only when it can see both ends. Deletion checks for both columns always return OK, so this link
 * never blocks removing either end.
 */
package de.belnevex.emps.server.dataModel.projekte.terminverkettung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.TerminverkettungProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.Collection;

public class TerminverkettungProjektelement extends TerminverkettungProjektelementBean implements TerminVerkettung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getVorgaenger(), this.getNachfolger());
	}

	@Override
	public ProjektElement getVorgaenger() {
		// The bean getter yields the object itself, and the cast fails if it is not a
		// ProjektElement.
		return (ProjektElement) super.getVorgaengerId();
	}

	@Override
	public ProjektElement getNachfolger() {
		return (ProjektElement) super.getNachfolgerId();
	}

	@Override
	public boolean isAvailableFor(ClientConnection connection) {
		// Short-circuits: the successor is checked only when the predecessor is available.
		return getVorgaenger().isAvailableFor(connection) && getNachfolger().isAvailableFor(connection);
	}

	@Override
	public TranslatableString getKlassenname() {
		// Fixed display name for this link type.
		return new TranslatableString("Terminverkettung Projektelement");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNachfolgerId(DeletionCheckResultEntry parent) {
		// Always OK, ignoring the parent entry, so deleting the successor is not blocked here.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgaengerId(DeletionCheckResultEntry parent) {
		// The same holds for the predecessor column.
		return new DeletionCheckResultEntryOK(this);
	}

}
