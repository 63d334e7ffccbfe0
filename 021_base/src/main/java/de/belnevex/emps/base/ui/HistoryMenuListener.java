/*
 * Callback that receives the PersistentEMPSObject chosen as a history item.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public interface HistoryMenuListener {
	void historyItemSelected(PersistentEMPSObject item);
}
