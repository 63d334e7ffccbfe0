/*
 * Records that one named attribute of a persistent object changed at an instant. It does not
 * extend AbstractPersistenceEvent, so it keeps its own copies of the time and key beside the
 * attribute key.
 */
package de.belnevex.emps.server.exec.database.listener.events.impl;

import java.time.Instant;

import de.belnevex.emps.server.exec.database.listener.ObjectKey;
import de.belnevex.emps.server.exec.database.listener.events.ObjectChangedEvent;

/**
 * An attribute of the object was changed at the time.
 */
public class DefaultObjectChangedEvent implements ObjectChangedEvent {

	private final Instant timestamp;

	private final ObjectKey objectKey;

	private final String attributeKey;

	public DefaultObjectChangedEvent(Instant timestamp, ObjectKey objectKey, String attributeKey) {
		this.timestamp = timestamp;
		this.objectKey = objectKey;
		this.attributeKey = attributeKey;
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
	public String getAttributeKey() {
		return attributeKey;
	}

	@Override
	public String toString() {
		// Joins the object key and the attribute with a dot, so attribute name of Person#42 prints
		// as Person#42.name before the time.
		return getClass().getSimpleName() + " [" + objectKey + "." + attributeKey + ", " + timestamp + "]";
	}
}
