/*
 * Base class that gives each instance a generated id, an optional persistent id and a list of
 * update-event listeners. equals and hashCode rest only on the generated id. The listener list is
 * transient, so after deserialization it is null and is recreated empty by getListeners. Listeners
 * therefore never travel with the object.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.emps.server.dataModel.kapNeu.events.IUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.listener.IUpdateEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Ein für die Klient-Server-Kommunikation vorgesehenes Java-Objekt von dem alle Kapnew
 * zugehörigen Klassen erben
 */
public abstract class SKvObject implements Serializable {

	private static final long serialVersionUID = -1699932149536965647L;

	private static final AtomicLong ID_GENERATOR = new AtomicLong(0);

	/**
	 * Drawn from a static counter, so ids are unique only among objects created in the same JVM. A
	 * deserialized instance keeps the id it was sent with.
	 */
	private final long generatedId = ID_GENERATOR.incrementAndGet();

	private final Long persistetObjectId;

	private transient List<IUpdateEventListener> listeners;

	public SKvObject(Long persistentObjectId) {
		this.persistetObjectId = persistentObjectId;
	}

	public long getGeneratedId() {
		return generatedId;
	}

	/**
	 * <b>Achtung!</b> Kann null liefern.
	 */
	public Long getPersistetObjectId() {
		return persistetObjectId;
	}

	public List<IUpdateEventListener> getListeners() {
		if(listeners == null) {
			listeners = new ArrayList<IUpdateEventListener>();
		}
		return listeners;
	}

	protected void fireUpdateEvent(IUpdateEvent event) {
		if(event != null) {
			// Events are sent to a copy of the list, so a listener may add or remove listeners
			// while the event is being dispatched.
			List<IUpdateEventListener> listeners = new ArrayList<IUpdateEventListener>(getListeners());
			listeners.stream().forEach(listener -> { listener.updateEventFired(event); });
		}
	}

	public void addUptateEventListener(IUpdateEventListener listener) {
		// Null listeners and listeners already in the list are ignored, so each listener receives
		// an event at most once.
		if(listener != null && !getListeners().contains(listener)) {
			getListeners().add(listener);
		}
	}

	public void removeUptateEventListener(IUpdateEventListener listener) {
		getListeners().remove(listener);
	}

	public void removeAllUptateEventListener() {
		getListeners().clear();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (generatedId ^ (generatedId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SKvObject other = (SKvObject) obj;
		if (generatedId != other.generatedId)
			return false;
		return true;
	}
}
