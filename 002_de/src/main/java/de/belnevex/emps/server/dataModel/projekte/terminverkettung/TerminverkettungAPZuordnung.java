/*
 * Links a predecessor and a successor IAbstractAPZuordnung, both of which are stored by id in the
 * bean. The getters resolve those ids to objects, and both ends are notified when the link is
 * created. The link is available only when both ends are.
 */
package de.belnevex.emps.server.dataModel.projekte.terminverkettung;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.beans.TerminverkettungApzuordnungBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TerminverkettungAPZuordnung extends TerminverkettungApzuordnungBean implements TerminVerkettung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The casts are needed because the interface type is not itself a PersistentEMPSObject.
		return Arrays.asList((PersistentEMPSObject)getVorgaenger(), (PersistentEMPSObject)getNachfolger());
	}

	@Override
	public IAbstractAPZuordnung getVorgaenger()
	{
		// getObject turns the stored id into the referenced object on each call.
		return (IAbstractAPZuordnung) getObject(super.getVorgaengerId());
	}

	@Override
	public IAbstractAPZuordnung getNachfolger()
	{
		return (IAbstractAPZuordnung) getObject(super.getNachfolgerId());
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		// The check short-circuits, so when the predecessor is not available, the successor is
		// never checked.
		return getVorgaenger().isAvailableFor(context) && getNachfolger().isAvailableFor(context);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// This link type writes to no logging target.
		return Arrays.asList();
	}

}
