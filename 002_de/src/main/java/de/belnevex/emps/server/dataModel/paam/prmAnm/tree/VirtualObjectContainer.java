/*
 * Caches virtual tree elements in two levels, first by parameter-packaging parent and then by tree
 * parent, so that repeated requests for the same parent and element return the same virtual
 * object. getVirtualPaamBaumelement creates and registers an entry on a miss, and getParent walks
 * upward through the same cache, creating virtual parents as it goes. isUpdateNecessary finds
 * every cached virtual whose underlying element has a given id. Removal works either per virtual
 * element or per packaging parent, the latter dropping the whole group at once.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class VirtualObjectContainer {
	/**
	 * Outer key is the parameter-packaging parent; each holds its own per-parent cache.
	 */
	private final Map<PaamBaumelement, VirtualObjectContainerElement> map = new HashMap<>();

	public VirtualPaamBaumelement getVirtualPaamBaumelement(PaamBaumelement parameterPaketierungsparent, PaamBaumelement parent, PaamBaumelement element) {
		// A null parent means the element hangs directly under the packaging parent.
		if (parent == null) {
			parent = parameterPaketierungsparent;
		}

		VirtualPaamBaumelement virtualPaamBaumelement = null;

		VirtualObjectContainerElement virtualObjectContainerElement = map.get(parameterPaketierungsparent);

		// The container is created on a miss and put back after the lookup, so a new one is
		// registered and an existing one is simply stored again.
		if (virtualObjectContainerElement == null) {
			virtualObjectContainerElement = new VirtualObjectContainerElement(parameterPaketierungsparent);
		}

		virtualPaamBaumelement = virtualObjectContainerElement.getVirtualPaamBaumelement(parent, element);

		map.put(parameterPaketierungsparent, virtualObjectContainerElement);

		return virtualPaamBaumelement;
	}

	/**
	 * Despite its name it returns the affected virtual elements; an empty list means none refer to
	 * the given element, compared by id across all packaging groups.
	 */
	public List<VirtualPaamBaumelement> isUpdateNecessary(PaamElement paamElement) {
		List<VirtualPaamBaumelement> list = new ArrayList<VirtualPaamBaumelement>();
		Set<PaamBaumelement> keySet = map.keySet();
		for (PaamBaumelement paamBaumelement : keySet) {
			List<VirtualPaamBaumelement> allVirtualPaamBaumelement = map.get(paamBaumelement).getAllVirtualPaamBaumelement();
			for (VirtualPaamBaumelement virtualPaamBaumelement : allVirtualPaamBaumelement) {
				if (virtualPaamBaumelement.getPaamBaumelement() != null && virtualPaamBaumelement.getPaamBaumelement().getPaamElement() != null && virtualPaamBaumelement.getPaamBaumelement().getPaamElement().getId() == paamElement.getId()) {
					list.add(virtualPaamBaumelement);
				}

			}
		}

		return list;
	}

	public void removeVirtualPaamBaumelement(VirtualPaamBaumelement virtualPaamBaumelement) {
		// Does nothing if the virtual element's packaging has no registered container.
		VirtualObjectContainerElement virtualObjectContainerElement = map.get(virtualPaamBaumelement.getParameterPaketierung());
		if (virtualObjectContainerElement != null) {
			virtualObjectContainerElement.removeVirtualPaamBaumelement(virtualPaamBaumelement);
		}
	}

	public IAbstractPersistentEMPSObject getParent(VirtualPaamBaumelement child) {

		// If the real parent is the packaging node itself, that real object is the parent;
		// otherwise the parent is a virtual element obtained from the packaging's container, which
		// must already be registered.
		if (child.getParent().isParameterPaketierung()) {
			return child.getParent();
		} else {
			VirtualObjectContainerElement virtualObjectContainerElement = map.get(child.getParameterPaketierung());
			return virtualObjectContainerElement.getParent(child);
		}


	}

	/**
	 * Unknown packaging parents are a no-op apart from the removal from the map.
	 */
	public void removeParameterPaketierung(PaamBaumelement parameterPaketierungsparent) {
		VirtualObjectContainerElement virtualObjectContainerElement = map.get(parameterPaketierungsparent);

		if (virtualObjectContainerElement != null) {
			virtualObjectContainerElement.clear();
			virtualObjectContainerElement=null;
		}

		map.remove(parameterPaketierungsparent);
	}

	@Override
	public String toString() {
		return map.toString();
	}

	private class VirtualObjectContainerElement {
		private final PaamBaumelement parameterPaketierungsparent;
		/**
		 * Maps each tree parent to the virtual elements created under it.
		 */
		private final Map<IAbstractPersistentEMPSObject, List<VirtualPaamBaumelement>> map = new HashMap<>();

		public VirtualObjectContainerElement(PaamBaumelement parameterPaketierungsparent) {
			this.parameterPaketierungsparent = parameterPaketierungsparent;
		}

		public List<VirtualPaamBaumelement> getAllVirtualPaamBaumelement(){
			List<VirtualPaamBaumelement> list = new ArrayList<VirtualPaamBaumelement>();

			Set<IAbstractPersistentEMPSObject> keySet = map.keySet();
			for (IAbstractPersistentEMPSObject object : keySet) {
				List<VirtualPaamBaumelement> tempList = map.get(object);
				if (tempList != null && !tempList.isEmpty()) {
					list.addAll(tempList);
				}
			}

			return list;
		}

		public VirtualPaamBaumelement getVirtualPaamBaumelement(PaamBaumelement parent, PaamBaumelement element) {

			if (parent == null) {
				parent = parameterPaketierungsparent;
			}

			// Looks for an existing virtual with an equal underlying element, using a
			// null-tolerant comparison.
			List<VirtualPaamBaumelement> list = map.get(parent);
			VirtualPaamBaumelement virtualFunktionselementParameter = null;

			if (list != null) {
				for (VirtualPaamBaumelement vpb : list) {
					if (ObjectUtils.equals(vpb.getPaamBaumelement(), element)) {
						virtualFunktionselementParameter = vpb;
						break;
					}
				}
			}else{
				list = new ArrayList<VirtualPaamBaumelement>();
			}

			// On a miss a virtual is created from the ids of parent, element and packaging, so
			// element must be non-null here; without a packaging parent nothing is created and
			// null is returned.
			if (virtualFunktionselementParameter == null && parameterPaketierungsparent != null) {
				virtualFunktionselementParameter = new VirtualPaamBaumelement(element.getObjectStore(), parent.getId(), element.getId(), parameterPaketierungsparent.getId());
				list.add(virtualFunktionselementParameter);
				map.put(parent, list);
			}

			return virtualFunktionselementParameter;
		}

		public void removeVirtualPaamBaumelement(VirtualPaamBaumelement virtualPaamBaumelement) {
			Collection<List<VirtualPaamBaumelement>> values = map.values();
			// The list being iterated is left as is; a copy without the entry is stored under the
			// virtual's parent, and the break only ends the scan of that one list.
			for (List<VirtualPaamBaumelement> list : values) {
				for (VirtualPaamBaumelement vpb : list) {
					if (vpb.equals(virtualPaamBaumelement)) {
						List<VirtualPaamBaumelement> tempList = new ArrayList<VirtualPaamBaumelement>(list);
						tempList.remove(vpb);
						map.put(virtualPaamBaumelement.getParent(), tempList) ;
						break;
					}
				}
			}
		}

		public IAbstractPersistentEMPSObject getParent(VirtualPaamBaumelement child) {

			// The virtual parent sits under the grandparent, but a group node is skipped in favour
			// of the packaging parent; for a parameter P under function F in group G, P's virtual
			// parent is the virtual F under the packaging parent.
			PersistentEMPSObject parent = child.getParent().getParent();
			if (parent instanceof PaamGruppenknoten) {
				parent = parameterPaketierungsparent;
			}
			return getVirtualPaamBaumelement((PaamBaumelement)parent, child.getParent());
		}

		public void clear() {
			map.clear();
		}



		@Override
		public String toString() {
			return map.toString();
		}
	}

}
