/*
 * Answers the tree-node queries for one node of a named client tree model from a map of values the
 * server sent, while children, paths, listeners and the real object are looked up through the
 * object store by model key and node id. The data map is never changed in place: each update
 * builds a new map and swaps it into the volatile field, so a reader sees either the whole old map
 * or the whole new one. Listeners are kept per node id in the model's TreeModelBuffer and are
 * added, removed and read under that buffer's lock.
 */
package de.belnevex.emps.server.base.tree.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

/**
 * A node of a server tree model on the client, made from the data the server sends for it: the
 * keys name, icon, tt (tooltip), cc (child count), cc_comp (child counts by kind), user (user
 * data) and id. Its children and paths are fetched through the object store, which buffers them.
 */
public class ClientTreeNode implements SimpleTreeNode {

	private final String modelKey;

	private final ClientObjectStore objectStore;

	private final long id;

	private volatile Map<String, Object> data;

	public ClientTreeNode(String modelKey, ClientObjectStore objectStore, Map<String, Object> data) {
		this.modelKey = modelKey;
		this.objectStore = objectStore;
		// The data must hold a Number under "id": a missing id throws a NullPointerException and a
		// value of another type a ClassCastException.
		this.id = ((Number) data.get("id")).longValue();
		// Copied so that later changes to the caller's map do not reach the node.
		this.data = new HashMap<>(data);
	}

	public Map<String, Object> getData() {
		return data;
	}

	/**
	 * Takes over the new data of the node (the id stays).
	 */
	public void setData(Map<String, Object> newData) {
		Map<String, Object> copy = new HashMap<>(data);
		copy.putAll(newData);
		// Puts the id back, so new data with another or no id cannot change the node's identity;
		// node 5 given {"id": 7} keeps id 5.
		copy.put("id", id);
		data = copy;
	}

	private void put(String key, Object value) {
		Map<String, Object> copy = new HashMap<>(data);
		copy.put(key, value);
		data = copy;
	}

	public void setChildCount(int childCount) {
		put("cc", childCount);
	}

	public void setChildCountComponents(List<Integer> childCountComponents) {
		put("cc_comp", childCountComponents);
	}

	public void setIconKey(String iconKey) {
		put("icon", iconKey);
	}

	@Override
	public CharSequence getTreeNodeName() {
		return (CharSequence) data.get("name");
	}

	@Override
	public String getTreeNodeIconKey() {
		return (String) data.get("icon");
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		return objectStore.getTreeNodeChildren(modelKey, id);
	}

	@Override
	public int getTreeNodeChildCount() {
		Object count = data.get("cc");
		// A missing or non-numeric count gives 0.
		return count instanceof Number ? ((Number) count).intValue() : 0;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Integer> getChildCountComponents() {
		// Null when the server sent no counts by kind.
		return (List<Integer>) data.get("cc_comp");
	}

	@Override
	public List<SimpleTreeNode> pathToChild(Object child) {
		long childId;
		if (child instanceof IAbstractPersistentEMPSObject) {
			childId = ((IAbstractPersistentEMPSObject) child).getId();
		} else if (child instanceof SimpleTreeNode) {
			childId = ((SimpleTreeNode) child).getId();
		} else {
			// Other child types cannot be mapped to an id, so they give an empty path.
			return Collections.emptyList();
		}
		List<SimpleTreeNode> path = objectStore.getTreePath(modelKey, id, childId);
		if (path == null || path.isEmpty()) {
			return Collections.emptyList();
		}
		List<SimpleTreeNode> ret = new ArrayList<>(path);
		// Drops this node when the path starts with it, so the result begins below it; from node 5
		// the path [5, 8, 12] gives [8, 12].
		if (ret.get(0).getId() == id) {
			ret.remove(0);
		}
		return ret;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public Object getRealObject() {
		return DataServer.getInstance(objectStore).getObject(id);
	}

	@Override
	public String getModelKey() {
		return modelKey;
	}

	@Override
	public CharSequence getTooltipText() {
		return (CharSequence) data.get("tt");
	}

	@Override
	public Map<?, ?> getUserData() {
		Object user = data.get("user");
		return user instanceof Map ? (Map<?, ?>) user : Collections.emptyMap();
	}

	@Override
	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		TreeModelBuffer buffer = objectStore.getTreeModelBuffer(modelKey);
		synchronized (buffer) {
			buffer.addTreeNodeListener(id, listener);
		}
	}

	@Override
	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		TreeModelBuffer buffer = objectStore.getTreeModelBuffer(modelKey);
		synchronized (buffer) {
			buffer.removeTreeNodeListener(id, listener);
		}
	}

	@Override
	public void fireChanged() {
		TreeModelBuffer buffer = objectStore.getTreeModelBuffer(modelKey);
		List<SimpleTreeNodeListener> listeners;
		synchronized (buffer) {
			// Listeners are copied under the lock and called after it is released, so a listener
			// may add or remove listeners without changing the list being iterated.
			listeners = new ArrayList<>(buffer.getTreeNodeListeners(id));
		}
		for (SimpleTreeNodeListener listener : listeners) {
			listener.treeNodeChanged(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ClientTreeNode && ((ClientTreeNode) obj).id == id && ((ClientTreeNode) obj).modelKey.equals(modelKey);
	}

	@Override
	public int hashCode() {
		// Uses only the id, which is consistent with equals, since equal nodes always share an id.
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		return String.valueOf(getTreeNodeName());
	}
}
