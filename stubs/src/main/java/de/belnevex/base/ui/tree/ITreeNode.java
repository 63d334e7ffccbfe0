// Replacement for the maker's Swing library interface de.belnevex.base.ui.tree.ITreeNode (not available): an object shown as a tree node with name, id and icon.
package de.belnevex.base.ui.tree;

public interface ITreeNode {

	String getTreeNodeIconKey();

	String getName();

	long getId();
}
