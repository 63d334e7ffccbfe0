package de.belnevex.emps.server.dataModel.transaction;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.io.Serializable;

/**
 * One step of a transaction built on the client with TransactionHelper and run on the server in
 * one database transaction. A value or object of a step may be an earlier step that creates an
 * object; it stands for the id of that object once the earlier step has run.
 */
public abstract class TransactionElement implements Serializable {

	private static final long serialVersionUID = -6119702371522735948L;

	/** Runs the step on the server. */
	protected abstract void execute(DataServer server);

	/** An object of a step goes to the server as its id, as a client's objects can't be serialized. */
	protected static Object toSend(Object value) {
		// Only persistent objects are replaced by their ids. Other values, including earlier
		// create steps, are sent as they are.
		if (value instanceof IAbstractPersistentEMPSObject2) {
			return ((IAbstractPersistentEMPSObject2) value).getId();
		}
		return value;
	}

	/** The value to store: the id of an object or of an object created by an earlier step. */
	protected static Object resolve(Object value) {
		// The create step is checked first, so its id is read only when this step runs. If the
		// earlier step hasn't run yet, getCreatedId throws IllegalStateException.
		if (value instanceof TransactionElementCreateObject) {
			return ((TransactionElementCreateObject) value).getCreatedId();
		}
		if (value instanceof IAbstractPersistentEMPSObject2) {
			return ((IAbstractPersistentEMPSObject2) value).getId();
		}
		return value;
	}

	/** The server's instance of an object, or of the object created by an earlier step. */
	protected static PersistentEMPSObject resolveObject(DataServer server, Object object) {
		Object id = resolve(object);
		// Only a Long id names an object. Null, a value of another type, or an id of another type
		// is rejected here.
		if (!(id instanceof Long)) {
			throw new IllegalArgumentException("Kein Objekt einer Transaktion: " + object);
		}
		return server.getObject((Long) id);
	}
}
