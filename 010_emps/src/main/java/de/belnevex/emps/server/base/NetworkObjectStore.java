/*
 * Client-side object store that forwards every data operation to a remote server as
 * request/response messages over an EMPSClient connection, and turns the server's push events into
 * listener callbacks. Each request builds a message with the client's next message ID.
 * exchangeMessage sends it, blocks for the reply with the same ID, and notifies waiting listeners
 * around the exchange. On a lost connection it waits in the disconnection handler and then
 * resends. Credentials stored at logon let a background Reconnector relogon or log on afresh after
 * connectionBroken, then refresh the cached table models. Tree nodes and table models are cached
 * per key and updated in place by server notifications, which run on a single-thread executor or
 * the Swing event thread.
 */
package de.belnevex.emps.server.base;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.table.ClientTableModel;
import de.belnevex.emps.server.base.table.TableData;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordExpiredException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.SocketFactory;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts both as the store used by client code and as the listener registered on its own EMPSClient,
 * so outgoing requests and incoming push events share the state below.
 */
public class NetworkObjectStore
		extends AbstractObjectStore implements EMPSClientListener, ClientObjectStore {
	private final static Logger log = LoggerFactory.getLogger(NetworkObjectStore.class);

	/**
	 * Delegates to the client; the disconnection handler and the Reconnector both stop waiting
	 * once this is true.
	 */
	public boolean isForcedShutdown() {
		return getEMPSClient().isForcedShutdown();
	}

	/**
	 * nanoTime of the latest reconnect attempt, set by the Reconnector and read by isReconnecting;
	 * 0 until the first attempt.
	 */
	private long lastReconnectTime = 0;

	private ObjectProvider objectProvider;


	private final EMPSClient client;

	/**
	 * Stays -1 until logon receives a Long from the server. While negative, the disconnection
	 * handler and the Reconnector give up instead of waiting. A relogon reply may replace it with
	 * a new ID.
	 */
	private long connectionID = -1;
	@Override
	public void setTypesToBeLoggedOnCreation(Collection<String> types) {
		// Copies the given types, so later changes to the caller's collection do not affect which
		// creations createObject flags through __log.
		this.typesToBeLogged = new HashSet<String>(types);
	}

	/**
	 * nanoTime of the last successful exchange or received push event; the Reconnector subtracts
	 * it from the current time to report how long the connection was offline.
	 */
	private long           lastConnectionTime = 0;
	/**
	 * IDs the server reported as created by this connection, queried by isSelfCreated; entries are
	 * never removed.
	 */
	private final Set<Long> myCreatedObjects = new HashSet<Long>();

	/**
	 * Non-null while a Reconnector runs; connectionBroken starts a new thread only when this is
	 * null, and the Reconnector resets it when its loop ends.
	 */
	private Thread reconnectThread = null;
	private final Collection<PasswordCheck> passwordChecks = new ArrayList<PasswordCheck>();

	/**
	 * One buffer per tree model key, created lazily by getTreeModelBuffer;
	 * remoteTreeStructureChanged reads it directly with get, without creating one.
	 */
	private final Map<String, TreeModelBuffer> treeModels = new HashMap<String, TreeModelBuffer>();
	/**
	 * Sent as the active flag in every message built by createMessage.
	 */
	private boolean isActive = true;

	private final List<WaitingListener> waitingListeners = new ArrayList<WaitingListener>();

	/**
	 * Created on first use by getNotificationExecutor and shut down by logoff.
	 */
	private  ExecutorService notificationExecutor;

	/**
	 * Counter that gives each public createObject call a distinct creation ID, starting at 1.
	 */
	private final AtomicInteger currentCreationID = new AtomicInteger();

	/**
	 * Futures of executeMethod calls, keyed by message ID; asyncServerMethodCompleted removes the
	 * entry and completes the future with the server's value.
	 */
	private final Map<Long, FutureWithProgress<?>> asyncMethods = new HashMap<Long, FutureWithProgress<?>>();

	public void addWaitingListener(WaitingListener l) {
		waitingListeners.add(l);
	}

	public void removeWaitingListener(WaitingListener l) {
		waitingListeners.remove(l);
	}

	@Override
	public TreeModelBuffer getTreeModelBuffer(String modelKey) {
		// Get-or-create: the first call for a key stores an empty buffer, so the tree methods and
		// cacheTreeNodeChildren all share the same instance for that key.
		TreeModelBuffer ret = treeModels.get(modelKey);
		if (ret == null) {
			ret = new TreeModelBuffer();
			treeModels.put(modelKey, ret);
		}
		return ret;
	}

	private ExecutorService getNotificationExecutor() {
		if (notificationExecutor == null) {
			// A single daemon thread runs push notifications one at a time in arrival order;
			// because it is a daemon it does not keep the JVM alive.
			notificationExecutor = Executors.newFixedThreadPool(1, (r) -> {
				Thread newThread = new Thread(r);
				newThread.setDaemon(true);
				newThread.setName("UI Notification");
				return newThread;
			});
			// The first queued task sets the worker's name again from inside the pool thread
			// itself.
			notificationExecutor.execute(() -> Thread.currentThread().setName("UI Notification"));
		}
		return notificationExecutor;
	}

	private void updateLastConnectionTime() {
		lastConnectionTime = System.nanoTime();
	}

	/**
	 * Applies one value as both the client timeout and the socket timeout. logon later sets the
	 * socket timeout to 0, and its reply may overwrite the client timeout.
	 */
	public NetworkObjectStore(String server, int port, SocketFactory socketFactory, int networkTimeout) throws UnknownHostException, IOException {
		this(server, port, socketFactory);
		getEMPSClient().setTimeout(networkTimeout);
		getEMPSClient().setSoTimeout(networkTimeout);
	}

	public NetworkObjectStore(String server, int port, SocketFactory socketFactory) throws UnknownHostException, IOException {
		super();
		// Installed before the client exists. exchangeMessage and executeMethod call it when a
		// send or receive throws IllegalStateException, and resend the request once it returns
		// normally.
		setDisconnectionHandler(() -> {
			//das wird von der Thread des Listeners aufgerufen
			//bis zur erzeugung des EMPSClients ist die connection trivialerweise noch zu
			if (connectionID >= 0 && !getEMPSClient().isForcedShutdown()) {
				//warten bis wieder verbunden ist
				while (!isAvailable()) {
					// Polls every 100 ms until the Reconnector has restored the transport and set
					// logonSucceeded, so the requesting thread blocks instead of failing.
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}
					// Once logoff has run the connection will not come back, so the blocked
					// request fails instead of polling forever.
					if (loggedOff) {
						throw new IllegalStateException("Not connected");
					}
				}
			}
			else {
				// Without a successful logon (connectionID still -1), or after a forced shutdown,
				// there is nothing to wait for, so the request fails immediately.
				throw new IllegalStateException("Not connected");
			}
		});

		// The client is created after the handler is set and then gets this store as its change
		// listener, so push events and connectionBroken arrive at the methods below.
		client = new EMPSClient(server, port, socketFactory);
		getEMPSClient().addChangeListener(this);
		// Counts construction as the last contact, so an offline time measured before any exchange
		// starts from here.
		updateLastConnectionTime();

	}

	private EMPSClient getEMPSClient() {
		return client;
	}

	public void setHelperObject(PersistentEMPSObjectCache obj) {
		getEMPSClient().setHelper(obj);
	}

	@Override
	public String getLoggedOnUsername() {
		return user;
	}

	@Override
	public ObjectData getObjectData(long id) {
		// Wraps the single ID in a list and delegates, so the nullObjects shortcut also applies;
		// the result holds one row.
		return getObjectData(Arrays.asList(id));
	}

	@Override
	public ObjectData getObjectData(String type, long id) {
		return getObjectData(type, Arrays.asList(id));
	}

	/**
	 * Runs in exchangeMessage's finally block, so a busy indicator is cleared even when the
	 * exchange fails.
	 */
	private void postReceiveMessage() {
		for (WaitingListener l : waitingListeners) {
			l.stopWaiting();
		}
	}

	private void preSendMessage() {
		preSendMessage(false);
	}

	/**
	 * lengthyOperation is true only for executeMethod, so listeners can show a different wait
	 * state for long server calls.
	 */
	private void preSendMessage(boolean lengthyOperation) {
		for (WaitingListener l : waitingListeners) {
			l.startWaiting(lengthyOperation);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, List<String>> getAllObjectKeys() {
		// A null request object asks for the keys of all types; the reply is cast unchecked to a
		// map from type name to key list.
		return (Map<String, List<String>>) exchangeMessage(createMessage(EMPSMessage.MSG_GET_OBJECT_KEYS, null,
				isActive())).getRequestObject();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> getObjectKeys(String type) {
		return (List<String>) exchangeMessage(createMessage(EMPSMessage.MSG_GET_OBJECT_KEYS, type,
				isActive())).getRequestObject();
	}

	@SuppressWarnings("boxing")
	@Override
	public long getRootID(String typeName, String parentDescriptor) {
		// The reply is unboxed from Long, so a null reply object raises NullPointerException here.
		return (Long) exchangeMessage(createMessage(EMPSMessage.MSG_GET_ROOT_ID, Arrays.asList(typeName, parentDescriptor),
				isActive())).getRequestObject();
	}

	@Override
	public List getDependants(String sourceType, String targetType, long sourceID) {
		return getDependants(sourceType, targetType, sourceID, null);
	}

	@Override
	public long createObject(String type, Map<String, Object> elementData, Object creator) {
		// Each call takes a fresh ID from the atomic counter, so concurrent callers never share a
		// creation ID.
		return createObject(type, elementData, creator, currentCreationID.incrementAndGet());
	}

	private long createObject(String type, Map<String, Object> elementData, Object creator, long creationID) {
		// Works on a copy, so the reserved __typename, __log and __creationID entries added below
		// do not change the caller's map; they overwrite any keys of the same name that the caller
		// supplied.
		HashMap<String, Object> copy = new HashMap<String, Object>(elementData);
		copy.put("__typename", type);
		// Flags the creation for logging only when the type was registered through
		// setTypesToBeLoggedOnCreation; the default empty set flags nothing.
		copy.put("__log", typesToBeLogged.contains(type));
		copy.put("__creationID", Long.valueOf(creationID));
		EMPSMessage msg = exchangeMessage(createMessage(EMPSMessage.MSG_CREATE_OBJECT, copy, isActive()));
		// exchangeMessage returns null after an interruption, and that case is reported as -1, the
		// same as an unrecognised reply.
		if (msg == null) {
			return -1;
		}
		// The server replies either with the new ID as a Long or with a list whose first element
		// is the ID; any other reply yields -1.
		if (msg.getRequestObject() instanceof Long) {
			return (Long) msg.getRequestObject();
		}
		else if (msg.getRequestObject() instanceof List) {
			return (Long) ((List) msg.getRequestObject()).get(0);
		}
		return -1;
	}

	private boolean isActive() {
		return isActive;
	}

	public void setActive(boolean active) {
		this.isActive = active;
	}

	@Override
	public String logon(String user, byte[] passwordOld, String clientVersion, String computername,boolean disconnectOtherConnectionsForUser) throws PasswordExpiredException, NewPasswordException,
	TooManyUsersException, WrongUserOrPasswordException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
		// Credentials are stored before sending, so the Reconnector can repeat this logon with the
		// same values after a connection loss.
		this.user = user;
		password = passwordOld;
		this.clientVersion = clientVersion;
		computerName = computername;

		// Payload order: user, password bytes, computer name, client version, the local time
		// zone's current UTC offset in milliseconds (daylight saving included), and the flag to
		// disconnect the user's other sessions.
		EMPSMessage response = exchangeMessage(createMessage(EMPSMessage.MSG_LOGON,
				Arrays.asList((Serializable) user, passwordOld, computername, clientVersion, Integer.valueOf(Calendar.getInstance().getTimeZone().getOffset(Calendar.getInstance()
						.getTimeInMillis())), Boolean.valueOf(disconnectOtherConnectionsForUser)),
						isActive()));
		// The server reports a failure by returning the exception object as its reply; each such
		// case closes the connection and rethrows the exception to the caller.
		Object requestObject = response.getRequestObject();
		if (requestObject instanceof PasswordExpiredException) {
			getEMPSClient().close();
			throw (PasswordExpiredException) requestObject;
		}
		else if (requestObject instanceof TooManyUsersException) {
			getEMPSClient().close();
			throw (TooManyUsersException) requestObject;
		}
		else if (requestObject instanceof WrongUserOrPasswordException) {
			getEMPSClient().close();
			throw (WrongUserOrPasswordException) requestObject;
		}
		else if (requestObject instanceof NewPasswordException) {
			getEMPSClient().close();
			throw (NewPasswordException) requestObject;
		}
		else if (requestObject instanceof UnsupportedClientVersionException) {
			getEMPSClient().close();
			throw (UnsupportedClientVersionException) requestObject;
		}
		else if (requestObject instanceof LoginGesperrtException) {
			getEMPSClient().close();
			throw (LoginGesperrtException) requestObject;
		}
		else if (requestObject instanceof DoubleLoginException) {
			getEMPSClient().close();
			throw (DoubleLoginException) requestObject;
		}
		else if (requestObject instanceof List) {
			// connection ID, optionally followed by timeout, server DB and server DB port
			List requestList = (List) requestObject;
			// Replaces the list with its first element, so the Long check below sees the
			// connection ID.
			requestObject = requestList.get(0);
			// For example, a reply [42, 30000, "db", 5432] gives connection ID 42, client timeout
			// 30000, serverDB "db" and serverDBPort 5432; an element of the wrong type is skipped.
			if (requestList.size() > 1 && requestList.get(1) instanceof Number) {
				getEMPSClient().setTimeout(((Number) requestList.get(1)).longValue());
			}
			if (requestList.size() > 2 && requestList.get(2) instanceof String) {
				serverDB = requestList.get(2).toString();
			}
			if (requestList.size() > 3 && requestList.get(3) instanceof Number) {
				serverDBPort = ((Number) requestList.get(3)).longValue();
			}
		}
		// Runs for every reply that did not throw, including the non-Long case that returns null.
		getEMPSClient().setSoTimeout(0);
		// Only a Long reply counts as success. It marks the logon as done, stores the ID used by
		// relogon and the disconnection handler, and returns a non-null marker string; any other
		// reply returns null without throwing.
		if (requestObject instanceof Long) {
			logonSucceeded = true;
			connectionID = (Long) requestObject;
			return "Ja";
		}
		else {
			return null;
		}
	}

	@SuppressWarnings("boxing")
	@Override
	public void changeAttributeAndLog(long objectID, String type, String attrIdentifier, Object value,
			String oldValue, String newValue, String person, boolean isLink) {
		// Only the ID, type, attribute, value and link flag are sent; the old and new text and the
		// person are not part of the message.
		exchangeMessage(createMessage(EMPSMessage.MSG_CHANGE_ATTRIBUTE,
				Arrays.asList(new Long(objectID), type, attrIdentifier, value, isLink), isActive()));
	}

	@SuppressWarnings("boxing")
	@Override
	public void delete(long id, Object actor) {
		// The actor is not sent; the server receives only the ID.
		exchangeMessage(createMessage(EMPSMessage.MSG_DELETE_OBJECT, new Long(id), isActive()));
	}

	private EMPSMessage exchangeMessage(EMPSMessage source) {
		return exchangeMessage(source, false);
	}

	/**
	 * With ignoreIllegalState set, a lost connection yields null instead of waiting in the
	 * handler; logoff uses this so that shutdown does not block.
	 */
	private EMPSMessage exchangeMessage(EMPSMessage source, boolean ignoreIllegalState) {
		try {
			preSendMessage();
			getEMPSClient().sendMessage(source);
			// Blocks until the reply carrying the same message ID arrives.
			EMPSMessage response = getEMPSClient().receiveMessage(source.getMessageID());
			// A RuntimeException sent back by the server is rethrown locally as a plain
			// RuntimeException that carries only its message, so the original type is not kept.
			if (response.getRequestObject() instanceof RuntimeException) {
				throw new RuntimeException(((RuntimeException) response.getRequestObject()).getMessage());
			}
			// In sync mode, every request is followed by a MSG_SYNCHRONIZE round trip before the
			// reply is returned.
			if (syncMode) {
				synchronize();
			}
			updateLastConnectionTime();
			return response;
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		} catch (java.lang.IllegalStateException ex) {
			if (ignoreIllegalState) {
				return null;
			}
			else {
				// Blocks in the handler until the connection is available again or the handler
				// throws, then resends the same message, with its original ID, through the default
				// path; each further loss repeats this recursively.
				disconnectionHandler.disconnected();
				return exchangeMessage(source);
			}
		} finally {
			postReceiveMessage();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> evaluate(List<String> attributes, List<String> tables, String selection) {
		EMPSMessage msg = createMessage(EMPSMessage.MSG_EVALUATE, Arrays.asList(attributes, tables, selection),
				isActive());
		// Priority 1 is set on query and method-call messages; other requests keep the default
		// priority.
		msg.setPriority(1);
		return (List<Map>) exchangeMessage(msg).getRequestObject();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> evaluateFreely(String statement) {
		EMPSMessage msg = createMessage(EMPSMessage.MSG_EVALUATE_FREELY, Arrays.asList(statement),
				isActive());
		msg.setPriority(1);
		return (List<Map>) exchangeMessage(msg).getRequestObject();
	}

	@Override
	public boolean logoff() {
		// When the client is not logged on, nothing is sent or shut down, but the method still
		// returns true.
		if (getEMPSClient().isLoggedOn()) {
			EMPSMessage logoff = createMessage(EMPSMessage.MSG_LOGOFF, null, isActive());
			// Set before the exchange, so a disconnection handler that is already waiting stops
			// with IllegalStateException instead of polling forever.
			loggedOff = true;
			exchangeMessage(logoff, true);
			getEMPSClient().close();
			if (!getNotificationExecutor().isShutdown()) {
				getNotificationExecutor().shutdown();
			}
			// Shuts down both notification paths, so no further notifications run after logoff.
			getNotificationDispatcher().shutdown();
		}
		return true;
	}

	@SuppressWarnings("boxing")
	@Override
	public void changeAttribute(long objectID, String attrIdentifier, Object value) {
		// Sends the literal "type" in the type slot and omits the link flag: a four-element
		// payload, where changeAttributeAndLog sends five.
		exchangeMessage(
				createMessage(EMPSMessage.MSG_CHANGE_ATTRIBUTE, Arrays.asList(new Long(objectID), "type", attrIdentifier, value), isActive()));
	}

	/**
	 * Copy-on-write list, so callbacks on the notification, Swing and client threads can iterate
	 * while listeners are added or removed without ConcurrentModificationException.
	 */
	private final List<ObjectStoreListener> changeListeners = new CopyOnWriteArrayList<ObjectStoreListener>();
	private final Set<LoginCheck> loginChecks = new HashSet<LoginCheck>();

	@Override
	public void addObjectStoreListener(ObjectStoreListener l) {
		// Ignores duplicates, so each listener is notified once per event.
		if (!changeListeners.contains(l)) {
			changeListeners.add(l);
		}
	}

	@Override
	public void removeObjectStoreListener(ObjectStoreListener l) {
		changeListeners.remove(l);
	}

	@Override
	public void statisticsInfoReceived(Map<Integer, Object> statistics) {
		updateLastConnectionTime();
		for (Object element : changeListeners) {
			ObjectStoreListener l = (ObjectStoreListener) element;
			l.statisticsReceived(statistics);
		}
	}

	public void requestStatisticsLog(long PersonID) {
		exchangeMessage(createMessage(EMPSMessage.MSG_REQUEST_STATISTICS_INFO, Long.valueOf(PersonID), isActive()));
	}

	@SuppressWarnings("boxing")
	@Override
	public void remoteObjectChanged(long id, String attr, Object newValue) {
		// Push events also count as contact, so the offline time the Reconnector reports starts
		// from the latest event.
		updateLastConnectionTime();
		// Listeners run on the single notification thread, so change, create and delete events
		// keep the order in which they arrived.
		getNotificationExecutor().execute(()->{
			for (ObjectStoreListener l: changeListeners) {
				l.attributeChanged(id, attr, newValue);

			}
		});
	}

	@SuppressWarnings("boxing")
	@Override
	public void remoteObjectCreated(long id, PersistentEMPSObject data, boolean selfCreated) {
		updateLastConnectionTime();
		if (selfCreated) {
			// Recorded synchronously before dispatch, so isSelfCreated is already true when
			// listeners react; the listeners receive only the ID, with null for the data.
			myCreatedObjects.add(id);
		}
		getNotificationExecutor().execute(() -> {
			for (ObjectStoreListener l: changeListeners) {
				l.objectCreated(id, null);

			}
		});
	}

	@SuppressWarnings("boxing")
	@Override
	public void remoteObjectDeleted(long id) {
		updateLastConnectionTime();
		getNotificationExecutor().execute(() -> {
			for (ObjectStoreListener l : changeListeners){
				l.objectDeleted(id);

			}
		});
	}

	@Override
	public Object executeMethod(long objectID, String methodName, Object[] params,
			FutureWithProgress<?> futureWithProgress) {

		// Payload: object ID, method name, parameters as a list, an empty list, and the future
		// itself.
		List<?> reqObject = Arrays
				.asList(objectID, methodName, Arrays.asList(params), Collections.emptyList(), futureWithProgress);
		EMPSMessage msg = createMessage(EMPSMessage.MSG_EXECUTE_METHOD, reqObject, isActive());
		msg.setPriority(1);
		if (futureWithProgress != null) {
			// Registered before sending, so a completion push cannot arrive before
			// asyncServerMethodCompleted can find the future.
			asyncMethods.put(msg.getMessageID(), futureWithProgress);
		}
		try {
			// Uses its own send/receive loop instead of exchangeMessage, so neither sync-mode
			// synchronisation nor the RuntimeException conversion applies here.
			preSendMessage(true);
			getEMPSClient().sendMessage(msg);
			// skip intermediate null messages until the actual result arrives
			do {
				msg = getEMPSClient().receiveMessage(msg.getMessageID());
				updateLastConnectionTime();
			} while (msg.getMessageType() == EMPSMessage.MSG_NULL);
			postReceiveMessage();
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		} catch (java.lang.IllegalStateException ex) {
			// On connection loss, waits in the handler and then reissues the whole call with a new
			// message ID, registering the future again under that ID.
			disconnectionHandler.disconnected();
			return executeMethod(objectID, methodName, params, futureWithProgress);
		}
		// A list reply carries the result at index 1; any other reply object is itself the result.
		if (msg.getRequestObject() instanceof List) {
			return ((List) msg.getRequestObject()).get(1);
		}
		else {
			return msg.getRequestObject();
		}
	}

	@Override
	public boolean isServer() {
		return false;
	}

	@Override
	public List getUserList() {
		return (List) exchangeMessage(createMessage(EMPSMessage.MSG_GET_USER_LIST, null,
				isActive())).getRequestObject();
	}

	@SuppressWarnings("boxing")
	@Override
	public void sendMessageToUsers(String user, String host, String message, List<Long> identifiers, boolean quitMessage){
		// The message is sent without waiting for a reply, and only the text, the identifiers and
		// the quit flag are included.
		getEMPSClient().sendMessage(createMessage(EMPSMessage.MSG_BROADCAST, Arrays.asList(message, identifiers, Boolean.valueOf(quitMessage)),
				isActive()));
	}

	@SuppressWarnings("boxing")
	@Override
	public void messageBroadcasted(long sourceConnectionID, String sendingUser, String sendingHost, String text,
			List<Long> identifiers, boolean quitMessage){
		updateLastConnectionTime();
		// Broadcasts are delivered on the Swing event thread rather than the notification
		// executor, and listeners receive null for the identifiers.
		SwingUtilities.invokeLater(()->{
			for (ObjectStoreListener l : changeListeners){
				l.messageBroadcasted(sourceConnectionID, sendingUser, sendingHost, text, null, quitMessage);
			}

		});
	}

	@Override
	public void connectionBroken() {
		// Listeners learn of the loss at once, before any reconnect attempt.
		for (ObjectStoreListener osl : changeListeners) {
			osl.disconnected();
		}
		// Guard so that repeated breaks while a reconnect is running do not start a second
		// Reconnector.
		if (reconnectThread == null){
			// Cleared so that isAvailable turns false and the disconnection handler keeps waiting
			// until the Reconnector sets it again.
			logonSucceeded = false;

			reconnectThread = new Thread(new Reconnector());
			reconnectThread.setDaemon(true);
			reconnectThread.setName("Reconnector");
			reconnectThread.start();
		}
	}

	@Override
	public boolean isAvailable() {
		// Both the transport and the logon must be up; the Reconnector sets logonSucceeded only
		// after the relogon and the table refresh have finished.
		return getEMPSClient().isLoggedOn() && logonSucceeded;
	}

	public boolean isReconnecting() {
		// True for 6000 ms plus the socket timeout after the last reconnect attempt; nanoseconds
		// are divided twice by 1000 to give milliseconds. With a 4000 ms timeout, for example, it
		// stays true for 10 s after an attempt.
		return ((System.nanoTime() - lastReconnectTime) / 1000 / 1000) < (6000 + getEMPSClient().getSocketTimeOut());
	}

	/**
	 * Retries the transport reconnect and session restore every RECONNECTOR_INTERVAL ms until
	 * isAvailable is true, then clears reconnectThread.
	 */
	private class Reconnector implements Runnable {
		private static final long RECONNECTOR_INTERVAL = 3000;

		@Override
		public void run() {
			// There is no session to restore without a prior successful logon, after a forced
			// shutdown, or after an explicit logoff.
			if (connectionID < 0 || getEMPSClient().isForcedShutdown()
					|| getEMPSClient().hasLoggedOff) {
				reconnectThread = null;
				return;
			}
			log.info("Reconnect Thread started. Interval: {} ms...", RECONNECTOR_INTERVAL);
			do {
				try {
					boolean reload = true;
					lastReconnectTime = System.nanoTime();
					getEMPSClient().attemptReconnect();
					// Offline time in ms since the last contact (5,000,000,000 ns becomes 5000
					// ms), sent together with the old connection ID in the relogon request.
					long offlineTime = System.nanoTime() - lastConnectionTime;
					offlineTime /= 1000; // to microseconds
					offlineTime /= 1000; // to milliseconds

					EMPSMessage relogon = createMessage(EMPSMessage.MSG_RELOGON,
							Arrays.asList(connectionID, offlineTime), isActive());
					getEMPSClient().sendMessage(relogon);
					relogon = getEMPSClient().receiveMessage(relogon.getMessageID());
					// A null or FALSE reply means the session was not resumed: a full logon is
					// repeated with the stored credentials and listeners are told to reload. TRUE
					// resumes the session; a Long resumes it under a new connection ID. Both
					// resume cases set reload to false.
					if (relogon.getRequestObject() == null || relogon.getRequestObject().equals(Boolean.FALSE)) {
						// logon sets logonSucceeded itself and may throw a MeisException, which
						// the handler below turns into the end of the thread.
						logon(user, password, clientVersion, computerName, false);

					}
					else if (relogon.getRequestObject().equals(Boolean.TRUE)) {
						reload = false;
					}
					else if (relogon.getRequestObject() instanceof Long) {
						reload = false;
						connectionID = (Long) relogon.getRequestObject();
					}

					for (ObjectStoreListener l: changeListeners){
						l.reconnected(reload);
					}

					// Every cached table model is refetched with its key and context, and its
					// content is replaced in place, so views that hold the model see fresh data.
					for(Map.Entry<List<Object>, ClientTableModel> entry: tableModels.entrySet()) {
						DefaultTableModel tableData = fetchTableData(entry.getKey().get(0).toString(), entry.getKey().get(1));
						entry.getValue().transferDataFrom(tableData);
					}

					// Set only after listeners and tables are refreshed, so requests blocked in
					// the disconnection handler resume afterwards.
					logonSucceeded = true;
					break;
				} catch (MeisException ex) {
					System.out.format("Exception \"%s\" while reconnect: %s\n", ex.getMessage(), ex.getClass());
					getEMPSClient().close();
					return;
				} catch (java.lang.IllegalStateException ex) {
					log.error("Caught Exception", ex);
					getEMPSClient().close();
				} catch (IOException ex) {
					log.info(">>> ReconnectThread: {}: {}", ex.getClass().getName(), ex.getMessage());
				} catch (ConcurrentModificationException  ex) {
					log.info(">>> ReconnectThread: {}: {}", ex.getClass().getName(), ex.getMessage());
				} catch (Exception  ex) {
					log.info(">>> ReconnectThread: {}: {}", ex.getClass().getName(), ex.getMessage());
					log.error("Caught Exception", ex);
				}
				try {
					Thread.sleep(RECONNECTOR_INTERVAL);
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
			} while (!isAvailable());
			reconnectThread = null;
			return;
		}
	}

	/**
	 * Notified before and after each request so a UI can show a busy state; the calls come from
	 * the thread that makes the request.
	 */
	public interface WaitingListener {
		void startWaiting(boolean lengthyOperation);
		void stopWaiting();
	}
	

	
	/**
	 * Resolves an object ID to an object; passed to every ClientTableModel that fetchTableData
	 * builds.
	 */
	public interface ObjectProvider {		
		Object getObject(long id);
	}

	@Override
	public void forcedShutdown() {
		// logoff and the listener calls run on the notification thread, after any notifications
		// already queued; logoff shuts that executor down, but the running task still completes.
		getNotificationExecutor().execute(() -> {
			logoff();
			for (ObjectStoreListener l:changeListeners){
				l.forcedShutdown();
			}
		});
	}

	@Override
	public List<Long> getAll(String type) {
		return getAll(type, null, null);
	}

	@Override
	public List<Long> getAll(String type, String selectExpression, List<String> sortCriteria) {
		// Delegates with no source tables.
		return getAll(type, null, selectExpression,sortCriteria);
	}

	@Override
	public List getDependants(String spalte, String targetType, long sourceID, List<String> orderAttributes) {
		return (List) exchangeMessage(createMessage(EMPSMessage.MSG_GET_DEPENDANTS,
				Arrays.asList((Object) spalte, targetType, Long.valueOf(sourceID), orderAttributes), isActive()))
				.getRequestObject();
	}

	@Override
	public List<Long> getAll(String type, List<String> sourceTables, String selectExpression,
			List<String> sortCriteria) {
		// Wrapped in a mutable ArrayList, unlike the fixed-size lists that other requests send.
		return (List<Long>) exchangeMessage(createMessage(EMPSMessage.MSG_GET_ALL, new ArrayList<Object>(
				Arrays.asList(type, sourceTables, selectExpression, sortCriteria)), isActive())).getRequestObject();
	}

	@Override
	public void clearCache() {
		exchangeMessage(createMessage(EMPSMessage.MSG_CLEAR_CACHE, null, isActive()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void changePasswordAndLogon(String user, byte[] passwordOld, String newPassword, String clientVersion, String computerName) throws TooManyUsersException,
	WrongUserOrPasswordException, PasswordInsecureException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {
		// Local checks run first, and any of them may throw PasswordInsecureException before
		// anything is sent.
		for (PasswordCheck check : passwordChecks) {
			check.checkPasswordSecurity(user, newPassword);
		}
		EMPSMessage response = exchangeMessage(createMessage(EMPSMessage.MSG_CHANGE_PASSWORD,
				Arrays.asList((Serializable) user, passwordOld, newPassword, computerName), isActive()));
		// Failures come back as exception objects; only these three types are rethrown here, and
		// any other reply leads on to the logon.
		if (response.getRequestObject() instanceof WrongUserOrPasswordException) {
			throw (WrongUserOrPasswordException) response.getRequestObject();
		}
		if (response.getRequestObject() instanceof PasswordInsecureException) {
			throw (PasswordInsecureException) response.getRequestObject();
		}
		if (response.getRequestObject() instanceof TooManyUsersException) {
			throw (TooManyUsersException) response.getRequestObject();
		}
		try {
			// The new password is hashed with MD5 over its UTF-8 bytes, and that digest is the
			// password used for the following logon.
			byte[] newPasswordDigest = MessageDigest.getInstance("md5").digest(newPassword.getBytes("UTF-8"));//$NON-NLS-1$
			logon(user, newPasswordDigest, clientVersion, computerName,false);
		} catch (PasswordExpiredException e) {
			log.error("Caught Exception", e);
		} catch (NewPasswordException e) {
			log.error("Caught Exception", e);
		} catch (TooManyUsersException e) {
			getEMPSClient().close();
			throw e;
		} catch (WrongUserOrPasswordException e) {
			getEMPSClient().close();
			throw e;
		} catch (UnsupportedClientVersionException e) {
			getEMPSClient().close();
			throw e;
		}
		catch (LoginGesperrtException e) {
			getEMPSClient().close();
			throw e;
		}
		catch (DoubleLoginException e) {
			getEMPSClient().close();
			throw e;
		}
		 catch (NoSuchAlgorithmException e) {
			log.error("Caught Exception", e);
		} catch (UnsupportedEncodingException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void fireVirtualObjectChange(long id, String attrID, Object obj) {
		// Not implemented on the client
	}

	@Override
	public boolean isSelfCreated(long id) {
		// Only IDs reported by remoteObjectCreated with selfCreated true count.
		return myCreatedObjects.contains(id);
	}

	@Override
	public void createLanguage(String language){
		exchangeMessage(createMessage(EMPSMessage.MSG_CREATE_LANGUAGE, language, isActive()));
	}

	@Override
	public void deleteLanguage(String language){
		exchangeMessage(createMessage(EMPSMessage.MSG_DELETE_LANGUAGE, language, isActive()));
	}

	@Override
	public void synchronize() {
		EMPSMessage msg = null;
		try {
			msg = createMessage(EMPSMessage.MSG_SYNCHRONIZE, null, isActive());

			getEMPSClient().sendMessage(msg);
			getEMPSClient().receiveMessage(msg.getMessageID());
			updateLastConnectionTime();
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void setDebugMode(boolean b) {
		getEMPSClient().setDebugMode(b);
	}

	@Override
	public void resetObjectKeys(String type) {}

	@Override
	public void addPasswordSecurityCheck(PasswordCheck check) {
		passwordChecks.add(check);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ObjectData getObjectData(List<Long> ids) {
		return getObjectData(null, ids);
	}

	/**
	 * IDs for which the server returned no data; when every requested ID is listed here,
	 * getObjectData answers without a request. Entries are never removed.
	 */
	private final Set<Long> nullObjects = new HashSet<>();
	private DisconnectionHandler disconnectionHandler;
	private boolean               syncMode;
	private boolean logonSucceeded;

	@SuppressWarnings("unchecked")
	@Override
	public ObjectData getObjectData(String type, List<Long> ids) {
		// containsAll is also true for an empty ID list, so an empty request is answered locally
		// with empty data.
		if (nullObjects.containsAll(ids)) {
			return new ObjectData(Collections.nCopies(ids.size(), (List)null), null, null, null, null);
		}
		EMPSMessage response = exchangeMessage(
				createMessage(EMPSMessage.MSG_GET_OBJECT_DATA, Arrays.asList((Object) type, ids), isActive()));
		postReceiveMessage();
		if (response.getRequestObject() instanceof List) {
			// The reply list carries the objects at index 1, in the same order as ids; the index
			// counter relies on this to map null rows back to their IDs.
			List<PersistentEMPSObject> requestObject = (List<PersistentEMPSObject>) ((List) response.getRequestObject()).get(1);
			List<List> data = new ArrayList<List>();
			int index = 0;
			for (PersistentEMPSObject object : requestObject) {
				boolean isNullObject = true;
				if (object != null) {
					// An object whose data map is null is treated like a missing object.
					Map<String, Object> objectData = object.getObjectData(false);
					if (objectData != null) {
						isNullObject = false;
						List<String> keys = object.getObjectKeys();
						// Row layout: one value per key in key order, followed by the object's
						// table name as the last element.
						List objData = new ArrayList(keys.size());
						for (String string : keys) {
							objData.add(objectData.get(string));
						}
						objData.add(object.getTableForType(object.getClass()));
						data.add(objData);
					}
				}
				if (isNullObject) {
					// For example, ids [7, 8] with data only for 7 give the rows [row7, null] and
					// add 8 to nullObjects.
					nullObjects.add(ids.get(index));
					data.add(null);
				}
				index++;
			}
			return new ObjectData(data, null, null, null, null);
		}
		else if (response.getRequestObject() instanceof ObjectData) {
			return (ObjectData) response.getRequestObject();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ObjectData getAllObjectData(List<String> type) {
		EMPSMessage response = exchangeMessage(
				createMessage(EMPSMessage.MSG_GET_ALL_OBJECT_DATA, type, isActive()));
		// Same row layout as getObjectData, but missing objects are not remembered in nullObjects.
		if (response.getRequestObject() instanceof List) {
			List<PersistentEMPSObject> requestObject = (List<PersistentEMPSObject>) ((List) response.getRequestObject()).get(1);
			List<List> data = new ArrayList<List>();
			for (PersistentEMPSObject object : requestObject) {
				if (object == null) {
					data.add(null);
					continue;
				}
				Map<String, Object> objectData = object.getObjectData();
				List<String> keys = object.getObjectKeys();
				List objData = new ArrayList(keys.size());
				for (String string : keys) {
					objData.add(objectData.get(string));
				}
				objData.add(object.getTableForType(object.getClass()));
				data.add(objData);
			}
			return new ObjectData(data, null, null, null, null);
		}
		else if (response.getRequestObject() instanceof ObjectData) {
			return (ObjectData) response.getRequestObject();
		}
		return null;
	}

	@Override
	public Map<Long, List<Long>> getAllDependencies(String sourceTable, String destinationTable, String key,
			List<String> sort) {
		// Always throws on this client store.
		throw new RuntimeException("Not allowed on client");
	}

	@Override
	public void addLoginCheck(LoginCheck check) {
		loginChecks.add(check);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SimpleTreeNode> getTreeNodeData(String modelKey, List<Long> nodeIDs) {
		EMPSMessage response = exchangeMessage(
				createMessage(EMPSMessage.MSG_GET_TREENODE_DATA, Arrays.asList(modelKey, nodeIDs), isActive()));
		TreeModelBuffer buffer = getTreeModelBuffer(modelKey);

		List<SimpleTreeNode> ret = new ArrayList<SimpleTreeNode>();
		// Each map describes one node. An existing ClientTreeNode with the same id is updated in
		// place, so references held by views stay valid; otherwise a new node is built.
		for (Map map : (List<Map>) response.getRequestObject()) {
			SimpleTreeNode node;
			if (map.get("id") instanceof Long && buffer.getNode((Long) map.get("id")) instanceof ClientTreeNode) {
				ClientTreeNode clientTreeNode = (ClientTreeNode) buffer.getNode((Long) map.get("id"));
				clientTreeNode.setData(map);
				node = clientTreeNode;
			}
			else {
				node = createTreeNodeFromData(modelKey, map);
			}
			// The node that the buffer returns from caching is the one added to the result.
			node = buffer.cacheTreeNode(node);
			ret.add(node);
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SimpleTreeNode> getTreePath(String modelKey, Long parentID, Long childID) {
		TreeModelBuffer buffer = getTreeModelBuffer(modelKey);
		// Answers from the buffer when it already knows the path; null means the server is asked.
		List<SimpleTreeNode> ret = buffer.getTreePath(parentID, childID);
		if (ret == null) {
			EMPSMessage response = exchangeMessage(
					createMessage(EMPSMessage.MSG_GET_TREEPATH, Arrays.asList(modelKey, parentID, childID), isActive()));
			ret = new ArrayList<SimpleTreeNode>();
			// parentID is reused to hold the previous node's ID, so each node after the first in
			// the reply is linked as a child of the node before it.
			parentID = null;
			for (Map map : (List<Map>) response.getRequestObject()) {
				SimpleTreeNode node;
				if (map.get("id") instanceof Long && buffer.getNode((Long) map.get("id")) instanceof ClientTreeNode) {
					ClientTreeNode clientTreeNode = (ClientTreeNode) buffer.getNode((Long) map.get("id"));
					clientTreeNode.setData(map);
					node = clientTreeNode;
				}
				else {
					node = createTreeNodeFromData(modelKey, map);
				}
				if (parentID != null) {
					buffer.setChildToParent(node.getId(), parentID);
				}
				parentID = node.getId();
				node = buffer.cacheTreeNode(node);
				ret.add(node);
			}
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SimpleTreeNode> getTreeNodeChildren(String modelKey, Long id) {
		TreeModelBuffer buffer = getTreeModelBuffer(modelKey);
		// null means the children of this node are not cached yet.
		List<SimpleTreeNode> ret = buffer.getChildren(id);
		if (ret == null) {
			EMPSMessage response = exchangeMessage(
					createMessage(EMPSMessage.MSG_GET_TREENODE_CHILD_DATA, Arrays.asList(modelKey, id), isActive()));
			List list = (List) response.getRequestObject();
			ret = cacheTreeNodeChildren(modelKey, id, list);
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	private List<SimpleTreeNode> cacheTreeNodeChildren(String modelKey, Long id, List data) {
		TreeModelBuffer buffer = getTreeModelBuffer(modelKey);
		List<SimpleTreeNode> ret = new ArrayList<SimpleTreeNode>();
		// A null id stands for the root, which has no node whose child count could be set.
		if (id != null) {
			SimpleTreeNode node = buffer.getNode(id);
			if (node instanceof ClientTreeNode) {
				((ClientTreeNode) node).setChildCount(data.size());
			}
		}
		for (int i = 0; i < data.size(); i++) {
			Map map = (Map) data.get(i);
			SimpleTreeNode treeNode;
			// Known nodes are refreshed in place; only new nodes are cached and linked to the
			// parent here.
			if (map.get("id") instanceof Long && buffer.getNode((Long) map.get("id")) instanceof ClientTreeNode) {
				ClientTreeNode clientTreeNode = (ClientTreeNode) buffer.getNode((Long) map.get("id"));
				clientTreeNode.setData(map);
				treeNode = clientTreeNode;
			}
			else {
				treeNode = createTreeNodeFromData(modelKey, map);
				treeNode = buffer.cacheTreeNode(treeNode);
				buffer.setChildToParent(treeNode.getId(), id);
			}
			ret.add(treeNode);
		}
		// Stores the full child list, replacing whatever was cached for this parent.
		buffer.setChildren(id, ret);
		return ret;
	}

	private SimpleTreeNode createTreeNodeFromData(String modelKey, Map data) {
		// Each node receives the model key and this store along with its data.
		return new ClientTreeNode(modelKey, this, data);
	}

	@Override
	public void remoteTreeObjectChanged(final Map map) {
		getNotificationExecutor().execute(() -> {
			// Removes the model key from the pushed map before that map becomes node data, so the
			// node sees only its own attributes.
			String modelKey = (String) map.remove("model");
			Long id = (Long) map.get("id");
			for (Map.Entry<String, TreeModelBuffer> model : treeModels.entrySet()) {
				SimpleTreeNode node = model.getValue().getNode(id);
				// Only the buffer whose key matches the event's model is touched, and only if it
				// already holds the node.
				if (node != null && model.getKey().equals(modelKey)) {
					if (node instanceof ClientTreeNode) {
						((ClientTreeNode) node).setData(map);
					}
					else {
						model.getValue().cacheTreeNode(createTreeNodeFromData(model.getKey(), map));
					}
					// Listeners are copied while holding the buffer's lock and then called from
					// the copy, so they can register or unregister during the callback.
					synchronized (model.getValue()) {
						List<SimpleTreeNodeListener> treeNodeListeners = new ArrayList<SimpleTreeNodeListener>(
								model.getValue().getTreeNodeListeners(id.longValue()));
						for (SimpleTreeNodeListener l : treeNodeListeners) {
							l.treeNodeChanged(node);
						}
					}
				}
			}
		});

	}

	@Override
	public void remoteTreeStructureChanged(final String modelKey, final long id, final List<Integer> newChildCountComponents, final int newChildCount, final String iconKey) {
		getNotificationExecutor().execute(() -> {
			TreeModelBuffer buffer = treeModels.get(modelKey);
			// Events for nodes the buffer has never seen are ignored.
			if (buffer.isNodeKnown(id)) {
				SimpleTreeNode node = buffer.getNode(id);
				// A node that is known but not cached is fetched from the server first; if the
				// server returns nothing, the event is dropped.
				if (node == null) {
					@SuppressWarnings("boxing")
					List<SimpleTreeNode> treeNodeData = getTreeNodeData(modelKey, Collections.singletonList(id));
					if (treeNodeData != null && !treeNodeData.isEmpty()) {
						node = treeNodeData.get(0);
					} else {
						return;
					}

				}

				// Drops the cached children and reloads them at once; cacheTreeNodeChildren sets a
				// child count that the pushed counts below then overwrite.
				buffer.resetTreeStructure(id);
				getTreeNodeChildren(modelKey, id);

				//ToDo: Ansonsten direkt anfordern?
				if (node instanceof ClientTreeNode) {
					((ClientTreeNode) node).setChildCountComponents(newChildCountComponents);
					((ClientTreeNode) node).setChildCount(newChildCount);
					if (iconKey != null) {
						((ClientTreeNode)node).setIconKey(iconKey);
					}
				}

				synchronized (buffer) {
					List<SimpleTreeNodeListener> treeNodeListeners = new ArrayList<SimpleTreeNodeListener>(
							buffer.getTreeNodeListeners(id));
					for (SimpleTreeNodeListener l : treeNodeListeners) {
						l.treeStructureChanged(node);
					}
				}
			}
		});

	}


	@Override
	public ObjectProvider getObjectProvider() {
		return objectProvider;
	}

	public void setObjectProvider(ObjectProvider objectProvider) {
		this.objectProvider = objectProvider;
	}

	@Override
	public void setDisconnectionHandler(DisconnectionHandler handler) {
		this.disconnectionHandler = handler;
	}

	public void addRawMessageListener(RawMessageListener listener) {
		getEMPSClient().addRawMessageListener(listener);
	}

	public void setNetworkLatency(Integer value) {
		getEMPSClient().setNetworkLatency(value);
	}

	public void setSyncMode(boolean syncMode) {
		this.syncMode = syncMode;
	}

	@Override
	public void statisticsHistoryRequested() {
		for (ObjectStoreListener osl : changeListeners) {
			osl.statisticsRequested();
		}
	}

	@Override
	public long deleteAll(String type, String selectExpression) {
		// Returns the server's Long reply, unboxed.
		return (Long) exchangeMessage(
				createMessage(EMPSMessage.MSG_DELETE_OBJECTS, Arrays.asList(type, selectExpression), isActive()))
				.getRequestObject();
	}

	@Override
	public String getHostName() {
		return getEMPSClient().getHostName();
	}

	@Override
	public Integer getHostPort() {
		return getEMPSClient().getHostPort();
	}

	/**
	 * Empty by default, so createObject flags nothing for logging until
	 * setTypesToBeLoggedOnCreation is called.
	 */
	private Set<String> typesToBeLogged = Collections.emptySet();
	private String serverDB;
	private long serverDBPort;

	@SuppressWarnings("unchecked")
	public void initializeServerTrees(List<String> modelNames) {
		// Preloads children for several models in one request; the reply maps model key to parent
		// ID to child data, and each entry goes through cacheTreeNodeChildren.
		EMPSMessage msg = exchangeMessage(
				createMessage(EMPSMessage.MSG_INIT_SERVER_TREES, modelNames, isActive()));
		if (msg.getRequestObject() instanceof Map) {
			Map<String, Map<Long, List>> data = (Map<String, Map<Long, List>>) msg.getRequestObject();
			for (Map.Entry<String, Map<Long, List>> model : data.entrySet()) {
				for (Map.Entry<Long, List> entry : model.getValue().entrySet()) {
					Long id = entry.getKey();
					// -12345 stands for the root (null) node
					if (id.longValue() == -12345) {
						id = null;
					}
					cacheTreeNodeChildren(model.getKey(), id, entry.getValue());
				}
			}
		}

	}

	@Override
	public void setTargetLoggingConfiguration(Map<String, List<String>> config, PersistentEMPSObject objectProvider) {
	}

	@Override
	public void serverLogLineSent(String line) {
		for (ObjectStoreListener l: changeListeners) {
			l.serverLogLineSent(line);
		}
	}

	public String getServerDB() {
		return serverDB;
	}

	public long getServerDBPort() {
		return serverDBPort;
	}

	@Override
	public void setColumnsToBeLogged(Set<String> columnsToBeLogged) {
	}

	@Override
	public DisconnectionHandler getDisconnectionHandler() {
		return disconnectionHandler;
	}


	@Override
	public boolean isInReconnectThread() {
		// True only on the Reconnector thread, and only while it is registered in reconnectThread.
		return reconnectThread == Thread.currentThread();
	}


	@Override
	public void asyncServerMethodCompleted(long messageID, Object value) {
		// Removal makes completion one-shot; a second message for the same ID, or one for a call
		// that had no future, is ignored.
		FutureWithProgress future = asyncMethods.remove(messageID);
		if (future != null) {
			future.setResult(value);
		}
	}

	private List<Object> getTableModelKey(String key, Object context) {
		// The key is a two-element list, so List equality maps an equal key and context to the
		// same cached model.
		return Arrays.asList(key, context);
	}

	/**
	 * Edits are only sent to the server and the local model is not changed here; tableRowsUpdated
	 * later writes cells through superSetValueAt.
	 */
	private void setTableModelValueAt(String key, Object context, Object value, int row, int column) {
		exchangeMessage(createMessage(EMPSMessage.MSG_SET_TABLE_VALUE, Arrays.asList(key, context, value, row, column), isActive()));
	}

	private final Map<List<Object>, ClientTableModel> tableModels = new HashMap<>();

	@Override
	public DefaultTableModel getTableData(String key, Object context) {
		List<Object> tableModelKey = getTableModelKey(key, context);
		// Models are cached per key and context, so server row events and Reconnector refreshes
		// reach the same instance the UI holds.
		ClientTableModel model = tableModels.get(tableModelKey);
		if (model == null) {
			model = fetchTableData(key, context);
			tableModels.put(tableModelKey, model);

		}
		return model;
	}

	private ClientTableModel fetchTableData(String key, Object context) {
		EMPSMessage msg = exchangeMessage(createMessage(EMPSMessage.MSG_GET_TABLE_DATA, Arrays.asList(key, context), isActive()));
		TableData tableData = (TableData) msg.getRequestObject();

		// The anonymous subclass routes UI cell edits to setTableModelValueAt instead of changing
		// the model directly.
		ClientTableModel model = new ClientTableModel(tableData, objectProvider) {
			@Override
			public void setValueAt(Object value, int row, int column) {
				setTableModelValueAt(key, context, value, row, column);
			}
		};
		return model;
	}

	private String user;
	private byte[] password;
	private String clientVersion;
	private String computerName;
	private boolean loggedOff;

	private EMPSMessage createMessage(int type, Object requestObject, boolean active) {
		// Every message takes the client's next ID, and exchangeMessage matches the reply by that
		// ID.
		return new EMPSMessage(getEMPSClient().getNextMessageID(), type, requestObject, active, null);
	}

	@Override
	public void tableRowsUpdated(String key, Object context, int firstRow, List<List<Object>> data, List<Long> newIDs, List<List<Boolean>> newEditables, List<List<String>> newToolTips) {
		// Runs on the Swing event thread, as the models back Swing views; events for tables never
		// requested are ignored.
		SwingUtilities.invokeLater(() -> {
			int row = firstRow;
			ClientTableModel tableModel = tableModels.get(getTableModelKey(key, context));
			if (tableModel != null) {
				for (List<Object> list : data) {
					int column = 0;
					for (Object object : list) {
						// superSetValueAt changes the cell locally without sending it back to the
						// server.
						tableModel.superSetValueAt(object, row, column++);
					}
					row++;
				}
				// IDs, editable flags and tooltips are overwritten row by row from firstRow, in
				// parallel with the cell data; for example, firstRow 3 with two rows sets rows 3
				// and 4.
				row = firstRow;
				for (Long id : newIDs) {
					tableModel.getRowIDs().set(row++, id);
				}
				row = firstRow;
				for (List<Boolean> editable : newEditables) {
					tableModel.getEditable().set(row++, editable);
				}

				row = firstRow;
				for (List<String> tooltips : newToolTips) {
					tableModel.getTooltipTexts().set(row++, tooltips);
				}

			}
		});
	}

	@Override
	public void tableRowsSwapped(String key, Object context, int firstRow, int lastRow) {
		SwingUtilities.invokeLater(() -> {
			ClientTableModel tableModel = tableModels.get(getTableModelKey(key, context));
			if (tableModel != null) {
				tableModel.swap(firstRow, lastRow);
			}
		});
	}

	@Override
	public void tableRowsInserted(String key, Object context, int firstRow, List<List<Object>> data,
			List<Long> newIDs, List<List<Boolean>> newEditables, List<List<String>> newToolTips) {
		SwingUtilities.invokeLater(() -> {
			int row = firstRow;
			ClientTableModel tableModel = tableModels.get(getTableModelKey(key, context));
			if (tableModel != null) {
				// Separate counters keep the side lists aligned with the inserted rows; each
				// starts at firstRow and inserts rather than replaces.
				int idRow = firstRow;
				int editableRow = firstRow;
				int toolTipRow = firstRow;
				for (List<Object> list: data) {
					tableModel.insertRow(row++, list.toArray());
				}
				for (Long id : newIDs) {
					tableModel.getRowIDs().add(idRow++, id);
				}
				for (List<Boolean> list: newEditables) {
					tableModel.getEditable().add(editableRow++, list);
				}
				for (List<String> list: newToolTips) {
					tableModel.getTooltipTexts().add(toolTipRow++, list);
				}
			}
		});
	}

	@Override
	public void tableRowsDeleted(String key, Object context, int firstRow, int lastRow) {
		SwingUtilities.invokeLater(() -> {
			ClientTableModel tableModel = tableModels.get(getTableModelKey(key, context));
			if (tableModel != null) {
				// Deletes from the last row down, so removing a row does not shift the indices
				// still to be deleted; rows 2 to 4 are removed as 4, 3, 2.
				for (int i = lastRow; i >= firstRow; i--) {
					try {
						tableModel.removeRow(i);
					} catch (Exception e) {
						log.error("Caught Exception", e);
					}
					finally {
						// In finally, so the side lists stay aligned with the rows even when
						// removeRow throws.
						tableModel.getRowIDs().remove(i);
						tableModel.getEditable().remove(i);
						tableModel.getTooltipTexts().remove(i);
					}
				}
			}
		});

	}

	public static String getSystemLangauage() {
		return EMPSClient.getSystemLanguage();
	}
	/**
	 * Closes the connection and immediately calls the disconnection handler, which blocks until
	 * the connection is restored or throws.
	 */
	public void simulateConnectionLoss(int seconds) {
		getEMPSClient().close();
		disconnectionHandler.disconnected();
	}

}
