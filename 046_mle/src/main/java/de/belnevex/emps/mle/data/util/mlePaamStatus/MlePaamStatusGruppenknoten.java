/*
 * Wraps a PaamGruppenknoten as a node in the MLE tree and builds its child nodes on demand. The
 * first getChildren call fills a cached list with sub-group nodes, sorted, unless the group is a
 * leaf or has only Anlagen children. It then appends one MlePaamStatusPaamStatus per status, in
 * status order. objectCreated and objectDeleted keep that cached list in step with created or
 * deleted PaamStatus and PaamGruppenknoten objects, and pass the affected tree element on to the
 * superclass. Name and description come from the wrapped group, and the category comes from the
 * parent node.
 */
package de.belnevex.emps.mle.data.util.mlePaamStatus;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>Title: MlePaamStatusGruppenknoten</p>
 * <p>Description: Prod-Mle: Model fuer die Produktstatus-Gruppenknoten</p>
 */
public class MlePaamStatusGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {

    /**
     * Cached child nodes: null until the first getChildren call, after which objectCreated and
     * objectDeleted change this same list in place.
     */
    private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

    public MlePaamStatusGruppenknoten(LauncherInterface launcherInterface,
            PersistentEMPSObject parent, PaamGruppenknoten object) {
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
        return ((MleTreeStructureInterface) super.getParent()).getCategory();
    }

    @Override
    public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
        // Built only once; later calls return the cached list, so changes reach it only through
        // objectCreated and objectDeleted.
        if(children == null) {
            children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();

            if(!getObject().isLeaf() && !getObject().hasOnlyAnlagenChildren()) {
                List<PaamGruppenknoten> allPaamGruppenknotenChildren = getObject().getAllPaamGruppenknotenChildren();
                for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
                    children.add(new MlePaamStatusGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
                }

                // Only the sub-group nodes are sorted, by the tree elements' compareTo, so in the
                // freshly built list all groups come before all statuses.
                Collections.sort(children);
            }

            // Statuses are sorted as PaamStatus objects before wrapping, so their order follows
            // PaamStatus's own ordering rather than MlePaamStatusPaamStatus.compareTo.
            List<PaamStatus> allPaamStatus = getObject().getAllPaamStatus();
            Collections.sort(allPaamStatus);
            for (PaamStatus paamStatus : allPaamStatus) {
                children.add(new MlePaamStatusPaamStatus(super.getLauncherInterface(), this, paamStatus));
            }
        }
        return children;
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof PaamStatus
                || theObject instanceof PaamGruppenknoten) {

            //pruefe, ob es schon in der children liste ist
            List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(getChildren());
            // getChildren may build the list right now and already include the new object, so a
            // child wrapping an equal object ends the call without adding a duplicate.
            for (AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
                if (object.getObject().equals(theObject)) {
                    return;
                }
            }

            AbstractTreeStructureElement<? extends PersistentEMPSObject> newObject = null;
            //nun erzeuge jeweiliges element unterhalb dieses elements
            if (theObject instanceof PaamGruppenknoten) {
                newObject = new MlePaamStatusGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
            } else if (theObject instanceof PaamStatus) {
                newObject = new MlePaamStatusPaamStatus(super.getLauncherInterface(), this, (PaamStatus) theObject);
            }
            // Appended at the end without re-sorting, so a new group can land after existing
            // statuses and a new status after others regardless of name.
            getChildren().add(newObject);

            // The superclass is given the new tree element, not the persistent object that was
            // created.
            super.objectCreated(newObject);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof PaamStatus
                || theObject instanceof PaamGruppenknoten) {

            if (getChildren() != null) {
                //pruefe, ob es in der children liste ist
                List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(getChildren());
                // Loops over a copy so removing from the live list does not break the iteration;
                // every child wrapping an equal object is removed and reported.
                for (AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
                    if (object.getObject().equals(theObject)) {
                        getChildren().remove(object);
                        super.objectDeleted(object);
                    }
                }
            }
        }
    }

    /**
     * The create action is offered only when the selection is a group node whose group is a leaf
     * below the product-manager or Anlagen-manager root; any other selection gives false.
     */
    @Override
    public boolean isCreationActionVisible(Object selectedNavigationObject) {
        if (selectedNavigationObject instanceof MlePaamStatusGruppenknoten) {
            MlePaamStatusGruppenknoten mlePaamStatusGruppenknoten = (MlePaamStatusGruppenknoten) selectedNavigationObject;
            PaamGruppenknoten paamGruppenknoten = mlePaamStatusGruppenknoten.getObject();
            List<PaamGruppenknoten> allPaamGruppenknoten = super.getLauncherInterface().getDataserver().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten [] {super.getLauncherInterface().getDataserver().getPaamManagement().getPaamGruppenknotenProduktManagerRoot(), super.getLauncherInterface().getDataserver().getPaamManagement().getPaamGruppenknotenAnlagenManagerRoot()});

            if(allPaamGruppenknoten.contains(paamGruppenknoten)) {
                return true;
            }
        }
        return false;
    }
}
