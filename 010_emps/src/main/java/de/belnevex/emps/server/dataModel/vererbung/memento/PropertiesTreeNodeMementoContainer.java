package de.belnevex.emps.server.dataModel.vererbung.memento;

import java.util.Map;

/**
 * The mementos of a tree node and all nodes below it, keyed by object id; objectId is the id of
 * the node the container was saved from.
 */
public class PropertiesTreeNodeMementoContainer {

	private final long objectId;
	private final Map<Long, PropertiesTreeNodeMemento> mementos;

	public PropertiesTreeNodeMementoContainer(long objectId, Map<Long, PropertiesTreeNodeMemento> mementos) {
		this.objectId = objectId;
		// The map is kept as given, so later changes by the caller show here.
		this.mementos = mementos;
	}

	public long getObjectId() {
		return objectId;
	}

	public Map<Long, PropertiesTreeNodeMemento> getMementos() {
		return mementos;
	}
}
