/*
 * Wraps a parameter file as a tree element whose children are its parameter sequences, each
 * wrapped as a leaf MlePaamParameterSequencePaamParameterSequence with this node as parent. The
 * list is built on first request, sorted by ComparatorPersistentEMPSObject and cached, and is
 * afterwards edited in place when sequences are created or deleted.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterSequence;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MlePaamParameterSequencePaamParameterFile extends AbstractTreeStructureElement<PaamParameterFile> {

    /**
     * Null until getChildren first runs; holds only sequence wrappers, which objectCreated relies
     * on when it casts each entry.
     */
    private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

    public MlePaamParameterSequencePaamParameterFile(final LauncherInterface launcherInterface, final PersistentEMPSObject parent, final PaamParameterFile object) {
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
        // Category is taken from the parent, which must implement MleTreeStructureInterface or the
        // cast throws.
        return ((MleTreeStructureInterface)super.getParent()).getCategory();
    }

    @Override
    public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
        if(children == null) {
            children = new ArrayList<>();

            // Holds the file's parameter sequences; sorting happens only on this first build, so
            // later additions are appended unsorted.
            final List<PaamParameterSequence> allPaamGruppenknotenChildren = getObject().getAllPaamParameterSequences();
            Collections.sort(allPaamGruppenknotenChildren, new ComparatorPersistentEMPSObject());
            for(final PaamParameterSequence paamParameterSequence : allPaamGruppenknotenChildren) {
                children.add(new MlePaamParameterSequencePaamParameterSequence(super.getLauncherInterface(), this, paamParameterSequence));
            }
        }

        return children;
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        if(theObject instanceof PaamParameterSequence) {
            for(final AbstractTreeStructureElement<? extends PersistentEMPSObject> object : getChildren()) {
                // The cast holds because getChildren and this method add only sequence wrappers; a
                // sequence that is already wrapped ends the call, so no duplicate appears.
                if(((MlePaamParameterSequencePaamParameterSequence)object).getObject().equals(theObject)) {
                    return;
                }
            }

            final MlePaamParameterSequencePaamParameterSequence mleObject = new MlePaamParameterSequencePaamParameterSequence(super.getLauncherInterface(), this, (PaamParameterSequence) theObject);
            getChildren().add(mleObject);
            // Passes the new wrapper, not the domain object, on to the base class.
            super.objectCreated(mleObject);
        }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if(theObject instanceof PaamParameterSequence && getChildren() != null) {
            // The copy lets the loop remove matches from children without a
            // ConcurrentModificationException; the earlier getChildren call ensures children is
            // built.
            final List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<>(children);
            for(final AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
                if(object.getObject().equals(theObject)) {
                    getChildren().remove(object);
                    super.objectDeleted(object);
                }
            }
        }
    }
}
