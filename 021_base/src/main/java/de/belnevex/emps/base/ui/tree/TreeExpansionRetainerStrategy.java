package de.belnevex.emps.base.ui.tree;

import javax.swing.JTree;

/**
 * Maps tree nodes to stable strings and expands nodes for one kind of tree model. The strings must
 * not contain ";", the stored separator.
 */
public interface TreeExpansionRetainerStrategy {

	/**
	 * Liefert einen Speicherbaren String für einen treeNode.
	 *
	 * @param treeNode Der TreeNode
	 * @return Einen Speicherbaren String.
	 */
	String getSaveableTreeNodeString(Object treeNode);



	/**
	 * Klappt einen Knoten auf.
	 *
	 * @param node	Der Knoten.
	 * @param tree	Der Baum.
	 * @return true, wenn der Knoten aufgeklappt wurde.
	 */
	boolean expandNode(Object node, JTree tree);
}
