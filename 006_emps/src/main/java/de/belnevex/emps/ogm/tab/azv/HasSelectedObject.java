/*
 * Lets a component report and set its currently selected persistent object.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public interface  HasSelectedObject {
	public PersistentEMPSObject getSelectedObject();
	
	public void selectObject(PersistentEMPSObject persistentEMPSObject);
}
