/*
 * Same save-and-expand scheme for trees of SimpleTreeNodes, keyed by id or, for negative ids, by
 * the node's tree name.
 */
package de.belnevex.emps.base.ui.tree;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeExpansionRetainerStrategySimpleTreeModel implements TreeExpansionRetainerStrategy {

	@Override
	public String getSaveableTreeNodeString(final Object treeNode) {

		final SimpleTreeNode node = (SimpleTreeNode)treeNode;
		final long id = node.getId();

		if (id < 0) {
			return node.getTreeNodeName().toString();
		}

		return Long.valueOf(id).toString();
	}

	@Override
	public boolean expandNode(final Object treeNode, final JTree tree) {
		final SimpleTreeNode aNode = (SimpleTreeNode)treeNode;
		final SimpleTreeModel model = (SimpleTreeModel) tree.getModel();
		final TreePath treePath = model.generateTreePath(aNode);
		// A node the model cannot place returns false, which makes the retainer drop that saved
		// path.
		if (treePath == null) {
			return false;
		}
		tree.expandPath(treePath);
		return true;
	}
}
