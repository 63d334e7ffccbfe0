/*
 * Presents two snapshots as one Swing tree so they can be compared. The root and structure come
 * from the own snapshot, and child nodes found only in the compared snapshot are merged into each
 * child list. The merged list is rebuilt on every call, so child count, child lookup and index
 * lookup all see the same order. Changing the view type updates both snapshots and reports a
 * structure change at the root to every listener.
 */
package de.belnevex.emps.rsm.gui.compare;

import de.belnevex.emps.rsm.model.RSMTreeModel;
import de.belnevex.emps.rsm.model.RSMTreeModelBase;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class SnapshotTreeModel implements TreeModel, RSMTreeModelBase {

	private final List<TreeModelListener> treeModelListeners = new ArrayList<TreeModelListener>();
	private final Snapshot file;
	private final Snapshot toBeCompared;

	public SnapshotTreeModel(Snapshot file, Snapshot toBeCompared) {
		this.file = file;
		this.toBeCompared = toBeCompared;
	}

	/**
	 * Both snapshots must use the same view type, or nodes could no longer be matched between
	 * them.
	 */
	public void setViewType(RSMTreeModel.ViewType viewType) {
		file.setViewType(viewType);
		toBeCompared.setViewType(viewType);
		for (TreeModelListener l : treeModelListeners) {
			l.treeStructureChanged(new TreeModelEvent(this, new Object[] { file.getRootNode() }));
		}
	}

	public void addTreeModelListener(TreeModelListener l) {
		treeModelListeners.add(l);
	}

	public Object getChild(Object parent, int index) {

		if (parent instanceof SnapshotTreeNode) {
			return getChildren(parent).get(index);
		}

		return null;
	}

	/**
	 * Starts from the own node's children and walks the matching node's children in the compared
	 * snapshot. A child already present updates lastIndex to its position; a missing child is
	 * inserted at lastIndex. For example, own children [A, B] and compared children [A, X, B] give
	 * [X, A, B].
	 */
	private List<? extends Object> getChildren(Object parent) {
		List<Object> children = new ArrayList<Object>();
		if (parent instanceof SnapshotTreeNode) {

			int lastIndex = 0;

			SnapshotTreeNode parentNode = (SnapshotTreeNode) parent;

			children.addAll(parentNode.getChildren());
			SnapshotTreeNode comparedNode = toBeCompared.getEqualTreeNodeFor(parentNode);

			if (comparedNode != null) {
				for (SnapshotTreeNode node: comparedNode.getChildren()) {
					int index = children.indexOf(node);
					if (index == -1) {
						children.add(lastIndex, node);
					} else {
						lastIndex = index;
					}
				}
			}

		}
		return children;
	}

	public int getChildCount(Object parent) {
		if (parent instanceof SnapshotTreeNode) {
			return getChildren(parent).size();
		}
		return 0;
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (parent instanceof SnapshotTreeNode) {
			return getChildren(parent).indexOf(child);
		}
		return -1;
	}

	public Object getRoot() {
		return file.getRootNode();
	}

	/**
	 * A node counts as a leaf only when the merged list is empty, so a node whose children exist
	 * only in the compared snapshot can still be expanded.
	 */
	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	public void removeTreeModelListener(TreeModelListener l) {
		treeModelListeners.remove(l);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {

	}

	public String getName() {
		return file.getName();
	}

	public Snapshot getSnapshot() {
		return file;
	}

}
