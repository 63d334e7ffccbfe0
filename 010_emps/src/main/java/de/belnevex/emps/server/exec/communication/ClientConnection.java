/*
 * Serves one connected client on the server side. handleRead decodes each request, dispatches on
 * its message type to the object store, the tree models and the table models, and answers through
 * writeObject, which hands every message to the asynchronous writer. The connection also listens
 * to the object store and pushes create, delete, attribute and broadcast notices, but only for ids
 * the client has already been given, tracked in the referencedObjects, referencedObjectsData and
 * dependencies sets. Server-method results are converted on a shared ForkJoinPool into an
 * object-data header plus a structure in which persistent objects are replaced by their ids. A
 * static registry maps connection identifiers to connections; logon and relogon enter a
 * connection, logoff removes it, and relogon moves the state and buffered messages of an earlier
 * connection into the new one. One daemon thread closes connections whose writes keep failing and
 * sends keep-alives to idle ones.
 */
package de.belnevex.emps.server.exec.communication;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.MapWithComparator;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.SetWithComparator;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.table.ClientConnectionListTableModelWrapper;
import de.belnevex.emps.server.base.table.ServerTableModelFactory;
import de.belnevex.emps.server.base.table.TableData;
import de.belnevex.emps.server.base.tree.ServerTreeModel;
import de.belnevex.emps.server.base.trovesync.SynchronizedTLongHashSet;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import gnu.trove.set.hash.TLongHashSet;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.channels.CancelledKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveTask;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Subclasses supply the transport: the output stream, the way a stream moves between connections
 * during relogon, an executor for background work and a back-pressure check.
 */
public abstract class ClientConnection extends PersistentEMPSObject
		implements ObjectStoreListener {

	/**
	 * handleRead puts these keys into the SLF4J mapped diagnostic context so log lines on the
	 * handling thread carry the client; the user-name and logon-name keys both receive the logon
	 * name.
	 */
	private static final String MDC_LOGON_NAME_KEY = "LOGON_NAME";
	private static final String MDC_IP_KEY = "IP";
	private static final String MDC_USER_NAME_KEY = "USER_NAME";

	private final static Logger log = LoggerFactory.getLogger(ClientConnection.class);



	/**
	 * Set by a logoff message, by too many failed writes and by the hold-time check. close drops
	 * the referenced ids and removes the connection from the registry only when this flag is true,
	 * so a connection closed without it stays registered under its identifier.
	 */
	boolean logoffReceived = false;

	/**
	 * Time of the last client activity, set by changed and copied from the old connection on
	 * relogon; atomic because changed runs on whichever thread handles a message.
	 */
	private final AtomicReference<Date> lastAction = new AtomicReference<Date>();
	private Date logonDate = null;

	/**
	 * Guarded by its own monitor in changed and addConnectionListener; close notifies over a copy,
	 * so a listener may deregister while it is being called.
	 */
	List<ClientConnectionListener> listeners = new ArrayList<ClientConnectionListener>();

	private final ObjectStore objectStore;

	/**
	 * Replay buffer of unsolicited messages (message id 0), keyed by System.nanoTime at send time
	 * so firstKey is the oldest. On relogon the old connection's buffer is re-sent to the client,
	 * and its oldest key decides whether it reaches back far enough to cover the offline time.
	 */
	private final SortedMap<Long, EMPSMessage> lastMessages = Collections.synchronizedSortedMap(new TreeMap<Long, EMPSMessage>());

	/**
	 * Negative means not read yet; getLastMessageQueueSize fills it on first use.
	 */
	private int lastMessageQueueSize = -1;

	/**
	 * Free per-connection key/value store, taken over completely from the old connection on
	 * relogon.
	 */
	private final Map<Object, Object> properties = Collections.synchronizedMap(new HashMap<Object, Object>());

	/**
	 * Maps a client-supplied creation id to the object id created for it, so a repeated create
	 * request with the same creation id returns the stored id instead of creating a second object;
	 * carried over on relogon.
	 */
	private final Map<Integer, Long> createdObjects = new HashMap<Integer, Long>();

	/**
	 * Static, so every connection passes the same language code into each outgoing EMPSMessage.
	 */
	private static String systemLanguageIso2;

	/**
	 * Records the activity time and notifies all listeners; handleRead calls it for active
	 * messages, after a successful logon and after a relogon takeover.
	 */
	protected void changed() {
		lastAction.set(Calendar.getInstance().getTime());
		synchronized (listeners) {
			for (Object element : listeners) {
				ClientConnectionListener l = (ClientConnectionListener) element;
				l.connectionChanged(this);
			}
		}
	}

	/**
	 * Sets the language for all connections at once, including ones already open.
	 */
	public static void setSystemLanguageIso2(String iso2) {
		systemLanguageIso2 = iso2;
	}

	String getSystemLanguage() {
		return systemLanguageIso2;
	}

	/**
	 * Ids the client holds. An attribute notice needs the id in referencedObjects or
	 * referencedObjectsData, a delete notice needs it in any of the three sets, and a creation
	 * notice needs a referenced or meta object among those to be informed. Several steps also lock
	 * referencedObjectsData itself to group updates.
	 */
	private final SynchronizedTLongHashSet referencedObjects = new SynchronizedTLongHashSet(new TLongHashSet());
	private final SynchronizedTLongHashSet referencedObjectsData = new SynchronizedTLongHashSet(new TLongHashSet());
	private final SynchronizedTLongHashSet dependencies = new SynchronizedTLongHashSet(new TLongHashSet());
	/**
	 * Model key and node id pairs already sent to this client; fireTreeStructureChangeForAllModels
	 * fires a structure change only for nodes found here.
	 */
	private final Set<TreeNodeEntry> treeNodes = Collections.synchronizedSet(new HashSet<TreeNodeEntry>());

	/**
	 * map <identifier, connection>
	 */
	private static Map<Long, ClientConnection> clientConnections = new TreeMap<Long, ClientConnection>();

	/**
	 * For each model key and node id, the last node map sent to the client; isEqualData compares
	 * new data against it and knowsTreeNodeOf searches all models in it.
	 */
	private final Map<String, Map<Long, Map<?, ?>>> cachedTreeNodeData = Collections.synchronizedMap(new HashMap<String, Map<Long, Map<?, ?>>>());

	/**
	 * Copy-on-write, so close and relogon can iterate while other threads add listeners.
	 */
	private final Set<ClientConnectionTableModelListener> tableModelListeners = new CopyOnWriteArraySet<>();

	/**
	 * Returns a snapshot copy; registry writers in handleRead hold the ClientConnection class
	 * lock.
	 */
	public static Collection<ClientConnection> allInstances() {
		return new ArrayList<ClientConnection>(clientConnections.values());
	}

	/**
	 * Returns null for an identifier that is not registered, for example before logon or after
	 * logoff.
	 */
	public static ClientConnection getConnectionByID(long id) {
		return clientConnections.get(id);
	}

	/**
	 * Returns true only when a map is cached for this model and node and it equals the new data
	 * once its "model" entry is removed. Example: cached {name=A, cc=2} and new {name=A, cc=2,
	 * model=x} compare equal. With nothing cached the answer is false, so a first send is never
	 * suppressed.
	 */
	public synchronized boolean isEqualData(String model, long id, Map<?, ?> data) {
		Map<Long, Map<?, ?>> cacheForModel = cachedTreeNodeData.get(model);
		if (cacheForModel != null) {
			Map<?, ?> map = cacheForModel.get(id);
			if (map != null) {
				// Works on a copy so removing "model" leaves the caller's map unchanged.
				data = new HashMap<Object, Object>(data);
				data.remove("model");
				return map.equals(data);
			}
		}
		return false;
	}

	/**
	 * Packs CPU load, memory load and user count under keys 0, 1 and 2 into an unsolicited
	 * message, which writeObject also puts into the replay buffer; write failures are only logged.
	 */
	public void sendStatistics(double cpuLoad, double memLoad,
			double userCount) {
		try {
			Map<Integer, Object> map = new HashMap<Integer, Object>();
			map.put(0, cpuLoad);
			map.put(1, memLoad);
			map.put(2, userCount);
			EMPSMessage statusChangedMessage = new EMPSMessage(0, EMPSMessage.MSG_STATISTICS_INFO, map, false, getSystemLanguage());
			writeObject(statusChangedMessage);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

	}

	/**
	 * writeData fetches this stream once to write and once more to flush.
	 */
	protected abstract OutputStream getOutputStream();
	/**
	 * During relogon this is called on the old connection with the new connection as argument.
	 */
	protected abstract void transferOutputStreamFrom(ClientConnection clientConnection);


	/**
	 * objectCreated uses this to build and send creation notices outside the notifying call.
	 */
	protected abstract void execute(Runnable command);



	/**
	 * Static switch; when true every read and write is logged, on all connections.
	 */
	public static boolean logRW = false;

	/**
	 * Last message written per thread; writeObject swaps an equal new message for this stored
	 * instance.
	 */
	private static Map<Thread, EMPSMessage> lastMessagesByThread = Collections.synchronizedMap(new HashMap<Thread, EMPSMessage>());

	/**
	 * Updated on every write; the discard thread sends a keep-alive when it is older than the hold
	 * time.
	 */
	private Date lastSendTime = Calendar.getInstance().getTime();
	/**
	 * Time of the first CancelledKeyException; the discard thread closes the connection once it is
	 * older than the hold time.
	 */
	private Date cancelTime = null;
	private int cancelledMessages = 0;
	private String logonName = null;

	@Override
	public String getLogonName() {
		return this.logonName;
	}

    /**
     * Marks the node as sent and caches its map; a later call for the same model and id replaces
     * the cached map. Synchronized on the connection, like isEqualData, so both see a consistent
     * cache.
     */
    public synchronized void addReferenceToTreeNode(String modelKey, long nodeID, Map data) {
        this.treeNodes.add(new TreeNodeEntry(modelKey, nodeID));

        Map<Long, Map<?, ?>> cacheForModel = this.cachedTreeNodeData.get(modelKey);
        if (cacheForModel == null) {
            cacheForModel = new HashMap<Long, Map<?, ?>>();
            this.cachedTreeNodeData.put(modelKey, cacheForModel);
        }

        cacheForModel.put(nodeID, data);
    }

	/**
	 * Dedupes against the thread's last message, buffers unsolicited messages for replay, stamps
	 * the send time and queues the message with the asynchronous writer; the bytes are not written
	 * on the calling thread.
	 */
	public void writeObject(EMPSMessage obj) throws IOException {
		EMPSMessage lastMessage = lastMessagesByThread.get(Thread.currentThread());
		// Uses equals, so an equal message object built later is replaced by the one sent before
		// it on this thread.
		if (lastMessage != null && lastMessage.equals(obj)) {
			/* Eigenes Objekt wird auf das letzte gleiche Objekt gemappt. */
			obj = lastMessage;
		} else {
			lastMessagesByThread.put(Thread.currentThread(), obj);
		}

		if (logRW) {
			log.info("Write: {}", obj);
		}

		// Replies carry the id of their request and are not buffered; only id-0 pushes can be
		// replayed after a relogon.
		if (obj.getMessageID() == 0) {
			lastMessages.put(System.nanoTime(), obj);
			// Trims one entry per put, keeping the buffer at the limit. Example: with the default
			// 10000, the 10001st message evicts the oldest one.
			if (lastMessages.size() > getLastMessageQueueSize()) {
				lastMessages.remove(lastMessages.firstKey());
			}
		}

		lastSendTime = Calendar.getInstance().getTime();
		ClientConnectionAsyncMessageWriter.getInstance().submitWriteMessage(obj, this);
	}

	/**
	 * Writes already encoded bytes. writeLock keeps the bytes of two messages from interleaving;
	 * the flush runs after the lock is released.
	 */
	void writeData(byte[] data) throws IOException {
		try {
			synchronized (writeLock) {
				if (logRW) {
					log.debug("Writing Data {}", data.length);
				}
				getOutputStream().write(data);
			}
			getOutputStream().flush();
		} catch (CancelledKeyException e) {
			cancelledMessages++;
			if (cancelTime == null) {
				cancelTime = Calendar.getInstance().getTime();
			}
			Calendar now = Calendar.getInstance();

			int TimeDiff = (int) ((now.getTimeInMillis() - cancelTime.getTime()) / (1000 * 60));
			boolean debug = false;

			// Example: with the default queue size of 10000, the 10001st cancelled write marks a
			// logoff and closes the connection.
			if (cancelledMessages > getLastMessageQueueSize()) {
				logoffReceived = true;
				close();
			}
		}
	}

	/**
	 * Fixed at construction; clientTimeout is returned to the client in the logon reply.
	 */
	private final String ip;
	private final int heartbeatInterval;

	/**
	 * One thread per JVM, shared by all connections; created by the first constructor call.
	 */
	private static Thread discardThread = null;

	private final int clientTimeout;

	/**
	 * Synchronized and guarded by the null check, so only the first caller starts the thread, and
	 * its minutesToHold applies for good. Every minute the thread takes a snapshot of the
	 * registry, closes connections whose first write failure is older than the hold time and sends
	 * MSG_NULL keep-alives to those whose last send is older. Example: with a hold of 10 minutes
	 * and a first failure at 10:00, the check at 10:11 closes the connection.
	 */
	private static synchronized void runDiscardThread(final int minutesToHold) {
		if (discardThread == null) {
			discardThread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							Thread.sleep(1000 * 60);
							// Iterates a copy so closes during the loop cannot disturb the
							// iteration.
							List<ClientConnection> allConnections = new ArrayList<ClientConnection>(clientConnections.values());
							Calendar calMax = Calendar.getInstance();
							calMax.add(Calendar.MINUTE, -minutesToHold);
							log.info("# of Connections: {}", allConnections.size());
							for (ClientConnection c : allConnections) {
								// Sets logoffReceived first so close also removes the connection
								// from the registry.
								if (c.cancelTime != null && (c.cancelTime.before(calMax.getTime()))) {
									log.info("Maximum hold time exceeded. Closing connection: {} ({})", c.getUsername(), c.getClientAdress());
									c.logoffReceived = true;
									c.close();
								}
							}
							for (ClientConnection c : allConnections) {
								// The keep-alive goes through writeObject and resets lastSendTime,
								// so the next one is due only after another hold period.
								if (c.lastSendTime != null && (c.lastSendTime.before(calMax.getTime()))) {
									log.info("Last sent message older than hold Time. Sending keepAlive to: {} ({})", c.getUsername(), c.getClientAdress());
									c.writeObject(new EMPSMessage(0, EMPSMessage.MSG_NULL, null, false, c.getSystemLanguage()));
								}
							}
						} catch (Exception e) {
							// Any exception is logged and the loop goes on, so one faulty
							// connection cannot stop the checks for the others.
							log.error("Caught Exception", e);
							log.info("Conn: {}", this);
						}
					}

				}
			});
			discardThread.setName("Discarding held connections");
			// A daemon thread does not keep the JVM alive at shutdown.
			discardThread.setDaemon(true);
			discardThread.start();
		}
	}

	/**
	 * Seeded from System.nanoTime when the class loads and incremented per connection, so ids are
	 * unique within one run; it serves as getId and as the registry key.
	 */
	private final long identifier;
	private static AtomicLong currentIdentifier = new AtomicLong(System.nanoTime());

	/**
	 * Takes an identifier, submits the connection to the close thread's user check (logon and
	 * relogon revoke that again) and registers with the object store at once. Store notices can
	 * arrive before logon, but they are gated by the referenced-id sets, which are still empty
	 * then.
	 */
	public ClientConnection(final ObjectStore theObjectStore, final String ip, int heartbeatInterval, int clientTimeout) {
		super(theObjectStore);

		identifier = currentIdentifier.incrementAndGet();

		ConnectionCloseThread.getInstance().submitForCheckingUser(this);

		this.ip = ip;
		this.heartbeatInterval = heartbeatInterval;
		this.clientTimeout = clientTimeout;
		logonDate = Calendar.getInstance().getTime();
		objectStore = theObjectStore;
		objectStore.addObjectStoreListener(this);
		int minutesToHold = 500;
		// The property defaults to "10". The 500 remains only when reading or parsing fails.
		// Example: a missing property gives 10, a value of "abc" gives 500.
		try {
			minutesToHold = Integer.parseInt(getEMPSProperties().getProperty(
					"emps.connectionHoldTime", "10"));
		} catch (Exception e) {
		}
		runDiscardThread(minutesToHold);

	}

	/**
	 * Ignores a listener that is already registered, judged by equals.
	 */
	public final void addConnectionListener(ClientConnectionListener l) {
		synchronized (listeners) {
			if (!listeners.contains(l)) {
				listeners.add(l);
			}
		}
	}

	public final Date getLastAction() {
		return lastAction.get();
	}

	public final Date getLogonDate() {
		return logonDate;
	}

	@Override
	public void removeFromSystem() {

	}

	@Override
	public Collection getToBeNotifiedOfCreation() {
		// No other objects are told when a connection is created.
		return Collections.EMPTY_LIST;
	}

	@Override
	public String getName() {
		return getUsername();
	}

	protected String username = "";
	protected String clientAdress = "";

	private final Set<Long> myCreatedObjects = new HashSet<Long>();
	private final Set<Long> myDeletedObjects = new HashSet<Long>();

	private static final ForkJoinPool forkJoinPool = new ForkJoinPool();

	public String getUsername() {
		return username;
	}

	public String getClientAdress() {
		return clientAdress;
	}

	/**
	 * Renders as name@clientAdress (ip / id), with the user name from getName.
	 */
	@Override
	public String toString() {
		return getName() + "@" + getClientAdress() + " (" + getIp() + " / " + getId() + ")";
	}

	@Override
	public void attributeChanged(final long id, final String attrKey, final Object newValue) {
		if (id == -1 || referencedObjects.contains(id) || referencedObjectsData.contains(id)) {
			getNotificationDispatcher().submit(new NotificationKey(this, id, attrKey, newValue));
		}
	}

	@Override
	public void objectCreated(long id, Object creator) {
		// A new object may reuse an id with a stale availability answer, so the cached result is
		// dropped and checkObjectAvailable asks again.
		availableMap.remove(id);
		PersistentEMPSObject newObject = getObject(id);
		if (newObject == null || !newObject.isAvailableFor(this)) {
			return;
		}
		// Sends only if some object to be informed is a meta object or already known to this
		// client; null entries are skipped.
		Collection<? extends PersistentEMPSObject> toBeInformed = getToBeNotifiedOfCreation(newObject);
		boolean send = false;

		if (toBeInformed != null) {
			for (PersistentEMPSObject element : toBeInformed) {
				if (element == null) {
					continue;
				}
				if (element.isMetaObject() || referencedObjects.contains(element.getId())) {
					send = true;
					break;
				}
			}
		}

		if (send) {
			// The id is removed from the data set now and added back inside the task when the
			// message is built.
			synchronized (referencedObjectsData) {
				referencedObjectsData.remove(id);
			}
			execute(new Runnable() {
				@Override
				public void run() {
					try {
						/* neu angelegtes Objekt an den Client melden */
						EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_REMOTE_CREATE, Arrays.asList(new Comparable[] { id, transformObjectHeader(Collections.singleton(getObject(id))),
								new ObjectData(Collections.singletonList(Collections.singletonList(id)), null, null, null, null) }), false, getSystemLanguage());
						referencedObjects.add(id);
						synchronized (referencedObjectsData) {
							referencedObjectsData.add(id);
						}
						// Objects this connection created itself get priority 1; objects created
						// by others get 0.
						if (creator == ClientConnection.this) {
							msg.setPriority(1);
						} else {
							msg.setPriority(0);
						}

						writeObject(msg);
					} catch (IOException e) {
						log.error("Exception in ClientConnection: {}", this, e);
					}
				}
			});

		}
	}

	@Override
	public void objectDeleted(long id) {
		try {
			if (dependencies.contains(id) || referencedObjects.contains(id) || referencedObjectsData.contains(id)) {
				EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_REMOTE_DELETE, new Long(id), false, getSystemLanguage());
				writeObject(msg);
			}
		} catch (IOException e) {
			log.error("Exception in ClientConnection: {}", this, e);
		}
	}

	@Override
	public void messageBroadcasted(long sourceID, String sendingUser, String sendingHost, String text, List<Long> recipients, boolean quitMessage) {
		// A null recipient list reaches every connection. The payload order is user, host, text,
		// quit flag, source id.
		if (recipients == null || recipients.contains(identifier)) {
			List message = new ArrayList();
			message.add(sendingUser);
			message.add(sendingHost);
			message.add(text);
			message.add(quitMessage);
			message.add(sourceID);
			EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_BROADCAST, message, false, getSystemLanguage());
			try {
				writeObject(msg);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Orders connections by logon date; the cast requires the other object to be a
	 * ClientConnection.
	 */
	public int compareTo(PersistentEMPSObject anotherObj) {
		return logonDate.compareTo(((ClientConnection) anotherObj).logonDate);
	}

	@Override
	public void disconnected() {

	}

	@Override
	public void reconnected(boolean reload) {

	}

	/**
	 * True only after close has set the connection offline and the registry no longer holds this
	 * instance; containsValue uses the identity-based equals.
	 */
	public boolean shutdownProperly() {
		return !isOnline() && !clientConnections.containsValue(this);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}

	@Override
	public int hashCode() {
		return new Integer((int) getId()).hashCode();
	}

	/**
	 * Tells the client to shut down, then hands the connection to the close thread even if the
	 * send failed. Logon uses this to push out other sessions with the same logon name.
	 */
	public void forceShutdown() {
		try {
			writeObject(new EMPSMessage(0, EMPSMessage.MSG_FORCE_SHUTDOWN, null, false, getSystemLanguage()));
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		ConnectionCloseThread.getInstance().submit(this);
	}

	@Override
	public void forcedShutdown() {
	}

	@Override
	public long getId() {
		return identifier;
	}

	/**
	 * hasCreated reads this set; the create-object request also adds to it directly.
	 */
	public void addCreatedObject(long id) {
		myCreatedObjects.add(id);
	}

	public void addDeletedObject(long id) {
		myDeletedObjects.add(id);
	}

	/**
	 * The default of 10000 is set before parsing, so a missing or unparsable property keeps it.
	 * The value is read once and then cached.
	 */
	private int getLastMessageQueueSize() {
		if (lastMessageQueueSize < 0) {
			lastMessageQueueSize = 10000;
			try {
				lastMessageQueueSize = new Integer(getEMPSProperties().getProperty("emps.lastMessageQueueSize"));
			} catch (Exception e) {
			}
		}

		return lastMessageQueueSize;
	}


	public void CreateLanguage(String language) {
		try {
			EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_CREATE_LANGUAGE, language, false, getSystemLanguage());
			writeObject(msg);
		} catch (IOException e) {
			log.error("Exception in ClientConnection: {}", this, e);
		}

	}

	public boolean hasCreated(PersistentEMPSObject object) {
		return myCreatedObjects.contains(object.getId());
	}

	public boolean hasDeleted(PersistentEMPSObject object) {
		return myDeletedObjects.contains(object.getId());
	}

	private StatisticsProvider statisticsProvider;

	public StatisticsProvider getStatisticsProvider() {
		return statisticsProvider;
	}

	@Override
	public boolean statisticsReceived(Map<Integer, Object> statistics) {
		return username != null && !username.isEmpty();
	}

	@Override
	public void statisticsRequested() {
	}

	/**
	 * Acts only when the object with this id exists and has the same logon name as this
	 * connection, then asks the client for its statistics history.
	 */
	public void handleStatisticsRequested(long id) {
		PersistentEMPSObject logonObj = getObject(id);
		if (logonObj == null || !getLogonName().equals(logonObj.getLogonName())) {
			return;
		}
		EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_STATISTICS_HISTORY_REQUESTED, null, false, getSystemLanguage());
		try {
			writeObject(msg);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Liefert alle Knoten, die bereits von dieser Verbindung per modelKey und
	 * ID addressiert wurden.
	 */
	public Set<TreeNodeEntry> getTreeNodes() {
		return treeNodes;
	}

	@Override
	public synchronized ServerTreeModel getTreeModel(String key) {
		ServerTreeModel treeModel = super.getTreeModel(key);
		boolean found = listeningModelKeys.contains(key);
		if (!found && treeModel != null) {
			listeningModelKeys.add(key);
			ClientConnectionTreeModelListener listener = new ClientConnectionTreeModelListener(
					this, key);
			treeModel.addTreeModelListener(listener);
			myTreeModelListeners.add(listener);
		}
		return treeModel;
	}

	public String getIp() {
		return ip;
	}

	protected long getTimeZoneOffset() {
		return 0;
	}

	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	/**
	 * For each model this connection listens to, fires a structure change only if the client was
	 * already sent this object's node in that model.
	 */
	public void fireTreeStructureChangeForAllModels(IAbstractPersistentEMPSObject object) {
		for (ClientConnectionTreeModelListener cctml : myTreeModelListeners) {
			// The key is already in listeningModelKeys, so this only looks up the model and adds
			// no listener.
			getTreeModel(cctml.getModelKey());
			TreeNodeEntry treeNodeEntry = new TreeNodeEntry(cctml.getModelKey(), object.getId());

			if (getTreeNodes().contains(treeNodeEntry)) {
				cctml.structureChanged(object);
			}
		}
	}

	/**
	 * Searches the cached node data of every model, so a node sent for any model counts.
	 */
	public boolean knowsTreeNodeOf(IAbstractPersistentEMPSObject object) {
		for (Map<Long, Map<?, ?>> knownIDs : cachedTreeNodeData.values()) {
			if (knownIDs.containsKey(object.getId())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True once the replay buffer holds as many entries as the configured limit.
	 */
	public boolean isLastMessageQueueFull() {
		return lastMessages.size() >= getLastMessageQueueSize();
	}

	@Override
	public void serverLogLineSent(String line) {
		// Each server log line goes out as an unsolicited message and so also enters the replay
		// buffer.
		EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_SERVER_LOG, line, false, getSystemLanguage());
		try {
			writeObject(msg);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public void userLoggedIn(ClientConnection con) {
	}

	public abstract boolean canHandleMoreEventData();

	/**
	 * Used only in writeData, to serialize raw writes to the output stream.
	 */
	private final Object writeLock = new Object();

	/**
	 * Starts true; only close sets it to false.
	 */
	private boolean online = true;

	/**
	 * Listeners attached by getTreeModel; close removes them from their models, and relogon
	 * re-attaches one per model key on the new connection.
	 */
	private final List<ClientConnectionTreeModelListener> myTreeModelListeners = new ArrayList<ClientConnectionTreeModelListener>();

	private final Set<String> listeningModelKeys = new HashSet<String>();

	/** Verbindung zum Client vorhanden */
	@Override
	public boolean isOnline() {
		return online;
	}

	public void setStatisticsProvider(StatisticsProvider statisticsProvider) {
		this.statisticsProvider = statisticsProvider;
	}

	@Override
	public void close() {
		// Sets this connection as the thread context so the getTreeModel lookups below resolve for
		// it.
		setThreadContext(this);
		online = false;

		objectStore.removeObjectStoreListener(this);
		// Runs before listeningModelKeys is cleared, so getTreeModel finds each key present and
		// returns the model without attaching a new listener.
		for (ClientConnectionTreeModelListener stml : myTreeModelListeners) {
			ServerTreeModel treeModel = getTreeModel(stml.getModelKey());
			treeModel.removeTreeModelListener(stml);
		}

		for (ClientConnectionTableModelListener l : tableModelListeners) {
			l.getModel().removeTableModelListener(l);
		}
		tableModelListeners.clear();
		myTreeModelListeners.clear();
		listeningModelKeys.clear();

		// Without a logoff, referenced ids and the registry entry stay, so a later relogon can
		// still find this connection and take over its state.
		if (logoffReceived) {
			referencedObjects.clear();
			objectStore.removeObjectStoreListener(this);
			clientConnections.remove(identifier);
		}
		ServerMethodHeartbeatThread.getInstance().revokeAll(this);

		// Notifies over a copy so listeners may remove themselves during connectionClosed.
		Iterator iter = new ArrayList<ClientConnectionListener>(
				listeners).iterator();
		while (iter.hasNext()) {
			ClientConnectionListener l = (ClientConnectionListener) iter
					.next();
			l.connectionClosed(this);
		}
	}

	/**
	 * Converts a server-method result recursively: maps, lists and sets are rebuilt with converted
	 * elements and unavailable members left out; persistent objects become ObjectData holding only
	 * their id and are collected into the shared allSentObjects set, from which the reply header
	 * is built. Element tasks start their ebene at 0; only inline attribute and inline object
	 * tasks raise it by one.
	 */
	public final class TransformReturnValueTask extends RecursiveTask<Object> {
		private final Object returnValue;
		private final Set<PersistentEMPSObject> allSentObjects;

		private final ClientConnection threadContext;
		private final int ebene;

		public TransformReturnValueTask(Object returnValue, Set<PersistentEMPSObject> allSentObjects, int ebene, ClientConnection threadContext) {
			this.returnValue = returnValue;
			this.allSentObjects = allSentObjects;
			this.ebene = ebene;
			this.threadContext = threadContext;
		}

		@Override
		protected Object compute() {
			try {
				// fork may run a task on any pool thread, so each task sets the connection as the
				// thread context first.
				setThreadContext(threadContext);
				Object substitute = null;

				List<TransformReturnValueTask> subTasks = new ArrayList<>();
				if (returnValue instanceof Map) {
					Map returnList = (Map) returnValue;

					for (Map.Entry object : (Set<Map.Entry>) returnList.entrySet()) {
						// An entry is kept only if both key and value are available to this
						// client; its key and value tasks are forked at once and joined later.
						if(checkObjectAvailable(object.getKey()) && checkObjectAvailable(object.getValue())) {
							TransformReturnValueTask keyTask = new TransformReturnValueTask(object.getKey(), allSentObjects, 0, threadContext);
							TransformReturnValueTask valueTask = new TransformReturnValueTask(object.getValue(), allSentObjects, 0, threadContext);
							subTasks.add(keyTask);
							subTasks.add(valueTask);
							keyTask.fork();
							valueTask.fork();
						}
					}
					// A TreeMap with its own comparator becomes a MapWithComparator holding the
					// comparator and an ordered list of converted entries.
					if (returnList instanceof TreeMap && ((TreeMap) returnList).comparator() != null) {
						MapWithComparator substitute2 = new MapWithComparator(((TreeMap) returnList).comparator(), new ArrayList<>());
						substitute = substitute2;

						Iterator<TransformReturnValueTask> iterator = subTasks.iterator();
						while (iterator.hasNext()) {
							// subTasks holds key and value tasks alternately, so two joins per
							// loop pair each key with its value. The entries built here are
							// read-only, and setValue does nothing.
							final Object transformedKey = iterator.next().join();
							final Object transformedValue = iterator.next().join();
							substitute2.getValues().add(new Map.Entry() {
								@Override
								public Object setValue(Object value) {
									return null;
								}

								@Override
								public Object getValue() {
									return transformedValue;
								}

								@Override
								public Object getKey() {
									return transformedKey;
								}
							});
						}
					} else {
						Map substitute2;
						// A naturally ordered TreeMap stays a TreeMap; any other map becomes a
						// LinkedHashMap, which keeps the original iteration order.
						if (returnList instanceof TreeMap) {
							substitute2 = new TreeMap<Object, Object>();
						} else {
							substitute2 = new LinkedHashMap<Object, Object>(returnList.size());
						}
						substitute = substitute2;

						Iterator<TransformReturnValueTask> iterator = subTasks.iterator();
						while (iterator.hasNext()) {
							final Object transformedKey = iterator.next().join();
							final Object transformedValue = iterator.next().join();
							substitute2.put(transformedKey, transformedValue);
						}
					}

				} else if (returnValue instanceof DataCollectionJan) {
					// The collection's data map is converted in a subtask and stored back on the
					// same collection object, which is returned.
					DataCollectionJan col = (DataCollectionJan) returnValue;
					TransformReturnValueTask task = new TransformReturnValueTask(col.getDataMap(), allSentObjects, 0, threadContext);
					task.fork();
					col.setSerializedDataMap((Map) task.join());
					substitute = col;
				} else if (returnValue instanceof List) {
					List returnList = (List) returnValue;

					// Unavailable elements are dropped, so the converted list can be shorter than
					// the original; the order is kept because joins follow fork order.
					for (Object object : returnList) {
						if(checkObjectAvailable(object)) {
							TransformReturnValueTask task = new TransformReturnValueTask(object, allSentObjects, 0, threadContext);
							subTasks.add(task);
							task.fork();
						}
					}

					List substitute2 = new ArrayList(returnList.size());
					substitute = substitute2;
					for (TransformReturnValueTask task : subTasks) {
						substitute2.add(task.join());
					}
				} else if (returnValue instanceof Set) {
					Set returnList = (Set) returnValue;
					for (Object object : returnList) {
						if(checkObjectAvailable(object)) {
							TransformReturnValueTask task = new TransformReturnValueTask(object, allSentObjects, 0, threadContext);
							subTasks.add(task);
							task.fork();
						}
					}
					Collection toAdd = null;

					// A naturally ordered TreeSet stays a TreeSet, a comparator-ordered one
					// becomes a SetWithComparator filled through its value list, and any other set
					// becomes a LinkedHashSet.
					if (returnList instanceof TreeSet) {
						TreeSet treeSet = (TreeSet) returnList;
						if (treeSet.comparator() == null) {
							substitute = new TreeSet<Object>();
						} else {
							SetWithComparator setWithComparator = new SetWithComparator(treeSet.comparator(), new ArrayList<>());
							substitute = setWithComparator;
							toAdd = setWithComparator.getValues();
						}
					} else {
						substitute = new LinkedHashSet<Object>(returnList.size());
					}
					if (toAdd == null) {
						toAdd = (Collection) substitute;
					}

					for (TransformReturnValueTask task : subTasks) {
						toAdd.add(task.join());
					}
				} else if (returnValue instanceof PersistentEMPSObject) {
					/* id liefern und auf dem client das Objekt über die id holen */
					PersistentEMPSObject theObject = (PersistentEMPSObject) returnValue;

					// Only the first task that meets an object converts its inline attributes and
					// objects, which stops cycles and repeated work in the shared set.
					if (!allSentObjects.contains(theObject)) {
						allSentObjects.add(theObject);

						Map<String, ?extends Object> inlineAttributes = theObject.getInlineAttributes();
						if (inlineAttributes != null) {
							subTasks.add(new TransformReturnValueTask(inlineAttributes, allSentObjects, ebene + 1, threadContext));
						}

						Collection<? extends PersistentEMPSObject> inlineObjects = theObject.getInlineObjects();
						// Inline objects are followed only while ebene is at most 2; inline
						// attributes are always followed.
						if (ebene <= 2 && inlineObjects != null) {
							subTasks.add(new TransformReturnValueTask(inlineObjects, allSentObjects, ebene + 1, threadContext));
						}

						// The results are discarded; the subtasks run only so that nested
						// persistent objects are added to allSentObjects.
						invokeAll(subTasks);
					}

					// Every persistent object, sent before or not, is replaced by a one-id
					// ObjectData for the client to resolve.
					substitute = new ObjectData(Collections.singletonList(Collections.singletonList(theObject.getId())), null, null, null, null);
				} else {
					// Anything else, such as strings and numbers, is passed through unchanged.
					substitute = returnValue;
				}
				return substitute;
			} catch (RuntimeException e) {
				log.error("Caught Exception", e);
				throw e;
			}
		}
	}

	private final Random random = new Random();

	/**
	 * Runs the conversion on the shared pool and blocks until it is done. The synchronized view
	 * writes through to the caller's set, so afterwards allSentObjects holds every persistent
	 * object found.
	 */
	private Object transformServerMethodReturn(Object key, Set<PersistentEMPSObject> allSentObjects) {
		return forkJoinPool.invoke(new TransformReturnValueTask(key, Collections.synchronizedSet(allSentObjects), 0, this));
	}

	/**
	 * Builds the header that lets the client resolve ids: one data row per non-null object, plus
	 * inline attributes and inline dependencies by id. All these ids are added to both tracking
	 * sets so later changes to them are pushed.
	 */
	private ObjectData transformObjectHeader(Collection<PersistentEMPSObject> theObjects) {
		Set<Long> referencedObjectsAfter = new HashSet<Long>();
		List<List> ret = new ArrayList<List>();
		Map<Long, Collection<Dependency>> inlineDependencies = new HashMap<Long, Collection<Dependency>>();
		Map<Long, Map<String, ? extends Object>> inlineObjectsInlineAttributes = new HashMap<>();

		for (PersistentEMPSObject theObject : theObjects) {
			if (theObject != null) {
				referencedObjectsAfter.add(theObject.getId());
				ret.add(getObjectData(theObject));
				if (theObject.getInlineDependencies() != null) {
					inlineDependencies.put(theObject.getId(), theObject.getInlineDependencies());
				}

				if (theObject.getInlineAttributes() != null) {
					inlineObjectsInlineAttributes.put(theObject.getId(), theObject.getInlineAttributes());
				}
			}
		}

		referencedObjects.addAll(referencedObjectsAfter);
		synchronized (referencedObjectsData) {
			referencedObjectsData.addAll(referencedObjectsAfter);
		}

		// The rows go under the single key -1L; the id-list slot stays null.
		ObjectData substitute = new ObjectData(null, Collections.singletonMap(-1L, ret), null, inlineObjectsInlineAttributes, inlineDependencies);
		return substitute;
	}

	/**
	 * Caches isAvailableFor per object id for this connection; only objectCreated removes entries.
	 */
	private final Map<Long, Boolean> availableMap = Collections.synchronizedMap(new HashMap<Long, Boolean>());

	/**
	 * Values that are neither persistent objects nor data collections always count as available.
	 * Data collections are checked on every call, persistent objects only once per id.
	 */
	private boolean checkObjectAvailable(Object obj) {
		boolean available = true;
		if (obj instanceof PersistentEMPSObject) {
			PersistentEMPSObject persistent = (PersistentEMPSObject) obj;
			Boolean availableFromMap = availableMap.get(persistent.getId());

			if (availableFromMap != null) {
				available = availableFromMap;
			} else {
				available = persistent.isAvailableFor(this);
				availableMap.put(persistent.getId(), available);
			}

		} else if (obj instanceof DataCollectionJan) {
			DataCollectionJan<?> dataCollection = (DataCollectionJan) obj;
			available = dataCollection.isAvailableFor(this);
		}
		return available;
	}

	/**
	 * Produces the object's values in getObjectKeys order, followed by its table name. Example:
	 * keys [a, b] give [value of a, value of b, table]. Returns null for a null object or one
	 * without a data map.
	 */
	private List getObjectData(PersistentEMPSObject theObject) {
		List objData = null;
		if (theObject != null) {
			Map<String, Object> objectDataMap = theObject.getObjectData();
			if (objectDataMap != null) {
				synchronized (referencedObjectsData) {
					referencedObjectsData.add(theObject.getId());
				}
				objData = new ArrayList();
				for (String key : theObject.getObjectKeys()) {
					objData.add(objectDataMap.get(key));
				}
				objData.add(getTableForType(theObject.getClass()));
			}
		}
		return objData;
	}

	/**
	 * Each request is dispatched on its type. Most cases replace msg with a reply; cases that
	 * write themselves or expect no reply set msg to null, and cases that leave msg untouched send
	 * the request message itself back. The heartbeat entry submitted for the message id is revoked
	 * after the reply.
	 */
	protected void handleRead(EMPSMessage msg) throws IOException {
		if (logRW) {
			log.info("Read: {}", msg);
		}

		// Only active messages count as client activity for getLastAction.
		if (msg.isActive()) {
			changed();
		}

		// Binds this connection to the handling thread for the store and model calls below.
		setThreadContext(this);

		MDC.put(MDC_USER_NAME_KEY, getLogonName());
		MDC.put(MDC_IP_KEY, getIp());
		MDC.put(MDC_LOGON_NAME_KEY, getLogonName());

		EMPSMessage debugMessage = msg;
		long messageID = msg.getMessageID();

		// Submits the message id before any work; the revoke at the end is skipped when messageID
		// is 0, as the synchronize case arranges.
		ServerMethodHeartbeatThread.getInstance().submit(this, messageID);

		switch (msg.getMessageType()) {
		// Request: [logon name, password as text or bytes, client address, optional client
		// version, ?, optional replace flag].
		case EMPSMessage.MSG_LOGON: /* logon */
			ConnectionCloseThread.getInstance().revokeFromCheckingUser(this);
			List req = (List) msg.getRequestObject();
			Object ret = null;
			try {
				// The names are set before the logon result is known, so a failed logon still
				// leaves them on the connection.
				logonName = req.get(0).toString();
				clientAdress = req.get(2).toString();
				String clientVersion = null;
				if (req.size() > 3 && req.get(3) instanceof String) {
					clientVersion = (String) req.get(3);
				}

				if (req.size() > 4 && req.get(4) instanceof Number) {
					Calendar.getInstance();
				}

				// With the replace flag, every registered connection with the same logon name is
				// told to shut down before logon proceeds.
				if (req.size() > 5 && (Boolean.TRUE.equals(req.get(5)))) {
					for (ClientConnection c : allInstances()) {
						if (ObjectUtils.equals(c.getLogonName(), logonName)) {
							c.forceShutdown();
						}
					}
				}
				// Example: with the default limit of 5000 and 5000 registered connections, the
				// reply payload is a TooManyUsersException and no logon happens.
				if (clientConnections.size() >= Long.parseLong(getEMPSProperties().getProperty("tcp.maxConn", "5000"))) {
					ret = new TooManyUsersException();
				} else {
					// A password sent as text is replaced in the request by the MD5 digest of its
					// UTF-8 bytes, so the store's logon always receives bytes.
					if (req.get(1) instanceof String) {
						req.set(1, MessageDigest.getInstance("md5").digest(req.get(1).toString().getBytes("UTF-8")));
					}

					ret = objectStore.logon(req.get(0).toString(), (byte[]) req.get(1), clientVersion, clientAdress,
							false);
				}
			} catch (Exception e) {
				ret = e;
			}

			// A String result means success and is taken as the user name; any other result,
			// usually the caught exception, is sent back as the reply payload.
			if (ret instanceof String) {
				String dbName = null;
				Integer dbPort = null;

				if (getObjectStore() instanceof JDBCObjectStore) {
					dbName = ((JDBCObjectStore) getObjectStore()).getDatabaseName();
				}

				if (getObjectStore() instanceof JDBCObjectStore) {
					dbPort = ((JDBCObjectStore) getObjectStore()).getDatabasePort();
				}

				// Success reply: [connection identifier, client timeout, database name, database
				// port]; the database fields are null unless the store is a JDBCObjectStore.
				msg = new EMPSMessage(messageID, msg.getMessageType(),
						Arrays.asList(identifier, clientTimeout, dbName, dbPort), true, getSystemLanguage());
				username = ret.toString();
				changed();
				// The registry is changed under the class lock, the same lock used by the user
				// list, logoff and relogon.
				synchronized (ClientConnection.class) {
					clientConnections.put(identifier, this);
				}

			} else {
				msg = new EMPSMessage(messageID, msg.getMessageType(), ret, true, getSystemLanguage());
			}
			break;
		// The request itself goes back as the reply after close.
		case EMPSMessage.MSG_LOGOFF: /* logoff */
			logoffReceived = true;
			synchronized (ClientConnection.class) {
				clientConnections.remove(identifier);
				ServerMethodHeartbeatThread.getInstance().revokeAll(this);
			}
			close();
			break;
		// Request: [user, old password as bytes or text, new password, client address]. A failure
		// replies with the MeisException; on success the request itself is echoed.
		case EMPSMessage.MSG_CHANGE_PASSWORD: /* change password */
			req = (List) msg.getRequestObject();
			String user = (String) req.get(0);
			byte[] oldPass = null;
			// A text password is digested the same way as at logon, so the store always receives
			// bytes.
			if (req.get(1) instanceof byte[]) {
				oldPass = (byte[]) req.get(1);
			} else if (req.get(1) instanceof String) {
				try {
					oldPass = MessageDigest.getInstance("md5").digest(((String) req.get(1)).getBytes("UTF-8"));
				} catch (NoSuchAlgorithmException e) {
					log.error("Caught Exception", e);
				}
			}
			String newPass = (String) req.get(2);

			String clientVersion = null;
			if (req.size() > 2 && req.get(2) instanceof String) {
				clientVersion = (String) req.get(2);
			}
			if (req.size() > 3 && req.get(3) instanceof String) {
				clientAdress = (String) req.get(3);
			}

			try {
				objectStore.changePasswordAndLogon(user, oldPass, newPass, clientVersion, "");
			} catch (MeisException e) {
				msg = new EMPSMessage(messageID, msg.getMessageType(), e, false, getSystemLanguage());
			}
			break;
		// Request: two values passed as strings to the store's getRootID.
		case EMPSMessage.MSG_GET_ROOT_ID: /* root id */
			req = new ArrayList((Collection) msg.getRequestObject());
			ret = objectStore.getRootID(req.get(0).toString(), req.get(1).toString());
			msg = new EMPSMessage(messageID, msg.getMessageType(), ret, false, getSystemLanguage());
			break;
		// Request: [table name or null, ids]. Objects this client may not see become null at their
		// position, so the reply lines up with the requested ids.
		case EMPSMessage.MSG_GET_OBJECT_DATA: /* get list */
				try {
				List<Long> ids = null;
				List<Long> newReferences = new ArrayList<Long>();
				List<PersistentEMPSObject> objData = new ArrayList<PersistentEMPSObject>();
				List<PersistentEMPSObject> selectedObjects = null;
				Map<Long, List> retMap = new HashMap<Long, List>();
				List retList = new ArrayList();
				Map<Object, Object> retMaps = new HashMap<>();

				ids = (List<Long>) ((List) msg.getRequestObject()).get(1);
				String type = (String) ((List) msg.getRequestObject()).get(0);

				if (type != null) {
					selectedObjects = (List<PersistentEMPSObject>) getLazyList(getTypeForTable(type), ids);
				} else {
					selectedObjects = (List<PersistentEMPSObject>) getLazyList(ids);
				}

				for (PersistentEMPSObject theReturnedObject : selectedObjects) {
					if (theReturnedObject == null || theReturnedObject.isAvailableFor(this)) {
						objData.add(theReturnedObject);
						if (theReturnedObject != null) {
							newReferences.add(theReturnedObject.getId());
						}
					} else {
						objData.add(null);
					}
				}

				// The header must be built after the conversion, because only the conversion fills
				// allSentObjects.
				Set<PersistentEMPSObject> allSentObjects = new HashSet<PersistentEMPSObject>();
				Object transformServerMethodReturn = transformServerMethodReturn(objData, allSentObjects);
				msg = new EMPSMessage(messageID, msg.getMessageType(),
						Arrays.asList(transformObjectHeader(allSentObjects), transformServerMethodReturn), false,
						getSystemLanguage());

				synchronized (referencedObjectsData) {
					referencedObjectsData.addAll(newReferences);
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
				// On any failure the client still receives a reply for its message id, with a null
				// payload.
				if (msg != null) {
					msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage());
				}
			}
			break;
		// Request: [string, table name, object id, optional list]; the optional list selects the
		// longer getDependants overload. A missing object yields an empty list, a failure yields
		// null.
		case EMPSMessage.MSG_GET_DEPENDANTS: /* dependants */
			req = new ArrayList((Collection) msg.getRequestObject());
			PersistentEMPSObject obj = getObject(((Long) req.get(2)));
			try {
				if (obj != null) {
					if (req.size() == 3) {
						ret = obj.getDependants(
								getTypeForTable(req.get(1).toString()),
								req.get(0).toString());
					} else {
						ret = obj.getDependants(
								getTypeForTable(req.get(1).toString()),
								(String) req.get(0), (List) req.get(3));
					}
				} else {
					/* id or object not found, no dependencies */
					ret = Collections.EMPTY_LIST;
				}

			} catch (Exception e) {
				ret = null;
				log.error("Caught Exception", e);
				log.info("Conn: {}", this);
			}

			if (ret != null) {
				Iterator iter = new ArrayList<Long>((List<Long>) ret).iterator();
				while (iter.hasNext()) {
					Long element = (Long) iter.next();
					PersistentEMPSObject object = getObject(element
							.longValue());
					if (object == null
							|| !object.isAvailableFor(this)) {
						iter.remove();
					}
				}
			}
			// The queried object is marked as referenced and the returned ids are added to
			// dependencies, so later deletions of them are pushed.
			referencedObjects.add((Long) req.get(2));
			msg = new EMPSMessage(messageID, msg.getMessageType(), ret, false, getSystemLanguage());
			if (ret != null) {
				dependencies.addAll((List<Long>) ret);
			}
			break;
		// Request: [object id, ?, attribute key, value, optional log flag]; five or more elements
		// use setDataElementAndLog. The reply payload is the exception or null and is written
		// here.
		case EMPSMessage.MSG_CHANGE_ATTRIBUTE: /* set data element */
			req = new ArrayList((Collection) msg.getRequestObject());
			Exception exc = null;
			try {

				PersistentEMPSObject theObject = getObject(Long.parseLong(req.get(0).toString()));
				if (theObject != null) {
					if (req.size() >= 5) {
						theObject.setDataElementAndLog(req.get(2).toString(), req.get(3), (Boolean) req.get(4));
					} else {
						theObject.setDataElement(req.get(2).toString(), req.get(3) /* value */);
					}
				}
			} catch (Exception e) {
				exc = e;
				log.error("Caught Exception", e);
				log.info("Conn: {}", this);
			}

			writeObject(new EMPSMessage(messageID, msg.getMessageType(), exc, false, getSystemLanguage()));
			/* Return value written already */
			msg = null;
			break;
		// The control keys __typename, __log and __creationID are removed from the attribute map
		// before it goes to createObject.
		case EMPSMessage.MSG_CREATE_OBJECT: /* create object */
			HashMap attr = (HashMap) msg.getRequestObject();
			String typeName = attr.remove("__typename").toString();
			boolean logChange = attr.remove("__log") == Boolean.TRUE;
			Long createdObject = null;
			Number creationID = (Number) attr.remove("__creationID");

			// A creation id seen before returns the stored object id instead of creating again.
			if (creationID != null) {
				createdObject = createdObjects.get(creationID.intValue());
			}

			if (createdObject == null) {
				exc = null;
				Long newID = null;
				try {
					newID = objectStore.createObject(typeName, attr, this);

					if (creationID != null) {
						createdObjects.put(creationID.intValue(), newID);
					}

					// A new id must not stay in the deleted set, or hasDeleted would report it.
					myDeletedObjects.remove(newID);
					myCreatedObjects.add(newID);
				} catch (Exception e) {
					exc = e;
				}
				if (exc == null && newID != null) {
					msg = new EMPSMessage(messageID, EMPSMessage.MSG_CREATE_OBJECT, Arrays.asList(newID), false, getSystemLanguage());
				} else {
					msg = new EMPSMessage(messageID, EMPSMessage.MSG_CREATE_OBJECT, exc, false, getSystemLanguage());
				}
			} else {
				msg = new EMPSMessage(messageID, EMPSMessage.MSG_CREATE_OBJECT, createdObject, false, getSystemLanguage());
			}
			break;
		// The reply payload is null on success or the exception on failure.
		case EMPSMessage.MSG_DELETE_OBJECT: /* delete object */
			Long toDelete = (Long) msg.getRequestObject();
			try {
					objectStore.delete(toDelete, this);
					msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage());
			} catch (Exception e) {
				msg = new EMPSMessage(messageID, msg.getMessageType(), e, false, getSystemLanguage());
			}
			break;
		// handleExecuteMethod writes its own replies, so nothing is sent here.
		case EMPSMessage.MSG_EXECUTE_METHOD: { /* execute method */
			handleExecuteMethod(msg);
			msg = null;
			break;
		}
		// Lists only online connections, each as [user name, last action, client address,
		// identifier, logon date], while holding the registry lock.
		case EMPSMessage.MSG_GET_USER_LIST: /* connected users */
			req = new ArrayList();
			synchronized (ClientConnection.class) {
				for (Iterator iterator = clientConnections.keySet().iterator(); iterator.hasNext();) {
					Long id = (Long) iterator.next();
					ClientConnection c = (ClientConnection) clientConnections.get(id);
					if (c.isOnline()) {
						List theUser = new ArrayList();
						theUser.add(c.getUsername());
						theUser.add(c.getLastAction());
						theUser.add(c.getClientAdress());
						theUser.add(id);
						theUser.add(c.getLogonDate());

						req.add(theUser);
					}
				}
			}
			msg = new EMPSMessage(messageID, msg.getMessageType(), req, false, getSystemLanguage());
			break;
		// Request: [text, recipient identifiers, optional quit flag]; sent in this connection's
		// name, with no direct reply.
		case EMPSMessage.MSG_BROADCAST: /* send user message */
			req = (List) msg.getRequestObject();
			List<Long> identifiers = (List<Long>) req.get(1);
			boolean quitMessage = false;
			if (req.size() > 2 && req.get(2) instanceof Boolean) {
				quitMessage = (Boolean) req.get(2);
			}
			sendMessageToUsers(getUsername(),
					getClientAdress(), (String) req.get(0), identifiers, quitMessage);
			msg = null;
			break;
		// Request: [old connection identifier, offline time in milliseconds]. The new connection
		// takes over the old one's state and buffered pushes only if the buffer reaches back at
		// least as far as the client was offline.
		case EMPSMessage.MSG_RELOGON: /* reconnect */
			ConnectionCloseThread.getInstance().revokeFromCheckingUser(this);
			try {
				req = new ArrayList((Collection) msg.getRequestObject());
				Long connectionID = (Long) req.get(0);
				Long offlineTime = (Long) req.get(1);
				log.debug("Relogin, My ID = {}, Old ID = {}", getId(), connectionID);
				ClientConnection old;
				Long oldestBufferedTime = null;
				boolean canReconnect = false;
				long passedMilliseconds = 0;

				synchronized (ClientConnection.class) {
					old = clientConnections.get(connectionID);
					ServerMethodHeartbeatThread.getInstance().revokeAll(old);
				}

				// With no old connection, or with an empty buffer (firstKey throws), no age check
				// is made.
				try{
					if(old != null){
						oldestBufferedTime = (Long) old.lastMessages.firstKey();
					}else{
						canReconnect = true;
					}
				}catch(Exception e){
					canReconnect = true;
				}

				if(oldestBufferedTime != null){
					// Example: the oldest buffered push is 120000 ms old; an offline time of 90000
					// allows the takeover, an offline time of 150000 refuses it.
					passedMilliseconds = (System.nanoTime() - oldestBufferedTime) / 1000000;
					canReconnect = passedMilliseconds >= offlineTime;
				}

				// Takeover runs only with an old connection present; otherwise the old one, if
				// any, is closed and the reply carries null.
				if (canReconnect && old != null) {

					msg = new EMPSMessage(messageID, msg.getMessageType(), getId(), false, getSystemLanguage());

					// Dates are copied as new Date objects, not shared with the old connection.
					lastAction.set(new Date(old.getLastAction().getTime()));
					logonDate = new Date(old.logonDate.getTime());

					listeners.addAll(old.listeners);

					referencedObjects.addAll(old.referencedObjects);
					dependencies.addAll(old.dependencies);

					username = old.username;

					createdObjects.putAll(old.createdObjects);
					logonName = old.logonName;
					clientAdress = old.clientAdress;

					// The old connection stops receiving store notices and drops its references,
					// so only the new one pushes changes from now on.
					old.referencedObjects.clear();
					old.objectStore.removeObjectStoreListener(old);

					old.transferOutputStreamFrom(this);

					/* alle Properties übernehmen */
					properties.putAll(old.properties);

					cachedTreeNodeData.putAll(old.cachedTreeNodeData);

					myCreatedObjects.addAll(old.myCreatedObjects);
					myDeletedObjects.addAll(old.myDeletedObjects);

					synchronized (old.referencedObjectsData) {
						referencedObjectsData.addAll(old.referencedObjectsData);
					}

					treeNodes.addAll(old.treeNodes);

					// Each old table listener is replaced by one on a model created for the same
					// key and context and bound to this connection.
					for(ClientConnectionTableModelListener l : old.tableModelListeners) {
						ListTableModel<? extends IAbstractPersistentEMPSObject> tableModel = getTableModelFactory(l.getKey()).createTableModelForContext(l.getContext());

						ClientConnectionTableModelListener listener = new ClientConnectionTableModelListener(tableModel,
								l.getKey(), l.getContext(), this);
						tableModel.addTableModelListener(listener);
						tableModelListeners.add(listener);
						l.getModel().removeTableModelListener(l);
					}

					// Re-attaches tree listeners for every model key the old connection listened
					// to.
					for (ClientConnectionTreeModelListener s : old.myTreeModelListeners) {
						getTreeModel(s.getModelKey());
					}

					old.tableModelListeners.clear();

					synchronized (ClientConnection.class) {
						clientConnections.put(identifier, this);
					}

					// These listeners were also copied into this connection's list above, so they
					// learn the old connection closed while staying registered here.
					for (ClientConnectionListener l : old.listeners) {
						l.connectionClosed(old);
					}

					changed();

					msg = new EMPSMessage(messageID, msg.getMessageType(), getId(), false, getSystemLanguage());

					/* First, write the logon reply, then write all old messages. Also, the lastMessageList has to be newly generated. */
					writeObject(msg);

					// Only unsolicited messages are replayed; replies to earlier requests belonged
					// to the old session.
					for (EMPSMessage oldMsg : old.lastMessages.values()) {
						if(oldMsg.getMessageID() == 0) {
							writeObject(oldMsg);
						}
					}
					msg = null;
					// The replay went through writeObject and re-entered this connection's buffer,
					// so both buffers are emptied afterwards.
					lastMessages.clear();
					old.lastMessages.clear();

					old.close();
					break;
				} else {
					if (old != null) {
						old.close();
					}
					msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage());
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
				log.info("Conn: {}", this);
			}
			break;
		// Request: [type, source tables, selection, sort]. Ids whose objects this client may not
		// see are removed, and the rest are marked as referenced.
		case EMPSMessage.MSG_GET_ALL: { /* get all */
				req = (List) msg.getRequestObject();
				String type = req.get(0).toString();

				List sourceTables = (List) req.get(1);
				String select = (String) req.get(2);
				List sort = (List) req.get(3);
				List<Long> ids = new ArrayList<Long>(objectStore.getAll(type,
						sourceTables, select, sort));
				if (ids != null) {
					Iterator<Long> iter = (Iterator<Long>) ids.iterator();
					while (iter.hasNext()) {
						final Long element = iter.next();
						PersistentEMPSObject theObject = getObject(element);
						if (theObject != null
								&& !getObject(element).isAvailableFor(this)) {
							iter.remove();
						}
					}
				}

				for (int i = 0; i < ids.size(); i++) {
					referencedObjects.add(ids.get(i));
				}
				msg = new EMPSMessage(messageID, msg.getMessageType(), ids,
						false, getSystemLanguage());
			}
			break;
		// The request itself goes back as the reply.
		case EMPSMessage.MSG_CLEAR_CACHE: { /* clear cache */
			clearCache();
		}
			break;
		// Request: [attributes, tables, selection], passed unchanged to the store's evaluate.
		case EMPSMessage.MSG_EVALUATE: { /* evaluate select */
				req = (List) msg.getRequestObject();
				List<String> attributes = (List<String>) req.get(0);
				List<String> tables = (List<String>) req.get(1);
				String selection = (String) req.get(2);
				msg = new EMPSMessage(messageID, msg.getMessageType(), getObjectStore().evaluate(attributes, tables, selection), false, getSystemLanguage());
			}
			break;
		case EMPSMessage.MSG_CREATE_LANGUAGE: { /* create language */
				String createLanguage = (String) msg.getRequestObject();
				exc = null;
				try {
					objectStore.createLanguage(createLanguage);
				} catch (Exception e) {
					exc = e;
				}

			}
			break;
		case EMPSMessage.MSG_DELETE_LANGUAGE: { /* delete language */
				String deleteLanguage = (String) msg.getRequestObject();
				exc = null;
				try {
					objectStore.deleteLanguage(deleteLanguage);
				} catch (Exception e) {
					exc = e;
				}

			}
			break;
		// A type name returns its object keys; a null type returns a map from every type in
		// typeMap to its keys. Any failure replies with null.
		case EMPSMessage.MSG_GET_OBJECT_KEYS: { /* object keys */
			try {
				String typeReq = (String) msg.getRequestObject();
				if (typeReq != null) {
					msg = new EMPSMessage(messageID, msg.getMessageType(), new ArrayList(getObjectStore().getObjectKeys(typeReq)), false, getSystemLanguage());
				} else {
					Map<String, List<String>> allObjectKeys = new HashMap<>();
					for (Map.Entry<String, Class> entry : typeMap().entrySet()) {
						allObjectKeys.put(entry.getKey(), getObjectStore().getObjectKeys(entry.getKey()));
					}
					msg = new EMPSMessage(messageID, msg.getMessageType(), allObjectKeys, false, getSystemLanguage());
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
				msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage());
			}
		}
		break;
		// Request text: "checkUser/user name/password digest". Requests with another first part
		// get their own message back unchanged.
		case EMPSMessage.MSG_AUTH_USER: { /* http auth */
				String txt = (String) msg.getRequestObject();
				log.info("auth nachricht: {}", txt.split("/")[0]);
				String resp = null;

				String[] parts = txt.split("/");
				try {
					if (parts[0].equalsIgnoreCase("checkUser")) {
						String userName = parts[1];
						String md5Pass = parts[2];
						String response = "";
						// Field, table and column names come from the properties; single quotes in
						// the user name are doubled, and the digest goes through
						// StringUtils.makeOctet.
						List<Map> eval = objectStore.evaluate(Arrays.asList(getEMPSProperties().getProperty("emps.http.checkUserFields")), Arrays.asList(getEMPSProperties()
								.getProperty("emps.login.tableName"))
								, getEMPSProperties()
										.getProperty("emps.login.usernameField") + "='" + userName.replace("'", "''") + "' and " + getEMPSProperties().getProperty("emps.login.passwordField") + "=" +
										StringUtils.makeOctet(md5Pass));
						for (Map map : eval) {
							Set<Map.Entry> entries = map.entrySet();
							for (Map.Entry entry : entries) {
								response += entry;

								response += "\r\n";
								response += ";";
								response += "\r\n\r\n";
							}
						}
						// The response is "00" followed, for each result entry, by its string
						// form, a line break, ";" and two line breaks.
						response = "00" + response;
						msg = new EMPSMessage(messageID, EMPSMessage.MSG_AUTH_USER, response, false, getSystemLanguage());
					}
				} catch (Exception e) {
					// A failure answers with the exception message and each stack frame as HTML
					// paragraphs.
					resp = "<p>"+e.getMessage()+"</p>";
					for (StackTraceElement el : e.getStackTrace()) {
						resp += "<p>"+el+"</p>";
					}
					msg = new EMPSMessage(messageID, EMPSMessage.MSG_AUTH_USER, resp, false, getSystemLanguage());
				}

			}
			break;
		// Without a statistics provider the request itself goes back.
		case EMPSMessage.MSG_GET_STATISTICS_HISTORY: /* statistics */
			if (getStatisticsProvider() != null) {
					msg = new EMPSMessage(messageID, msg.getMessageType(), getStatisticsProvider().getStatistics(), false, getSystemLanguage());
			}
			break;
		// Request: [model key, parent node id].
		case EMPSMessage.MSG_GET_TREENODE_CHILD_DATA: { /* tree node children */
			req = (List) msg.getRequestObject();
			Long theId = (Long) req.get(1);
			String modelKey = (String) (req.get(0));

			req = getTreeNodeChildData(modelKey, theId);

			msg = new EMPSMessage(messageID, msg.getMessageType(), req, false, getSystemLanguage());
		}
		break;
		// Request: [model key, top node id, start node id]. Walks upward from the start node,
		// inserting each node at the front so the list runs top-down. Example: C under B under A
		// with top id A gives [A, B, C]. The walk stops at the top id or when getParent returns
		// null.
		case EMPSMessage.MSG_GET_TREEPATH: { /* tree path from child up to parent */
			req = (List) msg.getRequestObject();
			Long childID = (Long) req.get(2);
			Long parentID = (Long) req.get(1);

			String treeModel = (String) req.get(0);
			ServerTreeModel model = getTreeModel(treeModel);
			if (model != null) {
				IAbstractPersistentEMPSObject start = getObject(childID);
				req = new ArrayList();
				while (start != null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", model.getName(start));
					map.put("icon", model.getIconKey(start));
					List<? extends IAbstractPersistentEMPSObject> children = getTreeNodeChildren(model, start);
					map.put("cc", children.size());
					map.put("tt", model.getToolTipText(start));
					List<Integer> childCountComponents = model.getChildCountComponents(this, start);
					if (childCountComponents == null) {
						childCountComponents = model.getChildCountComponents(start);
					}
					map.put("cc_comp", childCountComponents);
					map.put("user", model.getUserData(start));
					map.put("id", start.getId());
					req.add(0, map);
					addReferenceToTreeNode(treeModel, start.getId(), map);
					// Compares the ids as numbers, since the Long parent id is unboxed for the
					// comparison.
					if (start.getId() == parentID) {
						break;
					}
					start = model.getParent(start);
				}
			} else {
				log.warn("FATAL ERROR: treeModel = null ({})", treeModel);
			}
			msg = new EMPSMessage(messageID, msg.getMessageType(), req, false, getSystemLanguage());
		}
		break;
		case EMPSMessage.MSG_SYNCHRONIZE: { /* Nachricht unverändert zurücksenden, bei JDBCObjectStore verzögert */
			final EMPSMessage finalMSG = msg;
			final long finalMessageID = messageID;
			// Zeroing messageID skips the revoke at the end of handleRead; the runnable revokes
			// itself once the echo has been written.
			messageID = 0;
			Runnable runnable = () -> {
				try {
					writeObject(finalMSG);

					ServerMethodHeartbeatThread.getInstance().revoke(this, finalMessageID);
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			};
			msg = null;
			// With a JDBC store the echo waits in the store's invokeLater queue; otherwise it is
			// written at once.
			if (getObjectStore() instanceof JDBCObjectStore) {
				((JDBCObjectStore) getObjectStore()).invokeLater(runnable);
			} else {
				runnable.run();
			}

			break;
		}
		// Forwards the requested user id to every connection listener; the request itself goes
		// back as the reply.
		case EMPSMessage.MSG_REQUEST_STATISTICS_INFO: /* statistics requested */
			Long userId = (Long) msg.getRequestObject();
			for (ClientConnectionListener l : listeners) {
				l.statisticsRequested(userId);
			}
			break;
		// Request: two strings passed to the store's deleteAll; the reply carries its result or
		// the exception.
		case EMPSMessage.MSG_DELETE_OBJECTS: { /* delete all */
			req = (List) msg.getRequestObject();
			try {

					msg = new EMPSMessage(messageID, msg.getMessageType(), objectStore.deleteAll((String) req.get(0),
							(String) req.get(1)), false, getSystemLanguage());
			} catch (Exception e) {
				msg = new EMPSMessage(messageID, msg.getMessageType(), e, false, getSystemLanguage());
			}
		}
		break;
		// Request: [model key, node ids]. Only nodes that exist and are visible to this client are
		// returned and cached.
		case EMPSMessage.MSG_GET_TREENODE_DATA: { /* tree node data for ids */
			req = (List) msg.getRequestObject();
			String modelKey = (String) req.get(0);
			req = (List) req.get(1);
			// Read straight from getTreeModels, so unlike getTreeModel no change listener is
			// attached for this model.
			ServerTreeModel serverTreeModel = (ServerTreeModel) getTreeModels().get(modelKey);
			if(serverTreeModel != null) {
				List<Map> treeNodeData = new ArrayList<>();

				for (final Object idObject : req) {

					Long id = (Long) idObject;

					IAbstractPersistentEMPSObject child = getObject(id);
					if (child != null && (!(child instanceof PersistentEMPSObject) || ((PersistentEMPSObject) child)
							.isAvailableFor(this))) {
						Map map = new HashMap();
						map.put("name", serverTreeModel.getName(child));
						map.put("tt", serverTreeModel.getToolTipText(child));
						map.put("icon", serverTreeModel.getIconKey(child));
						List<? extends IAbstractPersistentEMPSObject> childNodes = getTreeNodeChildren(serverTreeModel,
								child);
						map.put("cc", childNodes.size());
						List<Integer> childCountComponents = serverTreeModel.getChildCountComponents(this, child);
						if (childCountComponents == null) {
							childCountComponents = serverTreeModel.getChildCountComponents(child);
						}
						map.put("cc_comp", childCountComponents);
						map.put("user", serverTreeModel.getUserData(child));
						map.put("id", child.getId());

						addReferenceToTreeNode(modelKey, child.getId(), map);
						treeNodeData.add(map);
					}
				}

				msg = new EMPSMessage(messageID, msg.getMessageType(), treeNodeData, false, getSystemLanguage());
			}
		}
		break;
		// For each model key, the root-level data is stored under the fixed key -12345, and for
		// each root-level node its children are stored under that node's id, giving two levels of
		// prefetch.
		case EMPSMessage.MSG_INIT_SERVER_TREES: { /* tree prefetch */
			List<String> treeModels = (List) msg.getRequestObject();
			Map<String, Map<Long, List>> childData = new HashMap<String, Map<Long, List>>();

			for (String string : treeModels) {
				Map<Long, List> modelData = new HashMap<Long, List>();
				List<Map> rootData = getTreeNodeChildData(string, null);
				modelData.put(-12345l, rootData);
				for (Map map : rootData) {
					Object childNodeID = map.get("id");
					if (childNodeID instanceof Long) {
						modelData.put((Long) childNodeID, getTreeNodeChildData(string, (Long) childNodeID));
					}
				}
				childData.put(string, modelData);
			}

			msg = new EMPSMessage(messageID, msg.getMessageType(), childData, false, getSystemLanguage());
		}
		break;
		// Like the object-data request but for every object of the given types; the list
		// conversion leaves out objects this client may not see.
		case EMPSMessage.MSG_GET_ALL_OBJECT_DATA: /* all objects of the given types */
			try {
				List<String> types = (List<String>) msg.getRequestObject();

				Set<PersistentEMPSObject> allSentObjects = new HashSet<PersistentEMPSObject>();
				List<PersistentEMPSObject> objData = new ArrayList<PersistentEMPSObject>();
				List<Long> newReferences = new ArrayList<Long>();

				for (String string : types) {
					for (Long theligId : getObjectStore().getAll(string)) {
						objData.add(getObject(theligId));
					}
				}
				Object transformServerMethodReturn = transformServerMethodReturn(objData, allSentObjects);
				msg = new EMPSMessage(messageID, msg.getMessageType(), Arrays.asList(transformObjectHeader(allSentObjects),
						transformServerMethodReturn), false, getSystemLanguage());
			} catch (Exception e) {
				log.error("Caught Exception", e);
				if (msg != null) {
					msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage());
				}
			}
			break;
		// Request: [table model key, context]. The wrapped model and its listener stay registered
		// until close or relogon; an unknown key sends no reply.
		case EMPSMessage.MSG_GET_TABLE_DATA: { /* table model initialize */
			List req2 = (List) msg.getRequestObject();
			final String tableModelKey = (String) req2.get(0);
			Object context = req2.get(1);
			final ServerTableModelFactory tableModelFactory = getTableModelFactory(tableModelKey);
			if (tableModelFactory != null) {
				ListTableModel<? extends IAbstractPersistentEMPSObject> tableModel = new ClientConnectionListTableModelWrapper(tableModelFactory.createTableModelForContext(context), this);

				ClientConnectionTableModelListener listener = new ClientConnectionTableModelListener(tableModel, tableModelKey, context, this);
				tableModelListeners.add(listener);
				tableModel.addTableModelListener(listener);


				msg = new EMPSMessage(messageID, msg.getMessageType(), new TableData(tableModel), false, getSystemLanguage());
			} else {
				msg = null;
			}

			break;
		}
		// Request: [table model key, context, value, row, column]. A model is created for the
		// context on each call, the value is set on it, and a null reply follows.
		case EMPSMessage.MSG_SET_TABLE_VALUE: { /* table model set value */
			Iterator reqIter = ((List) msg.getRequestObject()).iterator();
			final String tableModelKey = (String) reqIter.next();
			Object context = reqIter.next();
			Object value = reqIter.next();
			int row = (int) reqIter.next();
			int column = (int) reqIter.next();

			final ServerTableModelFactory tableModelFactory = getTableModelFactory(tableModelKey);
			if (tableModelFactory != null) {
				ListTableModel<? extends IAbstractPersistentEMPSObject> tableModel = new ClientConnectionListTableModelWrapper(tableModelFactory.createTableModelForContext(context), this);
				((ListTableModel) tableModel).setValueAt(value, row, column);
				msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage());
			} else {
				msg = null;
			}

			break;
		}
		// Request: a list whose first element is the statement passed to the store's
		// evaluateFreely.
		case EMPSMessage.MSG_EVALUATE_FREELY: { /* evaluate freely */
			req = (List) msg.getRequestObject();
			Iterator statementIterator = req.iterator();
			String statement = (String)statementIterator.next();
			msg = new EMPSMessage(messageID, msg.getMessageType(), getObjectStore().evaluateFreely(statement), false, getSystemLanguage());
			break;
		}
		// Any other message type gets no reply, though its heartbeat is still revoked below.
		default:
			/* Keine Antwort */
			msg = null;
			break;
		}

		// The reply is queued before the heartbeat entry for the request is revoked.
		if (msg != null) {
			writeObject(msg);
		}
		// A failed revoke is only logged, with the original request for context.
		if (messageID != 0) {
			if (!ServerMethodHeartbeatThread.getInstance().revoke(this, messageID)) {
				log.warn("Error revoking Servermethod: {}", debugMessage.toString());
			}
		}
	}


	/**
	 * Request: [object id, method name, parameters, ?, optional progress future]. Without a future
	 * the method runs on this thread and replies normally.
	 */
	private void handleExecuteMethod(EMPSMessage msg) throws IOException {
		List req = (List) msg.getRequestObject();
		final Long objectID = (Long) req.get(0);
		final String methodName = req.get(1).toString();
		final List params = new ArrayList((Collection) req.get(2));

		final FutureWithProgress<?> future = req.size() >= 5 ? (FutureWithProgress<?>) req.get(4) : null;
		if (future != null) { /* sofortige leere Antwort, das Ergebnis folgt asynchron */
			writeObject(new EMPSMessage(msg.getMessageID(), msg.getMessageType(), null, false, getSystemLanguage()));
		}

		if(future == null) {
			doHandleExecuteMethod(msg.getMessageID(), msg.getMessageType(), objectID, methodName, params, future);
		} else {
			// The async thread gets the caller's thread context and clears it when done; its
			// result is sent as MSG_ASYNC_METHOD_RESULT.
			final ClientConnection oldContext = getThreadContext();
			Thread asyncThread = new Thread(() -> {
				setThreadContext(oldContext);
				try {
					doHandleExecuteMethod(msg.getMessageID(), EMPSMessage.MSG_ASYNC_METHOD_RESULT, objectID, methodName, params, future);
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
				setThreadContext(null);
			});
			asyncThread.setName("Async Servermethod \"" + methodName + "\"");
			asyncThread.start();
		}
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

	public void setProperty(Object key, Object value) {
		properties.put(key, value);
	}

	/**
	 * Resolves the receiver, calls the method, waits for a returned future and sends the converted
	 * result. A synchronous reply is [header, value] under the request id; an async one is sent
	 * with id 0 as [request id, header, value], so it also enters the replay buffer.
	 */
	private void doHandleExecuteMethod(long messageID, int messageType, final Long objectID, final String methodName, final List params, FutureWithProgress<?> future)
			throws IOException {
		Object target = null;

		// A non-negative id names a stored object. A negative id goes first to getMethodReceiver,
		// then to the instance returned by the type map factory's static getInstance(ObjectStore),
		// found by reflection.
		if (objectID >= 0) {
			target = getObject(objectID);
		} else {
			try {
				Class c = Class.forName(getEMPSProperties().get("dataModel.typeMapFactory").toString());
				Method m = c.getMethod("getInstance", new Class[] { ObjectStore.class });
				target = getMethodReceiver(objectID);
				if (target == null) {
					target = m.invoke(null, new Object[] { getObjectStore() });
				}
			} catch (Exception e) {
				// Reflection failures are rethrown unchecked, so the caller sends no reply.
				throw new RuntimeException(e);
			}
		}

		Object returnValue = null;

		if (target != null) {
			// Only persistent-object receivers get the async context built from the future, for
			// the current thread.
			if (target instanceof PersistentEMPSObject) { /* Nur fuer Methoden, die auf PersistentEMPSObjects augefuehrt werden */
				if (future != null) {
					PersistentEMPSObject persistentTarget = (PersistentEMPSObject) target;
					PersistentEMPSObject.setAsyncForCurrentThread(persistentTarget.createAsyncFor(future));
				}
			}

			returnValue = callMethod(methodName, params, target, this);
		} else {
			log.info("Objekt mit der ID {} beim Aufruf der Methode {} nicht gefunden. Bitte vorher mit PersistentEMPSObject.isDeleted() pr\u00fcfen.", objectID, methodName);
		}

		// A returned future is waited on; if it fails, the future itself stays as the value to
		// convert.
		if(returnValue instanceof FutureWithProgress) {
			try {
				returnValue = ((FutureWithProgress<Object>) returnValue).get();
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		Set<PersistentEMPSObject> allSentObjects = new HashSet<PersistentEMPSObject>();
		Object transformServerMethodReturn = transformServerMethodReturn(returnValue, allSentObjects);

		if (messageType == EMPSMessage.MSG_ASYNC_METHOD_RESULT) {
			writeObject(new EMPSMessage(0, messageType, Arrays.asList(messageID,
					transformObjectHeader(allSentObjects), transformServerMethodReturn), false, getSystemLanguage()));
		} else {
			writeObject(new EMPSMessage(messageID, messageType,
					Arrays.asList(transformObjectHeader(allSentObjects), transformServerMethodReturn), false, getSystemLanguage()));
		}
	}

	/**
	 * Builds node maps for the children of the given id, or for the model root when the id is
	 * null. Each visible node's map holds name, icon, tooltip, filtered child count, child count
	 * components, user data and id, and is cached as sent.
	 */
	private List getTreeNodeChildData(String modelKey, Long theId) {
		List req = new ArrayList();
		ServerTreeModel model = getTreeModel(modelKey);
		List<IAbstractPersistentEMPSObject> children;
		if(model == null) {
			log.warn("Fataler Fehler: treemodel ist null!!!");
			return Collections.EMPTY_LIST;
		}
		// getTreeNodeChildren already removes children the model hides from this connection.
		if (theId != null) {
			PersistentEMPSObject root = getObject(theId);
			children = (List<IAbstractPersistentEMPSObject>) getTreeNodeChildren(model, root);
		} else {
			children = Arrays.asList(new IAbstractPersistentEMPSObject[] { model.getRoot() });
		}
		for (IAbstractPersistentEMPSObject child : children) {
			// Persistent children that this client may not see are skipped as well.
			if (child instanceof PersistentEMPSObject && !((PersistentEMPSObject) child).isAvailableFor(this)) {
				continue;
			}
			Map map = new HashMap();
			if(child != null) {
				CharSequence name = model.getName(child);
				if(name != null) {
					map.put("name", name);
				}else {
					log.error("Name nicht gesetzt");
				}
				String iconKey = model.getIconKey(child);
				if(iconKey != null) {
					map.put("icon", iconKey);
				}else {
					log.error("kein Iconkey gesetzt");
				}
				List<? extends IAbstractPersistentEMPSObject> childNodes = getTreeNodeChildren(model, child);
				map.put("cc", childNodes.size());
				map.put("tt", model.getToolTipText(child));
				// Connection-specific child count components take precedence; the generic ones
				// apply when the model returns null.
				List<Integer> childCountComponents = model.getChildCountComponents(this, child);
				if (childCountComponents == null) {
					childCountComponents = model.getChildCountComponents(child);
				}
				map.put("cc_comp", childCountComponents);
				map.put("user", model.getUserData(child));
				map.put("id", child.getId());
				addReferenceToTreeNode(modelKey, child.getId(), map);
				req.add(map);
			}
		}
		return req;
	}

	/**
	 * Filters a copy of the model's child list, so the model's own list is never changed; the
	 * returned count is what clients see as "cc".
	 */
	public List<? extends IAbstractPersistentEMPSObject> getTreeNodeChildren(ServerTreeModel model, IAbstractPersistentEMPSObject root) {
		List<? extends IAbstractPersistentEMPSObject> children = new ArrayList<IAbstractPersistentEMPSObject>(model.getChildren(root));
		Iterator<? extends IAbstractPersistentEMPSObject> iterator = children.iterator();
		while (iterator.hasNext()) {
			if (!model.isAvailableFor(iterator.next(), this)) {
				iterator.remove();
			}
		}
		return children;
	}
}
