/*
 * Base for server-side objects that are never stored. Identity is by reference, and the ID comes
 * from VirtualObjectManager rather than a field. Object data is always the empty set from the data
 * handler. No objects are told of its creation, and it has no logging targets.
 */
package de.belnevex.emps.server.base;

import de.belnevex.base.util.concurrent.NotificationDispatcher;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class VirtualEMPSObject extends PersistentEMPSObject {

	private static NotificationDispatcher virtualNotificationDispatcher;

	private ObjectStore objectStore;

	public VirtualEMPSObject(ObjectStore objectStore) {
		this.objectStore = objectStore;
	}

	protected VirtualEMPSObject() {
	}

	@Override
	public ObjectStore getObjectStore() {
		// Falls back to the superclass store when the object was built with the no-argument
		// constructor or given a null store.
		ObjectStore ret = objectStore;
		if (ret == null) {
			ret = super.getObjectStore();
		}
		return ret;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public NotificationDispatcher getNotificationDispatcher() {
		// A single static dispatcher is shared by every virtual object and is created on the first
		// call.
		if(virtualNotificationDispatcher == null) {
			virtualNotificationDispatcher = new NotificationDispatcher(false, 500, 1000);
		}
		return virtualNotificationDispatcher;
	}

	@Override
	public synchronized long getId() {
		// Each call asks the manager singleton for the ID tied to this instance, so the value is
		// never cached here.
		return VirtualObjectManager.getInstance().getIdFor(this);
	}

	@Override
	public synchronized MappedMap<String> getObjectData() {
		return getObjectDataHandler().getEmptyObjectData();
	}

	@Override
	public int hashCode() {
		// Identity hash and reference equality go together: two distinct instances are never
		// equal, whatever their state.
		return System.identityHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}

	@Override
	protected boolean isServer() {
		return true;
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	/**
	 * Virtuelle Objekte werden nicht gespeichert und protokollieren daher bei keinem Objekt.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}


}
