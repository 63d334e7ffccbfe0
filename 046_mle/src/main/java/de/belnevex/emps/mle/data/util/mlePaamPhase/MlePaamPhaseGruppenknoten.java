/*
 * Builds the tree node for one PaamGruppenknoten and keeps its child list in step with created and
 * deleted objects. A group node that is neither a leaf nor holds only Anlagen children gets one
 * child node per sub group node, built with this same class; otherwise it gets one
 * MlePaamPhasePhasenTyp child per PaamPhasenTyp value, and the phases hang below those. The child
 * list is built lazily on the first getChildren call and cached, and later create and delete
 * events edit that cached list rather than rebuilding it. Phase events are handed on to the phase
 * type child whose type name equals the phase's type string.
 */
package de.belnevex.emps.mle.data.util.mlePaamPhase;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhasenTyp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dieser Verwaltungsknoten ist fuer die Verwaltung der {@link PaamGruppenknoten}
 */
public class MlePaamPhaseGruppenknoten extends AbstractTreeStructureElement<PaamGruppenknoten> {

	/**
	 * Erzeugt den Knoten fuer einen {@link PaamGruppenknoten}
	 *
	 * @param gruppenknotenObject Das uebergebende Objekt fuer die MLE
	 */
	public MlePaamPhaseGruppenknoten(final LauncherInterface launcherInterface, final PersistentEMPSObject parent, final PaamGruppenknoten gruppenknotenObject) {
		super(launcherInterface, parent, gruppenknotenObject);
	}

	/**
	 * Cached child nodes: null until getChildren first runs, then the same list is sorted there
	 * and changed by objectCreated and objectDeleted.
	 */
	private List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> children;
	private List<PrmPhasenTypVirtual> paamPhasenTypVitualList;

	/**
	 * Built on the first call with one wrapper per PaamPhasenTyp constant, in the enum's
	 * declaration order; later calls return the same list.
	 */
	private List<PrmPhasenTypVirtual> getPaamPhasenTypVitualList() {
		if (paamPhasenTypVitualList == null) {
			paamPhasenTypVitualList = new ArrayList<PrmPhasenTypVirtual>();
			for (PaamPhasenTyp paamPhasenTyp : PaamPhasenTyp.values()) {
				paamPhasenTypVitualList.add(new PrmPhasenTypVirtual(paamPhasenTyp));
			}
		}
		return paamPhasenTypVitualList;
	}

	@Override
	public String getName() {
		return this.getObject().getName();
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
		// The children are built only once, so a later change to isLeaf or hasOnlyAnlagenChildren
		// does not switch between group children and type children.
		if(children == null) {
			children = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>();

			// A node with sub group nodes that are not only Anlagen gets group children; a leaf or
			// an Anlagen-only node gets one type child per PaamPhasenTyp value.
			if(!getObject().isLeaf() && !getObject().hasOnlyAnlagenChildren()) {
				// Erzeugung aller Untergruppenknoten
				final List<PaamGruppenknoten> allPaamGruppenknotenChildren = getObject().getAllPaamGruppenknotenChildren();
				for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildren) {
					children.add(new MlePaamPhaseGruppenknoten(super.getLauncherInterface(), this, paamGruppenknoten));
				}
			} else {
				// Erzeugung aller PaamPhasenTypVitual Knoten
				for(PrmPhasenTypVirtual paamPhasenTypVirtual : getPaamPhasenTypVitualList()) {
					children.add(new MlePaamPhasePhasenTyp(super.getLauncherInterface(), this, paamPhasenTypVirtual));
				}
			}
		}
		// The sort runs in place on every call, so children appended by objectCreated also take
		// their place by the child nodes' compareTo.
		Collections.sort(children);
		return children;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Objects of any other type are ignored.
		if(theObject instanceof PaamPhase || theObject instanceof PaamGruppenknoten) {
			// If a direct child already wraps theObject, the event is a duplicate and nothing
			// changes.
			final List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(getChildren());
			for(AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
				if(object.getObject().equals(theObject)) {
					return;
				}
			}

			AbstractTreeStructureElement<? extends PersistentEMPSObject> newObject = null;
			// Only group nodes become direct children here; a phase is handed down to its type
			// node instead.
			if(theObject instanceof PaamGruppenknoten) {
				newObject = new MlePaamPhaseGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
			} else if (theObject instanceof PaamPhase) {
				final PaamPhase paamPhase = (PaamPhase) theObject;
				for(AbstractTreeStructureElement<? extends PersistentEMPSObject> object : getChildren()) {
					if(object instanceof MlePaamPhasePhasenTyp) {
						final MlePaamPhasePhasenTyp mlePrmPhasePhasenTyp = (MlePaamPhasePhasenTyp) object;
						// The enum constant's name() is compared with the phase's type string. If
						// no type child matches, for example because this node has group children,
						// the phase is not shown under this node.
						if(mlePrmPhasePhasenTyp.getObject().getPaamPhasenTyp().name().equals(paamPhase.getPaamPhasentyp())) {
							mlePrmPhasePhasenTyp.objectCreated(theObject);
							return;
						}
					}
				}
			}

			// newObject is still null for any phase, whether or not it was handed on, so only a
			// new group node gets past this point.
			if(newObject == null) {
				return;
			}
			// The node is appended to the cached list first, so the base class is notified with a
			// child that getChildren already returns.
			getChildren().add(newObject);
			super.objectCreated(newObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamGruppenknoten && getChildren() != null) {
			// A copy is iterated so that removing from the live list does not break the loop;
			// every child wrapping theObject is removed and reported.
			final List<AbstractTreeStructureElement<? extends PersistentEMPSObject>> tempList = new ArrayList<AbstractTreeStructureElement<? extends PersistentEMPSObject>>(children);
			for(AbstractTreeStructureElement<? extends PersistentEMPSObject> object : tempList) {
				if(object.getObject().equals(theObject)) {
					getChildren().remove(object);
					super.objectDeleted(object);
				}
			}
		} else if(theObject instanceof PaamPhase && getChildren() != null) {
			final PaamPhase paamPhase = ((PaamPhase) theObject);
			// A phase deletion goes to the first type child with a matching type name; if there is
			// none, it is ignored.
			for(AbstractTreeStructureElement<? extends PersistentEMPSObject> object : getChildren()) {
				if(object instanceof MlePaamPhasePhasenTyp) {
					final MlePaamPhasePhasenTyp mlePrmPhasePhasenTyp = (MlePaamPhasePhasenTyp) object;
					if(mlePrmPhasePhasenTyp.getObject().getPaamPhasenTyp().name().equals(paamPhase.getPaamPhasentyp())) {
						mlePrmPhasePhasenTyp.objectDeleted(theObject);
						return;
					}
				}
			}
		}
	}
}
