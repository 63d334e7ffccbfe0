/*
 * Exposes a ClientTreeNode hierarchy through the AdmileoTreeModel base. The node given to the
 * constructor is the root, and parent and child lookups delegate to each node's own getParent and
 * getChildren. Objects that are not ClientTreeNode instances get a null parent and no children.
 */
package de.belnevex.emps.base.ui.tree.ClientTree;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;

import java.util.List;

public class ClientTreeModel extends AdmileoTreeModel {

	private final ClientTreeNode clientTreeNode;

	public ClientTreeModel(ClientTreeNode clientTreeNode) {
		this.clientTreeNode = clientTreeNode;

	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof ClientTreeNode) {
			ClientTreeNode clientTreeNode = (ClientTreeNode) child;
			return clientTreeNode.getParent();
		}
		return null;
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof ClientTreeNode) {
			ClientTreeNode clientTreeNode = (ClientTreeNode) parent;
			List<ClientTreeNode> childNodes = clientTreeNode.getChildren();
			// A null child list is treated as a leaf, and the collector list is left untouched.
			if(childNodes != null) {
				children.addAll(childNodes);
			}
		}
	}

	@Override
	protected IAbstractPersistentEMPSObject getRootObject() {
		return clientTreeNode;
	}

}
