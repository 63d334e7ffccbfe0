/*
 * Shapes the product-group tree by hiding plant elements, version elements and original elements
 * that are neither a product group nor a product-group category. Each leaf group node shows two
 * virtual product-group elements, one independent and one system. The two maps hold these per
 * group node, and getChildrenFor and getParent fetch them through the base-class helper with the
 * flag true for independent and false for system. The callbacks drop map entries or queue
 * structure changes for deletion, sort-index and independent-flag changes and for created or
 * deleted group nodes, then always defer to the base class.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamProduktgruppeTreeModel extends PaamTreeModel {
	/**
	 * Virtual product-group elements per leaf group node: eigenstaendigMap holds the independent
	 * ones and systemMap the system ones.
	 */
	private final Map<PaamGruppenknoten, VirtualPaamElement> eigenstaendigMap = new HashMap<>();
	private final Map<PaamGruppenknoten, VirtualPaamElement> systemMap = new HashMap<>();


	public PaamProduktgruppeTreeModel(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)child;
			if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
				return false;
			}
			else if (paamBaumelement.isOriginal() && !paamBaumelement.isProduktgruppe() && !paamBaumelement.isProduktgruppeCategory()) { // Produktgruppen und Kategorie-Elemente
				return false;
			}
			else if (paamBaumelement.getIsVersionselement()) { // Versionselement
				return false;
			}
		}
		return true;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof PaamGruppenknoten && ((PaamGruppenknoten)parent).isLeaf()) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)parent;
			// A leaf group node always has these two children, independent first; other parents
			// get the base-class children.
			return Arrays.asList(super.getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigMap, EIGENSTAENDIGE_PRODUKTGRUPPE,  PaamElementTyp.PRODUKTGRUPPE, paamGruppenknoten, true, true, true),
											super.getEigenstaendigOderSystemVirtualPaamElement(systemMap, SYSTEM_PRODUKTGRUPPE, PaamElementTyp.PRODUKTGRUPPE, paamGruppenknoten, true, true, false));
		}

		return super.getChildrenFor(parent);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)child;
			// A product group without a parent tree element hangs under the virtual element of its
			// last-level group node, chosen only by the independent flag, since every entry here
			// is of type product group.
			if (paamBaumelement.getParentPaamBaumelement() == null) { // Der Parent ist ein virtuelles Element
				if (paamBaumelement.getIsEigenstaendigesElement()) {
					return getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigMap, EIGENSTAENDIGE_PRODUKTGRUPPE, PaamElementTyp.PRODUKTGRUPPE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, true);
				}
				else {
					return getEigenstaendigOderSystemVirtualPaamElement(systemMap, SYSTEM_PRODUKTGRUPPE, PaamElementTyp.PRODUKTGRUPPE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, false);
				}
			}
		}

		return super.getParent(child);
	}

	@Override
	public List<Integer> getChildCountComponents(ThreadContext con, IAbstractPersistentEMPSObject parent) {
		if (parent instanceof PaamGruppenknoten && ((PaamGruppenknoten)parent).isLeaf()) {
			// Always two, matching the two virtual children from getChildrenFor; availability for
			// the context is not consulted here.
			return Arrays.asList(2);
		}

		return super.getChildCountComponents(con, parent);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)theObject;
			// A change of the deletion flag drops the entry for the element's last-level group
			// node from the map that matches its independent flag.
			if ("is_geloescht".equals(attribute) && paamBaumelement.isProduktgruppenPaamElementTyp() && paamBaumelement.getParentPaamGruppenknoten() != null) {
				PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
				if (paamBaumelement.getIsEigenstaendigesElement()) {
					eigenstaendigMap.remove(paamGruppenknoten);
				}
				else {
					systemMap.remove(paamGruppenknoten);
				}
			}
			else if ("index_for_sorting".equals(attribute) && paamBaumelement.isProduktgruppenPaamElementTyp() && paamBaumelement.getParentPaamGruppenknoten() != null) {
				PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
				if (paamBaumelement.getIsEigenstaendigesElement()) {
					super.addToFireStructureChanged(eigenstaendigMap.get(paamGruppenknoten));
				}
				else {
					super.addToFireStructureChanged(systemMap.get(paamGruppenknoten));
				}
			}
		}
		else if (theObject instanceof PaamElement) {
			PaamElement paamElement = (PaamElement)theObject;
			if (paamElement.getOriginalPaamBaumelement() != null) {
				PaamGruppenknoten parentPaamGruppenknoten = paamElement.getOriginalPaamBaumelement().getParentPaamGruppenknoten();
				// Toggling the independent flag moves the element to the other virtual element, so
				// both entries for the parent group node of its original tree element are dropped.
				if ("is_eigenstaendiges_elemente".equals(attribute) && paamElement.isProduktgruppenPaamElementTyp() && parentPaamGruppenknoten != null) {
					eigenstaendigMap.remove(parentPaamGruppenknoten);
					systemMap.remove(parentPaamGruppenknoten);
				}
			}
		}

		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)theObject;

			// A new group node is passed with both maps to the base-class helper before the base
			// handler runs.
			super.changeVirtualPaamElementParent(eigenstaendigMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(systemMap, paamGruppenknoten);
		}


		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)theObject;
			// Deleting a group node removes both of its entries, so no virtual elements remain
			// stored for it.
			eigenstaendigMap.remove(paamGruppenknoten);
			systemMap.remove(paamGruppenknoten);
		}


		super.objectDeleted(theObject);
	}
}
