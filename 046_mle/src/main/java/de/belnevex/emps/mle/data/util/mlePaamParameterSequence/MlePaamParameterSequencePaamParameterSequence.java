/*
 * Wraps a parameter sequence as a leaf of the tree: it has no children, opens a form, can always
 * be deleted, and orders itself against sibling sequences by name, with null names first.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterSequence;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterSequencePaamParameterSequence extends AbstractTreeStructureElement<PaamParameterSequence> {

    public MlePaamParameterSequencePaamParameterSequence(final LauncherInterface launcherInterface, final PersistentEMPSObject parent, final PaamParameterSequence object) {
        super(launcherInterface, parent, object);
    }

    @Override
    public String getName() {
        return super.getObject().getName();
    }

    @Override
    public String getBeschreibung() {

        return super.getObject().getBeschreibung();
    }

    @Override
    public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
        // Category comes from the parent, which must implement MleTreeStructureInterface.
        return ((MleTreeStructureInterface)super.getParent()).getCategory();
    }

    @Override
    public List<? extends PersistentEMPSObject> getChildren() {
        // The empty list is immutable, so children cannot be added here; add throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public boolean hasForm() {
        return true;
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
        super.attributeChanged(theObject, attribute, obj);
    }

    @Override
    public boolean isDeletable(final PersistentEMPSObject object) {
        return true;
    }

    @Override
    public String getNotDeletableReason(final PersistentEMPSObject object) {
        // A null reason fits isDeletable always returning true.
        return null;
    }

    @Override
    public int compareTo(final Object o) {
        // Only another sequence wrapper is compared by name; anything else goes to the base class
        // comparison.
        if(o instanceof MlePaamParameterSequencePaamParameterSequence) {
            final MlePaamParameterSequencePaamParameterSequence object = (MlePaamParameterSequencePaamParameterSequence)o;
            // Two null names compare equal; a single null name sorts first, e.g. null against "A"
            // gives -1 and "A" against null gives 1.
            if(getName() == null && object.getName() == null) {
                return 0;
            }

            if(getName() == null) {
                return -1;
            }

            if(object.getName() == null) {
                return 1;
            }

            // With both names set, String.compareTo orders by character, so "B" against "a" is
            // negative because uppercase letters come before lowercase.
            return getName().compareTo(object.getName());
        }

        else return super.compareTo(o);
    }
}
