/*
 * Wraps a group node for the VBA macro type tree in the same way as the parameter sequence group
 * node: a group with sub-groups shows them, while a leaf group or one with only attachments shows
 * its VBA macro types. Children are wrapped with this node as parent, sorted by
 * ComparatorPersistentEMPSObject on first request, cached, and later kept current by objectCreated
 * and objectDeleted. Unlike the sequence tree, this one offers a creation action, but only on
 * selected leaf groups.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterVbaMacro;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MlePaamParameterVbaMacroTypeGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {

    /**
     * Null until the first getChildren call; afterwards edited in place rather than rebuilt.
     */
    private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

    public MlePaamParameterVbaMacroTypeGruppenknoten(final LauncherInterface launcherInterface, final PersistentEMPSObject parent, final PaamGruppenknoten object) {
        super(launcherInterface, parent, object);
    }

    @Override
    public String getName() {
        return getObject().getName();
    }

    @Override
    public String getBeschreibung() {
        return getObject().getBeschreibung();
    }

    @Override
    public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
        // Asks the parent for the category; a parent that does not implement
        // MleTreeStructureInterface makes the cast throw.
        return ((MleTreeStructureInterface)super.getParent()).getCategory();
    }

    @Override
    public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
        if(children == null) {
            children = new ArrayList<>();
            // Example: a group with two sub-groups and isLeaf false lists two group wrappers; a
            // leaf group with three macro types lists three macro type wrappers, so the initial
            // build never mixes kinds.
            if (!getObject().isLeaf() && !getObject().hasOnlyAnlagenChildren()) {
                final List<PaamGruppenknoten> allPaamGruppenknotenChildren = getObject().getAllPaamGruppenknotenChildren();
                // Sorting happens only on this first build; objects added later land at the end.
                Collections.sort(allPaamGruppenknotenChildren, new ComparatorPersistentEMPSObject());
                for(final PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
                    children.add(new MlePaamParameterVbaMacroTypeGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
                }
            } else {
                final List<PaamParameterVbaMacroType> allObjects = getObject().getAllPaamParameterVbaMacroTypes();
                Collections.sort(allObjects, new ComparatorPersistentEMPSObject());
                for(final PaamParameterVbaMacroType object : allObjects) {
                    children.add(new MlePaamParameterVbaMacroTypePaamParameterVbaMacroType(super.getLauncherInterface(), this, object));
                }
            }
        }

        return children;
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        if(theObject instanceof PaamParameterVbaMacroType) {
            for(final AbstractTreeStructureElement<? extends PersistentEMPSObject> object : getChildren()) {
                // Only macro type nodes are compared; the list holds group nodes for a non-leaf
                // group.
                if(object instanceof MlePaamParameterVbaMacroTypePaamParameterVbaMacroType && ((MlePaamParameterVbaMacroTypePaamParameterVbaMacroType)object).getObject().equals(theObject)) {
                    return;
                }
            }

            final MlePaamParameterVbaMacroTypePaamParameterVbaMacroType mleObject = new MlePaamParameterVbaMacroTypePaamParameterVbaMacroType(super.getLauncherInterface(), this,
                    (PaamParameterVbaMacroType) theObject);
            // Appended only after the duplicate check, so a second creation event for the same
            // macro type is ignored.
            getChildren().add(mleObject);
            // The base class gets the wrapper, not the raw domain object.
            super.objectCreated(mleObject);
        } else if(theObject instanceof PaamGruppenknoten) {
            for(final AbstractTreeStructureElement<? extends PersistentEMPSObject> object : getChildren()) {
                // Group nodes are matched by their wrapped object, which stops a repeated event
                // from adding the same group twice.
                if(object instanceof MlePaamParameterVbaMacroTypeGruppenknoten && ((MlePaamParameterVbaMacroTypeGruppenknoten)object).getObject().equals(theObject)) {
                    return;
                }
            }

            final MlePaamParameterVbaMacroTypeGruppenknoten mleObject = new MlePaamParameterVbaMacroTypeGruppenknoten(super.getLauncherInterface(), this,
                    (PaamGruppenknoten) theObject);
            getChildren().add(mleObject);
            super.objectCreated(mleObject);
        }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if((theObject instanceof PaamParameterVbaMacroType || theObject instanceof PaamGruppenknoten) && getChildren() != null) {
            // Works on a copy so matches can be removed from children during the loop; calling
            // getChildren in the condition has already built children, so it is not null.
            final List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<>(children);
            for(final AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
                // Any child whose wrapped object equals the deleted one is removed, whether it is
                // a group or a macro type, and the base class is told about the removed wrapper.
                if(object.getObject().equals(theObject)) {
                    getChildren().remove(object);
                    super.objectDeleted(object);
                }
            }
        }
    }

    @Override
    public boolean isCreationActionVisible(final Object selectedNavigationObject) {
        // Returns true only for a selected group node of this class whose group is a leaf, the
        // case where getChildren lists macro types; any other selection, including a non-leaf
        // group, gives false.
        if(selectedNavigationObject instanceof MlePaamParameterVbaMacroTypeGruppenknoten) {
            final MlePaamParameterVbaMacroTypeGruppenknoten mleObject = (MlePaamParameterVbaMacroTypeGruppenknoten) selectedNavigationObject;
            if(mleObject.getObject().isLeaf()) {
                return true;
            }
        }

        return false;
    }
}
