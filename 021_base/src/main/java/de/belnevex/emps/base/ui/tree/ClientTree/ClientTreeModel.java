/*
 * Tree model over a fixed ClientTreeNode root: the base model asks for the root and then for each
 * node's children and parent, which are read directly from the node's own links.
 */
package de.belnevex.emps.base.ui.tree.ClientTree;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;

import java.util.List;

public class ClientTreeModel extends AdmileoTreeModel {

	private final ClientTreeNode clientTreeNode;

	public ClientTreeModel(final ClientTreeNode clientTreeNode ) {
		this.clientTreeNode = clientTreeNode;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		// Objects of any other type are reported as having no parent.
		if (child instanceof ClientTreeNode) {
			final ClientTreeNode clientTreeNode = (ClientTreeNode)child;
			return clientTreeNode.getParent();
		}
		return null;
	}

	@Override
	protected void getChildren(final Object parent, final List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof ClientTreeNode) {
			final ClientTreeNode clientTreeNode = (ClientTreeNode)parent;
			final List<ClientTreeNode> children2 = clientTreeNode.getChildren();
			// A null child list adds nothing, so such a node gets no children from this model.
			if (children2 != null) {
				children.addAll(children2);
			}
		}

	}

	@Override
	protected IAbstractPersistentEMPSObject getRootObject() {
		return clientTreeNode;
	}
}
