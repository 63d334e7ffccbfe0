/*
 * Callbacks for persistence events: created and deleted objects arrive one event at a time, while
 * an object's changes arrive together with its key as a list.
 */
package de.belnevex.emps.server.exec.database.listener;

import de.belnevex.emps.server.exec.database.listener.events.ObjectChangedEvent;
import de.belnevex.emps.server.exec.database.listener.events.ObjectCreatedEvent;
import de.belnevex.emps.server.exec.database.listener.events.ObjectDeletedEvent;

import java.util.List;

public interface PersistenceEventListener {

	public void onObjectCreated(ObjectCreatedEvent createdEvent);

	public void onObjectChanged(ObjectKey objectKey, List<ObjectChangedEvent> changedEvents);

	public void onObjectDeleted(ObjectDeletedEvent deletedEvent);

}
