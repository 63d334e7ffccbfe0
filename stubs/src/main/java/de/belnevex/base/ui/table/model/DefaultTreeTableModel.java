// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.DefaultTreeTableModel (not available): a list table model whose rows are the shown nodes of a tree model, opened and closed row by row.
package de.belnevex.base.ui.table.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class DefaultTreeTableModel<T> extends ListTableModel<T> {

	private TreeModel treeModel;
	private boolean rootVisible = true;
	private final boolean expandNewNodes;
	private final Set<Object> expanded = new HashSet<Object>();
	private final Set<Object> known = new HashSet<Object>();
	private final List<javax.swing.event.TreeExpansionListener> expansionListeners = new java.util.concurrent.CopyOnWriteArrayList<javax.swing.event.TreeExpansionListener>();
	private final Map<Object, Object> parents = new HashMap<Object, Object>();
	private final Map<Object, Integer> levels = new HashMap<Object, Integer>();
	private final TreeModelListener treeModelListener = new TreeModelListener() {
		@Override
		public void treeNodesChanged(TreeModelEvent e) {
			fireTableRowsUpdated(0, Math.max(0, size() - 1));
		}

		@Override
		public void treeNodesInserted(TreeModelEvent e) {
			rebuild();
		}

		@Override
		public void treeNodesRemoved(TreeModelEvent e) {
			rebuild();
		}

		@Override
		public void treeStructureChanged(TreeModelEvent e) {
			rebuild();
		}
	};

	public DefaultTreeTableModel() {
		this(null, false);
	}

	/** expandNewNodes: nodes are opened when they first appear (as far as mustExpand allows). */
	public DefaultTreeTableModel(boolean expandNewNodes) {
		this(null, expandNewNodes);
	}

	public DefaultTreeTableModel(TreeModel treeModel) {
		this(treeModel, false);
	}

	public DefaultTreeTableModel(TreeModel treeModel, boolean expandNewNodes) {
		this.expandNewNodes = expandNewNodes;
		setTreeModel(treeModel);
	}

	public TreeModel getTreeModel() {
		return treeModel;
	}

	public void setTreeModel(TreeModel treeModel) {
		if (this.treeModel != null) {
			this.treeModel.removeTreeModelListener(treeModelListener);
		}
		this.treeModel = treeModel;
		if (treeModel != null) {
			treeModel.addTreeModelListener(treeModelListener);
		}
		rebuild();
	}

	public void setRootVisible(boolean rootVisible) {
		this.rootVisible = rootVisible;
		rebuild();
	}

	public boolean isRootVisible() {
		return rootVisible;
	}

	/** Whether a node is opened when it first appears. */
	protected boolean mustExpand(Object node) {
		return expandNewNodes;
	}

	/** The depth of the node of a row (the first shown level is 0). */
	public int getLevel(int row) {
		Integer level = levels.get(get(row));
		return level == null ? 0 : level.intValue();
	}

	public boolean isLeaf(int row) {
		return treeModel == null || treeModel.isLeaf(get(row));
	}

	public boolean isExpanded(int row) {
		return expanded.contains(get(row));
	}

	public Object getParent(Object node) {
		return parents.get(node);
	}

	public void setExpanded(int row, boolean expand) {
		Object node = get(row);
		if (expand ? expanded.add(node) : expanded.remove(node)) {
			rebuild();
			fireExpansion(node, expand);
		}
	}

	public void collapsePath(TreePath path) {
		if (path != null && expanded.remove(path.getLastPathComponent())) {
			rebuild();
			fireExpansion(path.getLastPathComponent(), false);
		}
	}

	public void addTreeExpansionListener(javax.swing.event.TreeExpansionListener listener) {
		expansionListeners.add(listener);
	}

	public void removeTreeExpansionListener(javax.swing.event.TreeExpansionListener listener) {
		expansionListeners.remove(listener);
	}

	private void fireExpansion(Object node, boolean expand) {
		List<Object> path = new ArrayList<Object>();
		for (Object n = node; n != null; n = parents.get(n)) {
			path.add(0, n);
		}
		javax.swing.event.TreeExpansionEvent event = new javax.swing.event.TreeExpansionEvent(this, new TreePath(path.toArray()));
		for (javax.swing.event.TreeExpansionListener listener : expansionListeners) {
			if (expand) {
				listener.treeExpanded(event);
			} else {
				listener.treeCollapsed(event);
			}
		}
	}

	/** Lays the rows out again from the tree model. */
	public void updateModel() {
		rebuild();
	}

	/** Opens or closes the node of the row and all nodes below it. */
	public void setExpandedAll(int row, boolean expand) {
		if (row < 0 || row >= size()) {
			return;
		}
		setExpandedBelow(get(row), expand);
		rebuild();
	}

	public void expandAll() {
		if (treeModel != null && treeModel.getRoot() != null) {
			setExpandedBelow(treeModel.getRoot(), true);
			rebuild();
		}
	}

	public void expandPath(TreePath path) {
		if (path == null) {
			return;
		}
		for (Object node : path.getPath()) {
			expanded.add(node);
		}
		rebuild();
		fireExpansion(path.getLastPathComponent(), true);
	}

	private void setExpandedBelow(Object node, boolean expand) {
		if (expand) {
			expanded.add(node);
		} else {
			expanded.remove(node);
		}
		for (int i = 0; i < treeModel.getChildCount(node); i++) {
			setExpandedBelow(treeModel.getChild(node, i), expand);
		}
	}

	/** Lays the shown nodes out as rows again, keeping which nodes are open. */
	@SuppressWarnings("unchecked")
	protected void rebuild() {
		List<Object> rows = new ArrayList<Object>();
		parents.clear();
		levels.clear();
		if (treeModel != null && treeModel.getRoot() != null) {
			Object root = treeModel.getRoot();
			if (!rootVisible) {
				expanded.add(root);
			}
			collect(root, null, rootVisible ? 0 : -1, rows);
		}
		synchronize((List<T>) rows, true);
	}

	private void collect(Object node, Object parent, int level, List<Object> rows) {
		parents.put(node, parent);
		if (known.add(node) && mustExpand(node)) {
			expanded.add(node);
		}
		if (level >= 0) {
			levels.put(node, Integer.valueOf(level));
			rows.add(node);
		}
		if (expanded.contains(node)) {
			for (int i = 0; i < treeModel.getChildCount(node); i++) {
				collect(treeModel.getChild(node, i), node, level + 1, rows);
			}
		}
	}
}
