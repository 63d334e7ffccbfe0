/*
 * Fans object-store events out to registered ObjectStoreListeners: creations, attribute changes,
 * deletions, statistics, message broadcasts and logins. The listener list is guarded by
 * synchronizing on itself. Every send copies the list under that lock and calls the listeners
 * outside it, so listeners may register or unregister during a dispatch; such changes apply from
 * the next dispatch. Create, change and delete events carry a newAudit flag and are dropped unless
 * it matches the configured newAuditApi mode. Events in old mode are also logged with the server
 * id.
 */
package de.belnevex.emps.server.exec.database.audit;

import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.UserSession;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectStoreListenerHandler {
	private static final Logger LOG = LoggerFactory.getLogger(ObjectStoreListenerHandler.class);
	private final List<ObjectStoreListener> storeListeners;
	private final boolean newAuditApi;
	private final String admileoServerId;
	
	@Inject
	public ObjectStoreListenerHandler(@Named("admileo.server.id") String admileoServerId, 
										@Named("admileo.audit.newapi") boolean newAuditApi) {
		this.storeListeners = new ArrayList<>();
		this.admileoServerId = admileoServerId;
		this.newAuditApi = newAuditApi;
	}
	
	/**
	 * A listener already present by equals is not added again.
	 */
	public void addListener(ObjectStoreListener listener) {
		synchronized (storeListeners) {
			if ( !storeListeners.contains(listener)) {
				storeListeners.add(listener);
			}
		}
	}

	/**
	 * Removes the first equal listener. An unknown listener is a no-op.
	 */
	public void removeListener(ObjectStoreListener listener) {
		synchronized (storeListeners) {
			storeListeners.remove(listener);
		}
	}

	public void clearListeners() {
		synchronized (storeListeners) {
			storeListeners.clear();
		}
	}

	/**
	 * Every listener is called, and the result counts those that return true.
	 */
	public int sendStatistics(Map<Integer, Object> statistics) {
		List<ObjectStoreListener> copiedListeners = copyListeners();

		int userCount = 0;

		for (ObjectStoreListener listener : copiedListeners) {
			if (listener.statisticsReceived(statistics)) {
				userCount++;
			}
		}

		return userCount;
	}

	public void sendObjectCreated(long objectId, Object creator, boolean newAudit) {
		
		// Drops the event when its API flag differs from the configured mode, so each change is
		// dispatched only from the path matching that mode.
		if(newAudit != this.newAuditApi) {
			return;
		}
		
		if(!newAudit) {
			LOG.info("server/api <" + this.admileoServerId + " / old> - created: " + objectId);
		}

		List<ObjectStoreListener> copiedListeners = copyListeners();

		for (ObjectStoreListener listener : copiedListeners) {
			listener.objectCreated(objectId, creator);
		}
	}

	public void sendAttributeChanged(long objectId, String attrIdentifier, Object value, boolean newAudit) {
		
		if(newAudit != this.newAuditApi) {
			return;
		}
		
		if(!newAudit) {
			LOG.info("server/api <" + this.admileoServerId + " / old> - updated: " + objectId + " - <" + attrIdentifier + ">: " + value);
		}

		List<ObjectStoreListener> copiedListeners = copyListeners();

		Object theValue = value;
		// Short values are widened to Integer before delivery, for example (short) 5 becomes 5 as
		// an Integer. Other types pass through unchanged.
		if (theValue instanceof Short) {
			theValue = ((Short) theValue).intValue();
		}

		for (ObjectStoreListener listener : copiedListeners) {
			listener.attributeChanged(objectId, attrIdentifier, theValue);
		}
	}

	public void sendObjectDeleted(long objectId, Set<Long> idsToInformOfDelete, boolean newAudit) {
		
		if(newAudit != this.newAuditApi) {
			return;
		}
		
		if(!newAudit) {
			LOG.info("server/api <" + this.admileoServerId + " / old> - deleted: " + objectId);
		}

		List<ObjectStoreListener> copiedListeners = copyListeners();

		for (ObjectStoreListener listener : copiedListeners) {
			listener.objectDeleted(objectId, idsToInformOfDelete);
		}
	}

	public void sendMessageBroadcast(ThreadContext threadContext, final String user, final String host, String message,
			List<Long> identifiers, boolean quitMessage) {
		List<ObjectStoreListener> copiedListeners = copyListeners();

		// Uses -1 when the thread context has no connection.
		final long connectionId = threadContext.getConnection().map(UserSession::getId).orElse(-1L);

		for (ObjectStoreListener listener : copiedListeners) {
			listener.messageBroadcasted(connectionId, user, host, message, identifiers, quitMessage);
		}
	}

	public void sendUserLogin(ClientConnection clientConnection) {
		List<ObjectStoreListener> copiedListeners = copyListeners();

		for (ObjectStoreListener listener : copiedListeners) {
			listener.userLoggedIn(clientConnection);
		}
	}

	/**
	 * Returns a snapshot so that listener calls run without holding the lock.
	 */
	private List<ObjectStoreListener> copyListeners() {
		List<ObjectStoreListener> copiedListeners;

		synchronized (storeListeners) {
			copiedListeners = new ArrayList<>(storeListeners);
		}

		return copiedListeners;
	}

}
