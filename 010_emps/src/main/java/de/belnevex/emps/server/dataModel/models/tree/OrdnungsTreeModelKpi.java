/*
 * Tree model for the KPI view. It starts at the project manager's Ordnungsbaum root and filters
 * the base model's children so that only project elements of type EXT remain, next to all nodes
 * that are not project elements. Project elements are given no children, so they end the tree.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OrdnungsTreeModelKpi extends OrdnungsTreeModel {
	private final DataServer server;

	public OrdnungsTreeModelKpi(DataServer server)
	{
		super(server, false, false, true, false, false, true);
		this.server = server;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent)
	{
		List<IAbstractPersistentEMPSObject> retList = new LinkedList<IAbstractPersistentEMPSObject>();
		
		if(!(parent instanceof ProjektElement))
		{
			// The base result is copied into a new list so the iterator below can remove entries
			// from it.
			retList.addAll(super.getChildrenFor(parent));
			
			Iterator<IAbstractPersistentEMPSObject> it = retList.iterator();
			while(it.hasNext())
			{
				IAbstractPersistentEMPSObject next = it.next();
				if(next instanceof ProjektElement)
				{
					// There is no archive test here, so archived EXT elements stay visible.
					if(((ProjektElement)next).getProjektTyp() != Projekttyp.EXT)
					{
						it.remove();
					}
				}
			}
		}
		return retList;
	}

	@Override
	public PersistentEMPSObject getRootObject()
	{
		return server.getPM().getOrdnungsbaumWurzel();
	}
	
}
