package de.belnevex.emps.server.base.p2p;

/**
 * Receives the messages sent on a peer-to-peer domain.
 */
@FunctionalInterface
public interface P2PMessageListener {

	/**
	 * Called once for each message, with its key and value.
	 */
	void messageSent(Object key, Object value);
}
