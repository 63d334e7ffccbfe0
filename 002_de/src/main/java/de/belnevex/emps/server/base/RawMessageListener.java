/*
 * Callback contract notified of message objects that are received and sent.
 */
package de.belnevex.emps.server.base;

public interface RawMessageListener {
	void messageReceived(Object msg);
	void messageSent(Object msg);
}
