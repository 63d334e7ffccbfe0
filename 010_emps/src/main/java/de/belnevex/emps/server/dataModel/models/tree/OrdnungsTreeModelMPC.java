/*
 * Tree model for MPC that shows the base structure but cuts it off at project elements. These get
 * no children.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.LinkedList;
import java.util.List;

public class OrdnungsTreeModelMPC extends OrdnungsTreeModel {
	public OrdnungsTreeModelMPC(DataServer server, boolean operativ)
	{
		// The archive flag is the inverse of operativ. An operative tree shows current data, and
		// any other tree shows archive data.
		super(server, false, !operativ, true, false, false, true);
	}
	
	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent)
	{
		List<IAbstractPersistentEMPSObject> retList = new LinkedList<IAbstractPersistentEMPSObject>();
		
		// Parents that are not project elements get the base model's children unchanged.
		if(!(parent instanceof ProjektElement))
		{
			retList.addAll(super.getChildrenFor(parent));
		}
		return retList;
	}	
}
