// Replacement for the maker's Swing library interface de.belnevex.base.ui.tree.SimpleTreeNodeListener (not available): told when a tree node or the structure below it changes.
package de.belnevex.base.ui.tree;

public interface SimpleTreeNodeListener {

	void treeNodeChanged(SimpleTreeNode node);

	void treeStructureChanged(SimpleTreeNode parent);
}
