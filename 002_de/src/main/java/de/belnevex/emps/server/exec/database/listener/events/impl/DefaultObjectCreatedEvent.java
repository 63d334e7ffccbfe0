/*
 * Marks the creation of the object named by the key at the given instant; the time, key and text
 * form all come from AbstractPersistenceEvent.
 */
package de.belnevex.emps.server.exec.database.listener.events.impl;

import java.time.Instant;

import de.belnevex.emps.server.exec.database.listener.ObjectKey;
import de.belnevex.emps.server.exec.database.listener.events.ObjectCreatedEvent;

/**
 * The object was created at the time.
 */
public class DefaultObjectCreatedEvent extends AbstractPersistenceEvent implements ObjectCreatedEvent {

	public DefaultObjectCreatedEvent(Instant timestamp, ObjectKey objectKey) {
		super(timestamp, objectKey);
	}
}
