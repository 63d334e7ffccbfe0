/*
 * Presents a tree of ordering nodes reduced to the branches that lead to personal ordering nodes.
 * getChildrenFor filters what the base model returns. It uses getOwnChildrenRekursive, which walks
 * the unfiltered base children, to test each ordering node's full subtree. The model registers
 * itself with the server. When a personal ordering node is created or deleted, it fires a
 * structure change on that node and on every ancestor, because their visibility depends on what
 * lies below them.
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

	public OrdnungsknotenTreeModelPersOK(DataServer server){
		super(server, false, false, true, false, false, true, true, false, false);
		server.addEMPSObjectListener(this);
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		if (theObject instanceof PersoenlicherOrdnungsknoten){
			changeTreeStructure(theObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Lets the base model drop the deleted object from its tree state first.
		super.objectDeleted(theObject);

		if (theObject instanceof PersoenlicherOrdnungsknoten){
			changeTreeStructure(theObject);
		}
	}

	/**
	 * Walks up via getParent until it returns null, firing at each level; for a personal node P
	 * under O1 under root R this fires P, then O1, then R.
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
		List<? extends IAbstractPersistentEMPSObject> childrenFor  = super.getChildrenFor(parent);

		// Only children of ordering nodes are filtered, by removing entries from the list the base
		// model returned.
		if (parent instanceof Ordnungsknoten){
			Iterator<? extends IAbstractPersistentEMPSObject> iter = childrenFor.iterator();

			while(iter.hasNext())
			{
				IAbstractPersistentEMPSObject iabs = iter.next();
				if (iabs instanceof Ordnungsknoten){
					Ordnungsknoten ordnungsknoten = (Ordnungsknoten) iabs;
					boolean containsPersoenlicheOrdnungsknoten = false;
					// The set also holds the child itself, so a child that is itself a personal
					// ordering node keeps itself visible.
					for (IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject : getOwnChildrenRekursive(ordnungsknoten))
					{
						if (iAbstractPersistentEMPSObject instanceof PersoenlicherOrdnungsknoten)
						{
							containsPersoenlicheOrdnungsknoten = true;
							break;
						}
					}
					if (!containsPersoenlicheOrdnungsknoten){
						iter.remove();
					}
				}
				else if (iabs instanceof ProjektElement){
					iter.remove();
				}
			}
		}

		return childrenFor;
	}

	/**
	 * Collects parent and all its descendants from the base model, bypassing this class's
	 * filtering; null comes back only for a null parent, which the check in the loop below
	 * tolerates.
	 */
	public Set<IAbstractPersistentEMPSObject> getOwnChildrenRekursive(IAbstractPersistentEMPSObject parent) {
		if (parent != null){
			Set<IAbstractPersistentEMPSObject> allChildren= new HashSet<IAbstractPersistentEMPSObject>();
			allChildren.add(parent);
			List<? extends IAbstractPersistentEMPSObject> children = super.getChildrenFor(parent);

			for (IAbstractPersistentEMPSObject persistentEMPSObject : children) {
				Set<IAbstractPersistentEMPSObject> childrenRekursive = getOwnChildrenRekursive(persistentEMPSObject);
				if (childrenRekursive != null){
					allChildren.addAll(childrenRekursive);
				}
			}
			return allChildren;
		}

		return null;
	}
}
