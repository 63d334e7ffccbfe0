/*
 * Implements the client side of the object store: every data, tree, table, transaction and login
 * operation is wrapped in an EMPSMessage, sent through one EMPSClient and answered by waiting for
 * the reply with the same message ID. The class is also the EMPSClient's change listener, so
 * server pushes (object changes, broadcasts, table row updates, tree changes, async method
 * results) arrive here and are passed on to ObjectStoreListeners on a single notification thread
 * or the Swing event thread. logon must succeed first, because it stores the connection ID and the
 * credentials that the Reconnector reuses. When a send fails with IllegalStateException, the
 * disconnection handler blocks until the reconnect thread restores the session, and then the
 * message is resent. Table models, ids of missing objects and tree buffers are cached on the
 * client and refreshed by pushes or after a reconnect.
 */
package de.belnevex.emps.server.base;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.clienttransactions.ClientTransactionHandler;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandlerClientImpl;
import de.belnevex.emps.server.base.flag.FlagHandler;
import de.belnevex.emps.server.base.flag.impl.FlagHandlerDefaultImpl;
import de.belnevex.emps.server.base.flag.model.FlagConfigurationFactory;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.base.objectdata.KeyOrderProvider;
import de.belnevex.emps.server.base.objectdata.KeyOrderProviderGreedyImpl;
import de.belnevex.emps.server.base.table.ClientTableModel;
import de.belnevex.emps.server.base.table.TableData;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;
import de.belnevex.emps.server.base.tree.client.TreeModelBuffer;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.NewPasswordException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exceptions.WrongUserOrPasswordException;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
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
 * Lines marked pending are stateful across calls. connectionID is -1 until a logon reply carries a
 * Long, and both the disconnection handler and the Reconnector refuse to act while it is negative.
 */
public class NetworkObjectStore extends AbstractObjectStore implements EMPSClientListener, ClientObjectStore {

	/**
	 * Set at the start of each reconnect attempt; isReconnecting measures elapsed time from this
	 * value.
	 */
	private long lastReconnectTime;

	@Override
	public boolean isForcedShutdown(){
		return getEMPSClient().isForcedShutdown();
	}

	private static final Logger log = LoggerFactory.getLogger(NetworkObjectStore.class);
	private ObjectProvider objectProvider;
	private final EMPSClient client;
	private long connectionID = -1;
	/**
	 * System.nanoTime of the last reply or server push. The Reconnector subtracts it from the
	 * current time to tell the server how long the client was offline.
	 */
	private long lastConnectionTime = 0l;
	/**
	 * Ids the server reported as created by this connection; isSelfCreated answers from this set.
	 */
	private final Set<Long> myCreatedObjects = new HashSet<Long>();
	private Thread reconnectThread = null;
	private final Collection<PasswordCheck> passwordChecks = new ArrayList<PasswordCheck>();
	/**
	 * Stamped into every outgoing message through createMessage; setActive changes it for later
	 * messages only.
	 */
	private boolean isActive = true;
	private final List<WaitingListener> waitingListeners = new ArrayList<WaitingListener>();
	private ExecutorService notificationExecutor;

	/**
	 * Counter for the __creationID sent with each createObject; incrementAndGet makes the first ID
	 * 1 and keeps IDs distinct across threads.
	 */
	private final AtomicInteger currentCreationID = new AtomicInteger();
	/**
	 * Futures of executeMethod calls, keyed by message ID, so that asyncServerMethodCompleted can
	 * find and complete them when the server pushes the result.
	 */
	private final Map<Long, FutureWithProgress<?>> asyncMethods = new HashMap<Long, FutureWithProgress<?>>();
	/**
	 * Cached table models keyed by the two-element list [key, context], which compares by its
	 * elements, so equal key and context reuse one model.
	 */
	private final Map<List<Object>, ClientTableModel> tableModels = new HashMap<List<Object>, ClientTableModel>();
	private final ObjectStoreLanguagesHandler languagesHandler = new ObjectStoreLanguagesHandler();
	private final ClientTransactionHandler transactionHandler;

	@Override
	public void addWaitingListener(final WaitingListener l){
		waitingListeners.add(l);
	}
	@Override
	public void removeWaitingListener(final WaitingListener l){
		waitingListeners.remove(l);
	}

	@Override
	public TreeModelBuffer getTreeModelBuffer(final String modelKey){
		return getClientTreeHandler().getTreeModelBuffer(modelKey);
	}

	private ClientTreeHandler clientTreeHandler;

	/**
	 * Created lazily on first tree access. It shares the notification executor, so tree
	 * notifications run in order with the other listener callbacks.
	 */
	private ClientTreeHandler getClientTreeHandler(){
		if(clientTreeHandler == null){
			clientTreeHandler = new ClientTreeHandler(this, getNotificationExecutor());
		}
		return clientTreeHandler;
	}

	/**
	 * A single daemon thread runs listener notifications one at a time, in the order they were
	 * submitted, off the thread that receives messages. Being a daemon, it does not keep the JVM
	 * alive; logoff shuts it down.
	 */
	private ExecutorService getNotificationExecutor(){
		if(notificationExecutor == null){
			notificationExecutor = Executors.newFixedThreadPool(1, (r) -> {
				final Thread newThread = new Thread(r);
				newThread.setDaemon(true);
				newThread.setName("UI Notification");
				return newThread;
			});
			notificationExecutor.execute(() -> Thread.currentThread().setName("UI Notification"));
		}
		return notificationExecutor;
	}

	/**
	 * nanoTime is monotonic, so the offline time the Reconnector derives from it is not affected
	 * by wall-clock changes.
	 */
	private void updateLastConnectionTime(){
		lastConnectionTime = System.nanoTime();
	}

	/**
	 * Delegates to the other constructor, then applies the same networkTimeout value to both the
	 * client's timeout and its socket timeout; logon later resets the socket timeout to 0.
	 */
	NetworkObjectStore(final String server, final int port, final SocketFactory socketFactory, final int networkTimeout, final ClientTransactionHandler transactionHandler) throws IOException {
		this(server, port, socketFactory, transactionHandler);
		getEMPSClient().setTimeout(networkTimeout);
		getEMPSClient().setSoTimeout(networkTimeout);
	}

	NetworkObjectStore(final String server, final int port, final SocketFactory socketFactory, final ClientTransactionHandler clientTransactionHandler) throws IOException {
		transactionHandler = clientTransactionHandler;
		// The handler is installed before the client exists, but it only runs after a failed send.
		// It polls isAvailable every 100 ms until the Reconnector has logged on again. It throws
		// IllegalStateException if there was never a successful logon, after a forced shutdown, or
		// once logoff has set loggedOff, which stops exchangeMessage from resending.
		setDisconnectionHandler(() -> {
			if ((connectionID >= 0) && !getEMPSClient().isForcedShutdown()) {
				while (!isAvailable()) {
					try {
						Thread.sleep(100);
					} catch (final InterruptedException e) {
						log.error("Caught Exception", e);
					}
					if(loggedOff){
						throw new IllegalStateException("Not connected");
					}
				}
			} else {
				throw new IllegalStateException("Not connected");
			}
		});

		// The client reports server pushes and connection loss back to this object through the
		// listener registered on the next line.
		client = new EMPSClient(server, port, socketFactory);
		getEMPSClient().addChangeListener(this);
		updateLastConnectionTime();
	}

	private EMPSClient getEMPSClient() {
		return client;
	}

	@Override
	public void setCacheHandler(final PersistentEMPSObject object) {
		// Adapts the given object to the PersistentEMPSObjectCache the client uses while decoding
		// replies; every method forwards unchanged to that object.
		getEMPSClient().setHelper(new PersistentEMPSObjectCache(){
			@Override
			public PersistentEMPSObject getAndCacheObjectFromValues(final Long id, final List objectValues){
				return object.getAndCacheObjectFromValues(id, objectValues);
			}

			@Override
			public Map<Long, PersistentEMPSObject> getCache() {
				return object.getCache();
			}

			@Override
			public List<String> getKeysForClass(final String type){
				return object.getKeysForClass(type);
			}

			@Override
			public PersistentEMPSObject getObject(final long id, final boolean reloadIfNotInCache){
				return object.getObject(id, reloadIfNotInCache);
			}

			@Override
			public Object getMethodReceiver(final long objectID)
			{
				return object.getMethodReceiver(objectID);
			}

			@Override
			public PersistentEMPSObject getRootMethodReceiver() throws ClassNotFoundException,
					InvalidPropertiesFormatException, IOException, NoSuchMethodException, IllegalAccessException,
					InvocationTargetException
			{
				return object.getRootMethodReceiver();
			}
		});
	}

	@Override
	public String getLoggedOnUsername(){
		return user;
	}

	@Override
	public ObjectData getObjectData(final long id) {
		return getObjectData(Arrays.asList(id));
	}

	@Override
	public ObjectData getObjectData(final String type, final long id){
		return getObjectData(type, Arrays.asList(id));
	}

	/**
	 * Called from finally blocks so waiting indicators stop even when the exchange fails.
	 */
	private void postReceiveMessage() {
		for (final WaitingListener l: waitingListeners)
			l.stopWaiting();
	}

	private void preSendMessage() {
		preSendMessage(false);
	}

	/**
	 * lengthyOperation is true only for executeMethod, letting listeners show a different waiting
	 * state for long server calls.
	 */
	private void preSendMessage(final boolean lengthyOperation) {
		for (final WaitingListener l: waitingListeners)
			l.startWaiting(lengthyOperation);
	}

	//TODO: Nicht mehr zweimal implementieren!!!
	@Override
	public Map<String, List<String>> getAllObjectKeys(){
		// A null argument asks the server for the keys of all types, which comes back as a map of
		// type to key list; getObjectKeys sends a type name and gets one list.
		return (Map<String, List<String>>) exchangeMessage(createMessage(EMPSMessage.MSG_GET_OBJECT_KEYS, null, isActive())).getRequestObject();
	}

	@Override
	public List<String> getObjectKeys(final String type) {
		return (List)exchangeMessage(createMessage(EMPSMessage.MSG_GET_OBJECT_KEYS, type, isActive())).getRequestObject();
	}

	//TODO: Bitte keine konstanten
	@Override
	public long getRootID(final String typeName, final String parentDescriptor) {
		return (Long)exchangeMessage(createMessage(EMPSMessage.MSG_GET_ROOT_ID, Arrays.asList(typeName, parentDescriptor), isActive())).getRequestObject();
	}

	@Override
	public List getDependants(final String sourceType, final String targetType, final long sourceID){
		return getDependants(sourceType, targetType, sourceID, null);
	}

	@Override
	public long createObject(final String type, final Map<String, Object> elementData, final Object creator) {
		return createObject(type, elementData, creator, currentCreationID.incrementAndGet());
	}

	/**
	 * Works on a copy so the caller's map is not changed by the two reserved entries. The reply
	 * may be a bare Long or a list whose element 0 is the new id. A null reply (interrupted
	 * exchange) or any other type gives -1.
	 */
	private long createObject(final String type, final Map<String, Object> elementData, final Object creator, final long creationID) {
		final HashMap<String, Object> copy = new HashMap<String, Object>(elementData);
		copy.put("__typename", type);
		copy.put("__creationID", creationID);
		final EMPSMessage msg = exchangeMessage(createMessage(EMPSMessage.MSG_CREATE_OBJECT, copy, isActive()));
		if (msg == null){
			return -1;
		}
		if (msg.getRequestObject() instanceof Long)
			return (Long)msg.getRequestObject();
		else if (msg.getRequestObject() instanceof List){
			return (Long)((List)msg.getRequestObject()).get(0);
		} else
			return -1;
	}

	private boolean isActive() {
		return isActive;
	}

	/**
	 * Diese Methode bestimmt den Zustand (active), mit dem eine Nachricht beim Versenden versehen
	 * wird.
	 */
	public void setActive(final boolean active){
		isActive = active;
	}

	/**
	 * The credentials are kept in fields before sending because the Reconnector calls logon again
	 * with them after a server restart.
	 */
	@Override
	public String logon(final String user, final byte[] passwordOld, final String clientVersion, final String computername, final boolean disconnectOtherConnectionsForUser) throws
	NewPasswordException, TooManyUsersException, WrongUserOrPasswordException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException {

		this.user = user;
		this.password = passwordOld;
		this.clientVersion = clientVersion;
		this.computerName = computername;

		// Sends the local UTC offset in milliseconds for the current instant, so daylight saving
		// time is included; for example, UTC+1 in summer sends 7200000.
		EMPSMessage response = exchangeMessage(createMessage(EMPSMessage.MSG_LOGON, Arrays.<Serializable>asList(user, passwordOld, computername, clientVersion, Calendar.getInstance().getTimeZone().getOffset(Calendar.getInstance().getTimeInMillis()), disconnectOtherConnectionsForUser), isActive()));

		// Each refusal arrives as an exception object in the reply. It is thrown here after
		// closing the client, so a refused login never leaves an open connection.
		Object requestObject = response.getRequestObject();
		if (requestObject instanceof TooManyUsersException){
			getEMPSClient().close();
			throw (TooManyUsersException)requestObject;
		} else if (requestObject instanceof WrongUserOrPasswordException){
			getEMPSClient().close();
			throw (WrongUserOrPasswordException)requestObject;
		} else if (requestObject instanceof NewPasswordException){
			getEMPSClient().close();
			throw (NewPasswordException)requestObject;
		} else if (requestObject instanceof UnsupportedClientVersionException){
			getEMPSClient().close();
			throw (UnsupportedClientVersionException)requestObject;
		} else if (requestObject instanceof LoginGesperrtException){
			getEMPSClient().close();
			throw (LoginGesperrtException)requestObject;
		} else if (requestObject instanceof DoubleLoginException){
			getEMPSClient().close();
			throw (DoubleLoginException)requestObject;
		}else if (requestObject instanceof List){
			// A successful reply list holds the connection ID at index 0, then optionally the
			// client timeout, the server database name and its port. Each extra entry is read only
			// if present and of the expected type.
			final List requestList = ((List)requestObject);
			requestObject = requestList.get(0);
			if (requestList.size() > 1 && requestList.get(1) instanceof Number)
				getEMPSClient().setTimeout(((Number)requestList.get(1)).longValue());

			if (requestList.size() > 2 && requestList.get(2) instanceof String)
				serverDB = requestList.get(2).toString();

			if (requestList.size() > 3 && requestList.get(3) instanceof Number)
				serverDBPort = ((Number)requestList.get(3)).longValue();

		}

		// The socket timeout, possibly set by the constructor during login, is turned off for the
		// established connection.
		getEMPSClient().setSoTimeout(0L);

		// Only a Long reply counts as success: it marks the logon as succeeded and stores the ID
		// the Reconnector later sends with MSG_RELOGON. The returned string is just a non-null
		// marker; any other reply yields null.
		if (requestObject instanceof Long){
			logonSucceeded = true;
			connectionID = (Long)requestObject;
			return "Ja";
		}
		return null;
	}

	@Override
	public void changeAttributeAndLog(final long objectID, final String type, final String attrIdentifier, final Object value, final String oldValue, final String newValue, final String person, final boolean isLink) {
		// Only id, type, attribute, value and the link flag are sent; the text values and person
		// are not part of the message.
		exchangeMessage(createMessage(EMPSMessage.MSG_CHANGE_ATTRIBUTE, Arrays.<Object>asList(new Long(objectID), type, attrIdentifier, value, isLink), isActive()));

	}

	@Override
	public void delete(final long id, final Object actor) {
		exchangeMessage(createMessage(EMPSMessage.MSG_DELETE_OBJECT, new Long(id), isActive()));
	}

	private EMPSMessage exchangeMessage(final EMPSMessage source) {
		return exchangeMessage(source, false);
	}

	/**
	 * Every synchronous request goes through here. A RuntimeException returned by the server is
	 * rethrown with its message only, and in sync mode each reply is followed by a synchronize
	 * round trip. On IllegalStateException the disconnection handler blocks until the session is
	 * back (or throws), and then the same message is sent again through the one-argument overload,
	 * so the retry does not ignore illegal state. An InterruptedException is logged and gives a
	 * null return.
	 */
	private EMPSMessage exchangeMessage(final EMPSMessage source, final boolean ignoreIllegalState) {
		try {
			EMPSMessage response = null;
			preSendMessage();
			getEMPSClient().sendMessage(source);
			response = getEMPSClient().receiveMessage(source.getMessageID(), ignoreIllegalState);
			if (response.getRequestObject() instanceof RuntimeException){
				throw new RuntimeException(((RuntimeException)response.getRequestObject()).getMessage());
			}
			if(syncMode){
				synchronize();
			}
			updateLastConnectionTime();
			return response;
		} catch (final InterruptedException e) {
			log.error("Caught Exception", e);
		} catch (final IllegalStateException ex){
			// logoff passes true, so a dead connection while logging off ends with null instead of
			// waiting for a reconnect.
			if(ignoreIllegalState){
				return null;
			}
			disconnectionHandler.disconnected();
			return exchangeMessage(source);
		} finally {
			postReceiveMessage();
		}
		return null;
	}

	@Override
	public List<Map> evaluate(final List<String> attributes, final List<String> tables, final String selection){
		EMPSMessage msg = createMessage(EMPSMessage.MSG_EVALUATE, Arrays.asList(attributes, tables, selection), isActive());
		// Evaluations are sent with priority 1, as is executeMethod; the effect of the priority is
		// decided by EMPSClient.
		msg.setPriority(1);
		return (List<Map>)exchangeMessage(msg).getRequestObject();
	}

	@Override
	public List<Map> evaluateFreely(final String statement){
		EMPSMessage msg = createMessage(EMPSMessage.MSG_EVALUATE_FREELY, Arrays.asList(statement), isActive());
		msg.setPriority(1);
		return (List<Map>)exchangeMessage(msg).getRequestObject();
	}

	/**
	 * Once true, pushed changes are no longer forwarded and the disconnection handler gives up
	 * instead of waiting.
	 */
	private boolean loggedOff;

	/**
	 * loggedOff is set before the logoff message goes out, so a connection loss during this
	 * exchange does not start waiting for a reconnect. The client and both executors are shut down
	 * whether or not a logoff message was sent, and the method always returns true.
	 */
	@Override
	public boolean logoff() {
		if (getEMPSClient().isLoggedOn()) {
			EMPSMessage logoff = createMessage(EMPSMessage.MSG_LOGOFF, null, isActive());
			loggedOff = true;
			this.exchangeMessage(logoff, true);
		}

		getEMPSClient().close();
		if(!getNotificationExecutor().isShutdown()){
			getNotificationExecutor().shutdown();
		}
		getNotificationDispatcher().shutdown();
		return true;
	}

	@Override
	public void changeAttribute(final long objectID, final String attrIdentifier, final Object value) {
		// Sends the literal "type" in the type slot and no link flag, unlike
		// changeAttributeAndLog.
		exchangeMessage(createMessage(EMPSMessage.MSG_CHANGE_ATTRIBUTE, Arrays.<Object>asList(new Long(objectID), "type", attrIdentifier, value),isActive()));
	}

	/**
	 * Copy-on-write, so listeners can be added or removed while a notification loop iterates on
	 * another thread.
	 */
	private final List<ObjectStoreListener> changeListeners = new CopyOnWriteArrayList<ObjectStoreListener>();
	private final Set<LoginCheck> loginChecks = new HashSet<LoginCheck>();
	private DisconnectionHandler disconnectionHandler;
	private boolean syncMode;
	private boolean logonSucceeded;
	/**
	 * Ids the server answered with no data. getObjectData skips the request when all requested ids
	 * are in here, and nothing in this class removes an entry.
	 */
	private final Set<Long> nullObjects = new HashSet<Long>();
	private String serverDB;
	private long serverDBPort;

	/**
	 * Adding the same listener twice has no effect.
	 */
	@Override
	public void addObjectStoreListener(final ObjectStoreListener l) {
		if (!changeListeners.contains(l))
			changeListeners.add(l);
	}

	public List<ObjectStoreListener> getChangeListeners() {
		return changeListeners;
	}
	@Override
	public void removeObjectStoreListener(final ObjectStoreListener l) {
		changeListeners.remove(l);
	}
	//TODO: Bessere Methodennamen
	@Override
	public void statisticsInfoReceived(final Map<Integer, Object> statistics) {
		updateLastConnectionTime();
		for (final Object element : changeListeners) {
			final ObjectStoreListener l = (ObjectStoreListener)element;
			l.statisticsReceived(statistics);
		}
	}

	public void requestStatisticsLog(final long PersonID) {
		exchangeMessage(createMessage(EMPSMessage.MSG_REQUEST_STATISTICS_INFO, PersonID, isActive()));
	}

	@Override
	public void remoteObjectChanged(final long id, final String attr, final Object newValue) {
		if(!loggedOff){
			updateLastConnectionTime();
			getNotificationExecutor().execute(() -> {
				for (final ObjectStoreListener l : changeListeners) {
					l.attributeChanged(id, attr, newValue);
				}
			});
		}
	}
	@Override
	public void remoteObjectCreated(final long id, final PersistentEMPSObject data, final boolean selfCreated) {
		if(!loggedOff){
			updateLastConnectionTime();

			if (selfCreated){
				myCreatedObjects.add(id);
			}

			getNotificationExecutor().execute(() -> {
				for (final ObjectStoreListener l : changeListeners) {
					l.objectCreated(id, null);
				}
			});
		}
	}

	@Override
	public void remoteObjectDeleted(final long id, final Set<Long> objectsToBeInformed) {
		if(!loggedOff){
			updateLastConnectionTime();
			getNotificationExecutor().execute(() -> {
				for (final ObjectStoreListener l : changeListeners) {
					l.objectDeleted(id, objectsToBeInformed);
				}
			});
		}
	}

	@Override
	public Object executeMethod(final long objectID, final String methodName, final Object[] params, final FutureWithProgress<?> futureWithProgress){
		List<?> reqObject = Arrays.asList(objectID, methodName, Arrays.asList(params), Collections.emptyList(), futureWithProgress);
		EMPSMessage msg = createMessage(EMPSMessage.MSG_EXECUTE_METHOD, reqObject, isActive());
		msg.setPriority(1);

		if(futureWithProgress != null){
			asyncMethods.put(msg.getMessageID(), futureWithProgress);
		}

		try {
			preSendMessage(true);
			getEMPSClient().sendMessage(msg);
			// Zwischenantworten eines asynchronen Aufrufs (MSG_NULL) ueberspringen
			do{
				msg = getEMPSClient().receiveMessage(msg.getMessageID());
				updateLastConnectionTime();
			}while(msg.getMessageType() == EMPSMessage.MSG_NULL);

			postReceiveMessage();
		} catch (final InterruptedException e) {
			log.error("Caught Exception", e);
		} catch (final IllegalStateException ex){
			log.error("Caught Exception", ex);
			disconnectionHandler.disconnected();
			return executeMethod(objectID, methodName, params, futureWithProgress);
		}
		// A list reply carries the method's return value at index 1; any other reply object is
		// returned as it is.
		if (msg.getRequestObject() instanceof List){
			final List requestObject = (List)msg.getRequestObject();
			return requestObject.get(1);
		}
		return msg.getRequestObject();
	}

	@Override
	public boolean isServer() {
		return false;
	}
	@Override
	public List getUserList() {
		return (List)exchangeMessage(createMessage(EMPSMessage.MSG_GET_USER_LIST, null, isActive())).getRequestObject();
	}

	@Override
	public void sendMessageToUsers(final String user, final String host, final String message, final List<Long> identifiers, final boolean quitMessage) {
		// empfangen wird diese Nachricht in dieser Klasse in der Methode messageBroadcasted(...)
		// -> gesendet wurde diese Nachricht vom Server an alle Clients!
		getEMPSClient().sendMessage(createMessage(EMPSMessage.MSG_BROADCAST, Arrays.asList(message, identifiers, quitMessage), isActive()));
	}

	@Override
	public void messageBroadcasted(final long sourceConnectionID, final String sendingUser, final String sendingHost, final String text, final List<Long> identifiers, final boolean quitMessage) {
		updateLastConnectionTime();
		SwingUtilities.invokeLater(() -> {
			for (final ObjectStoreListener l: changeListeners)
				l.messageBroadcasted(sourceConnectionID, sendingUser, sendingHost, text, null, quitMessage);
		});
	}

	@Override
	public void connectionBroken() {
		for (final ObjectStoreListener osl: changeListeners) {
			osl.disconnected();
		}

		//FIXME: was soll das: logonSucceeded = false;
		if (reconnectThread == null && getEMPSClient().shouldAttemptReconnect()) {
			logonSucceeded = false;
			reconnectThread = new Thread(new Reconnector());
			reconnectThread.setDaemon(true);
			reconnectThread.setName("Reconnector");
			reconnectThread.start();
		}
	}

	@Override
	public boolean isAvailable(){
		return getEMPSClient().isLoggedOn() && logonSucceeded;
	}

	@Override
	public boolean isReconnecting(){
		return ((System.nanoTime() - lastReconnectTime) / 1000000) < (6000L + getEMPSClient().getSocketTimeOut());
	}

	/**
	 * Runs on the daemon thread started by connectionBroken. It tries every 3000 ms until
	 * isAvailable is true or the client stops allowing reconnects, and it does nothing if the
	 * client never logged on, was shut down by force, or logged off.
	 */
	private class Reconnector implements Runnable {
		private static final long RECONNECTOR_INTERVAL = 3000L;

		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			if ((connectionID >= 0) && !getEMPSClient().isForcedShutdown() && !getEMPSClient().hasLoggedOff) {
				log.info("Reconnect Thread started. Interval: {} ms...", RECONNECTOR_INTERVAL);
				do {
					try {
						boolean reload = true;
						lastReconnectTime = System.nanoTime();
						getEMPSClient().attemptReconnect();
						// Two divisions by 1000 turn nanoseconds into milliseconds; 2.5 s offline
						// is 2500000000 ns, which gives 2500.
						long offlineTime = System.nanoTime() - lastConnectionTime;
						offlineTime /= 1000;
						offlineTime /= 1000;
						EMPSMessage relogon = createMessage(EMPSMessage.MSG_RELOGON, Arrays.asList(connectionID, offlineTime), isActive());
						getEMPSClient().sendMessage(relogon);
						relogon = getEMPSClient().receiveMessage(relogon.getMessageID());

						// if null, server may have been restarted
						if ((relogon.getRequestObject() == null) || (relogon.getRequestObject().equals(Boolean.FALSE))) {
							logon(user, password, clientVersion, computerName, false);
						} else if (relogon.getRequestObject().equals(Boolean.TRUE)) {
							reload = false;
						} else if (relogon.getRequestObject() instanceof Long) {
							reload = false;
							connectionID = (Long)relogon.getRequestObject();
						}

						for (final ObjectStoreListener l: changeListeners) {
							l.reconnected(reload);
						}

						// Cached table models may have missed row pushes while offline, so each is
						// refilled from the server under its stored key and context.
						for (Map.Entry<List<Object>, ClientTableModel> entry : tableModels.entrySet()) {
							final DefaultTableModel tableData = fetchTableData(entry.getKey().get(0).toString(), entry.getKey().get(1));
							entry.getValue().transferDataFrom(tableData);
						}

						// Set only after listeners and tables are updated, which keeps waiting
						// callers blocked in the disconnection handler until then.
						logonSucceeded = true;
						break;
					} catch (MeisException ex) {
						System.out.format("Exception \"%s\" while reconnect: %s\n", ex.getMessage(), ex.getClass());
						// if unable to relogon, server-side login may have been destroyed (e.g. by server restart) -> close connection
						getEMPSClient().close();
						return;
					} catch (final IllegalStateException ex){
						log.error("Caught Exception", ex);
						getEMPSClient().close();
					} catch (final IOException ex) {
						log.info(">>> ReconnectThread: {}: {}", ex.getClass().getName(), ex.getMessage());
					} catch (final ConcurrentModificationException ex) {
						log.info(">>> ReconnectThread: {}: {}", ex.getClass().getName(), ex.getMessage());
					} catch (final Exception ex) {
						log.info(">>> ReconnectThread: {}: {}", ex.getClass().getName(), ex.getMessage());
						log.error("Caught Exception", ex);
					}
					try {
						Thread.sleep(RECONNECTOR_INTERVAL);
					} catch (final Exception e) {
						log.error("Caught Exception", e);
					}
				} while (!isAvailable() && getEMPSClient().shouldAttemptReconnect());
			}
			reconnectThread = null;
		}
	}

	@Override
	public void forcedShutdown(){
		getNotificationExecutor().execute(() -> {
			logoff();
			for (final ObjectStoreListener l: changeListeners) {
				l.forcedShutdown();
			}
		});
	}

	@Override
	public List<Long> getAll(final String type) {
		return getAll(type, null, null);
	}

	@Override
	public List<Long> getAll(final String type, final String selectExpression, final List<String> sortCriteria) {
		return getAll(type, null, selectExpression, sortCriteria);
	}
	@Override
	public List getDependants(final String spalte, final String targetType, final long sourceID, final List<String> orderAttributes) {
		return (List)exchangeMessage(createMessage(EMPSMessage.MSG_GET_DEPENDANTS, Arrays.asList(spalte, targetType, new Long(sourceID), orderAttributes), isActive())).getRequestObject();
	}

	@Override
	public List<Long> getAll(final String type, final List<String> sourceTables, final String selectExpression, final List<String> sortCriteria) {
		// The parameters go in a mutable ArrayList; sourceTables and the other values may be null.
		return (List)exchangeMessage(createMessage(EMPSMessage.MSG_GET_ALL, new ArrayList<Object>(Arrays.asList(type, sourceTables, selectExpression, sortCriteria)), isActive())).getRequestObject();
	}

	@Override
	public void clearCache(){
		exchangeMessage(createMessage(EMPSMessage.MSG_CLEAR_CACHE, null, isActive()));
	}

	@Override
	public void changePasswordAndLogon(final String user, final byte[] passwordOld, final String newPassword, final String clientVersion, final String computerName)
			throws TooManyUsersException, WrongUserOrPasswordException, PasswordInsecureException, UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException{

		// hier wird geprueft, ob das Passwort langweilig ist und so weiter
		for (final PasswordCheck check : passwordChecks) {
			check.checkPasswordSecurity(user, newPassword);
		}

		final EMPSMessage response = exchangeMessage(createMessage(EMPSMessage.MSG_CHANGE_PASSWORD, Arrays.<Serializable>asList(user, passwordOld, newPassword, computerName), isActive()));
		if(response.getRequestObject() instanceof WrongUserOrPasswordException){
			throw (WrongUserOrPasswordException)response.getRequestObject();
		} else if(response.getRequestObject() instanceof PasswordInsecureException){
			throw (PasswordInsecureException)response.getRequestObject();
		} else if(response.getRequestObject() instanceof TooManyUsersException){
			throw (TooManyUsersException)response.getRequestObject();
		}
		// logon() muss mit dem MD5-Hash des neuen Passworts durchgefuehrt werden
		try {
			final byte[] newPasswordDigest = MessageDigest.getInstance("md5").digest(newPassword.getBytes("UTF-8"));
			this.logon(user, newPasswordDigest, clientVersion, computerName, false);
		} catch (final NewPasswordException e) {
			log.error("Caught Exception", e);
		} catch (final TooManyUsersException e) {
			getEMPSClient().close();
			throw e;
		} catch (final WrongUserOrPasswordException e) {
			getEMPSClient().close();
			throw e;
		} catch (final UnsupportedClientVersionException e) {
			getEMPSClient().close();
			throw e;
		} catch (final LoginGesperrtException e) {
			getEMPSClient().close();
			throw e;
		} catch (final DoubleLoginException e) {
			getEMPSClient().close();
			throw e;
		} catch (final NoSuchAlgorithmException e) {
			log.error("Caught Exception", e);
		} catch (final UnsupportedEncodingException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void fireVirtualObjectChange(final long id, final String attrID, final ObjectChangeData obj) {
	}

	@Override
	public void fireLocalObjectChange(final long id, final String attrID, final ObjectChangeData obj) {
	}

	@Override
	public boolean isSelfCreated(final long id){return myCreatedObjects.contains(id);
	}

	@Override
	public void createLanguage(final String language) {
		exchangeMessage(createMessage(EMPSMessage.MSG_CREATE_LANGUAGE, language, isActive()));
	}

	@Override
	public void deleteLanguage(final String language) {
		exchangeMessage(createMessage(EMPSMessage.MSG_DELETE_LANGUAGE, language, isActive()));
	}

	@Override
	public void synchronize(){
		EMPSMessage msg =  null;
		try {
			msg = createMessage(EMPSMessage.MSG_SYNCHRONIZE, null, isActive());
			getEMPSClient().sendMessage(msg);
			getEMPSClient().receiveMessage(msg.getMessageID());
			updateLastConnectionTime();
		} catch (final InterruptedException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void setDebugMode(final boolean b){
		getEMPSClient().setDebugMode(b);
	}

	@Override
	public void resetObjectKeys(final String type) {
		// Client-Version erfordert keine Aktion
	}

	@Override
	public void addPasswordSecurityCheck(final PasswordCheck check) {
		passwordChecks.add(check);
	}

	/**
	 * Method: getObjectData
	 * erstellt ObjectData aus Daten die vom Server geladen wurden.
	 * Fuer Objekte, die nicht existieren, wird null eingetragen.
	 *
	 * @param  ids of objectData in database
	 * @return ObjectData
	 *
	 */
	@Override
	public ObjectData getObjectData(final List<Long> ids){
		return getObjectData(null, ids);
	}

	/**
	 * If every requested id is already known as missing, the reply is built locally with one null
	 * row per id; an empty list also passes containsAll and gives an empty result with no request.
	 */
	@Override
	public ObjectData getObjectData(final String type, final List<Long> ids) {
		if (nullObjects.containsAll(ids)){
			return new ObjectData(Collections.nCopies(ids.size(), (List)null), null, null, null, null);
		} else {
			final EMPSMessage response = exchangeMessage(createMessage(EMPSMessage.MSG_GET_OBJECT_DATA, Arrays.asList(type, ids), isActive()));
			postReceiveMessage();
			// A list reply holds the objects at index 1, in the same order as ids, which is what
			// lets index pair each object with its id. Each row is the object's values in its key
			// order with the table name appended as the last element.
			if (response.getRequestObject() instanceof List) {
				final List<PersistentEMPSObject> requestObject = (List)((List)response.getRequestObject()).get(1);
				final List<List> data = new ArrayList<List>();
				int index = 0;
				for(final PersistentEMPSObject object: requestObject){
					boolean isNullObject = true;
					if(object != null){
						final Map<String, Object> objectData = object.getObjectData(false);
						if(objectData != null){
							isNullObject = false;
							final List<String> keys = object.getObjectKeys();
							final List<Object> objData = new ArrayList<Object>(keys.size());
							for(final String string : keys){
								objData.add(objectData.get(string));
							}
							objData.add(object.getObjectDataHandler().getTableName());
							data.add(objData);
						}
					}
					// Null objects and objects without data both give a null row and are
					// remembered so that later requests for them can skip the server.
					if(isNullObject){
						nullObjects.add(ids.get(index));
						data.add(null);
					}
					index++;
				}
				return new ObjectData(data, null, null, null, null);
			} else if (response.getRequestObject() instanceof ObjectData) {
				return (ObjectData)response.getRequestObject();
			}
		}
		return null;
	}

	@Override
	public ObjectData getAllObjectData(final List<String> type){
		// Unlike getObjectData, a null response is tolerated, and missing objects give null rows
		// without being remembered in nullObjects.
		EMPSMessage  response = exchangeMessage(createMessage(EMPSMessage.MSG_GET_ALL_OBJECT_DATA, type, isActive()));
		if( null != response){
			if (response.getRequestObject() instanceof List) {
				final List<PersistentEMPSObject> requestObject = (List)((List)response.getRequestObject()).get(1);
				final List<List> data = new ArrayList<List>();
				for(final PersistentEMPSObject object: requestObject){
					if(object != null){
						final Map<String, Object> objectData = object.getObjectData();
						final List<String> keys = object.getObjectKeys();
						final List<Object> objData = new ArrayList<Object>(keys.size());
						for(final String string : keys){
							objData.add(objectData.get(string));
						}
						objData.add(object.getObjectDataHandler().getTableName());
						data.add(objData);
					} else{
						data.add(null);
					}
				}
				return new ObjectData(data, null, null, null, null);
			} else if (response.getRequestObject() instanceof ObjectData) {
				return (ObjectData)response.getRequestObject();
			}
		}
		return null;
	}

	@Override
	public Map<Long, List<Long>> getAllDependencies(final String sourceTable, final String destinationTable, final String key, final List<String> sort){
		throw new RuntimeException("Not allowed on client");
	}

	@Override
	public void addLoginCheck(final LoginCheck check) {
		loginChecks.add(check);
	}

	private String user;
	private byte[] password;
	private String clientVersion;
	private String computerName;

	private final PostgreSQLExpressions postgreSQLExpressions = new PostgreSQLExpressions();
	private DependencyCacheHandler<Long> dependencyCacheHandler;
	private KeyOrderProviderGreedyImpl keyOrderProvider;

	//Baum ------------------------------------------------
	@Override
	public List<SimpleTreeNode> getTreeNodeData(final String modelKey, final List<Long> nodeIDs) {
		// The raw node data from the server is turned into SimpleTreeNodes by the tree handler.
		final EMPSMessage response = exchangeMessage(createMessage(EMPSMessage.MSG_GET_TREENODE_DATA, Arrays.asList(modelKey, nodeIDs), isActive()));
		return getClientTreeHandler().getTreeNodeData(modelKey, (List)response.getRequestObject());
	}

	@Override
	public List<SimpleTreeNode> getTreePath(final String modelKey, final Long parentID, final Long childID){
		// The server request is passed as a lambda, so it only runs if the tree handler invokes
		// it.
		return getClientTreeHandler().getTreePath(modelKey, parentID, childID, () -> getTreePathFromServer(modelKey, parentID, childID));
	}

	private List<Map<String, Object>> getTreePathFromServer(final String modelKey, final Long parentID, final Long childID) {
		return (List<Map<String, Object>>)exchangeMessage(createMessage(EMPSMessage.MSG_GET_TREEPATH, Arrays.<Serializable> asList(modelKey, parentID, childID), isActive()))
				.getRequestObject();
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren(final String modelKey, final Long id) {
		return getClientTreeHandler().getTreeNodeChildren(modelKey, id, () -> getTreeNodeChildrenFromServer(modelKey, id));
	}

	private List<Map<String, Object>> getTreeNodeChildrenFromServer(final String modelKey, final Long id) {
		final EMPSMessage response = exchangeMessage(createMessage(EMPSMessage.MSG_GET_TREENODE_CHILD_DATA, Arrays.<Serializable> asList(modelKey, id), isActive()));
		return (List<Map<String, Object>>) response.getRequestObject();
	}

	@Override
	public ObjectProvider getObjectProvider() {
		return objectProvider;
	}

	@Override
	public void setObjectProvider(final ObjectProvider objectProvider) {
		this.objectProvider = objectProvider;
	}

	@Override
	public void setDisconnectionHandler(final DisconnectionHandler handler){
		disconnectionHandler = handler;
	}

	@Override
	public void addRawMessageListener(final RawMessageListener listener){
		getEMPSClient().addRawMessageListener(listener);
	}

	/**
	 * Simuliert eine Latenz
	 */
	@Override
	public void setNetworkLatency(final Integer value) {
		getEMPSClient().setNetworkLatency(value);
	}

	public void setSyncMode(final boolean syncMode){
		this.syncMode = syncMode;
	}

	@Override
	public void statisticsHistoryRequested() {

		for (final ObjectStoreListener osl: changeListeners) {
			osl.statisticsRequested();
		}
	}

	@Override
	public long deleteAll(final String type, final String selectExpression){
		return (Long)exchangeMessage(createMessage(EMPSMessage.MSG_DELETE_OBJECTS, Arrays.asList(type, selectExpression), isActive())).getRequestObject();
	}

	@Override
	public String getHostName() {
		return getEMPSClient().getHostName();
	}

	@Override
	public Integer getHostPort() {
		return getEMPSClient().getHostPort();
	}

	private FlagHandlerDefaultImpl flagHandler;

	@Override
	public void initializeServerTrees(final List<String> modelNames){
		final EMPSMessage msg  = exchangeMessage(createMessage(EMPSMessage.MSG_INIT_SERVER_TREES, modelNames, isActive()));
		if(msg.getRequestObject() instanceof Map){
			final Map<String, Map<Long, List>> data = (Map<String, Map<Long,List>>)msg.getRequestObject();
			getClientTreeHandler().initializeServerTrees(data);
		}
	}

	@Override
	public void serverLogLineSent(final String line) {
		for (final ObjectStoreListener l: changeListeners) {
			l.serverLogLineSent(line);
		}
	}

	@Override
	public String getServerDB() {
		return serverDB;
	}

	@Override
	public long getServerDBPort() {
		return serverDBPort;
	}

	@Override
	public DisconnectionHandler getDisconnectionHandler()
	{
		return disconnectionHandler;
	}

	@Override
	public boolean isInReconnectThread()
	{
		// Lets callers detect that they run on the reconnect thread itself, for example to avoid
		// waiting for a reconnect from inside it.
		return reconnectThread == Thread.currentThread();
	}

	@Override
	public void asyncServerMethodCompleted(final long messageID, final Object value){
		final FutureWithProgress future = asyncMethods.remove(messageID);
		if(future != null){
			future.setResult(value);
		}
	}

	private List<Object> getTableModelKey(final String key, final Object context) {
		return Arrays.asList(key, context);
	}

	private void setTableModelValueAt(final String key, final Object context, final Object value, final int row, final int column) {
		exchangeMessage(createMessage(EMPSMessage.MSG_SET_TABLE_VALUE, Arrays.asList(key, context, value, row, column), isActive()));
	}

	@Override
	public DefaultTableModel getTableData(final String key, final Object context) {
		final List<Object> tableModelKey = getTableModelKey(key, context);

		ClientTableModel model = tableModels.get(tableModelKey);

		if (model == null) {
			model = fetchTableData(key, context);
			tableModels.put(tableModelKey, model);
		}

		return model;
	}

	private ClientTableModel fetchTableData(final String key, final Object context) {
		final EMPSMessage msg = exchangeMessage(createMessage(EMPSMessage.MSG_GET_TABLE_DATA, Arrays.asList(key, context), isActive()));
		final TableData tableData = (TableData) msg.getRequestObject();
		// Edits made through the model are sent to the server rather than written locally; the new
		// value reaches the model later through a row update push.
		final ClientTableModel model = new ClientTableModel(tableData, objectProvider) {
			@Override
			public void setValueAt(final Object value, final int row, final int column) {
				setTableModelValueAt(key, context, value, row, column);
			}
		};
		return model;
	}

	private EMPSMessage createMessage(final int type, final Object requestObject, final boolean active) {
		// Every message gets a fresh ID from the client, used to match its reply, and the current
		// transaction ID, so requests inside a transaction are tied to it on the server.
		return new EMPSMessage(getEMPSClient().getNextMessageID(), type, requestObject, active, null, transactionHandler.getCurrentTransactionID());
	}

	@Override
	public void tableRowsUpdated(final String key, final Object context, final int firstRow, final List<List<Object>> data, final List<Long> newIDs, final List<List<Boolean>> newEditables, final List<List<String>> newToolTips) {
		// Runs on the Swing event thread. Models that are not cached are skipped. Values are
		// written with superSetValueAt because setValueAt in these models would send the value
		// back to the server. For firstRow 4 and two data rows, rows 4 and 5 are overwritten, and
		// their ids, editable flags and tooltips are replaced at the same indices.
		SwingUtilities.invokeLater(() -> {
			int row = firstRow;
			final ClientTableModel tableModel = tableModels.get(getTableModelKey(key, context));
			if (tableModel != null) {
				final int firstRowTmp = row;
				for (final List<Object> list: data) {
					int column = 0;
					for (final Object object: list) {
						tableModel.superSetValueAt(object, row, column++);
					}
					row++;
				}

				row = firstRowTmp;
				for (final Long id: newIDs) {
					tableModel.getRowIDs().set(row++, id);
				}

				row = firstRowTmp;
				for (final List<Boolean> editable: newEditables) {
					tableModel.getEditable().set(row++, editable);
				}

				row = firstRowTmp;
				for (final List<String> tooltips: newToolTips) {
					tableModel.getTooltipTexts().set(row++, tooltips);
				}
			}
		});
	}

	@Override
	public void tableRowsSwapped(final String key, final Object context, final int firstRow, final int lastRow) {
		SwingUtilities.invokeLater(() -> {
			final ClientTableModel tableModel = tableModels.get(getTableModelKey(key, context));
			if (tableModel != null) {
				tableModel.swap(firstRow, lastRow);
			}
		});
	}

	@Override
	public void tableRowsInserted(final String key, final Object context, final int firstRow, final List<List<Object>> data, final List<Long> newIDs, final List<List<Boolean>> newEditables, final List<List<String>> newTooltipTexts) {
		// Each list uses its own row counter starting at firstRow, so the ids, editable flags and
		// tooltips are inserted at the same positions as the data rows even when the lists differ
		// in length.
		SwingUtilities.invokeLater(() -> {
			int row = firstRow;
			final ClientTableModel tableModel = tableModels.get(getTableModelKey(key, context));
			if (tableModel != null) {
				int idRow = firstRow;
				int editableRow = firstRow;
				int tooltipRow = firstRow;

				for (final List<Object> list: data) {
					tableModel.insertRow(row++, list.toArray());
				}

				for (final Long id: newIDs) {
					tableModel.getRowIDs().add(idRow++, id);
				}

				for (final List<Boolean> list: newEditables) {
					tableModel.getEditable().add(editableRow++, list);
				}

				for (final List<String> list: newTooltipTexts) {
					tableModel.getTooltipTexts().add(tooltipRow++, list);
				}
			}
		});
	}

	@Override
	public void tableRowsDeleted(final String key, final Object context, final int firstRow, final int lastRow) {
		SwingUtilities.invokeLater(() -> {
			final ClientTableModel tableModel = tableModels.get(getTableModelKey(key, context));
			if (tableModel != null) {
				// nachfolgende Zeilen ruecken nach, daher wird immer an firstRow entfernt
				for (int i = firstRow; i <= lastRow; ++i) {
					try {
						tableModel.removeRow(firstRow);
					} catch (final Exception e) {
						//FIXME: ist interessant, was das hier wirft und wann!
						log.error("Caught Exception", e);
					} finally {
						tableModel.getRowIDs().remove(firstRow);
						tableModel.getEditable().remove(firstRow);
						tableModel.getTooltipTexts().remove(firstRow);
					}
				}
			}
		});
	}

	@Override
	public void simulateConnectionLoss(final int seconds) {
		//Da die Verbindung ja verloren wurde, kann vom Client aus keine Nachricht dazu gesendet werden.
		//Statt dessen wird die Verbindung vom Client an dieser Stelle beendet und der Disconnect-Handler informiert.
		getEMPSClient().close();
		// The handler then waits for the normal reconnect; the seconds argument is not used.
		disconnectionHandler.disconnected();
	}

	@Override
	public void setGreedyMode(final boolean greedyMode){
		getEMPSClient().setGreedyMode(greedyMode);
	}

	@Override
	public Collection<String> getLanguages() {
		return languagesHandler.getLanguages(this);
	}

	@Override
	public SQLExpressions getSqlExpressions() {
		return postgreSQLExpressions;
	}

	@Override
	public boolean isDirtyInTransaction(long modifyingTransaction) {
		return false;
	}
	@Override
	public long getTransactionID(){
		return transactionHandler.getCurrentTransactionID();
	}
	@Override
	public long startTransaction() throws SQLException{
		return transactionHandler.startTransaction();
	}
	@Override
	public boolean isTransactionActive() {
		return transactionHandler.isInTransaction();
	}
	@Override
	public void commitTransaction() throws SQLException {
		exchangeMessage(createMessage(EMPSMessage.MSG_COMMIT_TRANSACTION, null, isActive()));
		transactionHandler.exitTransaction();
	}
	@Override
	public void rollbackAllPendingTransactions() {
		throw new UnsupportedOperationException("This Operation is not permitted on the client");
	}
	@Override
	public void rollbackTransaction() throws SQLException {
		exchangeMessage(createMessage(EMPSMessage.MSG_ROLLBACK_TRANSACTION, null, isActive()));
		transactionHandler.exitTransaction();
	}
	@Override
	public boolean isInTransaction() {
		return transactionHandler.isInTransaction();
	}
	@Override
	public void captureTransaction(long transactionID) throws SQLException {
		throw new UnsupportedOperationException("This Operation is not permitted on the client");
	}
	@Override
	public void releaseTransaction() {
		throw new UnsupportedOperationException("This Operation is not permitted on the client");
	}
	@Override
	public void setDependencyCacheHandler(final DependencyCacheHandler<Long> dependencyCacheHandler) {
		this.dependencyCacheHandler = dependencyCacheHandler;
	}
	@Override
	public DependencyCacheHandler<Long> getDependencyCacheHandler() {
		// Created lazily with the client implementation unless a handler was set through
		// setDependencyCacheHandler.
		if(dependencyCacheHandler == null){
			dependencyCacheHandler = new DependencyCacheHandlerClientImpl<Long>();
		}
		return dependencyCacheHandler;
	}
	@Override
	public KeyOrderProvider getKeyOrderProvider() {
		if (keyOrderProvider == null) {
			keyOrderProvider = new KeyOrderProviderGreedyImpl(this);
		}
		return keyOrderProvider;
	}

	@Override
	public void remoteTreeObjectChanged(final Map treeObjects) {
		getClientTreeHandler().remoteTreeObjectChanged(treeObjects);
	}

	@Override
	public void remoteTreeStructureChanged(final String modelKey, final long id, final List<Integer> newChildCountComponents, final int newChildCount, final String newIconKey)
	{
		getClientTreeHandler().remoteTreeStructureChanged(modelKey, id, newChildCountComponents, newChildCount, newIconKey);
	}

	@Override
	public FlagHandler getFlagHandler(){
		// Created on first use with the configuration from FlagConfigurationFactory and reused
		// afterwards.
		if(flagHandler == null){
			flagHandler = new FlagHandlerDefaultImpl(this, FlagConfigurationFactory.getConfig());
		}
		return flagHandler;
	}
}
