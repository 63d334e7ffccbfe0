package de.belnevex.emps.server.exec.database.listener.events.impl;

import java.time.Instant;

import de.belnevex.emps.server.exec.database.listener.ObjectKey;
import de.belnevex.emps.server.exec.database.listener.events.ObjectDeletedEvent;

/**
 * The object was deleted at the time.
 */
public class DefaultObjectDeletedEvent implements ObjectDeletedEvent {

	private final Instant timestamp;

	private final ObjectKey objectKey;

	public DefaultObjectDeletedEvent(Instant timestamp, ObjectKey objectKey) {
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
