package de.belnevex.emps.server.base.tree.client;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.base.ClientObjectStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

/**
 * Client-side cache of tree nodes, one TreeModelBuffer per model key; nodes already in a buffer
 * are updated in place so existing references and listeners stay valid.
 */
public class ClientTreeHandler {

	private final Map<String, TreeModelBuffer> treeModels;

	private final ClientObjectStore objectStore;

	private final ExecutorService executorService;

	public ClientTreeHandler(ClientObjectStore objectStore, ExecutorService executorService) {
		super();
		this.treeModels = new ConcurrentHashMap<>();
		this.objectStore = objectStore;
		this.executorService = executorService;
	}

	/**
	 * Liefert für einen ModelKey den {@link TreeModelBuffer} zurück
	 *
	 * @param modelKey
	 * @return {@link TreeModelBuffer}
	 */
	public TreeModelBuffer getTreeModelBuffer(String modelKey) {
		// Buffers are created lazily on first use; the concurrent map creates at most one buffer
		// per key, even for concurrent first calls.
		return treeModels.computeIfAbsent(modelKey, k -> new TreeModelBuffer());
	}

	public List<SimpleTreeNode> getTreeNodeData(String modelKey, List<Map<String, Object>> nodeData) {
		List<SimpleTreeNode> ret = new ArrayList<>();
		TreeModelBuffer buffer = getTreeModelBuffer(modelKey);

		// The returned list keeps the order of nodeData; a known id reuses its cached node,
		// otherwise a new node is built.
		for (Map<String, Object> map : nodeData) {
			SimpleTreeNode node;
			// ClientNode gefunden?
			if (map.get("id") instanceof Long
					&& buffer.getNode((Long) map.get("id")) instanceof ClientTreeNode) {
				// ClientTreeNote mit neuen Daten aktualisieren
				ClientTreeNode clientTreeNode = (ClientTreeNode) buffer.getNode((Long) map.get("id"));
				clientTreeNode.setData(map);
				node = clientTreeNode;
			} else {
				// ClientTreeNode mit allen Daten für das einlesen des Bezeichners
				node = createTreeNodeFromData(modelKey, map);
			}

			// TreeNode zwischenspeichern
			node = buffer.cacheTreeNode(node);
			ret.add(node);
		}

		return ret;
	}

	/**
	 * ClientTreeNode mit allen Datenfeldern erzeugen
	 *
	 * @param modelKey
	 * @param data
	 * @return der neue ClientTreeNode
	 */
	private SimpleTreeNode createTreeNodeFromData(String modelKey, Map<String, Object> data) {
		return new ClientTreeNode(modelKey, objectStore, data);
	}

	/**
	 * @param modelKey
	 * @param parentID
	 * @param childID
	 * @param supplier
	 *            liefert die Daten des Pfads vom Root, falls der Pfad nicht
	 *            zwischengespeichert ist
	 * @return Entweder den Pfadvom parentID bis zum childID oder vom Root
	 *         bist zu childID
	 */
	public List<SimpleTreeNode> getTreePath(String modelKey, Long parentID, Long childID,
			Supplier<List<Map<String, Object>>> supplier) {
		TreeModelBuffer buffer = getTreeModelBuffer(modelKey);
		List<SimpleTreeNode> ret = buffer.getTreePath(parentID, childID);
		if (ret == null) {
			ret = new ArrayList<>();
			// Pfad vom Root bis zu part holen
			parentID = null;

			for (Map<String, Object> map : supplier.get()) {
				SimpleTreeNode node;
				// ClientNode gefunden?
				if (map.get("id") instanceof Long
						&& buffer.getNode((Long) map.get("id")) instanceof ClientTreeNode) {
					// ClientTreeNode mit neuen Daten aktualisieren
					ClientTreeNode clientTreeNode = (ClientTreeNode) buffer.getNode((Long) map.get("id"));
					clientTreeNode.setData(map);
					node = clientTreeNode;
				} else {
					// ClientTreeNode mit allen Daten für das einlesen des
					// Bezeichners
					node = createTreeNodeFromData(modelKey, map);
				}

				// Child -> Parent speichern
				if (parentID != null) {
					// Each node is linked to the one before it, so the list order from the
					// supplier must run root first, e.g. [root, A, B] stores A->root and B->A.
					buffer.setChildToParent(node.getId(), parentID);
				}
				parentID = node.getId();

				// TreeNode zwischenspeichern
				node = buffer.cacheTreeNode(node);
				ret.add(node);
			}
		}
		return ret;
	}

	/**
	 * @param modelKey
	 * @param id
	 * @param supplier
	 *            liefert die Daten der Children, falls sie nicht
	 *            zwischengespeichert sind
	 * @return die Children des Knotens
	 */
	public List<SimpleTreeNode> getTreeNodeChildren(String modelKey, Long id,
			Supplier<List<Map<String, Object>>> supplier) {
		TreeModelBuffer buffer = getTreeModelBuffer(modelKey);
		List<SimpleTreeNode> ret = buffer.getChildren(id);
		if (ret == null) {
			List<Map<String, Object>> list = supplier.get();
			ret = cacheTreeNodeChildren(modelKey, id, list);
		}
		return ret;
	}

	/**
	 * @param modelKey
	 *            Modelkey
	 * @param id
	 *            Wenn null => Tree-Root
	 * @param data
	 */
	private List<SimpleTreeNode> cacheTreeNodeChildren(String modelKey, Long id, List<Map<String, Object>> data) {
		TreeModelBuffer buffer = getTreeModelBuffer(modelKey);
		List<SimpleTreeNode> ret = new ArrayList<>();
		// A null id means the tree root, which has no node to update a child count on.
		if (id != null) {
			SimpleTreeNode node = buffer.getNode(id);
			if (node instanceof ClientTreeNode) {
				((ClientTreeNode) node).setChildCount(data.size());
			}
		}

		for (Map<String, Object> map : data) {
			SimpleTreeNode treeNode;
			// ClientNode gefunden?
			if (map.get("id") instanceof Long && buffer.getNode((Long) map.get("id")) instanceof ClientTreeNode) {
				// ClientTreeNode mit neuen Daten aktualisieren
				ClientTreeNode clientTreeNode = (ClientTreeNode) buffer.getNode((Long) map.get("id"));
				clientTreeNode.setData(map);
				treeNode = clientTreeNode;
			} else {
				// ClientTreeNode mit allen Daten für das einlesen des
				// Bezeichners
				treeNode = createTreeNodeFromData(modelKey, map);
				// Only newly created nodes get their parent link recorded; reused nodes keep the
				// parent they already had.
				treeNode = buffer.cacheTreeNode(treeNode);
				// Child -> Parent speichern
				buffer.setChildToParent(treeNode.getId(), id);
			}
			ret.add(treeNode);
		}
		// Storing the id list is what makes later getTreeNodeChildren calls hit the cache instead
		// of the supplier.
		buffer.setChildren(id, ret);
		return ret;
	}

	public void remoteTreeObjectChanged(Map<String, Object> map) {
		executorService.execute(() ->
		{
			// The "model" entry is removed before the map is used as node data, so it is not
			// stored as a field.
			String modelKey = (String) map.remove("model");

			Number id = (Number) map.get("id");
			for (Entry<String, TreeModelBuffer> model : treeModels.entrySet()) {
				SimpleTreeNode node = model.getValue().getNode(id.longValue());
				// A node is only updated in the buffer named by the message, even if other models
				// hold the same id.
				if (node != null && model.getKey().equals(modelKey)) {
					if (node instanceof ClientTreeNode) {
						((ClientTreeNode) node).setData(map);
					} else {
						model.getValue().cacheTreeNode(createTreeNodeFromData(model.getKey(), map));
					}

					// Listeners are copied under the buffer lock so callbacks can add or remove
					// listeners without breaking the loop.
					synchronized (model.getValue()) {
						List<SimpleTreeNodeListener> treeNodeListeners = new ArrayList<>(
								model.getValue().getTreeNodeListeners(id.longValue()));
						for (SimpleTreeNodeListener l : treeNodeListeners) {
							l.treeNodeChanged(node);
						}
					}
				}
			}
		});
	}

	public void remoteTreeStructureChanged(String modelKey, long id, List<Integer> newChildCountComponents,
			int newChildCount, String iconKey) {
		executorService.execute(() ->
		{
			TreeModelBuffer buffer = treeModels.get(modelKey);
			// Only nodes this client has seen are refreshed; unknown ids are ignored.
			if (buffer.isNodeKnown(id)) {
				SimpleTreeNode node = buffer.getNode(id);
				if (node == null) {
					// ClientTreeNode mit allen Daten für das einlesen des
					// Bezeichners
					List<SimpleTreeNode> treeNodeData = objectStore.getTreeNodeData(modelKey,
							Collections.singletonList(id));
					if (treeNodeData == null || treeNodeData.isEmpty()) {
						return;
					}
					node = treeNodeData.get(0);
				}
				// Cached children and their parent links are dropped before reloading, so the
				// following fetch goes to the server.
				buffer.resetTreeStructure(id);
				objectStore.getTreeNodeChildren(modelKey, id);

				if (node instanceof ClientTreeNode) {
					((ClientTreeNode) node).setChildCountComponents(newChildCountComponents);
					((ClientTreeNode) node).setChildCount(newChildCount);
					if (iconKey != null) {
						((ClientTreeNode) node).setIconKey(iconKey);
					}
				}

				synchronized (buffer) {
					List<SimpleTreeNodeListener> treeNodeListeners = new ArrayList<>(buffer.getTreeNodeListeners(id));
					for (SimpleTreeNodeListener l : treeNodeListeners) {
						l.treeStructureChanged(node);
					}
				}
			}
		});
	}

	public void initializeServerTrees(Map<String, Map<Long, List>> data) {
		for (Entry<String, Map<Long, List>> model : data.entrySet()) {
			for (Entry<Long, List> entry : model.getValue().entrySet()) {
				Long id = entry.getKey();
				if (id == ClientObjectStore.ROOT_ELEMENT) {
					id = null;
				}
				cacheTreeNodeChildren(model.getKey(), id, (List<Map<String, Object>>) entry.getValue());
			}
		}
	}
}
