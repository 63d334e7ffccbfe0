/*
 * Builds the product tree by hiding elements that are not products and placing six virtual
 * elements under each leaf group node: a standalone ("eigenstaendig") and a system variant for
 * hardware, software and Dienstleistung products. The tree is built in two directions.
 * getChildrenFor produces the six virtual children of a leaf node. getParent maps a top-level
 * element back to the matching virtual element. Both go through the inherited
 * getEigenstaendigOderSystemVirtualPaamElement helper and one of six maps keyed by group node.
 * attributeChanged, objectCreated and objectDeleted keep those maps in step with the data by
 * dropping entries, re-parenting them or queuing structure changes.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamProduktTreeModel extends PaamTreeModel {
	
	/**
	 * Each of the six maps holds one virtual element per group node, for one pairing of element
	 * type and standalone/system. The same map must be used for a given pairing in getChildrenFor,
	 * getParent and the change handlers, or their lookups will not meet.
	 */
	private final Map<PaamGruppenknoten, VirtualPaamElement> eigenstaendigHardwareMap;
	private final Map<PaamGruppenknoten, VirtualPaamElement> systemHardwareMap;
	private final Map<PaamGruppenknoten, VirtualPaamElement> eigenstaendigSoftwareMap;
	private final Map<PaamGruppenknoten, VirtualPaamElement> systemSoftwareMap;
	private final Map<PaamGruppenknoten, VirtualPaamElement> eigenstaendigDienstleistungMap;
	private final Map<PaamGruppenknoten, VirtualPaamElement> systemDienstleistungMap;

	public PaamProduktTreeModel(DataServer dataServer) {
		super(dataServer);
		eigenstaendigHardwareMap = new HashMap<PaamGruppenknoten, VirtualPaamElement>();
		systemHardwareMap = new HashMap<PaamGruppenknoten, VirtualPaamElement>();
		eigenstaendigSoftwareMap = new HashMap<PaamGruppenknoten, VirtualPaamElement>();
		systemSoftwareMap = new HashMap<PaamGruppenknoten, VirtualPaamElement>();
		eigenstaendigDienstleistungMap = new HashMap<PaamGruppenknoten, VirtualPaamElement>();
		systemDienstleistungMap = new HashMap<PaamGruppenknoten, VirtualPaamElement>();
	}
	
	/**
	 * Objects that are not PaamBaumelement are always shown. A PaamBaumelement is hidden if it
	 * belongs to an Anlage, if it is a version element, or if it is an original that is neither a
	 * product, a product category nor a product sub-element. For example, an original that answers
	 * true to isProdukt passes the second check and is shown unless it is a version element.
	 */
	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) child;
			if(paamBaumelement.getIsAnlagenPaamBaumelement()) {
				return false;
			}
			if(paamBaumelement.isOriginal() && 
					!paamBaumelement.isProdukt() && 
						!paamBaumelement.isProduktCategory() && 
							!paamBaumelement.isProduktUnterelement()) {
				return false;
			}
			if(paamBaumelement.getIsVersionselement()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A leaf group node gets exactly six virtual children, always in the same order: standalone
	 * hardware, system hardware, standalone software, system software, standalone service, system
	 * service. The last boolean is true for the standalone variant and false for the system
	 * variant. Any other parent falls through to the base class.
	 */
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		if (parent instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) parent;
			if (paamGruppenknoten.isLeaf()) {
				return Arrays.asList(
						super.getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigHardwareMap, EIGENSTAENDIGE_HARDWARE_PRODUKTE, PaamElementTyp.HARDWARE, paamGruppenknoten, true, true, true),
						super.getEigenstaendigOderSystemVirtualPaamElement(systemHardwareMap, SYSTEM_HARDWARE_PRODUKTE, PaamElementTyp.HARDWARE, paamGruppenknoten, true, true, false),
						super.getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigSoftwareMap, EIGENSTAENDIGE_SOFTWARE_PRODUKTE, PaamElementTyp.SOFTWARE, paamGruppenknoten, true, true, true),
						super.getEigenstaendigOderSystemVirtualPaamElement(systemSoftwareMap, SYSTEM_SOFTWARE_PRODUKTE, PaamElementTyp.SOFTWARE, paamGruppenknoten, true, true, false),
						super.getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigDienstleistungMap, EIGENSTAENDIGE_DIENSTLEISTUNGS_PRODUKTE, PaamElementTyp.DIENSTLEISTUNG, paamGruppenknoten, true, true, true),
						super.getEigenstaendigOderSystemVirtualPaamElement(systemDienstleistungMap, SYSTEM_DIENSTLEISTUNGS_PRODUKTE, PaamElementTyp.DIENSTLEISTUNG, paamGruppenknoten, true, true, false));
			}
		}
		return super.getChildrenFor(parent);
	}
	
	/**
	 * An element with no parent tree element hangs under the virtual element that fits its type
	 * and its standalone flag. The virtual element is found through the last-level group node
	 * without Anlage. That is the same map and arguments getChildrenFor used, so the child and
	 * parent views agree. Types other than hardware, software or service, and elements that have a
	 * parent, go to the base class.
	 */
	@Override 
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) child;
			if(paamBaumelement.getParentPaamBaumelement() == null) {
				if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.HARDWARE)) {
					if(paamBaumelement.getIsEigenstaendigesElement()) {
						return getEigenstaendigOderSystemVirtualPaamElement(
								eigenstaendigHardwareMap, EIGENSTAENDIGE_HARDWARE_PRODUKTE, 
								PaamElementTyp.HARDWARE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, true);
					}
					else {
						return getEigenstaendigOderSystemVirtualPaamElement(
								systemHardwareMap, SYSTEM_HARDWARE_PRODUKTE, 
								PaamElementTyp.HARDWARE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, false);
					}
				}
				else if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.SOFTWARE)) {
					if(paamBaumelement.getIsEigenstaendigesElement()) {
						return getEigenstaendigOderSystemVirtualPaamElement(
								eigenstaendigSoftwareMap, EIGENSTAENDIGE_SOFTWARE_PRODUKTE, 
								PaamElementTyp.SOFTWARE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, true);
					} else {
						return getEigenstaendigOderSystemVirtualPaamElement(
								systemSoftwareMap, SYSTEM_SOFTWARE_PRODUKTE, 
								PaamElementTyp.SOFTWARE, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, false);
					}
				}
				else if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.DIENSTLEISTUNG)) {
					if(paamBaumelement.getIsEigenstaendigesElement()) {
						return getEigenstaendigOderSystemVirtualPaamElement(
								eigenstaendigDienstleistungMap, EIGENSTAENDIGE_DIENSTLEISTUNGS_PRODUKTE, 
								PaamElementTyp.DIENSTLEISTUNG, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, true);
					} else {
						return getEigenstaendigOderSystemVirtualPaamElement(
								systemDienstleistungMap, SYSTEM_DIENSTLEISTUNGS_PRODUKTE, 
								PaamElementTyp.DIENSTLEISTUNG, paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, false);
					}
				}
			}
		}
		return super.getParent(child);
	}
	
	/**
	 * For a leaf node, this counts only those of its six virtual children that are available to
	 * the given connection. For example, if four of the six pass isAvailableFor, the result is a
	 * single-entry list [4]. Other parents are counted by the base class.
	 */
	@Override 
	public List<Integer> getChildCountComponents(final ClientConnection con, final IAbstractPersistentEMPSObject parent) {
		if (parent instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) parent;
			if (paamGruppenknoten.isLeaf()) {
				int childCount = 0;
				for (IAbstractPersistentEMPSObject s : getChildrenFor(parent)) {
					if (s.isAvailableFor(con)) {
						childCount++;
					}
				}
				return Arrays.asList(childCount);
			}
		}
		return super.getChildCountComponents(con, parent);
	}

	/**
	 * The change handling depends on the object type and on the attribute name. For a tree
	 * element, "is_geloescht" drops the cached virtual element for the affected node, and
	 * "index_for_sorting" queues a structure change for it. For a PaamElement,
	 * "is_eigenstaendiges_elemente" clears all six maps for the node. Each branch runs before the
	 * base handler.
	 */
	@Override	
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			if("is_geloescht".equals(attribute)) {
				if(paamBaumelement.isProduktPaamElementTyp() && paamBaumelement.getParentPaamGruppenknoten() != null) {
					// The map key here comes from the last-level group node with Anlage, while
					// getParent looks entries up with the without-Anlage variant.
					PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
					if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.HARDWARE)) {
						if(paamBaumelement.getIsEigenstaendigesElement()) {
							eigenstaendigHardwareMap.remove(paamGruppenknoten);
						} else {
							systemHardwareMap.remove(paamGruppenknoten);
						}
					} else if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.SOFTWARE)) {
						if(paamBaumelement.getIsEigenstaendigesElement()) 
							eigenstaendigSoftwareMap.remove(paamGruppenknoten);
						else
							systemSoftwareMap.remove(paamGruppenknoten);
						} else if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.DIENSTLEISTUNG)) {
							if(paamBaumelement.getIsEigenstaendigesElement()) {
								eigenstaendigDienstleistungMap.remove(paamGruppenknoten);
							} else {
								systemDienstleistungMap.remove(paamGruppenknoten);
							}
						}
					}
				}
			else if("index_for_sorting".equals(attribute)) {
				// A new sort index does not change which virtual element an element belongs to. So
				// only a structure change is queued for that virtual element, and the maps are
				// left as they are.
				if(paamBaumelement.isProduktPaamElementTyp() && paamBaumelement.getParentPaamGruppenknoten() != null) {
					PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
					if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.HARDWARE)) {
						if(paamBaumelement.getIsEigenstaendigesElement()) {
							addToFireStructureChanged(eigenstaendigHardwareMap.get(paamGruppenknoten));
						} else {
							addToFireStructureChanged(systemHardwareMap.get(paamGruppenknoten));
						}
					} else if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.SOFTWARE)) {
						if(paamBaumelement.getIsEigenstaendigesElement()) 
							addToFireStructureChanged(eigenstaendigSoftwareMap.get(paamGruppenknoten));
						else
							addToFireStructureChanged(systemSoftwareMap.get(paamGruppenknoten));
						} else if(paamBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.DIENSTLEISTUNG)) {
							if(paamBaumelement.getIsEigenstaendigesElement()) {
								addToFireStructureChanged(eigenstaendigDienstleistungMap.get(paamGruppenknoten));
							} else {
								addToFireStructureChanged(systemDienstleistungMap.get(paamGruppenknoten));
							}
						}
					}
				}
		} else if(theObject instanceof PaamElement) {
			PaamElement paamElement = (PaamElement) theObject;
			if(paamElement.getOriginalPaamBaumelement() != null) {
				PaamGruppenknoten parentPaamGruppenknoten = paamElement.getOriginalPaamBaumelement().getParentPaamGruppenknoten();
				// Changing the standalone flag can move elements between the standalone and system
				// variants. Clearing every map entry for the parent node covers whichever type is
				// involved.
				if("is_eigenstaendiges_elemente".equals(attribute)) {
					if(paamElement.isProduktgruppenPaamElementTyp() && parentPaamGruppenknoten != null) {
						eigenstaendigHardwareMap.remove(parentPaamGruppenknoten);
						systemHardwareMap.remove(parentPaamGruppenknoten);
						eigenstaendigSoftwareMap.remove(parentPaamGruppenknoten);
						systemSoftwareMap.remove(parentPaamGruppenknoten);
						eigenstaendigDienstleistungMap.remove(parentPaamGruppenknoten);
						systemDienstleistungMap.remove(parentPaamGruppenknoten);
					}
				}
			}
		}
		// The base class still handles every change after the local map upkeep.
		super.attributeChanged(theObject, attribute, obj);
	}

	/**
	 * A new group node may change the parent of existing virtual elements. Each map is handed to
	 * changeVirtualPaamElementParent before the base class handles the event.
	 */
	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) theObject;
			super.changeVirtualPaamElementParent(eigenstaendigHardwareMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(systemHardwareMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(eigenstaendigSoftwareMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(systemSoftwareMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(eigenstaendigDienstleistungMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(systemDienstleistungMap, paamGruppenknoten);
		}
		super.objectCreated(theObject);
	}
	
	/**
	 * Deleting a group node removes its entries from all six maps, so no virtual element stays
	 * keyed to a node that no longer exists.
	 */
	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) theObject;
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
