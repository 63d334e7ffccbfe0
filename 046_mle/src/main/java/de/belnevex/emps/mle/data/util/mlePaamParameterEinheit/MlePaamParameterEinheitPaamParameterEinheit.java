/*
 * Wraps a single PaamParameterEinheit as a leaf of the tree. It displays the unit's name together
 * with its short symbol, has no children, opens a form and is always deletable. It sorts among
 * siblings of the same type by that combined display name.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterEinheit;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterEinheitPaamParameterEinheit extends AbstractTreeStructureElement<PaamParameterEinheit> {

    /**
     * Constructor
     *
     * @param launcherInterface LauncherInterface
     * @param parent PersistentEMPSObject
     * @param object PaamParameterEinheit
     */
    public MlePaamParameterEinheitPaamParameterEinheit(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamParameterEinheit object) {
        super(launcherInterface, parent, object);

    }

    @Override
    public String getName() {
        // When a Kurzzeichen is set it is appended in parentheses: name "Meter" with Kurzzeichen
        // "m" gives "Meter (m)". A null Kurzzeichen yields the name alone.
        if (super.getObject().getKurzzeichen() != null) {
            return super.getObject().getName() + " (" + super.getObject().getKurzzeichen() + ")";
        }
        return super.getObject().getName();
    }

    @Override
    public String getBeschreibung() {
        return super.getObject().getBeschreibung();
    }

    @Override
    public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
        return ((MleTreeStructureInterface)super.getParent()).getCategory();
    }

    @Override
    public List<? extends PersistentEMPSObject> getChildren() {
        // Leaf element: the empty list is immutable, so no children can be added.
        return Collections.emptyList();
    }

    @Override
    public boolean hasForm() {
        return true;
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        super.attributeChanged(theObject, attribute, obj);
    }

    @Override
    public boolean isDeletable(PersistentEMPSObject object) {
        // Any argument is deletable, so getNotDeletableReason has no reason to give and returns
        // null.
        return true;
    }

    @Override
    public String getNotDeletableReason(PersistentEMPSObject object) {
        return null;
    }

    @Override
    public int compareTo(Object o) {
        // Only two wrappers of this type are compared here; other objects use the superclass
        // ordering.
        if (o instanceof MlePaamParameterEinheitPaamParameterEinheit) {
            MlePaamParameterEinheitPaamParameterEinheit object = (MlePaamParameterEinheitPaamParameterEinheit)o;
            // This compares getName(), so it includes the Kurzzeichen suffix. Nulls sort first.
            // "Meter (m)" comes before "Meter (mm)" because at the first difference ')' (41) is
            // below 'm' (109).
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
