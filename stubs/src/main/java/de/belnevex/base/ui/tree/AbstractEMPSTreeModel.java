// Replacement for the maker's Swing library interface de.belnevex.base.ui.tree.AbstractEMPSTreeModel (not available): a tree model that finds the path to a shown object.
package de.belnevex.base.ui.tree;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public interface AbstractEMPSTreeModel extends TreeModel {

	TreePath generateTreePath(Object node);
}
