/*
 * Ordering tree that, besides the inherited handling, re-fires the structure below the parent of
 * an XProjektLieferLeistungsart whenever its "nummer" attribute changes; the constructor
 * configures the superclass with six fixed switches.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

public class ProjektLLTTreeModel extends OrdnungsTreeModel {

	private PersistentEMPSObject root;

	public ProjektLLTTreeModel(DataServer dataserver)  {
		super(dataserver, false, false, true, false, true, false);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
		// The parent's child list is rebuilt, not just the changed node. An element whose
		// getParent returns null is skipped.
		if (theObject instanceof XProjektLieferLeistungsart && attribute.equals("nummer")){
			IAbstractPersistentEMPSObject parent = getParent(theObject);
			if (parent != null){
				fireStructureChanged(parent);
			}
		}
	}

}
