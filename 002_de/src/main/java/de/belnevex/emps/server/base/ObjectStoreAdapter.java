/*
 * Implements every ObjectStoreListener callback as an empty method, so a listener can extend this
 * class and override only the events it handles.
 */
package de.belnevex.emps.server.base;

import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObjectStoreAdapter implements ObjectStoreListener {

	@Override
	public void attributeChanged(long id, String key, Object newContent) {
	}

	@Override
	public void disconnected() {
	}

	@Override
	public void forcedShutdown() {
	}

	@Override
	public void messageBroadcasted(long sourceConnectionID, String sender,
			String computer, String message, List<Long> receivers,
			boolean serverMessage) {
	}

	@Override
	public void objectCreated(long id, Object filter) {
	}

	@Override
	public void reconnected(boolean reload) {
	}

	@Override
	public boolean statisticsReceived(Map<Integer, Object> userList) {
		// This is the only callback with a result. It returns false unless a subclass overrides
		// it.
		return false;
	}

	@Override
	public void statisticsRequested() {
	}

	@Override
	public void serverLogLineSent(String dataString) {

	}

	@Override
	public void userLoggedIn(ClientConnection con) {

	}

	@Override
	public void objectDeleted(long id, Set<Long> objectsToInformOfDelete) {

	}

}
