/*
 * Retainer strategy for trees whose nodes are PersistentEMPSObjects: a node is saved by its id, or
 * by its name when the id is negative, and is expanded again through the path the tree's model
 * builds for it.
 */
package de.belnevex.emps.base.ui.tree;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeExpansionRetainerStrategyAdmileoTreeModel implements TreeExpansionRetainerStrategy {

	@Override
	public String getSaveableTreeNodeString(final Object treeNode) {

		final PersistentEMPSObject node = (PersistentEMPSObject)treeNode;
		final long id = node.getId();

		// Negative ids fall back to the name; e.g. id -1 saves the node's name while id 42 saves
		// "42".
		if (id < 0) {
			return node.getName();
		}

		return Long.valueOf(id).toString();
	}

	@Override
	public boolean expandNode(final Object treeNode, final JTree tree) {
		final PersistentEMPSObject aNode = (PersistentEMPSObject)treeNode;
		// Both casts assume the tree is a JEMPSTree backed by an AdmileoTreeModel; any other tree
		// throws ClassCastException.
		final JEMPSTree jtree = (JEMPSTree) tree;
		final AdmileoTreeModel model = (AdmileoTreeModel) jtree.getModel();
		final TreePath treePath = model.generateTreePath(aNode);
		tree.expandPath(treePath);
		return true;
	}

}
