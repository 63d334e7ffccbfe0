// Replacement for the maker's UI library class de.belnevex.base.ui.TreeExpansionRetainer (not available): keeps the expanded (and optionally selected) nodes of a tree over a model change.
package de.belnevex.base.ui;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeExpansionRetainer {
	private final boolean retainSelection;
	private final List<Object[]> expanded = new ArrayList<>();
	private final List<Object[]> selected = new ArrayList<>();

	public TreeExpansionRetainer(boolean retainSelection) {
		this.retainSelection = retainSelection;
	}

	/** Whether two nodes stand for the same element. */
	protected boolean isEqual(Object o1, Object o2) {
		return Objects.equals(o1, o2);
	}

	/** Remembers the expanded (and selected) paths of the tree. */
	public void retain(JTree tree) {
		expanded.clear();
		selected.clear();
		Object root = tree.getModel().getRoot();
		if (root == null) {
			return;
		}
		Enumeration<TreePath> paths = tree.getExpandedDescendants(new TreePath(root));
		while (paths != null && paths.hasMoreElements()) {
			expanded.add(paths.nextElement().getPath());
		}
		if (retainSelection && tree.getSelectionPaths() != null) {
			for (TreePath p : tree.getSelectionPaths()) {
				selected.add(p.getPath());
			}
		}
	}

	/** Expands (and selects) again the remembered paths that still exist in the tree's model. */
	public void restore(JTree tree) {
		for (Object[] path : expanded) {
			TreePath p = find(tree.getModel(), path);
			if (p != null) {
				tree.expandPath(p);
			}
		}
		if (retainSelection) {
			List<TreePath> sel = new ArrayList<>();
			for (Object[] path : selected) {
				TreePath p = find(tree.getModel(), path);
				if (p != null) {
					sel.add(p);
				}
			}
			tree.setSelectionPaths(sel.toArray(new TreePath[0]));
		}
	}

	private TreePath find(TreeModel model, Object[] path) {
		Object node = model.getRoot();
		if (node == null || path.length == 0 || !isEqual(node, path[0])) {
			return null;
		}
		TreePath ret = new TreePath(node);
		for (int i = 1; i < path.length; i++) {
			Object next = null;
			for (int c = 0; c < model.getChildCount(node) && next == null; c++) {
				Object child = model.getChild(node, c);
				if (isEqual(child, path[i])) {
					next = child;
				}
			}
			if (next == null) {
				return null;
			}
			node = next;
			ret = ret.pathByAddingChild(node);
		}
		return ret;
	}
}
