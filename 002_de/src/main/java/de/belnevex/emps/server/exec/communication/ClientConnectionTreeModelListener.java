/*
 * Pushes changes in one server tree model to one client connection, but only for nodes the
 * connection has registered as a TreeNodeEntry. A structure change is handled through the
 * connection's execute(); it compares a hash of the parent's children with the last hash cached
 * for that parent id and sends MSG_REMOTE_TREE_STRUCTURE_CHANGE only when the two differ. An
 * object change is handled on the calling thread; it builds a map of the node's display data and
 * sends MSG_REMOTE_TREE_CHANGE only when the connection's stored data for that node differs.
 */
package de.belnevex.emps.server.exec.communication;

import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.ServerTreeModel;
import de.belnevex.emps.server.base.tree.ServerTreeModelListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClientConnectionTreeModelListener implements ServerTreeModelListener {
	private static final Logger log = LoggerFactory.getLogger(ClientConnectionTreeModelListener.class);

	private final ClientConnection connection;
	private final String modelKey;

	/**
	 * Holds the last children-list hash sent for each parent id. A null children list is stored as
	 * 0 and an empty list as 1, since List.hashCode starts at 1.
	 */
	private final Map<Long, Integer> hashCodesForChildStructure = new HashMap<Long, Integer>();

	public ClientConnectionTreeModelListener(final ClientConnection connection, final String modelKey) {
		this.connection = connection;
		this.modelKey = modelKey;
	}

	@Override
	public void structureChanged(final IAbstractPersistentEMPSObject parent) {
		if (parent != null) {

			final TreeNodeEntry treeNodeEntry = new TreeNodeEntry(modelKey, parent.getId());
			if (connection.getTreeNodes().contains(treeNodeEntry)) {
				// Threaded connections run this inline, while pooled connections queue it on their
				// shared priority executor.
				connection.execute(() -> {
					try {
						final ServerTreeModel treeModel = connection.getTreeModel(treeNodeEntry.getModelKey());
						final List<? extends IAbstractPersistentEMPSObject> children = treeModel.getChildren(parent);

						final int hashCode = children == null ? 0 : children.hashCode();
						final Integer oldHashCode = hashCodesForChildStructure.get(parent.getId());

						// The first change for a parent always sends, and later changes send only
						// when the hash has moved. Example: children [a, b] reported twice in a
						// row send once.
						if (oldHashCode == null || oldHashCode != hashCode) {
							hashCodesForChildStructure.put(parent.getId(), hashCode);
							final PersistentEMPSObject objectForTreeNodeEntry = connection
									.getObject(treeNodeEntry.getId());
							// The payload is the entry's own data followed by three values
							// appended in fixed order: child count components, visible child
							// count, icon key.
							final List<Object> data = new ArrayList<Object>(treeNodeEntry.data());

							if (objectForTreeNodeEntry != null) {
								// The connection-specific components win, and the generic ones are
								// used only when that call returns null. A node whose object
								// cannot be loaded gets an empty list instead.
								List<Integer> childCountComponents = treeModel.getChildCountComponents(connection,
										objectForTreeNodeEntry);
								if (childCountComponents == null) {
									childCountComponents = treeModel.getChildCountComponents(objectForTreeNodeEntry);
								}
								data.add(childCountComponents);
							} else {
								data.add(new ArrayList<Integer>());
							}

							// Counts only children available to this connection; for example,
							// three children with one unavailable give 2.
							int size = 0;
							if (children != null) {
								for (final IAbstractPersistentEMPSObject object : children) {
									if (object.isAvailableFor(getConnection())) {
										size++;
									}
								}
							}
							data.add(size);

							if (objectForTreeNodeEntry != null) {
								data.add(treeModel.getIconKey(objectForTreeNodeEntry));
							} else {
								// An empty icon key is sent when the node's object cannot be
								// loaded.
								data.add("");
							}

							final EMPSMessage msg = new EMPSMessage(0L, EMPSMessage.MSG_REMOTE_TREE_STRUCTURE_CHANGE,
									data, false, connection.getSystemLanguage(), 0L);
							connection.writeObject(msg);
						}
					} catch (final IOException e) {
						log.error("Caught Exception", e);
					}
				});
			}
		}
	}

	protected ClientConnection getConnection() {
		return connection;
	}

	protected String getModelKey() {
		return modelKey;
	}

	@Override
	public void objectChanged(final IAbstractPersistentEMPSObject changedObject) {
		try {
			// Only nodes that this connection has registered under this model key are updated.
			if (changedObject != null
					&& getConnection().getTreeNodes().contains(new TreeNodeEntry(getModelKey(), changedObject.getId()))) {
				final ServerTreeModel model = getModel();
				if (model != null) {
					final String iconKey = model.getIconKey(changedObject);
					final CharSequence name = model.getName(changedObject);
					final CharSequence toolTip = model.getToolTipText(changedObject);
					List<Integer> childCountComponents = model.getChildCountComponents(getConnection(), changedObject);
					if (childCountComponents == null) {
						childCountComponents = model.getChildCountComponents(changedObject);
					}
					final int childCount = model.getChildren(changedObject).size();
					final Object userData = model.getUserData(changedObject);

					// Nothing is sent when the name or the icon key is null.
					if (name != null && iconKey != null && childCount >= 0) {

						Map<Object, Object> map = new HashMap<Object, Object>();
						map.put("name", name);
						map.put("icon", iconKey);
						map.put("id", changedObject.getId());
						map.put("cc", childCount);
						map.put("cc_comp", childCountComponents);
						map.put("user", userData);
						map.put("model", getModelKey());
						map.put("tt", toolTip);

						// The stored data is replaced before sending, so a later identical change
						// is suppressed. Map equality covers every key, including user data and
						// tooltip.
						if (!getConnection().isEqualData(getModelKey(), changedObject.getId(), map)) {
							getConnection().addReferenceToTreeNode(modelKey, changedObject.getId(), map);

							final EMPSMessage msg = new EMPSMessage(0L,
									EMPSMessage.MSG_REMOTE_TREE_CHANGE, map, false, connection.getSystemLanguage(), 0L);
							getConnection().writeObject(msg);
						}
					}
				} else {
					// The model is no longer known to the connection, so the change is only
					// logged.
					log.info("ServerTreeModel existiert nicht mehr: {}", getModelKey());
				}
			}
		} catch (final IOException e) {
			log.error("Exception in ClientConnection: {}", this, e);
		} catch (final NullPointerException e) {	//kann in Erscheinung treten, wohl vor allem, wenn das Objekt während des Updates gelöscht wird
			log.error("Failed to update tree node. Probably the the update was executed after object-deletion", e);
		}
	}

	private ServerTreeModel getModel() {
		return getConnection().getTreeModel(getModelKey());
	}
}
