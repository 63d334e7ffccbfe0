/*
 * Shows one PaamGruppenknoten as a tree node whose children are built on first request and then
 * cached. A group that is a leaf or has only Anlagen children lists its test results as
 * MlePrmTestergebnisPrmTestergebnis nodes. Any other group lists its subgroups as nested nodes of
 * this class. objectCreated and objectDeleted keep that cached list in step with created or
 * deleted PaamTestergebnis objects and pass the affected wrapper node to the superclass. The
 * category is taken from the parent, which must implement MleTreeStructureInterface.
 */
package de.belnevex.emps.mle.data.util.mlePaamTestergebnis;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamTestergebnis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TreeElement einer Gruppe aus PaamTestergebnisen für den MLE.
 */
public class MlePrmTestergebnisGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {

	/**
	 * Cached child nodes. The field is null until the first getChildren call, and from then on the
	 * same list is changed in place by objectCreated and objectDeleted.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;

	/**
	 * Erzeugt einen neuen {@link MlePrmTestergebnisGruppenknoten}
	 * 
	 * @param li
	 * @param parent
	 * @param object
	 */
	public MlePrmTestergebnisGruppenknoten(LauncherInterface li, PersistentEMPSObject parent, PaamGruppenknoten object) {
		super(li, parent, object);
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
		// The parent must implement MleTreeStructureInterface, or the cast throws
		// ClassCastException.
		return ((MleTreeStructureInterface) super.getParent()).getCategory();
	}

	@Override
	public List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> getChildren() {
		// The list is filled only once. Later changes to the group show up only through
		// objectCreated and objectDeleted.
		if (children == null) {
			children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();

			// The same condition is used in objectCreated, so nodes built here as test-result
			// nodes are also the only ones that accept new test results.
			if (getObject().isLeaf() || getObject().hasOnlyAnlagenChildren()) {
				for (PaamTestergebnis object : getObject().getAllPaamTestergebnisse()) {
					children.add(new MlePrmTestergebnisPrmTestergebnis(super.getLauncherInterface(), this, object));
				}
			}
			else {
				for (PaamGruppenknoten paamGruppenknoten : getObject().getAllPaamGruppenknotenChildren()) {
					children.add(new MlePrmTestergebnisGruppenknoten(super.getLauncherInterface(), this,
							paamGruppenknoten));
				}
			}

		}

		// Sorts in place on every call, so nodes added later fall into order on the next request.
		// Test-result nodes order themselves by their "Kurzzeichen (Name)" label.
		Collections.sort(children);
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamTestergebnis && (getObject().isLeaf() || getObject().hasOnlyAnlagenChildren())) {
			// This cast assumes every child is a MlePrmTestergebnisPrmTestergebnis, which holds
			// only for nodes that list test results.
			for (PersistentEMPSObject object : getChildren()) {
				// Returns early if the test result is already shown, so a repeated event adds no
				// duplicate and sends no notification.
				if ((((MlePrmTestergebnisPrmTestergebnis) object).getObject()).equals(theObject)) {
					return;
				}
			}

			MlePrmTestergebnisPrmTestergebnis mleProduktstatusProduktstatus = new MlePrmTestergebnisPrmTestergebnis(
					super.getLauncherInterface(), this, (PaamTestergebnis) theObject);
			getChildren().add(mleProduktstatusProduktstatus);
			// The superclass is notified with the new wrapper node, not with the raw
			// PaamTestergebnis.
			super.objectCreated(mleProduktstatusProduktstatus);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamTestergebnis) {
			if (getChildren() != null) {
				// Iterates over a copy because children are removed from the live list inside the
				// loop. Every child whose object equals the deleted one is removed and reported.
				List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(
						children);
				for (AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
					if (object.getObject().equals(theObject)) {
						getChildren().remove(object);
						super.objectDeleted(object);
					}
				}
			}
		}
	}

}
