/*
 * Middle tree level between a group node and its phases, one node per PaamPhasenTyp. Its children
 * are built lazily from the parent group's phases of this type, cached, and sorted on each call.
 * After that, objectCreated and objectDeleted keep the list current; the parent group node
 * forwards phase events here only after matching the type name. The description reuses the base
 * class name.
 */
package de.belnevex.emps.mle.data.util.mlePaamPhase;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dieser Knoten wird fuer die {@link PrmPhasenTypVirtual} unter einem {@link MlePaamPhaseGruppenknoten} verwendet.<br />
 * Kindelemente: {@link MlePaamPhasePaamPhase}
 */
public class MlePaamPhasePhasenTyp extends AbstractTreeStructureElement<PrmPhasenTypVirtual> {

	/**
	 * Erzeugt den Knoten fuer einen {@link PrmPhasenTypVirtual}
	 */
	public MlePaamPhasePhasenTyp(final LauncherInterface launcherInterface, final PersistentEMPSObject parent, PrmPhasenTypVirtual paamPhasenTypVirtual) {
		super(launcherInterface, parent, paamPhasenTypVirtual);
	}

	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		return ((MleTreeStructureInterface) super.getParent()).getCategory();
	}

	@Override
	public String getBeschreibung() {
		// There is no separate description text, so the name is shown instead.
		return super.getName();
	}

	@Override
	public MlePaamPhaseGruppenknoten getParent() {
		// The parent must be a MlePaamPhaseGruppenknoten; getChildren relies on this to reach the
		// group's phases.
		return (MlePaamPhaseGruppenknoten) super.getParent();
	}

	/**
	 * Null until getChildren first runs, then cached and changed by the event handlers.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

	@Override
	public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
		if(children == null) {
			children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();

			// The parent group supplies the phases filtered by this node's PaamPhasenTyp.
			final List<PaamPhase> allPaamPhasenOfTyp = getParent().getObject().getAllPaamPhasenOfTyp(getObject().getPaamPhasenTyp());
			for(PaamPhase paamPhase : allPaamPhasenOfTyp) {
				children.add(new MlePaamPhasePaamPhase(super.getLauncherInterface(), this, paamPhase));
			}
		}
		// Sorts in place on every call, which orders the phase nodes by name.
		Collections.sort(children);
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// The phase type is not checked here, because the caller chose this node by type name; a
		// phase that is already a child is ignored.
		if(theObject instanceof PaamPhase) {
			final List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(getChildren());
			for(AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
				if(object.getObject().equals(theObject)) {
					return;
				}
			}

			final MlePaamPhasePaamPhase newObject = new MlePaamPhasePaamPhase(super.getLauncherInterface(), this, (PaamPhase) theObject);

			getChildren().add(newObject);
			// The new node is appended before the base class is notified, so listeners already see
			// it in getChildren.
			super.objectCreated(newObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamPhase && getChildren() != null) {
			// A copy is iterated so that removal is safe inside the loop; every child wrapping the
			// phase is removed and reported.
			final List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(children);
			for(AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
				if(object.getObject().equals(theObject)) {
					getChildren().remove(object);
					super.objectDeleted(object);
				}
			}
		}
	}
}
