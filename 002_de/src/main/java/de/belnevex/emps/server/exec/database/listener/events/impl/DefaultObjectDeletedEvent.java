/*
 * Marks the deletion of the object named by the key at the given instant; the time, key and text
 * form all come from AbstractPersistenceEvent.
 */
package de.belnevex.emps.server.exec.database.listener.events.impl;

import java.time.Instant;

import de.belnevex.emps.server.exec.database.listener.ObjectKey;
import de.belnevex.emps.server.exec.database.listener.events.ObjectDeletedEvent;

/**
 * The object was deleted at the time.
 */
public class DefaultObjectDeletedEvent extends AbstractPersistenceEvent implements ObjectDeletedEvent {

	public DefaultObjectDeletedEvent(Instant timestamp, ObjectKey objectKey) {
		super(timestamp, objectKey);
	}
}
