// Replacement for the maker's Swing library class de.belnevex.base.ui.tree.AscTree (not available): the tree of the client; gives the object under a point and expands whole subtrees.
package de.belnevex.base.ui.tree;

import java.awt.Point;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class AscTree extends JTree {

	private static final long serialVersionUID = 1L;

	public AscTree() {
		this(null);
	}

	public AscTree(TreeModel model) {
		super(model);
		setToolTipText("");
	}

	/** The node under the point (the object it stands for), or null. */
	public Object getObject(Point p) {
		if (p == null) {
			return null;
		}
		TreePath path = getPathForLocation(p.x, p.y);
		if (path == null) {
			return null;
		}
		Object node = path.getLastPathComponent();
		if (node instanceof SimpleTreeNode && ((SimpleTreeNode) node).getRealObject() != null) {
			return ((SimpleTreeNode) node).getRealObject();
		}
		return node;
	}

	/** Expands the node of the path and every node below it. */
	public void oeffneTeilbaumKomplett(TreePath path) {
		if (path == null || getModel() == null) {
			return;
		}
		Object node = path.getLastPathComponent();
		int count = getModel().getChildCount(node);
		for (int i = 0; i < count; i++) {
			oeffneTeilbaumKomplett(path.pathByAddingChild(getModel().getChild(node, i)));
		}
		expandPath(path);
	}

	@Override
	public String getToolTipText(java.awt.event.MouseEvent event) {
		TreePath path = getPathForLocation(event.getX(), event.getY());
		if (path != null && path.getLastPathComponent() instanceof SimpleTreeNode) {
			CharSequence text = ((SimpleTreeNode) path.getLastPathComponent()).getTooltipText();
			if (text != null && text.length() > 0) {
				return text.toString();
			}
		}
		return super.getToolTipText(event);
	}
}
