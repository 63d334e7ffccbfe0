/*
 * Shows the tree below the IDEEN Ordnungsknoten, in which only project elements of type IDEE that
 * are not archived appear. Nodes of other types from the superclass pass through unfiltered.
 * Project elements are given no children here, so every branch ends at an idea.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OrdnungsTreeModelIdee extends OrdnungsTreeModel {

	private final DataServer server;

	public OrdnungsTreeModelIdee(final DataServer server) {
		super(server, false, false, true, false, false, true);
		this.server = server;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {

		List<IAbstractPersistentEMPSObject> retList = new LinkedList<>();
		// A project element gets an empty list, which makes it a leaf.
		if (!(parent instanceof ProjektElement)) {
			retList.addAll(super.getChildrenFor(parent));

			// The explicit iterator allows removal during the walk without a
			// ConcurrentModificationException.
			for (Iterator<IAbstractPersistentEMPSObject> iterator = retList.iterator(); iterator.hasNext();) {
				IAbstractPersistentEMPSObject next = iterator.next();
				if (next instanceof  ProjektElement) {
					ProjektElement elem = (ProjektElement) next;
					// Drops an element if its type is anything other than IDEE, or if it is
					// archived.
					if (elem.getProjektTyp() != Projekttyp.IDEE || elem.getIsarchiv()) {
						iterator.remove();
					}
				}
			}

		}
		return retList;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			final IAbstractPersistentEMPSObject child) {
		IAbstractPersistentEMPSObject parent;
		parent = super.getParent(child);

		return parent;
	}

	@Override
	public PersistentEMPSObject getRootObject() {
		// The root is looked up on the server each time this is called, by the IDEEN enum value.
		return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.IDEEN);
	}
}
