/*
 * Holds the value recorded for one change of an object property: either the ID of a persistent
 * object or a serializable value, each wrapped in an Optional. The factory methods fill at most
 * one of the two sides and leave the other empty, and ofGenericObject picks the factory from the
 * runtime type of the value.
 */
package de.belnevex.emps.server.base.objectchangedata;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.io.Serializable;
import java.util.Optional;

/**
 * Daten, die zu einer Änderung einer Objekt-Eigenschaft gespeichert werden.
 *
 *
 */
public class ObjectChangeData {

	private final Optional<Long> persistentObjectID;
	private final Optional<Serializable> serializable;

	ObjectChangeData(Optional<Long> persistentObjectID, Optional<Serializable> serializable) {
		this.persistentObjectID = persistentObjectID;
		this.serializable = serializable;
	}

	public Optional<Long> getPersistentObject() {
		return persistentObjectID;
	}

	public Optional<Serializable> getSerializable() {
		return serializable;
	}

	public Optional<String> getString() {
		// Text form of the serializable side only, so ofLong(5L) gives "5" while an entry built
		// from a persistent object gives empty.
		return serializable.map(Serializable::toString);
	}

	public static ObjectChangeData ofPersistentObject(PersistentEMPSObject obj) {
		// A null object yields an entry with both sides empty.
		return new ObjectChangeData(Optional.ofNullable(obj).map(PersistentEMPSObject::getId), Optional.empty());
	}
	
	public static ObjectChangeData ofBoolean(final boolean bool) {
		return ofSerializable(bool);
	}
	
	public static ObjectChangeData ofDuration(final Duration duration) {
		return ofSerializable(duration);
	}

	public static ObjectChangeData ofSerializable(final Serializable serializable) {
		return new ObjectChangeData(Optional.empty(), Optional.ofNullable(serializable));
	}

	public static ObjectChangeData ofString(final String string) {
		return ofSerializable(string);
	}

	public static ObjectChangeData ofLong(final Long longValue) {
		return ofSerializable(longValue);
	}

	/**
	 * Wählt je nach Typ des Wertes die passende Fabrikmethode. Für Werte, die weder
	 * persistente Objekte noch serialisierbar sind, wird null geliefert.
	 */
	public static ObjectChangeData ofGenericObject(final Object newValue) {
		// Persistent objects are checked first, so they are stored by ID even if they are also
		// Serializable; null matches neither branch and yields null.
		if(newValue instanceof PersistentEMPSObject) {
			return ofPersistentObject((PersistentEMPSObject) newValue);
		} else if(newValue instanceof Serializable) {
			return ofSerializable((Serializable) newValue);
		}
		return null;
	}
}
