// Replacement for the maker's Swing library interface de.belnevex.base.ui.tree.TreeModelWithCheck (not available): a tree model whose nodes carry a check box.
package de.belnevex.base.ui.tree;

import javax.swing.tree.TreeModel;

public interface TreeModelWithCheck extends TreeModel {

	boolean isCheckEditable(Object node);

	/** The check state, or null when the node shows no check box. */
	Boolean getCheck(Object node);

	void setCheck(Object node, boolean check);

	boolean isIndeterminate(Object node);
}
