/*
 * Builds a tree of order nodes that shows only branches leading to at least one personal order
 * node. getChildrenFor takes the superclass's children and, below an Ordnungsknoten, drops order
 * nodes whose subtree (found by getOwnChildrenRekursive) holds no PersoenlicherOrdnungsknoten, and
 * drops project elements. Because a node's visibility depends on its descendants, creating or
 * deleting a personal order node fires a structure change on that node and on every ancestor.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OrdnungsknotenTreeModelPersOK extends OrdnungsTreeModel {

	public OrdnungsknotenTreeModelPersOK(DataServer server) {
		super(server, false, false, true, false, false, true, true, false, false);
		server.addEMPSObjectListener(this);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		if (theObject instanceof PersoenlicherOrdnungsknoten) {
			changeTreeStructure(theObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject instanceof PersoenlicherOrdnungsknoten) {
			changeTreeStructure(theObject);
		}
	}

	/**
	 * Walks from the object up through getParent until it returns null, firing at each level so
	 * every ancestor re-runs the descendant-based filter in getChildrenFor.
	 */
	private void changeTreeStructure(IAbstractPersistentEMPSObject theObject) {
		IAbstractPersistentEMPSObject knoten = theObject;
		while (knoten != null) {
			fireStructureChanged(knoten);
			knoten = getParent(knoten);
		}
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(parent);
		if (parent instanceof Ordnungsknoten) {
			// Entries are removed through the iterator of the list the superclass returned, and
			// that same list is returned.
			Iterator<? extends IAbstractPersistentEMPSObject> iter = childrenFor.iterator();
			while (iter.hasNext()) {
				IAbstractPersistentEMPSObject iabs = iter.next();
				if (iabs instanceof Ordnungsknoten) {
					Ordnungsknoten ordnungsknoten = (Ordnungsknoten) iabs;
					boolean containsPersoenlicheOrdnungsknoten = false;
					// The set contains the child itself as well as all of its descendants.
					Set<IAbstractPersistentEMPSObject> ownChildrenRekursive = getOwnChildrenRekursive(ordnungsknoten);
					for (IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject : ownChildrenRekursive) {
						if (iAbstractPersistentEMPSObject instanceof PersoenlicherOrdnungsknoten) {
							containsPersoenlicheOrdnungsknoten = true;
							break;
						}
					}
					if (!containsPersoenlicheOrdnungsknoten) {
						iter.remove();
					}
					// Skips the ProjektElement check, so an order node kept above is never removed
					// by it.
					continue;
				}
				if (iabs instanceof ProjektElement) {
					iter.remove();
				}
			}
		}
		return childrenFor;
	}

	/**
	 * Uses super.getChildrenFor, not the filtered override, so the search also sees branches this
	 * model hides; returns null for a null parent and otherwise includes the parent in the result.
	 */
	public Set<IAbstractPersistentEMPSObject> getOwnChildrenRekursive(IAbstractPersistentEMPSObject parent) {
		if (parent != null) {
			Set<IAbstractPersistentEMPSObject> allChildren = new HashSet<IAbstractPersistentEMPSObject>();
			allChildren.add(parent);
			List<? extends IAbstractPersistentEMPSObject> children = super.getChildrenFor(parent);
			for (IAbstractPersistentEMPSObject persistentEMPSObject : children) {
				Set<IAbstractPersistentEMPSObject> childrenRekursive = getOwnChildrenRekursive(persistentEMPSObject);
				if (childrenRekursive != null) {
					allChildren.addAll(childrenRekursive);
				}
			}
			return allChildren;
		}
		return null;
	}
}
