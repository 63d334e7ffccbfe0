/*
 * A transaction step that keeps only the id of its object and removes that object on the server.
 */
package de.belnevex.emps.server.dataModel.transaction;

import de.belnevex.emps.server.dataModel.DataServer;

/**
 * Removes an object from the system.
 */
public class TransactionElementRemoveFromSystem extends TransactionElement {

	private static final long serialVersionUID = 8839712503168547210L;

	private final Object object;

	public TransactionElementRemoveFromSystem(Object object) {
		this.object = toSend(object);
	}

	@Override
	protected void execute(DataServer server) {
		// Throws IllegalArgumentException when the object resolves to no Long id.
		resolveObject(server, object).removeFromSystem();
	}
}
