package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Collection;

/**
 * Base of the server-side parts the DataServer registers as method receivers: an object without
 * a table row, reachable from the client under its receiver id, whose methods run on the server
 * through executeOnServer.
 */
public abstract class AbstractServerMessageReceiver extends PersistentEMPSObject {

	/**
	 * Not serialized; an object read back from a stream has no data server.
	 */
	protected final transient DataServer dataServer;

	protected AbstractServerMessageReceiver(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	public ObjectStore getObjectStore() {
		return dataServer.getObjectStore();
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected boolean isServer() {
		return getObjectStore().isServer();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No objects are told of the creation of a receiver.
		return null;
	}
}
