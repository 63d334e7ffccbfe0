/*
 * Declares one callback that receives the persistent object a selection change refers to.
 */
package de.belnevex.emps.ktm.util;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public interface ChangeSelectionListener {
	public void changeSelection(PersistentEMPSObject ref);
}
