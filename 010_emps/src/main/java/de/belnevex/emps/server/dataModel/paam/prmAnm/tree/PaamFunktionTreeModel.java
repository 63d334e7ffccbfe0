/*
 * Tree model that hides plant tree elements, version elements and original elements that are not a
 * function, function category or function sub-element; every other child stays visible.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class PaamFunktionTreeModel extends PaamTreeModel
{
	public PaamFunktionTreeModel(DataServer dataServer)
	{
		super(dataServer);
	}
	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child)
	{
		if(child instanceof PaamBaumelement)
		{
			PaamBaumelement paamBaumelement = (PaamBaumelement)child;
			if(paamBaumelement.getIsAnlagenPaamBaumelement())
				return false;
			// Non-original elements pass this check, so only the plant and version flags can hide
			// them.
			if(
					paamBaumelement.isOriginal()
					&&!(paamBaumelement.isFunktion()
							||paamBaumelement.isFunktionCategory()
							||paamBaumelement.isFunktionUnterelement()
					)
			)
				return false;
			
			if(paamBaumelement.getIsVersionselement())
				return false;
		}
		return true;
	}
}
