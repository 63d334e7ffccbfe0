/*
 * Node for a person reached through a team's person links rather than through the organisation
 * tree. It wraps the Person directly, so the id, name and tooltip all come from the person entity.
 * The read/write right is the non-HIDDEN state TreeModel computed for that person, and the
 * standort location is mutable and null until it is set.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;

public class TreeNodeXPepPerson extends AbstractTreeNode implements IPepPerson {

    private Location standort = null;
    private final ReadWriteState readWriteState;

    public TreeNodeXPepPerson(Person person, ReadWriteState readWriteState) {
        super(person, AbstractTreeNode.Typ.X_FLM_PERSON);
        this.readWriteState = readWriteState;
    }

    @Override
    public Person getUserObject() {
        return (Person) super.getUserObject();
    }

    @Override
    public Long getId() {
        return getUserObject().getId();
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
    public String getName() {
        return getUserObject().getName();
    }

    @Override
    public Person getPerson() {
        return getUserObject();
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
