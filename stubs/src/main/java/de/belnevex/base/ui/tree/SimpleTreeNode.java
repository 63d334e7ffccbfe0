// Replacement for the maker's Swing library interface de.belnevex.base.ui.tree.SimpleTreeNode (not available): a node of a SimpleTreeModel (name, icon, children, the object it stands for).
package de.belnevex.base.ui.tree;

import java.util.List;
import java.util.Map;

public interface SimpleTreeNode extends Comparable<SimpleTreeNode> {

	/** Keys of the user data map of a node. */
	enum KEY {
		OBJECT_CLASS, LINKED_OBJECT_ID, FOREGROUND_COLORED, TOOLTIP, BOLD, ITALIC, MISCELLANEOUS
	}

	CharSequence getTreeNodeName();

	String getTreeNodeIconKey();

	List<SimpleTreeNode> getTreeNodeChildren();

	int getTreeNodeChildCount();

	/** The child counts by kind, for display next to the name. */
	List<Integer> getChildCountComponents();

	/** The nodes from this node's child down to the node of the object, or an empty list. */
	List<SimpleTreeNode> pathToChild(Object child);

	long getId();

	Object getRealObject();

	String getModelKey();

	CharSequence getTooltipText();

	Map<?, ?> getUserData();

	void addSimpleTreeNodeListener(SimpleTreeNodeListener listener);

	void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener);

	/** Nodes sort by their id. */
	@Override
	default int compareTo(SimpleTreeNode o) {
		return Long.compare(getId(), o.getId());
	}

	/** Tells the listeners that this node changed; nodes without listeners do nothing. */
	default void fireChanged() {
	}
}
