/*
 * Team node mirrored from the organisation tree. It keeps the team's read/write right, which
 * TreeModel also passes to the person nodes directly below it. getSubTreeNodesTeams gathers the
 * team together with every team and person node reachable under it: nested teams are handled by
 * recursion, and company grouping nodes contribute their linked persons.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.pep.InterfaceId;
import de.belnevex.emps.pep.dialogAuslastung.HasAuslastung;
import de.belnevex.emps.server.dataModel.Team;

import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.TreeNode;

public class TreeNodeTeam extends TreeNodeSimpleTreeNode implements HasAuslastung {

    /**
     * Set once at construction; TreeModel reads it when it builds this team's organisation person
     * nodes.
     */
    private final ReadWriteState readWriteState;

    public TreeNodeTeam(SimpleTreeNode simpleTreeNode, ReadWriteState readWriteState) {
        super(simpleTreeNode, AbstractTreeNode.Typ.TEAM);
        this.readWriteState = readWriteState;
    }

    /**
     * Pre-order: this team first, then the children in index order, each nested team followed by
     * its own content. A team T with children person P and team U, where U holds person Q, gives
     * [T, P, U, Q]. Other child kinds, such as organisation company nodes, are skipped along with
     * their subtrees.
     */
    public List<InterfaceId> getSubTreeNodesTeams() {
        List<InterfaceId> ret = new LinkedList<>();

        ret.add(this);
        for (int i = 0; i < getChildCount(); i++) {
            TreeNode childAt = getChildAt(i);
            if (childAt instanceof TreeNodeTeam) {
                TreeNodeTeam nodeTeam = (TreeNodeTeam) childAt;
                ret.addAll(nodeTeam.getSubTreeNodesTeams());
            } else if (childAt instanceof TreeNodePerson) {
                TreeNodePerson nodePerson = (TreeNodePerson) childAt;
                ret.add(nodePerson);
            } else if (childAt instanceof TreeNodeXflmFirma) {
                TreeNodeXflmFirma nodeTeam = (TreeNodeXflmFirma) childAt;
                ret.addAll(nodeTeam.getSubTreeNodesTeams());
            }
        }
        return ret;
    }

    public Team getTeam() {
        return (Team) getUserObject().getRealObject();
    }

    @Override
    public String toString() {
        return getName().toString();
    }

    public ReadWriteState getRecht() {
        return readWriteState;
    }

    @Override
    public CharSequence getName() {
        return getUserObject().getTreeNodeName();
    }

    @Override
    public String getToolTipText() {
        return getTeam().getToolTipText();
    }
}
