/*
 * Base node that wraps a SimpleTreeNode from the dataserver's organisation tree. It narrows
 * getUserObject to that type and reports the wrapped node's id as its InterfaceId; TreeModel also
 * uses it directly for unrecognised entries.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.pep.InterfaceId;

public class TreeNodeSimpleTreeNode extends AbstractTreeNode implements InterfaceId {

    public TreeNodeSimpleTreeNode(SimpleTreeNode simpleTreeNode, AbstractTreeNode.Typ typ) {
        super(simpleTreeNode, typ);
    }
    
    @Override
    public SimpleTreeNode getUserObject() {
        return (SimpleTreeNode) super.getUserObject();
    }

    @Override
    public Long getId() {
        SimpleTreeNode simpleTreeNode = getUserObject();
        return simpleTreeNode.getId();
    }
    

}
