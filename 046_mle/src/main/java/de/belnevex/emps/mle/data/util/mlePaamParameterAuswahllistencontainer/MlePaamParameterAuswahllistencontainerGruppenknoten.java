/*
 * Wraps a PaamGruppenknoten as a node in the selection-list container tree. The first getChildren
 * call builds either sorted sub-group nodes of this class or sorted container leaf nodes,
 * depending on isLeaf and hasOnlyAnlagenChildren, and caches them. objectCreated and objectDeleted
 * keep that cache in step with model events. Unlike the matching selection-element group node, it
 * offers a creation action, but only when a leaf group of this class is the selected node.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterAuswahllistencontainer;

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

public class MlePaamParameterAuswahllistencontainerGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {

	/**
	 * This cache stays null until the first getChildren call. After that it is shared and edited
	 * in place by objectCreated and objectDeleted.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>>	children;


	public MlePaamParameterAuswahllistencontainerGruppenknoten(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamGruppenknoten object) {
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
					children.add(new MlePaamParameterAuswahllistencontainerGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
				}
			}
			else {
				List<PaamParameterAuswahllistencontainer> allObjects = getObject().getAllPaamParameterAuswahllistencontainer();
				Collections.sort(allObjects, new ComparatorPersistentEMPSObject());
				for (PaamParameterAuswahllistencontainer object : allObjects) {
					children.add(new MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer(super.getLauncherInterface(), this, object));
				}
			}
		}
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamParameterAuswahllistencontainer) {
			// Calling getChildren forces the lazy load. A container the model already lists is
			// found here, so the method returns instead of adding a duplicate.
			for (PersistentEMPSObject object : getChildren()) {
				// Only container nodes are compared; the list holds sub group nodes for inner groups.
				if(object instanceof MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer && ((MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer)object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer mleObject = new MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer(super.getLauncherInterface(), this, (PaamParameterAuswahllistencontainer)theObject);
			// The new wrapper is appended after the sorted entries and handed to the base class as
			// the created node.
			getChildren().add(mleObject);
			super.objectCreated(mleObject);

		}
		else if(theObject instanceof PaamGruppenknoten) {
			// Group nodes are checked by type as well, because for leaf groups the list holds
			// container nodes.
			for (PersistentEMPSObject object : getChildren()) {
				if(object instanceof MlePaamParameterAuswahllistencontainerGruppenknoten && ((MlePaamParameterAuswahllistencontainerGruppenknoten)object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAuswahllistencontainerGruppenknoten mleObject = new MlePaamParameterAuswahllistencontainerGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten)theObject);
			getChildren().add(mleObject);
			super.objectCreated(mleObject);
		}
	}


	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if((theObject instanceof PaamParameterAuswahllistencontainer || theObject instanceof PaamGruppenknoten) && getChildren() != null) {
			// The copy is needed because remove runs inside the loop. Iterating the live list
			// would throw a ConcurrentModificationException. All wrappers equal to the deleted
			// object are removed.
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
		// The check is true only for a selected group node of this class whose model isLeaf. For
		// example, a selected leaf group gives true, while a selected inner group or a selected
		// container node gives false.
		if(selectedNavigationObject instanceof MlePaamParameterAuswahllistencontainerGruppenknoten) {
			MlePaamParameterAuswahllistencontainerGruppenknoten mleObject = ((MlePaamParameterAuswahllistencontainerGruppenknoten)selectedNavigationObject);
			if(mleObject.getObject().isLeaf()) {
				return true;
			}
		}
		return false;
	}
}
