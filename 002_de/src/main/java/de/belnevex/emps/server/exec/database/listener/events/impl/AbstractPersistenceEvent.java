/*
 * Holds the audit instant and object key that the created and deleted events share, and gives them
 * a common text form for logging.
 */
package de.belnevex.emps.server.exec.database.listener.events.impl;

import java.time.Instant;

import de.belnevex.emps.server.exec.database.listener.ObjectKey;
import de.belnevex.emps.server.exec.database.listener.events.PersistenceEvent;

/**
 * Common data of the events without further attributes: audit time and affected object.
 */
abstract class AbstractPersistenceEvent implements PersistenceEvent {

	private final Instant timestamp;

	private final ObjectKey objectKey;

	protected AbstractPersistenceEvent(Instant timestamp, ObjectKey objectKey) {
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
		// Uses the runtime subclass name, so a creation of Person#42 reads
		// DefaultObjectCreatedEvent [Person#42, instant].
		return getClass().getSimpleName() + " [" + objectKey + ", " + timestamp + "]";
	}
}
