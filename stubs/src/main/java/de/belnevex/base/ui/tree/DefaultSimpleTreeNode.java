// Replacement for the maker's Swing library class de.belnevex.base.ui.tree.DefaultSimpleTreeNode (not available): a plain tree node with id, name, icon and a list of child nodes.
package de.belnevex.base.ui.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultSimpleTreeNode implements SimpleTreeNode {

	private final long id;
	private final String name;
	private final String iconKey;
	private final List<SimpleTreeNode> children = new ArrayList<SimpleTreeNode>();
	private final Map<Object, Object> userData = new HashMap<Object, Object>();
	private final List<SimpleTreeNodeListener> listeners = new CopyOnWriteArrayList<SimpleTreeNodeListener>();

	public DefaultSimpleTreeNode(long id, String name, String iconKey) {
		this.id = id;
		this.name = name;
		this.iconKey = iconKey;
	}

	/** The child nodes; changes to the list change the node's children. */
	public List<SimpleTreeNode> getChildren() {
		return children;
	}

	public void addChild(SimpleTreeNode child) {
		children.add(child);
		for (SimpleTreeNodeListener listener : listeners) {
			listener.treeStructureChanged(this);
		}
	}

	/** All nodes below this one. */
	public List<SimpleTreeNode> getChildrenRekursiv() {
		List<SimpleTreeNode> all = new ArrayList<SimpleTreeNode>();
		for (SimpleTreeNode child : children) {
			all.add(child);
			if (child instanceof DefaultSimpleTreeNode) {
				all.addAll(((DefaultSimpleTreeNode) child).getChildrenRekursiv());
			}
		}
		return all;
	}

	/** This node and all nodes below it. */
	public List<SimpleTreeNode> getChildrenRekursivIncludingThis() {
		List<SimpleTreeNode> all = new ArrayList<SimpleTreeNode>();
		all.add(this);
		all.addAll(getChildrenRekursiv());
		return all;
	}

	@Override
	public CharSequence getTreeNodeName() {
		return name;
	}

	@Override
	public String getTreeNodeIconKey() {
		return iconKey;
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		return new ArrayList<SimpleTreeNode>(children);
	}

	@Override
	public int getTreeNodeChildCount() {
		return children.size();
	}

	@Override
	public List<Integer> getChildCountComponents() {
		List<Integer> counts = new ArrayList<Integer>();
		counts.add(Integer.valueOf(children.size()));
		return counts;
	}

	@Override
	public List<SimpleTreeNode> pathToChild(Object child) {
		for (SimpleTreeNode node : children) {
			if (node == child || node.equals(child) || (child != null && child.equals(node.getRealObject()))) {
				List<SimpleTreeNode> path = new ArrayList<SimpleTreeNode>();
				path.add(node);
				return path;
			}
			List<SimpleTreeNode> below = node.pathToChild(child);
			if (below != null && !below.isEmpty()) {
				List<SimpleTreeNode> path = new ArrayList<SimpleTreeNode>();
				path.add(node);
				path.addAll(below);
				return path;
			}
		}
		return new ArrayList<SimpleTreeNode>();
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public Object getRealObject() {
		return this;
	}

	@Override
	public String getModelKey() {
		return null;
	}

	@Override
	public CharSequence getTooltipText() {
		return null;
	}

	@Override
	public Map<Object, Object> getUserData() {
		return userData;
	}

	@Override
	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void fireChanged() {
		fireTreeNodeChanged(this);
	}

	/** Tells the listeners that the node changed. */
	public void fireTreeNodeChanged(SimpleTreeNode node) {
		for (SimpleTreeNodeListener listener : listeners) {
			listener.treeNodeChanged(node);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
