/*
 * Builds the navigation tree of PAAM group nodes whose leaves are parameter files. Children are
 * wrapped on the first getChildren call and kept in children, and create and delete events edit
 * that cached list in place. Leaf groups, and groups with only Anlagen children, list their
 * parameter files. Every other group lists its sub-groups as further instances of this class. Each
 * node gets its category from its parent, which has to implement MleTreeStructureInterface.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterFile;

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

public class MlePaamParameterFileGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {
	/**
	 * Stays null until getChildren fills it. objectCreated and objectDeleted call getChildren
	 * first so that the list is built before they use it.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

	public MlePaamParameterFileGruppenknoten(LauncherInterface eventListener, PersistentEMPSObject parent, PaamGruppenknoten object) {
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
		return ((MleTreeStructureInterface)super.getParent()).getCategory();
	}

	@Override
	public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
		if (children == null) {
			children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();
			// Parameter files and sub-groups are never mixed. A group that is neither a leaf nor
			// limited to Anlagen children shows only its sub-groups, even if it has files.
			if(getObject().isLeaf() || getObject().hasOnlyAnlagenChildren()) {
				List<PaamParameterFile> allObjects = getObject().getAllPaamParameterFiles();
				// The model list is sorted in place, so the initial child order follows the
				// comparator, while later additions are simply appended.
				Collections.sort(allObjects, new ComparatorPersistentEMPSObject());
				for(PaamParameterFile object : allObjects) {
						children.add(new MlePaamParameterFilePaamParameterFile(super.getLauncherInterface(), this, object ));
				}
			} else {
				List<PaamGruppenknoten> allPaamGruppenknotenChildren = getObject().getAllPaamGruppenknotenChildren();
				Collections.sort(allPaamGruppenknotenChildren, new ComparatorPersistentEMPSObject());
				for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
					children.add(new MlePaamParameterFileGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
				}
			}

		}
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterFile) {
			// If an equal file is already wrapped, the event is dropped, which prevents a
			// duplicate node when the same creation is reported twice.
			for (PersistentEMPSObject object: getChildren()) {
				if(object instanceof MlePaamParameterFilePaamParameterFile) {
					if (((MlePaamParameterFilePaamParameterFile)object).getObject().equals(theObject)) {
						return;
					}
				}
			}
			MlePaamParameterFilePaamParameterFile mleObject = new MlePaamParameterFilePaamParameterFile(super.getLauncherInterface(), this, (PaamParameterFile)theObject);
			getChildren().add(mleObject);
			super.objectCreated(mleObject);
		} else if (theObject instanceof PaamGruppenknoten) {
			// The same duplicate check for sub-groups, matching only wrappers of the group class.
			for (PersistentEMPSObject object: getChildren()) {
				if(object instanceof MlePaamParameterFileGruppenknoten) {
					if (((MlePaamParameterFileGruppenknoten)object).getObject().equals(theObject)) {
						return;
					}
				}
			}
			MlePaamParameterFileGruppenknoten mleObject = new MlePaamParameterFileGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten)theObject);
			getChildren().add(mleObject);
			super.objectCreated(mleObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterFile || theObject instanceof PaamGruppenknoten) {
			if(getChildren() != null) {
				// A copy is taken so that removing from children during the loop does not disturb
				// the iteration. Every wrapper whose model object equals the deleted one is
				// removed and reported.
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
		// Creation is shown only for a selected group of this class that is a leaf.
		if(selectedNavigationObject instanceof MlePaamParameterFileGruppenknoten) {
			MlePaamParameterFileGruppenknoten mleObject = (MlePaamParameterFileGruppenknoten) selectedNavigationObject;
			if(mleObject.getObject().isLeaf()) {
				return true;
			}
		}
		return false;
	}
}
