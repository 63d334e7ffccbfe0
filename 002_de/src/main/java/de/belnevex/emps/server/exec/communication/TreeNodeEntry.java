package de.belnevex.emps.server.exec.communication;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A node of a tree model that a client has been sent: the key of the model and the id of the
 * node's object.
 */
final class TreeNodeEntry {

	private final String modelKey;

	private final long id;

	TreeNodeEntry(String modelKey, long id) {
		this.modelKey = modelKey;
		this.id = id;
	}

	String getModelKey() {
		return modelKey;
	}

	long getId() {
		return id;
	}

	/**
	 * The start of a message about the node: model key and id.
	 */
	List<Object> data() {
		// Arrays.asList gives a fixed-size list; copy it before appending the rest of a message.
		return Arrays.asList(modelKey, id);
	}

	/**
	 * Equal by model key and id, so the same object id under two models gives two entries.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TreeNodeEntry)) {
			return false;
		}
		TreeNodeEntry other = (TreeNodeEntry) obj;
		return id == other.id && Objects.equals(modelKey, other.modelKey);
	}

	@Override
	public int hashCode() {
		return Objects.hash(modelKey, id);
	}

	@Override
	public String toString() {
		return modelKey + ":" + id;
	}
}
