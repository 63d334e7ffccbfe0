/*
 * Identifies a persistent object by its class and numeric id. Equality and hash both combine the
 * two, so the key works in maps and sets.
 */
package de.belnevex.emps.server.exec.database.listener;

import java.util.Objects;

/**
 * Names a persistent object by its class and id.
 */
public final class ObjectKey {

	private final Class<?> objectClass;

	private final long objectId;

	public ObjectKey(Class<?> objectClass, long objectId) {
		this.objectClass = objectClass;
		this.objectId = objectId;
	}

	public Class<?> getObjectClass() {
		return objectClass;
	}

	public long getObjectId() {
		return objectId;
	}

	/**
	 * Equal only when the ids match and the classes are equal (or both are null), so the same id
	 * under another class is a different key.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ObjectKey)) {
			return false;
		}
		ObjectKey other = (ObjectKey) obj;
		return objectId == other.objectId && Objects.equals(objectClass, other.objectClass);
	}

	@Override
	public int hashCode() {
		return Objects.hash(objectClass, objectId);
	}

	@Override
	public String toString() {
		// A null class prints as "?"; class Person with id 42 prints Person#42.
		return (objectClass == null ? "?" : objectClass.getSimpleName()) + "#" + objectId;
	}
}
