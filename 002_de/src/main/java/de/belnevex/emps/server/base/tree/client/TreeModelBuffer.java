/*
 * Caches one tree model's nodes and links on the client side: ordered child-id lists per parent,
 * child-to-parent links, one ClientTreeNode per id, the set of ids ever cached, and listener lists
 * per id. A null parent or root id is stored under ClientObjectStore.ROOT_ELEMENT. getTreePath and
 * getChildren answer only from these maps and return null as soon as a link or node is missing,
 * which tells the caller to fetch the data again. resetTreeStructure drops a node's child list and
 * its children's parent links, so the next lookup returns null and the data is reloaded.
 * setChildToParent, setChildren, cacheTreeNode and resetTreeStructure lock the buffer instance.
 */
package de.belnevex.emps.server.base.tree.client;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.base.ClientObjectStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TreeModelBuffer {

	public TreeModelBuffer() {
		super();
	}

	/**
	 * Maps a parent id (ROOT_ELEMENT for the root) to its child ids, in the order they were handed
	 * to setChildren.
	 */
	private final Map<Long, List<Long>> treeNodeChildren = Collections.synchronizedMap(new HashMap<>());

	// Hält die Beziehung child->parenet
	private final Map<Long, Long> childToParent = new HashMap<>();

	/**
	 * Holds ClientTreeNode instances only; other SimpleTreeNode types are never stored here.
	 */
	private final Map<Long /* ID PersistentObjekt */, ClientTreeNode /* ClientTreeNode */> nodeForID = new HashMap<>();

	/**
	 * Gets the id of every node passed to cacheTreeNode, including nodes that are not
	 * ClientTreeNodes; nothing in this class removes entries.
	 */
	private final Set<Long> knownNodes = new HashSet<>();

	public List<SimpleTreeNode> getTreePath(Long parentID, Long childID) {
		List<Long> treePathAsIDs = new ArrayList<>();
		// Path wird von der Part aus gebildet, bis zum parentNode
		Long currentID = childID;
		// Walks upward from the child, putting each id at the front. Example: links 5->3 and 3->1
		// with getTreePath(1, 5) collect [3, 5], stop at 1, and then prepend 1 to give [1, 3, 5].
		// With parentID null, the walk only ends on a missing link, so the result is null.
		while ((currentID != null) && (!currentID.equals(parentID))) {
			treePathAsIDs.add(0, currentID);
			currentID = childToParent.get(currentID);
		}

		if (currentID == null) {
			return null;
		}

		treePathAsIDs.add(0, parentID);

		List<SimpleTreeNode> treePath = new ArrayList<>();
		for (Long id : treePathAsIDs) {
			SimpleTreeNode node = nodeForID.get(id);
			// One uncached id invalidates the whole path, so the caller never gets a partial path.
			if (node == null) {
				return null;
			}

			treePath.add(node);
		}

		return treePath;
	}

	public boolean isNodeKnown(long id) {
		return knownNodes.contains(id);
	}

	public SimpleTreeNode getNode(long id) {
		return nodeForID.get(id);
	}

	public synchronized void setChildToParent(long child, Long parent) {
		if ((parent != null)) {
			childToParent.put(child, parent);
		} else {
			// Stores the root as ROOT_ELEMENT so that resetTreeStructure can also find children of
			// the root by id.
			childToParent.put(child, ClientObjectStore.ROOT_ELEMENT);
		}
	}

	public synchronized void setChildren(Long id, List<SimpleTreeNode> ret) {

		for (SimpleTreeNode simpleTreeNode : ret) {
			cacheTreeNode(simpleTreeNode);
		}
		List<Long> ids = new ArrayList<>();
		for (SimpleTreeNode simpleTreeNode : ret) {
			ids.add(simpleTreeNode.getId());
		}
		// A null id stands for the tree root.
		if (id == null) {
			treeNodeChildren.put(ClientObjectStore.ROOT_ELEMENT, ids);
		} else {
			treeNodeChildren.put(id, ids);
		}
	}

	public List<SimpleTreeNode> getChildren(Long id) {
		List<Long> ids;
		if (id == null) {
			ids = treeNodeChildren.get(ClientObjectStore.ROOT_ELEMENT);
		} else {
			ids = treeNodeChildren.get(id);
		}
		List<SimpleTreeNode> retref = null;
		if (ids != null) {
			retref = new ArrayList<>();
			for (Long nodeid : ids) {
				ClientTreeNode node = nodeForID.get(nodeid);
				retref.add(node);
			}
		}
		// Returns null when no list is cached or when any listed id has no cached node, so the
		// caller fetches all children again.
		if (retref == null || retref.contains(null)) {
			return null;
		}
		return retref;
	}

	public synchronized SimpleTreeNode cacheTreeNode(SimpleTreeNode treeNode) {
		knownNodes.add(treeNode.getId());

		// Projektnode aus Datensatz erzeugt?
		if (treeNode instanceof ClientTreeNode) {
			ClientTreeNode clientTreeNode = (ClientTreeNode) treeNode;
			ClientTreeNode oldNode = nodeForID.get(treeNode.getId());
			// Keeps one instance per id: the cached node takes the new data and is returned in
			// place of the argument.
			if (oldNode != null) {
				oldNode.setData(clientTreeNode.getData());
				treeNode = oldNode;
			} else {
				nodeForID.put(treeNode.getId(), clientTreeNode);
			}
		}

		return treeNode;
	}

	/**
	 * Creates and stores an empty list on first access, so add and remove always act on the stored
	 * list.
	 */
	public List<SimpleTreeNodeListener> getTreeNodeListeners(long id) {
		List<SimpleTreeNodeListener> l = treeNodeListeners.get(id);
		if (l == null) {
			l = new ArrayList<>();
			treeNodeListeners.put(id, l);
		}
		return l;
	}

	/**
	 * Beherbergt alle Listener, die in Trees angemeldet sind und über
	 * Änderungen an einem Treenode informiert werden wollen.
	 */
	private final Map<Long /* ID dBO */, List<SimpleTreeNodeListener> /* Listener */> treeNodeListeners = new HashMap<>();

	public void addTreeNodeListener(long id, SimpleTreeNodeListener l) {
		getTreeNodeListeners(id).add(l);
	}

	public void removeTreeNodeListener(long id, SimpleTreeNodeListener l) {
		getTreeNodeListeners(id).remove(l);
	}

	/**
	 * Node objects and knownNodes entries stay; only the structure under this id is forgotten.
	 */
	synchronized public void resetTreeStructure(long id) {
		treeNodeChildren.remove(id);
		for (Iterator<Entry<Long, Long>> iter = childToParent.entrySet().iterator(); iter.hasNext();) {
			Entry<Long, Long> next = iter.next();
			if (next.getValue().equals(id)) {
				iter.remove();
			}
		}
	}
}
