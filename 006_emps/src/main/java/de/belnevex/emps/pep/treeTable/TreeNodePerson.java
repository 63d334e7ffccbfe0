/*
 * Node for a person taken from the organisation tree. It exposes the person through IPepPerson:
 * the real Person object comes from the wrapped SimpleTreeNode, and the display name from that
 * node's tree name. The read/write right is fixed when the node is built; TreeModel copies it from
 * the parent team. The standort location is plain mutable state.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;

public class TreeNodePerson extends TreeNodeSimpleTreeNode implements IPepPerson {

    /**
     * Null until setStandort is called; it is never filled from the person.
     */
    private Location standort = null;
    private final ReadWriteState readWriteState;

    public TreeNodePerson(SimpleTreeNode simpleTreeNode, ReadWriteState readWriteState) {
        super(simpleTreeNode, AbstractTreeNode.Typ.PERSON);
        this.readWriteState = readWriteState;
    }

    @Override
    public Location getStandort() {
        return standort;
    }

    @Override
    public void setStandort(Location standort) {
        this.standort = standort;
    }

    @Override
    public Person getPerson() {
        // The cast holds because TreeModel creates this node only for entries whose object class
        // is Person.
        return (Person) getUserObject().getRealObject();
    }

    @Override
    public String toString() {
        return getName().toString();
    }

    @Override
    public CharSequence getName() {
        return getUserObject().getTreeNodeName();
    }

    @Override
    public ReadWriteState getRecht() {
        return readWriteState;
    }

    @Override
    public String getToolTipText() {
        return getPerson().getToolTipText();
    }
}
