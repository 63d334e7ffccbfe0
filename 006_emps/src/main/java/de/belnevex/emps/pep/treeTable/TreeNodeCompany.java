/*
 * Wraps an organisation-tree company entry as a node with a null Typ.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.tree.SimpleTreeNode;

class TreeNodeCompany extends TreeNodeSimpleTreeNode {

    public TreeNodeCompany(SimpleTreeNode simpleTreeNode) {
        super(simpleTreeNode, null);
    }

}
