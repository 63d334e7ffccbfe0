/*
 * One-method callback through which implementers receive a persistent object to select.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public interface SelectInTreeListener {

	public void requestSelection(PersistentEMPSObject obj);
}
