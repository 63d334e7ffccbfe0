/*
 * Describes one client session: its user name, IP address and id, its own properties and
 * connection listeners, whether it created or deleted a given object, and how it receives server
 * log lines.
 */
package de.belnevex.emps.server.base;

import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

public interface UserSession {

	void addConnectionListener(ClientConnectionListener ccl);

	boolean hasCreated(PersistentEMPSObject o);

	boolean hasDeleted(PersistentEMPSObject persistentEMPSObject);

	String getUsername();

	String getIp();

	Object getProperty(Object key);

	void setProperty(Object key, Object value);

	long getId();

	void serverLogLineSent(String dataString);

}
