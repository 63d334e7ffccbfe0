/*
 * Tree model for ideas: its root is the Ordnungsknoten of type IDEEN, fetched from the DataServer.
 * It takes the base model's children and keeps only project elements of type IDEE that are not
 * archived, while children of every other type pass through. Project elements become leaves,
 * because they are given no children here.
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

	public OrdnungsTreeModelIdee(final DataServer server){
		// Matching the named flags that OrdnungsTreeModelPlankosten passes in the same order, this
		// asks for current, non-archive data with projects and portfolio nodes shown and work
		// packages and LLT hidden.
		super(server, false, false, true, false, false, true);
		this.server = server;
	}


	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> retList = new LinkedList<IAbstractPersistentEMPSObject>();

		// A fresh list is filled so the filter can remove entries without changing the list the
		// base model returned. A ProjektElement parent falls through to the empty list.
		if (!(parent instanceof ProjektElement)){
			retList.addAll(super.getChildrenFor(parent));

			Iterator<IAbstractPersistentEMPSObject> iter = retList.iterator();
			while (iter.hasNext()) {
				IAbstractPersistentEMPSObject next = iter.next();
				if (next instanceof ProjektElement) {
					ProjektElement elem = (ProjektElement) next;
					// Keeps an element only when both hold: it is an idea and it is not archived.
					if (elem.getProjektTyp() != Projekttyp.IDEE || elem.getIsarchiv()) {
						iter.remove();
					}
				}
			}
		}

		return retList;
	}


	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		return super.getParent(child);
	}

	@Override
	public PersistentEMPSObject getRootObject()
	{		
		return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.IDEEN);
	}
}
