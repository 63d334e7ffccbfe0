/*
 * Shows PAAM group nodes as a navigation tree whose leaves are Excel templates. Each group node
 * builds its child wrappers on the first getChildren call and keeps them in children. Later create
 * and delete events edit that cached list instead of rebuilding it. A group that is a leaf, or
 * that has only Anlagen children, lists its Excel templates. Any other group lists its sub-groups,
 * wrapped in this same class, so the tree recurses. The category is not stored but asked of the
 * parent, which must implement MleTreeStructureInterface.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterExcelVorlage;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MlePaamParameterExcelVorlageGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {
	/**
	 * Null until the first getChildren call. After that it holds the sorted initial wrappers plus
	 * any that objectCreated appends.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

	public MlePaamParameterExcelVorlageGruppenknoten(LauncherInterface eventListener, PersistentEMPSObject parent, PaamGruppenknoten object) {
		super(eventListener, parent, object);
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
		// Asks the parent for its category, so the lookup climbs the chain of parents until one
		// answers itself. A parent that does not implement the interface throws ClassCastException
		// here.
		return ((MleTreeStructureInterface)super.getParent()).getCategory();
	}

	@Override
	public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
	if (children == null) {
			children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();
			// A group shows either its templates or its sub-groups, never both. The Anlagen case
			// lets a group whose only children are Anlagen still list templates.
			if(getObject().isLeaf() || getObject().hasOnlyAnlagenChildren()) {
				List<PaamParameterExcelVorlage> allObjects = getObject().getAllPaamParameterExcelVorlagen();
				// Sorts the list returned by the model in place before wrapping, so the initial
				// tree order follows this comparator.
				Collections.sort(allObjects, new ComparatorPersistentEMPSObject());
				for(PaamParameterExcelVorlage object : allObjects) {
						children.add(new MlePaamParameterExcelVorlagePaamParameterExcelVorlage(super.getLauncherInterface(), this, object ));
				}
			} else {
				List<PaamGruppenknoten> allPaamGruppenknotenChildren = getObject().getAllPaamGruppenknotenChildren();
				Collections.sort(allPaamGruppenknotenChildren, new ComparatorPersistentEMPSObject());
				for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
					children.add(new MlePaamParameterExcelVorlageGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
				}
			}

		}
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Returns early when the object is already wrapped among the children, compared by equals
		// on the wrapped object, so a repeated event adds no second node. A new wrapper is
		// appended at the end without re-sorting.
		if (theObject instanceof PaamParameterExcelVorlage) {
			for (PersistentEMPSObject object: getChildren()) {
				if(object instanceof MlePaamParameterExcelVorlagePaamParameterExcelVorlage) {
					if (((MlePaamParameterExcelVorlagePaamParameterExcelVorlage)object).getObject().equals(theObject)) {
						return;
					}
				}
			}
			MlePaamParameterExcelVorlagePaamParameterExcelVorlage mleObject = new MlePaamParameterExcelVorlagePaamParameterExcelVorlage(super.getLauncherInterface(), this, (PaamParameterExcelVorlage)theObject);
			getChildren().add(mleObject);
			// Passes the new wrapper, not the raw model object, to the base handling.
			super.objectCreated(mleObject);
		} else if (theObject instanceof PaamGruppenknoten) {
			for (PersistentEMPSObject object: getChildren()) {
				if(object instanceof MlePaamParameterExcelVorlageGruppenknoten) {
					if (((MlePaamParameterExcelVorlageGruppenknoten)object).getObject().equals(theObject)) {
						return;
					}
				}
			}
			MlePaamParameterExcelVorlageGruppenknoten mleObject = new MlePaamParameterExcelVorlageGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten)theObject);
			getChildren().add(mleObject);
			super.objectCreated(mleObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterExcelVorlage || theObject instanceof PaamGruppenknoten) {
			if(getChildren() != null) {
				// Iterates over a copy because matching entries are removed from children inside
				// the loop, which would otherwise break the iteration.
				List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<>(children);

				for (AbstractTreeStructureElement<? extends PersistentEMPSObject> object: tempList) {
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
		// Offers creation only when the selection is a group node of this class whose model object
		// is a leaf. Groups with only Anlagen children list templates but get no creation action.
		if(selectedNavigationObject instanceof MlePaamParameterExcelVorlageGruppenknoten) {
			MlePaamParameterExcelVorlageGruppenknoten mleObject = (MlePaamParameterExcelVorlageGruppenknoten) selectedNavigationObject;
			if(mleObject.getObject().isLeaf()) {
				return true;
			}
		}
		return false;
	}
}
