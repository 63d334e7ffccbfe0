/*
 * Scheduling link between two work-package assignments, built on the generated bean. The bean
 * holds ids, which the getters resolve to objects through getObject. Creation notifies both ends.
 * A client may see the link only if it may see both ends.
 */
package de.belnevex.emps.server.dataModel.projekte.terminverkettung;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.TerminverkettungApzuordnungBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.Collection;

public class TerminverkettungAPZuordnung extends TerminverkettungApzuordnungBean
		implements TerminVerkettung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Each end is cast to PersistentEMPSObject so that both fit one list.
		return Arrays.asList((PersistentEMPSObject) getVorgaenger(), (PersistentEMPSObject) getNachfolger());
	}

	@Override
	public IAbstractAPZuordnung getVorgaenger() {
		return (IAbstractAPZuordnung) getObject(super.getVorgaengerId());
	}

	@Override
	public IAbstractAPZuordnung getNachfolger() {
		return (IAbstractAPZuordnung) getObject(super.getNachfolgerId());
	}

	@Override
	public boolean isAvailableFor(ClientConnection connection) {
		// Short-circuits: the successor is not checked when the predecessor is unavailable.
		return getVorgaenger().isAvailableFor(connection)
				&& getNachfolger().isAvailableFor(connection);
	}
}
