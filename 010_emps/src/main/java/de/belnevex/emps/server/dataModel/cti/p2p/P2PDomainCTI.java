/*
 * Wraps the peer-to-peer domain named "cti", taken from the data server's P2P manager. It sends
 * call and line-sync messages under the keys that CTIMessageAdapter matches, and listeners
 * registered here receive the messages of that domain. The keys are protected so the adapter in
 * the same package can compare against them.
 */
package de.belnevex.emps.server.dataModel.cti.p2p;

import de.belnevex.emps.server.base.p2p.P2PDomain;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;

public class P2PDomainCTI {
	
	private static String DOMAIN_CTI = "cti";
	
	protected static String MESSAGE_SYNC_LINES = "sync_lines";
	protected static String MESSAGE_INCOMING_CALL = "incoming_call";
	protected static String MESSAGE_OUTGOING_CALL = "outgoing_call";
	
	private final P2PDomain domain;

	public P2PDomainCTI(DataServer dataServer) {
		this.domain = dataServer.getP2PManager().getP2PDomain(DOMAIN_CTI);
	}
	
	public void addMessageListener(CTIMessageAdapter ctiMessageAdapter) {
		domain.addMessageListener(ctiMessageAdapter);
	}
	
	public void removeMessageListener(CTIMessageAdapter ctiMessageAdapter) {
		domain.removeMessageListener(ctiMessageAdapter);
	}
	
	/**
	 * A null connector sends nothing; otherwise only its id is sent, which is the Long payload the
	 * adapter expects for this key.
	 */
	public void syncLines(CtiKonnektor ctiKonnektor) {
		if (ctiKonnektor != null)
			domain.sendMessage(MESSAGE_SYNC_LINES, ctiKonnektor.getId());
	}
	
	public void incomingCall(CTICall call) {
		domain.sendMessage(MESSAGE_INCOMING_CALL, call);
	}
	
	public void outgoingCall(CTICall call) {
		domain.sendMessage(MESSAGE_OUTGOING_CALL, call);
	}
}
