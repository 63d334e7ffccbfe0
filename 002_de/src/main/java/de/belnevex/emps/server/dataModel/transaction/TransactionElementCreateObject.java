package de.belnevex.emps.server.dataModel.transaction;

import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Creates an object of the table with the attribute values; the id of the new object is kept for
 * the later steps. A client sends each step by itself, so a later step holds a copy of this one:
 * the copy finds the id under the key of this step while the transaction runs.
 */
public class TransactionElementCreateObject extends TransactionElement {

	private static final long serialVersionUID = 3305271917834609812L;

	/**
	 * Keys are weak, so an entry lasts as long as the step that put it is reachable. Copies find
	 * it through an equal UUID.
	 */
	private static final Map<UUID, Long> CREATED_IDS = Collections.synchronizedMap(new WeakHashMap<>());

	private final String objectClass;
	private final Map<String, Object> objectData;
	private Long createdId;
	/**
	 * The key is fixed at creation and serialized with the step, so every copy of the step has the
	 * same key.
	 */
	private final UUID key = UUID.randomUUID();

	public TransactionElementCreateObject(String objectClass, Map<String, Object> objectData) {
		this.objectClass = objectClass;
		// The attributes are copied, with objects turned into ids. Later changes to the caller's
		// map have no effect.
		this.objectData = new HashMap<>();
		for (Map.Entry<String, Object> entry : objectData.entrySet()) {
			this.objectData.put(entry.getKey(), toSend(entry.getValue()));
		}
	}

	public Long getCreatedId() {
		// A copy has no id of its own, so it looks up the id created by the original under the
		// shared key and keeps it once found.
		if (createdId == null) {
			createdId = CREATED_IDS.get(key);
		}
		if (createdId == null) {
			throw new IllegalStateException("Das Objekt der Tabelle " + objectClass + " ist noch nicht angelegt.");
		}
		return createdId;
	}

	@Override
	protected void execute(DataServer server) {
		Map<String, Object> attributes = new HashMap<>();
		for (Map.Entry<String, Object> entry : objectData.entrySet()) {
			// Values are resolved when the step runs, so attributes may refer to objects created
			// by earlier steps.
			attributes.put(entry.getKey(), resolve(entry.getValue()));
		}
		createdId = server.createObject(server.getTypeForTable(objectClass), attributes);
		// The id is published under the key so that copies held by later steps can find it.
		CREATED_IDS.put(key, createdId);
	}
}
