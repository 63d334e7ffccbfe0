/*
 * Wraps a PaamGruppenknoten as a node in the selection-element tree and builds its child nodes
 * lazily on the first getChildren call. A group that is not a leaf and has children other than
 * those counted by hasOnlyAnlagenChildren shows sorted sub-group nodes of this same class. Any
 * other group shows sorted container nodes, which in turn list selection elements. The children
 * field is the one cache that all methods share. objectCreated and objectDeleted edit it in place
 * so the tree follows model events without being rebuilt, and they call getChildren first so that
 * the cache exists before they touch it.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterAuswahlelement;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MlePaamParameterAuswahlelementGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {

	/**
	 * This list stays null until the first getChildren call, and is then reused and changed only
	 * through objectCreated and objectDeleted. Replacing it elsewhere would break the identity of
	 * the wrappers that the base class was told about.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>>	children;


	public MlePaamParameterAuswahlelementGruppenknoten(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamGruppenknoten object) {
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
		return ((MleTreeStructureInterface)super.getParent()).getCategory();
	}


	@Override
	public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
		if(children == null) {
			children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();
			// inner group nodes show their sub groups, all others their selection list containers
			if(!getObject().isLeaf() && !getObject().hasOnlyAnlagenChildren()) {
				List<PaamGruppenknoten> allPaamGruppenknotenChildren = getObject().getAllPaamGruppenknotenChildren();
				// Sorting before wrapping makes the display order follow the comparator rather
				// than the order the model returns.
				Collections.sort(allPaamGruppenknotenChildren, new ComparatorPersistentEMPSObject());
				for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
					children.add(new MlePaamParameterAuswahlelementGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
				}
			}
			else {
				List<PaamParameterAuswahllistencontainer> allObjects = getObject().getAllPaamParameterAuswahllistencontainer();
				Collections.sort(allObjects, new ComparatorPersistentEMPSObject());
				for (PaamParameterAuswahllistencontainer object : allObjects) {
					children.add(new MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer(super.getLauncherInterface(), this, object));
				}
			}
		}
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamParameterAuswahllistencontainer) {
			// Calling getChildren here forces the lazy load first. If the model already lists the
			// new object, the load has wrapped it, the loop returns, and no second wrapper is
			// added.
			for (PersistentEMPSObject object : getChildren()) {
				if(object instanceof MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer && ((MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer)object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer mleObject = new MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer(super.getLauncherInterface(), this, (PaamParameterAuswahllistencontainer)theObject);
			getChildren().add(mleObject);
			// The base class receives the new wrapper, not the model object.
			super.objectCreated(mleObject);

		}
		else if(theObject instanceof PaamGruppenknoten) {
			for (PersistentEMPSObject object : getChildren()) {
				if(object instanceof MlePaamParameterAuswahlelementGruppenknoten && ((MlePaamParameterAuswahlelementGruppenknoten)object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAuswahlelementGruppenknoten mleObject = new MlePaamParameterAuswahlelementGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten)theObject);
			// The kind of wrapper added depends only on the type of the created object, not on
			// which branch of getChildren filled the list.
			getChildren().add(mleObject);
			super.objectCreated(mleObject);
		}
	}


	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if((theObject instanceof PaamParameterAuswahllistencontainer || theObject instanceof PaamGruppenknoten) && getChildren() != null) {
			// By this point the getChildren call in the condition has built the field, so the copy
			// never sees null. Iterating over a copy lets remove run without a
			// ConcurrentModificationException. Every wrapper whose model object is equal to the
			// deleted one is removed, not only the first.
			List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(children);
			for (AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
				if(object.getObject().equals(theObject)) {
					getChildren().remove(object);
					super.objectDeleted(object);
				}
			}

		}
	}

	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		return false;
	}
}
