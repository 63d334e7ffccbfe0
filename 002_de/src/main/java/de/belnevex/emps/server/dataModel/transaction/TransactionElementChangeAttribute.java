/*
 * A transaction step whose object and new value are turned into ids on the client and resolved
 * back on the server.
 */
package de.belnevex.emps.server.dataModel.transaction;

import de.belnevex.emps.server.dataModel.DataServer;

/**
 * Sets one attribute (column) of an object.
 */
public class TransactionElementChangeAttribute extends TransactionElement {

	private static final long serialVersionUID = -2407196388457186302L;

	private final Object object;
	private final String attribute;
	private final Object newValue;

	public TransactionElementChangeAttribute(Object object, String attribute, Object newValue) {
		this.object = toSend(object);
		this.attribute = attribute;
		this.newValue = toSend(newValue);
	}

	@Override
	protected void execute(DataServer server) {
		// Resolving the value here, not in the constructor, lets it name an object that an earlier
		// step has only now created.
		resolveObject(server, object).setDataElement(attribute, resolve(newValue));
	}
}
