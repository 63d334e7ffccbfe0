/*
 * Represents a PaamParameterAuswahllistencontainer in the selection-element tree. Its children,
 * one leaf node per selection element, are loaded on the first getChildren call, sorted, and
 * cached in the children field. objectCreated and objectDeleted then add or remove leaves in that
 * cache in response to model events, and each calls getChildren first so the cache exists.
 */
package de.belnevex.emps.mle.data.util.mlePaamParameterAuswahlelement;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer extends AbstractTreeStructureElement<PaamParameterAuswahllistencontainer> {

	/**
	 * This list stays null until the first getChildren call. After that it is changed only by
	 * objectCreated and objectDeleted.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>>	children;


	public MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamParameterAuswahllistencontainer object) {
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
			List<PaamParameterAuswahlelement> allPaamGruppenknotenChildren = getObject().getAllPaamParameterAuswahllistenelemente();
				// Sorting before wrapping fixes the initial display order. Leaves added later by
				// objectCreated are appended at the end rather than sorted in.
				Collections.sort(allPaamGruppenknotenChildren, new ComparatorPersistentEMPSObject());
				for (PaamParameterAuswahlelement paamParameterSequence : allPaamGruppenknotenChildren) {
					children.add(new MlePaamParameterAuswahlelementPaamParameterAuswahlelement(super.getLauncherInterface(), this, paamParameterSequence));
				}
			}
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamParameterAuswahlelement) {
			for (PersistentEMPSObject object : getChildren()) {
				// The cast without an instanceof check holds because only getChildren and
				// objectCreated fill this list, and both add only selection-element wrappers.
				if(((MlePaamParameterAuswahlelementPaamParameterAuswahlelement)object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAuswahlelementPaamParameterAuswahlelement mleObject = new MlePaamParameterAuswahlelementPaamParameterAuswahlelement(super.getLauncherInterface(), this, (PaamParameterAuswahlelement)theObject);
			getChildren().add(mleObject);
			// The base class receives the new wrapper, not the model object.
			super.objectCreated(mleObject);

		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamParameterAuswahlelement && getChildren() != null) {
			// The getChildren call in the condition has already built the field. The copy lets
			// matching wrappers be removed during the loop without a
			// ConcurrentModificationException, and every match is removed.
			List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(children);
			for (AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
				if(object.getObject().equals(theObject)) {
					getChildren().remove(object);
					super.objectDeleted(object);
				}
			}

		}
	}
}
