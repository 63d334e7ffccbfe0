package de.belnevex.emps.server.dataModel.transaction;

import de.belnevex.emps.server.dataModel.DataServer;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an object of the table with the attribute values; the id of the new object is kept for
 * the later steps.
 */
public class TransactionElementCreateObject extends TransactionElement {

	private static final long serialVersionUID = 3305271917834609812L;

	private final String objectClass;
	private final Map<String, Object> objectData;
	private Long createdId;

	public TransactionElementCreateObject(String objectClass, Map<String, Object> objectData) {
		this.objectClass = objectClass;
		this.objectData = objectData;
	}

	public Long getCreatedId() {
		if (createdId == null) {
			throw new IllegalStateException("Das Objekt der Tabelle " + objectClass + " ist noch nicht angelegt.");
		}
		return createdId;
	}

	@Override
	protected void execute(DataServer server) {
		Map<String, Object> attributes = new HashMap<>();
		for (Map.Entry<String, Object> entry : objectData.entrySet()) {
			attributes.put(entry.getKey(), resolve(entry.getValue()));
		}
		createdId = server.createObject(server.getTypeForTable(objectClass), attributes);
	}
}
