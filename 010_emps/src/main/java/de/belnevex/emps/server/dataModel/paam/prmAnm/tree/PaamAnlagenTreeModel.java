/*
 * Tree model that includes parameters and takes its root from
 * getPaamGruppenknotenAnlagenManagerRoot, with every child visible.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

public class PaamAnlagenTreeModel extends PaamTreeModel
{

	public PaamAnlagenTreeModel(DataServer dataServer)
	{
		super(dataServer);
		super.setInklParameter(true);
	}
	
	@Override
	protected PersistentEMPSObject getRootObject()
	{
		return getPaamManagement().getPaamGruppenknotenAnlagenManagerRoot();
	}
	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child)
	{
		// No filter applies here, unlike the function and parameter tree models.
		return true;
	}

}
