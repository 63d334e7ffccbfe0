// Replacement for the maker's Swing library class de.belnevex.base.ui.tree.SimpleTreeModelProxy (not available): shows the tree of another SimpleTreeModel, so that a subclass can add its own check boxes.
package de.belnevex.base.ui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class SimpleTreeModelProxy extends SimpleTreeModel {

	private final SimpleTreeModel target;

	public SimpleTreeModelProxy(SimpleTreeModel target) {
		super((SimpleTreeNode) target.getRoot());
		this.target = target;
		target.addTreeModelListener(new TreeModelListener() {
			@Override
			public void treeNodesChanged(TreeModelEvent e) {
				fireStructureChanged(e.getTreePath());
			}

			@Override
			public void treeNodesInserted(TreeModelEvent e) {
				fireStructureChanged(e.getTreePath());
			}

			@Override
			public void treeNodesRemoved(TreeModelEvent e) {
				fireStructureChanged(e.getTreePath());
			}

			@Override
			public void treeStructureChanged(TreeModelEvent e) {
				if (target.getRoot() != getRoot()) {
					setRoot((SimpleTreeNode) target.getRoot());
				} else {
					fireStructureChanged(e.getTreePath());
				}
			}
		});
	}

	public SimpleTreeModel getTarget() {
		return target;
	}

	@Override
	public Boolean getCheck(SimpleTreeNode node) {
		return target.getCheck(node);
	}

	@Override
	public void setCheck(SimpleTreeNode node, boolean check) {
		target.setCheck(node, check);
	}

	@Override
	public boolean isCheckEditable(SimpleTreeNode node) {
		return target.isCheckEditable(node);
	}
}
