/*
 * Dispatches peer-to-peer messages by key to overridable hooks that do nothing by default:
 * incoming and outgoing call keys with a CTICall payload, and the sync-lines key with a Long
 * connector id. Any other key or payload type is silently ignored.
 */
package de.belnevex.emps.server.dataModel.cti.p2p;

import de.belnevex.emps.server.base.p2p.P2PMessageListener;

public abstract class CTIMessageAdapter implements P2PMessageListener  {
	

	@Override
	public void messageSent(Object key, Object message) {
		if (P2PDomainCTI.MESSAGE_INCOMING_CALL.equals(key) && message instanceof CTICall)
			incomingCall((CTICall)message);
		else if (P2PDomainCTI.MESSAGE_OUTGOING_CALL.equals(key) && message instanceof CTICall)
			outgoingCall((CTICall)message);
		else if (P2PDomainCTI.MESSAGE_SYNC_LINES.equals(key) && message instanceof Long)
			syncLines((Long)message);
	}

	public void syncLines(Long ctiKonnektorID) {}
	
	public void incomingCall(CTICall call) {}
	
	public void outgoingCall(CTICall call) {}
	
}
