package de.belnevex.emps.server.exec.database.listener.events.impl;

import java.time.Instant;

import de.belnevex.emps.server.exec.database.listener.ObjectKey;
import de.belnevex.emps.server.exec.database.listener.events.ObjectCreatedEvent;

/**
 * The object was created at the time.
 */
public class DefaultObjectCreatedEvent implements ObjectCreatedEvent {

	private final Instant timestamp;

	private final ObjectKey objectKey;

	public DefaultObjectCreatedEvent(Instant timestamp, ObjectKey objectKey) {
		this.timestamp = timestamp;
		this.objectKey = objectKey;
	}

	@Override
	public Instant getTimestamp() {
		return timestamp;
	}

	@Override
	public ObjectKey getObjectKey() {
		return objectKey;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + objectKey + ", " + timestamp + "]";
	}
}
