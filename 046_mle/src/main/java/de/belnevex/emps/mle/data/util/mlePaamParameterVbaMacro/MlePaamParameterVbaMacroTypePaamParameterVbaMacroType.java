/*
 * Wraps a VBA macro type as a leaf of the tree: no children, a form to edit it, always deletable,
 * and ordered by name against other macro type wrappers, with null names first.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterVbaMacro;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;

import java.util.Collections;
import java.util.List;

public class MlePaamParameterVbaMacroTypePaamParameterVbaMacroType extends AbstractTreeStructureElement<PaamParameterVbaMacroType> {

    public MlePaamParameterVbaMacroTypePaamParameterVbaMacroType(final LauncherInterface launcherInterface, final PersistentEMPSObject parent, final PaamParameterVbaMacroType object) {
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
        // The parent must implement MleTreeStructureInterface, else the cast throws
        // ClassCastException.
        return ((MleTreeStructureInterface)super.getParent()).getCategory();
    }

    @Override
    public List<? extends PersistentEMPSObject> getChildren() {
        // The empty list is immutable; adding to it throws UnsupportedOperationException.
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
        // No reason is needed, since isDeletable never refuses.
        return null;
    }

    @Override
    public int compareTo(final Object o) {
        // Only another macro type wrapper is ordered by name; other objects use the base class
        // comparison.
        if(o instanceof MlePaamParameterVbaMacroTypePaamParameterVbaMacroType) {
            final MlePaamParameterVbaMacroTypePaamParameterVbaMacroType object = (MlePaamParameterVbaMacroTypePaamParameterVbaMacroType)o;
            // For null names, both null gives 0, only this one null gives -1 and only the other
            // null gives 1, so unnamed entries sort first.
            if(getName() == null && object.getName() == null) {
                return 0;
            }

            if(getName() == null) {
                return -1;
            }

            if(object.getName() == null) {
                return 1;
            }

            // String.compareTo is case-sensitive: "Macro" against "macro" is negative, since 'M'
            // comes before 'm'.
            return getName().compareTo(object.getName());
        }

        else return super.compareTo(o);
    }
}
