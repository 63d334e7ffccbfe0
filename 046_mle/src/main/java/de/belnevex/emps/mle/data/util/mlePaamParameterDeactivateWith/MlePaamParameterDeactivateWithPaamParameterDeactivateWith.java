/*
 * Wraps a single PaamParameterDeactivateWith as a leaf of the tree. It has no children, opens a
 * form, can always be deleted and takes its category from its parent group node. Among siblings of
 * the same type it orders by name.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterDeactivateWith;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterDeactivateWithPaamParameterDeactivateWith
        extends AbstractTreeStructureElement<PaamParameterDeactivateWith>
{

    /**
     * Constructor
     *
     * @param launcherInterface LauncherInterface
     * @param parent PersistentEMPSObject
     * @param object PaamParameterDeactivateWith
     */
    public MlePaamParameterDeactivateWithPaamParameterDeactivateWith(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamParameterDeactivateWith object)
    {
        super(launcherInterface, parent, object);

    }

    @Override
    public String getName()
    {
        return super.getObject().getName();
    }

    @Override
    public String getBeschreibung()
    {
        return super.getObject().getBeschreibung();
    }

    @Override
    public AbstractCategory<? extends PersistentEMPSObject> getCategory()
    {
        // The parent must implement MleTreeStructureInterface, otherwise this cast throws
        // ClassCastException.
        return ((MleTreeStructureInterface)super.getParent()).getCategory();
    }

    @Override
    public List<? extends PersistentEMPSObject> getChildren()
    {
        // As a leaf element it returns an empty immutable list, so callers cannot add children to
        // it.
        return Collections.emptyList();
    }

    @Override
    public boolean hasForm()
    {
        return true;
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
    {
        super.attributeChanged(theObject, attribute, obj);
    }

    @Override
    public boolean isDeletable(PersistentEMPSObject object)
    {
        // Deletion is allowed for any argument, and getNotDeletableReason correspondingly returns
        // null.
        return true;
    }

    @Override
    public String getNotDeletableReason(PersistentEMPSObject object)
    {
        return null;
    }

    @Override
    public int compareTo(Object o) {
        // Only two wrappers of this type are compared by name; any other object falls back to the
        // superclass ordering.
        if (o instanceof MlePaamParameterDeactivateWithPaamParameterDeactivateWith) {
            MlePaamParameterDeactivateWithPaamParameterDeactivateWith object = (MlePaamParameterDeactivateWithPaamParameterDeactivateWith)o;
            // A null name sorts before any non-null name, and two null names count as equal.
            // Non-null names use String.compareTo, which is case-sensitive: "Zeta" sorts before
            // "alpha" because 'Z' (90) is below 'a' (97).
            if (getName() == null && object.getName() == null) {
                return 0;
            } else if (getName() == null) {
                return -1;
            } else if (object.getName() == null) {
                return 1;
            } else {
                return getName().compareTo(object.getName());
            }
        } else {
            return super.compareTo(o);
        }
    }

}
