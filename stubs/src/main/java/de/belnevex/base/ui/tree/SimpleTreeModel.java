// Replacement for the maker's Swing library class de.belnevex.base.ui.tree.SimpleTreeModel (not available): the tree model over SimpleTreeNodes, following their change events, with optional check boxes.
package de.belnevex.base.ui.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class SimpleTreeModel implements TreeModelWithCheck, AbstractEMPSTreeModel, SimpleTreeNodeListener {

	private SimpleTreeNode root;
	private final List<TreeModelListener> listeners = new CopyOnWriteArrayList<TreeModelListener>();
	private final Map<SimpleTreeNode, Boolean> listenedNodes = Collections.synchronizedMap(new WeakHashMap<SimpleTreeNode, Boolean>());
	/** The nodes handed to the views as children: only their indices are known to the views. */
	private final Map<SimpleTreeNode, Boolean> shownNodes = Collections.synchronizedMap(new WeakHashMap<SimpleTreeNode, Boolean>());

	public SimpleTreeModel(SimpleTreeNode root) {
		setRoot(root);
	}

	public void setRoot(SimpleTreeNode root) {
		this.root = root;
		listen(root);
		if (root != null) {
			fireStructureChanged(new TreePath(root));
		}
	}

	private void listen(Object node) {
		if (node instanceof SimpleTreeNode && listenedNodes.put((SimpleTreeNode) node, Boolean.TRUE) == null) {
			((SimpleTreeNode) node).addSimpleTreeNodeListener(this);
		}
	}

	/** The object a node stands for (the node itself if it is no SimpleTreeNode or stands for nothing). */
	public static Object getRealObject(Object node) {
		if (node instanceof SimpleTreeNode && ((SimpleTreeNode) node).getRealObject() != null) {
			return ((SimpleTreeNode) node).getRealObject();
		}
		return node;
	}

	@Override
	public Object getRoot() {
		return root;
	}

	@Override
	public Object getChild(Object parent, int index) {
		List<SimpleTreeNode> children = ((SimpleTreeNode) parent).getTreeNodeChildren();
		if (children == null || index < 0 || index >= children.size()) {
			return null;
		}
		SimpleTreeNode child = children.get(index);
		listen(child);
		shownNodes.put(child, Boolean.TRUE);
		return child;
	}

	@Override
	public int getChildCount(Object parent) {
		List<SimpleTreeNode> children = parent instanceof SimpleTreeNode ? ((SimpleTreeNode) parent).getTreeNodeChildren() : null;
		return children == null ? 0 : children.size();
	}

	@Override
	public boolean isLeaf(Object node) {
		return !(node instanceof SimpleTreeNode) || ((SimpleTreeNode) node).getTreeNodeChildCount() == 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if (parent == null || child == null) {
			return -1;
		}
		List<SimpleTreeNode> children = ((SimpleTreeNode) parent).getTreeNodeChildren();
		return children == null ? -1 : children.indexOf(child);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		// the nodes give their names themselves
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	/** The path from the root to the node of the object (or to the node itself), or null. */
	@Override
	public TreePath generateTreePath(Object object) {
		if (root == null || object == null) {
			return null;
		}
		if (root == object || object.equals(root.getRealObject())) {
			return new TreePath(root);
		}
		List<SimpleTreeNode> path = root.pathToChild(object);
		if (path == null || path.isEmpty()) {
			return null;
		}
		List<Object> nodes = new ArrayList<Object>(path);
		if (nodes.get(0) != root) {
			nodes.add(0, root);
		}
		for (Object node : nodes) {
			listen(node);
		}
		return new TreePath(nodes.toArray());
	}

	@Override
	public void treeNodeChanged(SimpleTreeNode node) {
		runInEventThread(() -> {
			TreePath path = generateTreePath(node);
			if (path == null) {
				return;
			}
			TreeModelEvent event;
			if (path.getParentPath() == null) {
				event = new TreeModelEvent(this, path, null, null);
			} else if (!shownNodes.containsKey(node)) {
				// a new child the views were not told of yet: they read the parent's children again
				fireStructureChanged(path.getParentPath());
				return;
			} else {
				Object parent = path.getParentPath().getLastPathComponent();
				event = new TreeModelEvent(this, path.getParentPath(), new int[] { getIndexOfChild(parent, node) }, new Object[] { node });
			}
			for (TreeModelListener listener : listeners) {
				listener.treeNodesChanged(event);
			}
		});
	}

	@Override
	public void treeStructureChanged(SimpleTreeNode parent) {
		runInEventThread(() -> {
			TreePath path = generateTreePath(parent);
			fireStructureChanged(path != null ? path : root == null ? null : new TreePath(root));
		});
	}

	protected void fireStructureChanged(TreePath path) {
		if (path == null) {
			return;
		}
		TreeModelEvent event = new TreeModelEvent(this, path);
		for (TreeModelListener listener : listeners) {
			listener.treeStructureChanged(event);
		}
	}

	private static void runInEventThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	// check boxes: subclasses that show them override getCheck and setCheck

	public Boolean getCheck(SimpleTreeNode node) {
		return null;
	}

	public void setCheck(SimpleTreeNode node, boolean check) {
	}

	public boolean isCheckEditable(SimpleTreeNode node) {
		return true;
	}

	public boolean isIndeterminate(SimpleTreeNode node) {
		return false;
	}

	@Override
	public Boolean getCheck(Object node) {
		return node instanceof SimpleTreeNode ? getCheck((SimpleTreeNode) node) : null;
	}

	@Override
	public void setCheck(Object node, boolean check) {
		if (node instanceof SimpleTreeNode) {
			setCheck((SimpleTreeNode) node, check);
		}
	}

	@Override
	public boolean isCheckEditable(Object node) {
		return node instanceof SimpleTreeNode && isCheckEditable((SimpleTreeNode) node);
	}

	@Override
	public boolean isIndeterminate(Object node) {
		return node instanceof SimpleTreeNode && isIndeterminate((SimpleTreeNode) node);
	}
}
