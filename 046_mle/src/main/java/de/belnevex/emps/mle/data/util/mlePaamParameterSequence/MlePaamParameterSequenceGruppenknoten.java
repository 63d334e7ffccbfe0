/*
 * Wraps a group node as a tree element that shows either its sub-groups or, for a leaf group or
 * one whose children are only attachments, its parameter files, each wrapped with this node as
 * parent. The child list is built on first request, sorted by ComparatorPersistentEMPSObject and
 * cached in a field. After that, objectCreated and objectDeleted keep the cache in step with
 * domain changes instead of rebuilding it. Category lookups go up through the parent, so each
 * parent must implement MleTreeStructureInterface.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterSequence;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MlePaamParameterSequenceGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {

    /**
     * Cached child wrappers; null until getChildren first runs, then edited in place by
     * objectCreated and objectDeleted.
     */
    private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

    public MlePaamParameterSequenceGruppenknoten(final LauncherInterface launcherInterface, final PersistentEMPSObject parent, final PaamGruppenknoten object) {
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
        // Delegates to the parent, so the category comes from higher up the chain; a parent that
        // is not a MleTreeStructureInterface makes the cast throw ClassCastException.
        return ((MleTreeStructureInterface)super.getParent()).getCategory();
    }

    @Override
    public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
        if(children == null) {
            children = new ArrayList<>();
            // A group with sub-groups lists them; a leaf group, or one holding only attachments,
            // lists its parameter files instead, so the initial build holds only one kind of
            // child.
            if (!getObject().isLeaf() && !getObject().hasOnlyAnlagenChildren()) {
                final List<PaamGruppenknoten> allPaamGruppenknotenChildren = getObject().getAllPaamGruppenknotenChildren();
                // Sorting happens only on this first build; children added later by objectCreated
                // are appended to the end of the list.
                Collections.sort(allPaamGruppenknotenChildren, new ComparatorPersistentEMPSObject());
                for(final PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
                    children.add(new MlePaamParameterSequenceGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
                }
            } else {
                final List<PaamParameterFile> allObjects = getObject().getAllPaamParameterFiles();
                Collections.sort(allObjects, new ComparatorPersistentEMPSObject());
                for(final PaamParameterFile object : allObjects) {
                    children.add(new MlePaamParameterSequencePaamParameterFile(super.getLauncherInterface(), this, object));
                }
            }
        }

        return children;
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        if(theObject instanceof PaamParameterFile) {
            for(final AbstractTreeStructureElement<? extends PersistentEMPSObject> object : getChildren()) {
                // A file that is already wrapped ends the call, so a repeated creation event adds
                // no duplicate; the instanceof check is needed because the list may hold group
                // nodes.
                if(object instanceof MlePaamParameterSequencePaamParameterFile && ((MlePaamParameterSequencePaamParameterFile)object).getObject().equals(theObject)) {
                    return;
                }
            }

            final MlePaamParameterSequencePaamParameterFile mleObject = new MlePaamParameterSequencePaamParameterFile(super.getLauncherInterface(), this,
                    (PaamParameterFile) theObject);
            getChildren().add(mleObject);
            // The base class is handed the new wrapper, not the domain object.
            super.objectCreated(mleObject);
        } else if(theObject instanceof PaamGruppenknoten) {
            for(final AbstractTreeStructureElement<? extends PersistentEMPSObject> object : getChildren()) {
                if(object instanceof MlePaamParameterSequenceGruppenknoten && ((MlePaamParameterSequenceGruppenknoten)object).getObject().equals(theObject)) {
                    return;
                }
            }

            final MlePaamParameterSequenceGruppenknoten mleObject = new MlePaamParameterSequenceGruppenknoten(super.getLauncherInterface(), this,
                    (PaamGruppenknoten) theObject);
            getChildren().add(mleObject);
            super.objectCreated(mleObject);
        }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if((theObject instanceof PaamParameterFile || theObject instanceof PaamGruppenknoten) && getChildren() != null) {
            // Iterates over a copy so removing from children does not raise a
            // ConcurrentModificationException; the getChildren call in the condition has already
            // built children, so the field is not null here.
            final List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<>(children);
            for(final AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
                if(object.getObject().equals(theObject)) {
                    getChildren().remove(object);
                    super.objectDeleted(object);
                }
            }
        }
    }

    @Override
    public boolean isCreationActionVisible(final Object selectedNavigationObject) {
        // No creation action is offered anywhere in this tree.
        return false;
    }
}
