/*
 * Gives every PersistenceEventListener callback an empty body, so a subclass overrides only the
 * callbacks it needs and the other events are ignored.
 */
package de.belnevex.emps.server.exec.database.listener;

import de.belnevex.emps.server.exec.database.listener.events.ObjectChangedEvent;
import de.belnevex.emps.server.exec.database.listener.events.ObjectCreatedEvent;
import de.belnevex.emps.server.exec.database.listener.events.ObjectDeletedEvent;

import java.util.List;

public class PersistenceEventAdapter implements PersistenceEventListener {

	@Override
	public void onObjectCreated(ObjectCreatedEvent createdEvent) {
	}

	/**
	 * Receives one object's batch of change events; this default discards them.
	 */
	@Override
	public void onObjectChanged(final ObjectKey objectKey, final List<ObjectChangedEvent> changedEvents) {
	}

	@Override
	public void onObjectDeleted(ObjectDeletedEvent deletedEvent) {
	}

}
