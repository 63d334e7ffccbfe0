/*
 * Builds one tree level of group nodes for PaamParameterEinheit objects. Each instance wraps a
 * PaamGruppenknoten and, the first time its children are requested, caches wrappers of either its
 * sub-group nodes or its PaamParameterEinheit objects. objectCreated and objectDeleted update that
 * cache in place when the model reports a change and pass the affected wrapper to the superclass.
 * The category is looked up through the parent element.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterEinheit;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MlePaamParameterEinheitGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten>
 {

    /**
     * Lazily built child wrappers. They are null until getChildren first runs; afterwards only
     * objectCreated and objectDeleted change them, and the model is not reread.
     */
    private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

    /**
     * Constructor
     *
     * @param launcherInterface LauncherInterface
     * @param parent PersistentEMPSObject
     * @param object PaamGruppenknoten
     */
    public MlePaamParameterEinheitGruppenknoten(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamGruppenknoten object) {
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
        // The category is delegated upward, which requires the parent to implement
        // MleTreeStructureInterface; any other parent makes this cast throw ClassCastException.
        return ((MleTreeStructureInterface)super.getParent()).getCategory();
    }

    @Override
    public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
        if (children == null) {
            children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();

            // The two child kinds are exclusive. A non-leaf node without hasOnlyAnlagenChildren()
            // lists sub-group nodes. A leaf, or a node where that check is true, lists its
            // PaamParameterEinheit objects.
            if (!getObject().isLeaf() && !getObject().hasOnlyAnlagenChildren()) {//alle objekte kommen gemeinsam in den Baum
                List<PaamGruppenknoten> allPaamGruppenknotenChildren = getObject().getAllPaamGruppenknotenChildren();
                // Sorting happens only here, before wrapping. Children added later by
                // objectCreated are not re-sorted.
                Collections.sort(allPaamGruppenknotenChildren, new ComparatorPersistentEMPSObject());
                for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
                    children.add(new MlePaamParameterEinheitGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
                }
            } else {
                List<PaamParameterEinheit> allObjects = getObject().getAllPaamParameterEinheiten();
                Collections.sort(allObjects, new ComparatorPersistentEMPSObject());
                for (PaamParameterEinheit object : allObjects) {
                    children.add(new MlePaamParameterEinheitPaamParameterEinheit(super.getLauncherInterface(), this, object));
                }
            }
        }

        return children;
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof PaamParameterEinheit) {
            // getChildren() builds the cache first if needed, so an object already loaded from the
            // model is recognised and not shown twice.
            for (PersistentEMPSObject object : getChildren()) {
                if ((object instanceof MlePaamParameterEinheitPaamParameterEinheit)
                    && ((MlePaamParameterEinheitPaamParameterEinheit)object).getObject().equals(theObject)) {
                    //objekt wird hier bereits angezeigt
                    return;
                }
            }

            MlePaamParameterEinheitPaamParameterEinheit mleProduktstatusProduktstatus = new MlePaamParameterEinheitPaamParameterEinheit(super.getLauncherInterface(), this, (PaamParameterEinheit)theObject);
            // The wrapper is appended at the end, and the superclass receives the wrapper rather
            // than the model object.
            getChildren().add(mleProduktstatusProduktstatus);
            super.objectCreated(mleProduktstatusProduktstatus);
        } else if (theObject instanceof PaamGruppenknoten) {
            for (PersistentEMPSObject object : getChildren()) {
                if ((object instanceof MlePaamParameterEinheitGruppenknoten)
                    && ((MlePaamParameterEinheitGruppenknoten)object).getObject().equals(theObject)) {
                    //objekt wird hier bereits angezeigt
                    return;
                }
            }

            MlePaamParameterEinheitGruppenknoten mleObject = new MlePaamParameterEinheitGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten)theObject);
            getChildren().add(mleObject);
            super.objectCreated(mleObject);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (((theObject instanceof PaamParameterEinheit) || theObject instanceof PaamGruppenknoten) && getChildren() != null) {
            // A copy is iterated so that removing from the live list does not cause
            // ConcurrentModificationException. All wrappers whose model object equals theObject
            // are removed, not just the first.
            List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList =
                            new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(children);
            for (AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
                if (object.getObject().equals(theObject)) {
                    getChildren().remove(object);
                    super.objectDeleted(object);
                }
            }
        }
    }

    @Override
    public boolean isCreationActionVisible(Object selectedNavigationObject) {
        // The decision depends on the selected navigation object, not on this node. It is true
        // only for a selected group node of this type whose PaamGruppenknoten is a leaf, the case
        // in which getChildren shows units.
        if (selectedNavigationObject instanceof MlePaamParameterEinheitGruppenknoten) {
            MlePaamParameterEinheitGruppenknoten mleObject = ((MlePaamParameterEinheitGruppenknoten)selectedNavigationObject);
            if (mleObject.getObject().isLeaf()) {
                return true;
            }
        }

        return false;
    }
}
