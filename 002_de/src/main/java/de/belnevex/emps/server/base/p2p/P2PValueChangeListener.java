package de.belnevex.emps.server.base.p2p;

/**
 * Told of each value that a server sets on the shared peer-to-peer channel.
 */
@FunctionalInterface
public interface P2PValueChangeListener {

	/**
	 * When fired by AbstractP2PAdapter, a RuntimeException thrown here is only logged.
	 */
	void valueChanged(String value);
}
