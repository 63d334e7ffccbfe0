/*
 * Shapes the product tree by hiding plant elements, version elements and original elements that
 * are not a product, product category or product sub-element. Under every leaf group node it
 * inserts six virtual grouping elements: one independent and one system element for each of
 * hardware, software and services. The six maps keep those virtual elements per group node, and
 * getChildrenFor and getParent reach them through the base-class helper, so a product without a
 * parent tree element hangs below the matching virtual node. The change, create and delete
 * callbacks first drop map entries, adjust them or queue structure events, and always hand on to
 * the base class afterwards.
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

public class PaamProduktTreeModel extends PaamTreeModel {
	/**
	 * Virtual elements for independent and system hardware products, keyed by the leaf group node
	 * they sit under; the software and service maps below follow the same scheme, and the last
	 * boolean passed with them is true for independent and false for system.
	 */
	private final Map<PaamGruppenknoten, VirtualPaamElement> eigenstaendigHardwareMap = new HashMap<>();
	private final Map<PaamGruppenknoten, VirtualPaamElement> systemHardwareMap = new HashMap<>();

	private final Map<PaamGruppenknoten, VirtualPaamElement> eigenstaendigSoftwareMap = new HashMap<>();
	private final Map<PaamGruppenknoten, VirtualPaamElement> systemSoftwareMap = new HashMap<>();

	private final Map<PaamGruppenknoten, VirtualPaamElement> eigenstaendigDienstleistungMap = new HashMap<>();
	private final Map<PaamGruppenknoten, VirtualPaamElement> systemDienstleistungMap = new HashMap<>();

	public PaamProduktTreeModel(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
		// Only tree elements are filtered, so any other object stays visible. The checks run in
		// order, so a plant element is hidden even if it is a product.
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)child;
			if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
				return false;
			}
			else if (paamBaumelement.isOriginal() && !paamBaumelement.isProdukt() && !paamBaumelement.isProduktCategory() && !paamBaumelement.isProduktUnterelement()) { // Produkte und Unterelemente und Kategorie-Elemente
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
		// A leaf group node gets exactly six virtual children, in the order independent then
		// system for hardware, software and services; any other parent, including a non-leaf group
		// node, uses the base-class children.
		if (parent instanceof PaamGruppenknoten && ((PaamGruppenknoten)parent).isLeaf()) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)parent;
			return Arrays.asList(super.getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigHardwareMap, EIGENSTAENDIGE_HARDWARE_PRODUKTE, PaamElementTyp.HARDWARE, paamGruppenknoten, true, true, true),
											super.getEigenstaendigOderSystemVirtualPaamElement(systemHardwareMap, SYSTEM_HARDWARE_PRODUKTE, PaamElementTyp.HARDWARE, paamGruppenknoten, true, true, false),

											super.getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigSoftwareMap, EIGENSTAENDIGE_SOFTWARE_PRODUKTE, PaamElementTyp.SOFTWARE, paamGruppenknoten, true, true, true),
											super.getEigenstaendigOderSystemVirtualPaamElement(systemSoftwareMap, SYSTEM_SOFTWARE_PRODUKTE, PaamElementTyp.SOFTWARE, paamGruppenknoten, true, true, false),

											super.getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigDienstleistungMap, EIGENSTAENDIGE_DIENSTLEISTUNGS_PRODUKTE, PaamElementTyp.DIENSTLEISTUNG, paamGruppenknoten, true, true, true),
											super.getEigenstaendigOderSystemVirtualPaamElement(systemDienstleistungMap, SYSTEM_DIENSTLEISTUNGS_PRODUKTE, PaamElementTyp.DIENSTLEISTUNG, paamGruppenknoten, true, true, false));
		}

		return super.getChildrenFor(parent);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)child;
			// A product with no parent tree element is placed under one of the virtual elements
			// that getChildrenFor lists for its group node. For example, a software element
			// flagged independent resolves through eigenstaendigSoftwareMap with the last argument
			// true. Elements of other types, or with a real parent, fall through to the base
			// class.
			if (paamBaumelement.getParentPaamBaumelement() == null) { // Der Parent ist ein virtuelles Element
				if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.HARDWARE)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						return getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigHardwareMap, EIGENSTAENDIGE_HARDWARE_PRODUKTE,  PaamElementTyp.HARDWARE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, true);
					}
					else {
						return getEigenstaendigOderSystemVirtualPaamElement(systemHardwareMap, SYSTEM_HARDWARE_PRODUKTE, PaamElementTyp.HARDWARE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, false);
					}
				}
				else if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.SOFTWARE)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						return getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigSoftwareMap, EIGENSTAENDIGE_SOFTWARE_PRODUKTE,  PaamElementTyp.SOFTWARE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, true);
					}
					else {
						return getEigenstaendigOderSystemVirtualPaamElement(systemSoftwareMap, SYSTEM_SOFTWARE_PRODUKTE, PaamElementTyp.SOFTWARE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, false);
					}
				}
				else if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.DIENSTLEISTUNG)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						return getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigDienstleistungMap, EIGENSTAENDIGE_DIENSTLEISTUNGS_PRODUKTE,  PaamElementTyp.DIENSTLEISTUNG, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, true);
					}
					else {
						return getEigenstaendigOderSystemVirtualPaamElement(systemDienstleistungMap, SYSTEM_DIENSTLEISTUNGS_PRODUKTE, PaamElementTyp.DIENSTLEISTUNG, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, false);
					}
				}
			}
		}

		return super.getParent(child);
	}

	@Override
	public List<Integer> getChildCountComponents(ThreadContext con, IAbstractPersistentEMPSObject parent) {
		// Counts only the virtual children available for the given context, so if four of the six
		// are available the result is the one-element list [4]; other parents use the base count.
		if (parent instanceof PaamGruppenknoten && ((PaamGruppenknoten)parent).isLeaf()) {
			int childCount = 0;
			for (IAbstractPersistentEMPSObject s : getChildrenFor(parent)) {
				if (s.isAvailableFor(con)) {
					childCount++;
				}
			}
			return Arrays.asList(childCount);
		}

		return super.getChildCountComponents(con, parent);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)theObject;
			// When a product element's deletion flag changes, the entry for its last-level group
			// node is dropped from the one map that matches its type and independent flag, so the
			// next lookup through the helper finds no stored entry for that node.
			if ("is_geloescht".equals(attribute) && paamBaumelement.isProduktPaamElementTyp() && paamBaumelement.getParentPaamGruppenknoten() != null) {
				PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
				if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.HARDWARE)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						eigenstaendigHardwareMap.remove(paamGruppenknoten);
					}
					else {
						systemHardwareMap.remove(paamGruppenknoten);
					}
				}
				else if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.SOFTWARE)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						eigenstaendigSoftwareMap.remove(paamGruppenknoten);
					}
					else {
						systemSoftwareMap.remove(paamGruppenknoten);
					}
				}
				else if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.DIENSTLEISTUNG)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						eigenstaendigDienstleistungMap.remove(paamGruppenknoten);
					}
					else {
						systemDienstleistungMap.remove(paamGruppenknoten);
					}
				}
			}
			else if ("index_for_sorting".equals(attribute) && paamBaumelement.isProduktPaamElementTyp() && paamBaumelement.getParentPaamGruppenknoten() != null) {
				PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);

				if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.HARDWARE)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						super.addToFireStructureChanged(eigenstaendigHardwareMap.get(paamGruppenknoten));
					}
					else {
						super.addToFireStructureChanged(systemHardwareMap.get(paamGruppenknoten));
					}
				}
				else if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.SOFTWARE)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						super.addToFireStructureChanged(eigenstaendigSoftwareMap.get(paamGruppenknoten));
					}
					else {
						super.addToFireStructureChanged(systemSoftwareMap.get(paamGruppenknoten));
					}
				}
				else if (paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.DIENSTLEISTUNG)) {
					if (paamBaumelement.getIsEigenstaendigesElement()) {
						super.addToFireStructureChanged(eigenstaendigDienstleistungMap.get(paamGruppenknoten));
					}
					else {
						super.addToFireStructureChanged(systemDienstleistungMap.get(paamGruppenknoten));
					}
				}
			}
		}
		else if (theObject instanceof PaamElement) {
			PaamElement paamElement = (PaamElement)theObject;
			if (paamElement.getOriginalPaamBaumelement() != null) {
				PaamGruppenknoten parentPaamGruppenknoten = paamElement.getOriginalPaamBaumelement().getParentPaamGruppenknoten();
				// Changing the independent flag moves an element between the independent and
				// system virtual elements, so all six entries for the parent group node of its
				// original tree element are dropped, not only the one for its type.
				if ("is_eigenstaendiges_elemente".equals(attribute) && paamElement.isProduktgruppenPaamElementTyp() && parentPaamGruppenknoten != null) {
					eigenstaendigHardwareMap.remove(parentPaamGruppenknoten);
					systemHardwareMap.remove(parentPaamGruppenknoten);

					eigenstaendigSoftwareMap.remove(parentPaamGruppenknoten);
					systemSoftwareMap.remove(parentPaamGruppenknoten);

					eigenstaendigDienstleistungMap.remove(parentPaamGruppenknoten);
					systemDienstleistungMap.remove(parentPaamGruppenknoten);
				}
			}
		}

		// The base handler runs for every object and attribute, after the maps are adjusted.
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new group node is handed with each of the six maps to the base-class helper before the
		// base handler sees the creation.
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)theObject;

			super.changeVirtualPaamElementParent(eigenstaendigHardwareMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(systemHardwareMap, paamGruppenknoten);

			super.changeVirtualPaamElementParent(eigenstaendigSoftwareMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(systemSoftwareMap, paamGruppenknoten);

			super.changeVirtualPaamElementParent(eigenstaendigDienstleistungMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(systemDienstleistungMap, paamGruppenknoten);
		}


		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// A deleted group node loses its entries in all six maps, so no virtual elements stay
		// stored under a node that no longer exists.
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)theObject;
			eigenstaendigHardwareMap.remove(paamGruppenknoten);
			systemHardwareMap.remove(paamGruppenknoten);

			eigenstaendigSoftwareMap.remove(paamGruppenknoten);
			systemSoftwareMap.remove(paamGruppenknoten);

			eigenstaendigDienstleistungMap.remove(paamGruppenknoten);
			systemDienstleistungMap.remove(paamGruppenknoten);
		}


		super.objectDeleted(theObject);
	}
}
