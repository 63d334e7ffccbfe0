package de.belnevex.emps.server.base;

import java.util.Objects;

/**
 * Tells the listeners of an object that one of its attributes has changed. Two notifications of
 * the same object and attribute are equal, so a pending one is replaced by the newer value.
 */
class NotificationKey implements Runnable {

	private final PersistentEMPSObject object;

	private final String attribute;

	private final Object newValue;

	NotificationKey(PersistentEMPSObject object, String attribute, Object newValue) {
		this.object = object;
		this.attribute = attribute;
		this.newValue = newValue;
	}

	@Override
	public void run() {
		// Sends the value this notification was created with.
		object.notifyObjectChange(attribute, newValue);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NotificationKey)) {
			return false;
		}
		NotificationKey other = (NotificationKey) obj;
		// newValue is ignored, so two notifications for the same object id and attribute count as
		// one key.
		return object.getId() == other.object.getId() && Objects.equals(attribute, other.attribute);
	}

	@Override
	public int hashCode() {
		// Uses the same two parts as equals and must keep doing so.
		return Objects.hash(object.getId(), attribute);
	}
}
