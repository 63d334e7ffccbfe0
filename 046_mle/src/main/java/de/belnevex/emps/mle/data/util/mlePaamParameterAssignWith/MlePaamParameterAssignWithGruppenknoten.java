/*
 * Represents one group node in the tree of parameter assignments, wrapping a PaamGruppenknoten. On
 * its first call, getChildren builds and caches the child list. If the group is a leaf or has only
 * Anlagen children, each PaamParameterAssignWith becomes a
 * MlePaamParameterAssignWithPaamParameterAssignWith. Otherwise each child group becomes a nested
 * MlePaamParameterAssignWithGruppenknoten, and either list is sorted with
 * ComparatorPersistentEMPSObject before wrapping. Creation and deletion notifications edit that
 * cached list and forward each affected wrapper to the superclass. The category is read from the
 * parent element, which must implement MleTreeStructureInterface.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterAssignWith;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MlePaamParameterAssignWithGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {

	/**
	 * Cached child wrappers. The field is null until getChildren first runs, and afterwards
	 * objectCreated and objectDeleted change this list directly.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

	public MlePaamParameterAssignWithGruppenknoten(LauncherInterface launcherInterface,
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
		if (children == null) {
			children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();
			// Exactly one branch runs, so a node holds either assignment leaves or subgroups,
			// never a mix.
			if (getObject().isLeaf() || getObject().hasOnlyAnlagenChildren()) { // => Blatt!
				List<PaamParameterAssignWith> allObject = getObject().getAllPaamParameterAssignWiths();
				// The sort applies only when the list is first built; later creations are appended
				// after the sorted entries.
				Collections.sort(allObject, new ComparatorPersistentEMPSObject());
				for (PaamParameterAssignWith object : allObject) {
					children.add(new MlePaamParameterAssignWithPaamParameterAssignWith(super.getLauncherInterface(),
							this, object));
				}
			} else {
				List<PaamGruppenknoten> allObject = getObject().getAllPaamGruppenknotenChildren();
				Collections.sort(allObject, new ComparatorPersistentEMPSObject());
				for (PaamGruppenknoten paamGruppenknoten : allObject) {
					children.add(new MlePaamParameterAssignWithGruppenknoten(super.getLauncherInterface(),
							this, paamGruppenknoten));
				}
			}
		}
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterAssignWith) {
			// Calling getChildren first builds the cache if needed. A freshly built list can
			// already contain the created object, and in that case the early return prevents a
			// duplicate wrapper.
			for (PersistentEMPSObject object : getChildren()) {
				// Only assignment nodes are compared; group children are skipped.
				if (object instanceof MlePaamParameterAssignWithPaamParameterAssignWith && ((MlePaamParameterAssignWithPaamParameterAssignWith) object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAssignWithPaamParameterAssignWith mleObject = new MlePaamParameterAssignWithPaamParameterAssignWith(super.getLauncherInterface(),
					this, (PaamParameterAssignWith) theObject);
			getChildren().add(mleObject);
			// The superclass receives the wrapper, not the raw assignment, so tree listeners see
			// the node that was inserted.
			super.objectCreated(mleObject);

		}
		else if (theObject instanceof PaamGruppenknoten) {
			for (PersistentEMPSObject object : getChildren()) {
				// The instanceof guard means only subgroup wrappers are matched here.
				if (object instanceof MlePaamParameterAssignWithGruppenknoten && ((MlePaamParameterAssignWithGruppenknoten) object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAssignWithGruppenknoten mleObject = new MlePaamParameterAssignWithGruppenknoten(
					super.getLauncherInterface(),
					this,
					(PaamGruppenknoten) theObject);
			getChildren().add(mleObject);
			super.objectCreated(mleObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterAssignWith
				|| theObject instanceof PaamGruppenknoten) {
			if (getChildren() != null) {
				// The loop iterates a copy because removing from children while looping over that
				// list would throw ConcurrentModificationException. Every wrapper whose object
				// equals the deleted one is removed and passed to the superclass.
				List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(children);
				for (AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
					if (object.getObject().equals(theObject)) {
						getChildren().remove(object);
						super.objectDeleted(object);
					}
				}
			}
		}
	}

	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		if (selectedNavigationObject instanceof MlePaamParameterAssignWithGruppenknoten) {
			MlePaamParameterAssignWithGruppenknoten mleObject = (MlePaamParameterAssignWithGruppenknoten) selectedNavigationObject;
			// Only a selected group with isLeaf true offers the creation action. A group holding
			// only Anlagen children still lists assignments but gets no create action.
			if (mleObject.getObject().isLeaf()) {
				return true;
			}
		}
		return false;
	}
}
