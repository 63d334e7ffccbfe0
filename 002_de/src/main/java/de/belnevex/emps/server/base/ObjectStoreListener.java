/*
 * Callback contract for object store events: attribute changes, object creation and deletion,
 * shutdown, connection loss and recovery, broadcast messages, statistics, server log lines and
 * user logins. ObjectStoreAdapter supplies empty implementations.
 */
package de.belnevex.emps.server.base;

import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ObjectStoreListener {

	void attributeChanged( long id, String key, Object newValueJSON);
	void objectCreated(long id, Object c);

	void objectDeleted(long id, Set<Long> objectsToInformOfDelete);
	void forcedShutdown();
	void disconnected();
	void reconnected(boolean init);
	void messageBroadcasted(long sourceConnectionID, String sendingUser, String sendingHost, String message, List<Long> recipients, boolean isServerMessage);
	boolean statisticsReceived( Map<Integer, Object> objectsPerType );
	void statisticsRequested();
	void serverLogLineSent(String dataString);
	void userLoggedIn(ClientConnection con);

}
