/*
 * Grouping node that TreeModel hangs under the team node. It holds the linked-person nodes of one
 * employing company and lets team traversal reach them.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.emps.pep.InterfaceId;
import de.belnevex.emps.server.dataModel.Company;

import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.TreeNode;

public class TreeNodeXflmFirma extends AbstractTreeNode {

    public TreeNodeXflmFirma(Company company) {
        super(company, AbstractTreeNode.Typ.X_FLM_FIRMA);
    }

    @Override
    public Company getUserObject() {
        return (Company) super.getUserObject();
    }

    /**
     * Returns only the direct TreeNodeXPepPerson children, in index order. Unlike the team version
     * it does not include itself, and any other child is ignored.
     */
    public List<InterfaceId> getSubTreeNodesTeams() {
        List<InterfaceId> ret = new LinkedList<>();

        for (int i = 0; i < getChildCount(); i++) {
            TreeNode childAt = getChildAt(i);
            if (childAt instanceof TreeNodeXPepPerson) {
                TreeNodeXPepPerson nodePerson = (TreeNodeXPepPerson) childAt;
                ret.add(nodePerson);
            }
        }
        return ret;
    }
}
