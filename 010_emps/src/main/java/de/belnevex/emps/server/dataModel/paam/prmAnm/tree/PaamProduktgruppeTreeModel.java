/*
 * Builds the product-group tree by hiding elements that are not product groups and placing two
 * virtual elements under each leaf group node, one standalone and one system. getChildrenFor
 * creates these through the inherited getEigenstaendigOderSystemVirtualPaamElement helper, and
 * getParent maps a top-level element back to the same element, using one of two maps keyed by
 * group node. The change handlers drop, re-parent or refresh map entries when elements are
 * deleted, re-sorted or have their standalone flag changed, and when group nodes are created or
 * deleted.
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

public class PaamProduktgruppeTreeModel extends PaamTreeModel {
	
	/**
	 * One virtual element per group node for the standalone and for the system variant.
	 * getChildrenFor, getParent and the handlers must use the same map for a given variant.
	 */
	private final Map<PaamGruppenknoten, VirtualPaamElement> eigenstaendigMap;
	private final Map<PaamGruppenknoten, VirtualPaamElement> systemMap;

	public PaamProduktgruppeTreeModel(DataServer dataServer) {
		super(dataServer);
		eigenstaendigMap = new HashMap<PaamGruppenknoten, VirtualPaamElement>();
		systemMap = new HashMap<PaamGruppenknoten, VirtualPaamElement>();
	}
	
	/**
	 * Elements that belong to an Anlage and version elements are hidden. So are originals that are
	 * neither a product group nor a product-group category. Any object that is not a
	 * PaamBaumelement is shown.
	 */
	@Override 
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) child;
			if(paamBaumelement.getIsAnlagenPaamBaumelement()) {
				return false;
			}
			if(paamBaumelement.isOriginal() && 
					!paamBaumelement.isProduktgruppe() && 
						!paamBaumelement.isProduktgruppeCategory()) {
				return false;
			}
			if(paamBaumelement.getIsVersionselement()) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		if (parent instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) parent;
			// A leaf node always gets exactly two children, standalone first, then system. The
			// last boolean chooses between them.
			if (paamGruppenknoten.isLeaf()) {
				return Arrays.asList(
						super.getEigenstaendigOderSystemVirtualPaamElement(eigenstaendigMap, EIGENSTAENDIGE_PRODUKTGRUPPE, PaamElementTyp.PRODUKTGRUPPE, paamGruppenknoten, true, true, true),
						super.getEigenstaendigOderSystemVirtualPaamElement(systemMap, SYSTEM_PRODUKTGRUPPE, PaamElementTyp.PRODUKTGRUPPE, paamGruppenknoten, true, true, false));
			}
		}
		return super.getChildrenFor(parent);
	}
	
	/**
	 * A top-level element is placed under the standalone or system virtual element of its
	 * last-level group node without Anlage. Unlike the product tree, there is no branching on
	 * element type here.
	 */
	@Override 
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) child;
			if(paamBaumelement.getParentPaamBaumelement() == null) {
				if(paamBaumelement.getIsEigenstaendigesElement()) {
					return getEigenstaendigOderSystemVirtualPaamElement(
							eigenstaendigMap, EIGENSTAENDIGE_PRODUKTGRUPPE, PaamElementTyp.PRODUKTGRUPPE, 
							paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, true);
				}
				else {
					return getEigenstaendigOderSystemVirtualPaamElement(
							systemMap, SYSTEM_PRODUKTGRUPPE, PaamElementTyp.PRODUKTGRUPPE, 
							paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), true, true, false);
				}
			}
		}
		return super.getParent(child);
	}
	
	/**
	 * For a leaf node, the count is the fixed value 2, the number of virtual children
	 * getChildrenFor returns. Availability for the connection is not checked.
	 */
	@Override 
	public List<Integer> getChildCountComponents(final ClientConnection con, final IAbstractPersistentEMPSObject parent) {
		if (parent instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) parent;
			if (paamGruppenknoten.isLeaf()) {
				return Arrays.asList(2);
			}
		}
		return super.getChildCountComponents(con, parent);
	}

	/**
	 * "is_geloescht" drops the map entry for the node, and "index_for_sorting" queues a structure
	 * change for the cached virtual element. Both apply only to product-group elements that have a
	 * parent group node. Changing the standalone flag on a PaamElement clears both maps for its
	 * node, since the element may move between the two variants.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			if("is_geloescht".equals(attribute)) {
				if(paamBaumelement.isProduktgruppenPaamElementTyp() && paamBaumelement.getParentPaamGruppenknoten() != null) {
					PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
					if(paamBaumelement.getIsEigenstaendigesElement()) {
						eigenstaendigMap.remove(paamGruppenknoten);
					} else {
						systemMap.remove(paamGruppenknoten);
					}
				}
			} else if("index_for_sorting".equals(attribute)) {
				if(paamBaumelement.isProduktgruppenPaamElementTyp() && paamBaumelement.getParentPaamGruppenknoten() != null) {
					PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
					if(paamBaumelement.getIsEigenstaendigesElement()) {
						addToFireStructureChanged(eigenstaendigMap.get(paamGruppenknoten));
					} else {
						addToFireStructureChanged(systemMap.get(paamGruppenknoten));
					}
				}
			}
		} else if(theObject instanceof PaamElement) {
			PaamElement paamElement = (PaamElement) theObject;
			if(paamElement.getOriginalPaamBaumelement() != null) {
				PaamGruppenknoten parentPaamGruppenknoten = paamElement.getOriginalPaamBaumelement().getParentPaamGruppenknoten();
				if("is_eigenstaendiges_elemente".equals(attribute)) {
					if(paamElement.isProduktgruppenPaamElementTyp() && parentPaamGruppenknoten != null) {
						eigenstaendigMap.remove(parentPaamGruppenknoten);
						systemMap.remove(parentPaamGruppenknoten);
					}
				}
			}
		}
		super.attributeChanged(theObject, attribute, obj);
	}

	/**
	 * Both maps are re-parented for a new group node before the base class handles the creation.
	 */
	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) theObject;
			super.changeVirtualPaamElementParent(eigenstaendigMap, paamGruppenknoten);
			super.changeVirtualPaamElementParent(systemMap, paamGruppenknoten);
		}
		super.objectCreated(theObject);
	}
	
	/**
	 * Removing both entries keeps a deleted group node from holding virtual elements in either
	 * map.
	 */
	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) theObject;
			eigenstaendigMap.remove(paamGruppenknoten);
			systemMap.remove(paamGruppenknoten);
		}
		super.objectDeleted(theObject);
	}
}
