/*
 * Callbacks from CTIClient for availability changes and incoming calls on its line.
 */
package de.belnevex.emps.base.cti;

import de.belnevex.emps.server.dataModel.cti.p2p.CTICall;

public interface CTIListener {
	void ctiAvailable(boolean isAvailable);
	void incomingCall(CTICall call);
}
