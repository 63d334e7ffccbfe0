/*
 * Runs the server side of one client session. handleRead takes each incoming EMPSMessage and
 * dispatches it by type to logon, object, tree, table, transaction and server-method handlers.
 * Replies go through writeObject to an asynchronous writer. As an ObjectStoreListener, the
 * connection forwards creations, deletions and attribute changes, but only for objects whose IDs
 * were recorded when the header, data or dependant lists were sent to this client. A static
 * registry keyed by connection ID holds logged-in connections. Relogon moves the old instance's
 * state into the new one and replays its buffered messages, and one shared daemon thread closes
 * connections whose writes keep failing and sends keep-alives.
 */
package de.belnevex.emps.server.exec.communication;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.MapWithComparator;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.SetWithComparator;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.UserSession;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.table.ClientConnectionListTableModelWrapper;
import de.belnevex.emps.server.base.table.ServerTableModelFactory;
import de.belnevex.emps.server.base.table.TableData;
import de.belnevex.emps.server.base.tree.ServerTreeModel;
import de.belnevex.emps.server.base.trovesync.SynchronizedTLongHashSet;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.TooManyUsersException;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import gnu.trove.set.hash.TLongHashSet;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.channels.CancelledKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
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
import java.util.Optional;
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
 * Verwaltet eine Verbindung zu einem Client.
 */
public abstract class ClientConnection extends PersistentEMPSObject implements ObjectStoreListener, ThreadContext,
        UserSession {

    private static final String EXCEPTION_IN_CLIENT_CONNECTION = "Exception in ClientConnection: {}";
    private static final String CAUGHT_EXCEPTION = "Caught Exception";
    /**
     * These MDC keys tag every log line written while handleRead runs with the user name and the
     * IP of this connection.
     */
    private static final String MDC_IP_KEY = "IP";
    private static final String MDC_USER_NAME_KEY = "USER_NAME";

    private static final Logger log = LoggerFactory.getLogger(ClientConnection.class);

    /**
     * Auf true gesetzt, wenn logoff empfangen wurde.
     */
    boolean logoffReceived = false;

    /**
     * Zuordnung der Transaktions-IDs des Clients zu den Transaktions-IDs des Servers.
     */
    private final Map<Long, Long> activeTransactionIDs = new HashMap<>();

    public abstract boolean canHandleMoreEventData();

    /**
     * Zeitpunkt der letzten Aktion auf dieser Verbindung
     */
    private final AtomicReference<Date> lastAction = new AtomicReference<>();

    /**
     * Zeitpunkt der Anmeldung
     */
    private Date logonDate = null;

    /**
     * Listener, die über Änderungen und das Schließen der Verbindung informiert werden
     */
    List<ClientConnectionListener> listeners = new ArrayList<>();

    /**
     * ObjectStore für Zugriff auf Objektdaten
     */
    private final ObjectStore objectStore;

    /**
     * Beinhaltet die letzten x gesendeten Nachrichten, sie werden bei einem Reconnect erneut gesendet
     */
    private final SortedMap<Long, EMPSMessage> lastMessages = Collections
            .synchronizedSortedMap(new TreeMap<Long, EMPSMessage>());

    /**
     * Größte Anzahl von EMPSMessages, die im Speicher in lastMessages vorgehalten werden
     */
    private int lastMessageQueueSize = -1;

    /**
     * Kann beliebige Eigenschaften halten.
     */
    private final Map<Object, Object> properties = Collections.synchronizedMap(new HashMap<>());

    /**
     * Speichert alle Objekt IDs, entsprechend der ClientID, die von diesem Client bereits
     * erzeugt wurden.
     */
    private final Map<Integer, Long> createdObjects = new HashMap<>();

    /**
     * Standardsprache des Systems, die in jeder Nachricht mitgesendet wird.
     */
    private static String systemLanguageIso2;

    /**
     * Setzt den Zeitpunkt der letzten Aktion und benachrichtigt die Listener, dass eine Veränderung auf der
     * Verbindung stattgefunden hat.
     */
    protected void changed() {
        // The time is stamped before the listeners are told, so getLastAction already shows the
        // new moment when they run. The loop holds the list's monitor, the same one
        // addConnectionListener uses, so the list cannot change while it is being walked.
        lastAction.set(Calendar.getInstance().getTime());
        synchronized (listeners) {
            for (Object element : listeners) {
                ClientConnectionListener l = (ClientConnectionListener) element;
                l.connectionChanged(this);
            }
        }
    }

    /**
     * Setzt die festgelegte Standardsprache des Systems für alle Clients
     *
     * @param iso2 {@link String}
     */
    public static void setSystemLanguageIso2(String iso2) {
        // This is static, so one call sets the language for every connection. Every EMPSMessage
        // built in this class takes the value through getSystemLanguage, which returns null until
        // it has been set.
        ClientConnection.systemLanguageIso2 = iso2;
    }

    /**
     * Getter für die Standardsprache
     *
     * @return {@link String} Standardsprache des Servers/SystemManagers
     */
    String getSystemLanguage() {
        return systemLanguageIso2;
    }

    /**
     * Speichert die IDs aller Objekte, die an den Client gesendet wurden.
     * Nur für diese Objekte werden Änderungen an den Client gemeldet.
     */
    private final SynchronizedTLongHashSet referencedObjects = new SynchronizedTLongHashSet(new TLongHashSet());

    /**
     * Enthält die IDs aller Objekte, für die bereits die ObjectData gesendet wurde
     */
    private final SynchronizedTLongHashSet referencedObjectsData = new SynchronizedTLongHashSet(new TLongHashSet());

    /**
     * Speichert die IDs aller Objekte, die als Abhängigkeiten an den Client gesendet wurden.
     */
    private final SynchronizedTLongHashSet dependencies = new SynchronizedTLongHashSet(new TLongHashSet());

    /**
     * Speichert alle an den Client gesendeten Baumknoten
     */
    private final Set<TreeNodeEntry> treeNodes = Collections.synchronizedSet(new HashSet<TreeNodeEntry>());

    /**
     * verweis auf alle verbindungen
     */
    private static Map<Long, ClientConnection> clientConnections = new TreeMap<>();

    /**
     * Maps each tree model key to the last data map sent for each node ID. addReferenceToTreeNode
     * fills it, isEqualData compares against it, knowsTreeNodeOf searches it, and relogon copies
     * it. The inner maps are plain HashMaps.
     */
    private final Map<String, Map<Long, Map<?, ?>>> cachedTreeNodeData = Collections
            .synchronizedMap(new HashMap<String, Map<Long, Map<?, ?>>>());

    /**
     * Holds one listener per MSG_GET_TABLE_DATA request. It is a copy-on-write set, so close and
     * relogon can iterate over it while other threads add to it. close detaches each listener from
     * its model and then empties the set.
     */
    private final Set<ClientConnectionTableModelListener> tableModelListeners = new CopyOnWriteArraySet<>();

    /**
     * Makes the write of each byte array atomic, so the bytes of two messages never interleave on
     * the stream. flush is called after the lock is released.
     */
    private final Object writeLock = new Object();

    /**
     * Returns a copy, so callers such as the forced-logon loop can iterate while connections are
     * added to or removed from the registry.
     */
    public static Collection<ClientConnection> allInstances() {
        return new ArrayList<>(clientConnections.values());
    }

    /**
     * Only connections that finished logon or relogon are in the registry. This returns null for a
     * connection that has not logged on or has been removed.
     */
    public static ClientConnection getConnectionByID(long id) {
        return clientConnections.get(id);
    }

    /**
     * Tells whether the data last cached for this model and node ID equals the new data, leaving
     * out the "model" entry. The incoming map is copied before that entry is removed, so the
     * caller's map stays unchanged. Returns false when the node was never cached. Synchronized
     * together with addReferenceToTreeNode.
     */
    public synchronized boolean isEqualData(String model, long id, Map<?, ?> data) {
        Map<Long, Map<?, ?>> cacheForModel = cachedTreeNodeData.get(model);
        if (cacheForModel != null) {
            Map<?, ?> map = cacheForModel.get(id);
            if (map != null) {
                data = new HashMap<>(data);
                data.remove("model");
                return map.equals(data);
            }
        }
        return false;
    }

    /**
     * Sends the three load figures under keys 0, 1 and 2 in a single statistics message. The
     * message ID is 0, so writeObject also buffers the message for replay after a reconnect. Write
     * failures are only logged.
     */
    public void sendStatistics(double cpuLoad, double memLoad, double userCount) {
        try {
            Map<Integer, Object> map = new HashMap<>();
            map.put(0, cpuLoad);
            map.put(1, memLoad);
            map.put(2, userCount);
            writeObject(new EMPSMessage(0, EMPSMessage.MSG_STATISTICS_INFO, map, false, getSystemLanguage(), 0));
        } catch (IOException e) {
            log.error(CAUGHT_EXCEPTION, e);
        }
    }

    // write - methoden

    /**
     * Gibt den Ausgabestream zurück
     *
     * @return OutputStream
     */
    protected abstract OutputStream getOutputStream();

    /**
     * Übernimmt den Ausgabe-Stream in die übergebene ClientConnection
     *
     */
    protected abstract void transferOutputStreamFrom(ClientConnection old);

    /**
     * Führt einen in einem Runnable gekapselten Event aus
     *
     */
    protected abstract void execute(Runnable r);

    /**
     * Die zuletzt gesendete Nachricht je Thread. Eine gleiche Nachricht wird durch diese Instanz ersetzt.
     */
    private static Map<Thread, EMPSMessage> lastMessagesByThread =
            Collections.synchronizedMap(new HashMap<Thread, EMPSMessage>());

    /**
     * Übergibt ein Objekt zum asynchronen Senden an den Client.
     *
     * @param obj {@link EMPSMessage}
     */
    public void writeObject(EMPSMessage obj) throws IOException {
        // If this thread's previous message equals the new one, the earlier instance is passed on
        // instead of the new one. Otherwise the new one becomes this thread's last message. The
        // map is static and keyed by Thread, so it is shared by all connections whose messages are
        // sent from that thread.
        EMPSMessage lastMessage = lastMessagesByThread.get(Thread.currentThread());

        if (lastMessage != null && lastMessage.equals(obj)) {
            obj = lastMessage;
        } else {
            lastMessagesByThread.put(Thread.currentThread(), obj);
        }

        // Only unsolicited messages with ID 0 are buffered: remote create and delete, broadcasts,
        // keep-alives, async results. The key is System.nanoTime, so the sorted map keeps them in
        // sending order. Replies to requests are never replayed.
        if (obj.getMessageID() == 0) {
            // Für einen Reconnect puffern
            lastMessages.put(System.nanoTime(), obj);

            // Keeps the buffer bounded by evicting the single oldest entry after each insert that
            // goes past the limit. With the default limit of 10000, buffering message 10001 drops
            // message 1, so the size never exceeds the limit.
            if (lastMessages.size() > getLastMessageQueueSize()) {
                lastMessages.remove(lastMessages.firstKey());
            }
        }
        // The discard thread reads lastSendTime. A connection that has sent nothing for longer
        // than the hold time gets an empty MSG_NULL keep-alive.
        lastSendTime = Calendar.getInstance().getTime();

        // The actual write is handed to the shared asynchronous writer, so this method returns
        // before any bytes reach the stream.
        ClientConnectionAsyncMessageWriter.getInstance().submitWriteMessage(obj, this);
    }

    /**
     * Schreibt die Daten auf den Ausgabestream
     *
     */
    void writeData(byte[] deconstruct) throws IOException {
        // A CancelledKeyException from the channel is counted instead of thrown. The connection
        // therefore survives short outages and is closed only once more writes have failed than
        // the replay buffer can hold.
        try {
            synchronized (writeLock) {
                getOutputStream().write(deconstruct);
            }
            getOutputStream().flush();
        } catch (CancelledKeyException e) {
            // Die Verbindung wird erst geschlossen, wenn mehr Nachrichten verworfen wurden, als die MessageQueue hält
            cancelledMessages++;
            // cancelTime records only the first failure and is never reset in this class. The
            // discard thread closes the connection once that time is older than the hold time,
            // even if fewer writes have failed than the buffer limit.
            if (cancelTime == null) {
                cancelTime = Calendar.getInstance().getTime();
            }

            Calendar now = Calendar.getInstance();
            int timeDiff = (int) ((now.getTimeInMillis() - cancelTime.getTime()) / 60000);

            boolean debug = false;
            // Setting logoffReceived before close makes close also clear the references and remove
            // the registry entry. The connection is then dropped for good, not held for a relogon.
            if (cancelledMessages > getLastMessageQueueSize()) {
                logoffReceived = true;
                close();
            }
        }
    }

    /**
     * Nullable
     */
    private Date lastSendTime = Calendar.getInstance().getTime();
    /**
     * Nullable
     */
    private Date cancelTime = null;

    /**
     * Anzahl der Nachrichten, die seit "cancelTime" aufgrund einer "CancelledKeyException" gedropped wurden
     */
    private int cancelledMessages = 0;

    /**
     * Holds the name the client sent in MSG_LOGON. username, by contrast, holds what the object
     * store's logon returned.
     */
    private String logonName = null;

    @Override
    public String getLogonName() {
        return logonName;
    }

    @Override
    public java.util.Optional<UserSession> getConnection() {
        return Optional.of(this);
    }

    /**
     * Merkt sich einen an den Client gesendeten Baumknoten samt seiner Daten.
     *
     */
    public synchronized void addReferenceToTreeNode(String modelKey, long nodeID, @SuppressWarnings("rawtypes") Map data) {
        // Records the node in treeNodes, which fireTreeStructureChangeForAllModels checks, and
        // caches its data map for isEqualData and knowsTreeNodeOf. The per-model map is created on
        // first use, and a later call for the same node replaces the cached data.
        treeNodes.add(new TreeNodeEntry(modelKey, nodeID));
        // Cache
        Map<Long, Map<?, ?>> cacheForModel = cachedTreeNodeData.get(modelKey);
        if (cacheForModel == null) {
            cacheForModel = new HashMap<Long, Map<?, ?>>();
            cachedTreeNodeData.put(modelKey, cacheForModel);
        }
        cacheForModel.put(nodeID, data);
    }

    /**
     * Verarbeitet eine vom Client empfangene Nachricht und sendet gegebenenfalls die Antwort.
     *
     */
    protected void handleRead(EMPSMessage msg) throws IOException {
        // Only messages flagged active count as activity and notify the listeners. Other messages
        // leave lastAction unchanged.
        if (msg.isActive()) {
            changed();
        }
        // Binds this connection to the current thread as its context and tags the logging context,
        // so code run during processing can reach the session, and log lines carry the user and
        // IP.
        setThreadContext(this);
        MDC.put(MDC_USER_NAME_KEY, getLogonName());
        MDC.put(MDC_IP_KEY, getIp());

        EMPSMessage debugMessage = msg;
        long messageID = msg.getMessageID();
        // The request is registered with the heartbeat thread before it is processed. The early
        // SQL-error return and the finally block below revoke it again for every non-zero message
        // ID.
        ServerMethodHeartbeatThread.getInstance().submit(this, messageID);

        Long serverTransactionID = null;

        // Transaction-ID rewriting
        if (msg.getClientTransactionID() != EMPSMessage.NO_TRANSACTION) {
            try {
                log.info("Handling transaction <<" + msg.getClientTransactionID() + ">> for <<" + msg + ">>");
                Long clientTransactionID = msg.getClientTransactionID();
                serverTransactionID = activeTransactionIDs.get(clientTransactionID);
                if (serverTransactionID == null) {
                    if (!Arrays.asList(EMPSMessage.MSG_COMMIT_TRANSACTION, EMPSMessage.MSG_ROLLBACK_TRANSACTION).contains(msg.getMessageType())) {
                        // Es gibt noch keine Transaktion für diese ID, also neu starten. Commit oder Rollback ignorieren
                        serverTransactionID = getObjectStore().startTransaction();
                        activeTransactionIDs.put(clientTransactionID, serverTransactionID);
                    }
                } else {
                    // Eine Transaktion für diese ID existiert bereits -> Erfassen.
                    getObjectStore().captureTransaction(serverTransactionID);// Übergibt die transactionID an den ObjectStore
                }
            } catch (SQLException e) {
                // If starting or capturing the transaction fails, the exception is sent back under
                // the request's ID and type. The heartbeat entry is then revoked and processing
                // stops before the main try, so its finally block does not run.
                log.error(EXCEPTION_IN_CLIENT_CONNECTION, this, e);
                writeObject(new EMPSMessage(messageID, msg.getMessageType(), e, false, getSystemLanguage(), 0));
                if (messageID != 0) {
                    ServerMethodHeartbeatThread.getInstance().revoke(this, messageID);
                }
                return;
            }
        }

        // Each case leaves in msg either the reply or null for no reply. A case that never assigns
        // msg, such as MSG_CLEAR_CACHE, a successful MSG_CHANGE_PASSWORD or a commit, sends the
        // incoming request back unchanged as its reply.
        try {

            // Nachricht verarbeiten. Ist msg danach nicht null, wird sie an den Client gesendet.

            switch (msg.getMessageType()) {

            // Anmeldung
            case EMPSMessage.MSG_LOGON: {
                // Takes this connection off the close thread's user check, where the constructor
                // put it.
                ConnectionCloseThread.getInstance().revokeFromCheckingUser(this);

                // array mit username und passwort
                @SuppressWarnings("unchecked")
                List<Object> req = (List<Object>) msg.getRequestObject();
                Object ret = null;
                try {
                    // Request positions: 0 is the logon name, 1 is the password as a String or as
                    // already hashed bytes, 2 is the client address, optional 3 is the client
                    // version and optional 5 is the force flag. Index 4 is not read here.
                    logonName = req.get(0).toString();
                    clientAdress = req.get(2).toString();
                    String clientVersion = null;

                    if (req.size() > 3 && (req.get(3) instanceof String)) {
                        clientVersion = (String) req.get(3);
                    }

                    // Refuses the logon once the registry holds at least tcp.maxConn connections
                    // (default 5000). The count covers every logged-in connection of every user.
                    if (clientConnections.size() >= Long
                            .parseLong(getObjectStore().getAdmileoProperty("tcp.maxConn", "5000"))) {
                        ret = new TooManyUsersException();
                    } else {
                        // A plain String password is replaced in the request by the MD5 digest of
                        // its UTF-8 bytes, so logon is always passed a byte array.
                        if (req.get(1) instanceof String) {
                            req.set(1, MessageDigest.getInstance("md5").digest(req.get(1).toString().getBytes("UTF-8")));
                        }
                        // force is true only when a sixth element is exactly Boolean.TRUE. Without
                        // it, a DoubleLoginException is rethrown to the outer catch and sent back
                        // as the reply.
                        boolean force = req.size() > 5 && Boolean.TRUE.equals(req.get(5));
                        boolean doubleLogin = false;
                        try {
                            ret = objectStore.logon(req.get(0).toString(), (byte[]) req.get(1), clientVersion, clientAdress,
                                    false);
                        } catch (DoubleLoginException e) {
                            // only thrown after the password was accepted
                            if (!force) {
                                throw e;
                            }
                            doubleLogin = true;
                        }

                        // With force, every registered connection with the same logon name is told
                        // to shut down, even after a normal successful logon. After a double login
                        // the logon is then repeated. This connection is not yet in the registry,
                        // so it is not among those closed.
                        if (force && (doubleLogin || ret instanceof String)) {
                            // Andere Verbindungen desselben Benutzers beenden
                            for (ClientConnection c : allInstances()) {
                                if (ObjectUtils.equals(c.getLogonName(), logonName)) {
                                    c.forceShutdown();
                                }
                            }
                            if (doubleLogin) {
                                ret = objectStore.logon(req.get(0).toString(), (byte[]) req.get(1), clientVersion,
                                        clientAdress, false);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure, including a rethrown DoubleLoginException or a missing MD5
                    // algorithm, becomes the reply payload instead of leaving handleRead.
                    ret = e;
                }
                // Der ObjectStore liefert bei erfolgreichem Logon den Usernamen, ansonsten wird eine Exception
                // geliefert, die zum Client gesendet wird.

                if (ret instanceof String) {
                    String dbName = null;
                    Integer dbPort = null;
                    if (getObjectStore() instanceof JDBCObjectStore) {
                        dbName = ((JDBCObjectStore) getObjectStore()).getDatabaseName();
                    }

                    if (getObjectStore() instanceof JDBCObjectStore) {
                        dbPort = ((JDBCObjectStore) getObjectStore()).getDatabasePort();
                    }

                    msg = new EMPSMessage(messageID, msg.getMessageType(),
                            Arrays.<Serializable> asList(identifier, clientTimeout, dbName, dbPort), true,
                            getSystemLanguage(), 0);
                    username = ret.toString();

                    log.info("Login: {}, {}", username, clientAdress);
                    changed();
                    // Registering under the class lock puts the connection into the registry that
                    // the user list, relogon, the discard thread and the tcp.maxConn check all
                    // read.
                    synchronized (ClientConnection.class) {
                        clientConnections.put(identifier, this);
                    }
                } else {
                    msg = new EMPSMessage(messageID, msg.getMessageType(), ret, true, getSystemLanguage(), 0);
                }
                break;
            }

            // Abmeldung
            case EMPSMessage.MSG_LOGOFF:

                // The flag makes close also clear the references and repeat the registry removal.
                // Removal and heartbeat revocation happen here first, together under the class
                // lock.
                logoffReceived = true;

                synchronized (ClientConnection.class) {
                    clientConnections.remove(this.identifier);
                    ServerMethodHeartbeatThread.getInstance().revokeAll(this);
                }

                // msg is not replaced, so after closing, the logoff request itself is written back
                // as the reply.
                close();
                break;

            // Passwort ändern
            case EMPSMessage.MSG_CHANGE_PASSWORD: {

                // array mit username und passwort
                @SuppressWarnings("unchecked")
                List<Object> req = (List<Object>) msg.getRequestObject();
                // Request positions: 0 is the user, 1 is the old password as digest bytes or as a
                // plain String hashed here with MD5, 2 is the new password, and optional 3 is the
                // client address.
                String user = (String) req.get(0);
                byte[] oldPass = null;
                if (req.get(1) instanceof byte[]) {
                    oldPass = (byte[]) req.get(1);
                } else if (req.get(1) instanceof String) {
                    try {
                        oldPass = MessageDigest.getInstance("md5").digest(((String) req.get(1)).getBytes("UTF-8"));
                    } catch (NoSuchAlgorithmException e) {
                        log.error(CAUGHT_EXCEPTION, e);
                    }
                }
                String newPass = (String) req.get(2);
                String clientVersion = null;
                if (req.size() > 2 && (req.get(2) instanceof String)) {
                    clientVersion = (String) req.get(2);
                }
                if (req.size() > 3 && (req.get(3) instanceof String)) {
                    clientAdress = (String) req.get(3);
                }
                // On success the request is echoed back. Only a MeisException becomes an error
                // reply; other runtime exceptions leave the switch and handleRead.
                try {
                    objectStore.changePasswordAndLogon(user, oldPass, newPass, clientVersion, "");
                } catch (MeisException e) {
                    msg = new EMPSMessage(messageID, msg.getMessageType(), e, false, getSystemLanguage(), 0);
                }
                break;
            }

            // ID-Abfrage
            case EMPSMessage.MSG_GET_ROOT_ID: {
                // The request is copied into a list because any collection may arrive. Elements 0
                // and 1 are passed as strings to getRootID, and the result is sent unfiltered.
                @SuppressWarnings("unchecked")
                List<Object> req = new ArrayList<>((Collection<Object>) msg.getRequestObject());
                Object ret = objectStore.getRootID(req.get(0).toString(), req.get(1).toString());

                msg = new EMPSMessage(messageID, msg.getMessageType(), ret, false, getSystemLanguage(), 0);
                break;

            }
            // Anfrage der Objektdaten
            case EMPSMessage.MSG_GET_OBJECT_DATA: {
                // The request is [table type or null, list of IDs]. Objects are loaded lazily, by
                // type when one is given. A missing, deleted or unavailable object is put in as
                // null, so the reply keeps the order and length of the requested IDs.
                try {
                    List<Long> ids = null;
                    List<Long> newReferences = new ArrayList<>();
                    List<PersistentEMPSObject> objData = new ArrayList<>();
                    Map<Long, Class<? extends PersistentEMPSObject>> typeMap = new HashMap<>();
                    Map<PersistentEMPSObject, Collection<Dependency>> deletedDeps = new HashMap<>();
                    ArrayList<String> typeKeys = new ArrayList<>();
                    Map<IAbstractPersistentEMPSObject, Collection<Dependency>> objectToDependencyMap = new HashMap<>();
                    ids = (List<Long>) ((List<Object>) msg.getRequestObject()).get(1);

                    List<PersistentEMPSObject> selectedObjects;

                    String type = (String) ((List<Object>) msg.getRequestObject()).get(0);

                    if (type != null) {
                        selectedObjects = getLazyList(getTypeForTable(type), ids);
                    } else {
                        selectedObjects = getLazyList(ids);
                    }

                    for (PersistentEMPSObject theReturnedObject : selectedObjects) {
                        if (theReturnedObject != null && !theReturnedObject.isAvailableFor(this)) {
                            objData.add(null);
                        } else if (theReturnedObject == null || theReturnedObject.isDeleted()) {
                            objData.add(null);
                        } else {
                            objData.add(theReturnedObject);
                            newReferences.add(theReturnedObject.getId());
                        }
                    }
                    // The transform replaces each object with an ID reference and collects the
                    // object into allSentObjects. The header built from that set carries the
                    // actual data, so the reply payload is [header, references]. Afterwards the
                    // returned IDs are also marked as having had their data sent.
                    Set<PersistentEMPSObject> allSentObjects = new HashSet<>();
                    Object transformServerMethodReturn =
                            transformServerMethodReturn(objData, allSentObjects, msg.isGreedyMode());
                    msg = new EMPSMessage(messageID, msg.getMessageType(),
                            Arrays.asList(transformObjectHeader(allSentObjects, msg.isGreedyMode()),
                                    transformServerMethodReturn), false,
                            getSystemLanguage(), 0);
                    synchronized (referencedObjectsData) {
                        referencedObjectsData.addAll(newReferences);
                    }
                } catch (Exception e) {
                    log.error(CAUGHT_EXCEPTION, e);

                    // On failure the client still gets a reply with a null payload under its
                    // message ID.
                    if (msg != null) {
                        msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage(), 0);
                    }
                }

                break;
            }

            // Anfragen für Listeninhalte
            case EMPSMessage.MSG_GET_DEPENDANTS:
                msg = handleGetDependants(msg, messageID);
                break;

            // Änderung eines Attributes
            case EMPSMessage.MSG_CHANGE_ATTRIBUTE:
                msg = handleChangeAttribute(msg, messageID);
                break;

            // Objekt erzeugen, argument ist eine map mit key-value paaren
            case EMPSMessage.MSG_CREATE_OBJECT:
                msg = handleCreateObject(msg, messageID);
                break;

            // Objekt löschen
            case EMPSMessage.MSG_DELETE_OBJECT: {
                msg = handleDeleteObject(msg, messageID);
            }
                break;

            // Servermethode ausführen
            case EMPSMessage.MSG_EXECUTE_METHOD: {
                // handleExecuteMethod writes its own replies, possibly from another thread, so
                // nothing is sent from here.
                handleExecuteMethod(msg);
                msg = null;
                break;
            }

            // Angemeldete Benutzer
            case EMPSMessage.MSG_GET_USER_LIST: {
                // Each entry is [user name, last action, client address, connection ID, logon
                // date] and covers only connections that are still online. The loop holds the
                // class lock, so registry updates made under that lock cannot interleave with it.
                List<Object> req = new ArrayList<>();
                synchronized (ClientConnection.class) {
                    for (Long id : clientConnections.keySet()) {
                        ClientConnection c = clientConnections.get(id);
                        if (c.isOnline()) {
                            List<Object> theUser = new ArrayList<>();
                            theUser.add(c.getUsername());
                            theUser.add(c.getLastAction());
                            theUser.add(c.getClientAdress());
                            theUser.add(id);
                            theUser.add(c.getLogonDate());
                            req.add(theUser);

                        }
                    }
                }
                msg = new EMPSMessage(messageID, msg.getMessageType(), req, false, getSystemLanguage(), 0);
            }

            break;

            // Nachricht an Benutzer senden
            case EMPSMessage.MSG_BROADCAST: {
                // The request is [text, recipient connection IDs, optional quit flag].
                // messageBroadcasted below delivers a broadcast only when the recipient list is
                // null or contains the receiving connection's ID. The sender gets no reply.
                @SuppressWarnings("unchecked")
                List<Object> req = (List<Object>) msg.getRequestObject();

                @SuppressWarnings("unchecked")
                List<Long> identifiers = (List<Long>) req.get(1);
                boolean quitMessage = false;
                if (req.size() > 2 && (req.get(2) instanceof Boolean)) {
                    quitMessage = (Boolean) req.get(2);
                }

                sendMessageToUsers(getUsername(), getClientAdress(), (String) req.get(0), identifiers, quitMessage);
                msg = null;

                break;
            }

            // Erneute Anmeldung
            case EMPSMessage.MSG_RELOGON:
                msg = handleRelogon(msg, messageID);
                break;

            // Datenbankanfragen
            case EMPSMessage.MSG_GET_ALL: {

                // Das Select String ist ein Array mit
                // Type, Sourcetable, where, sortierung
                @SuppressWarnings("unchecked")
                List<Object> req = (List<Object>) msg.getRequestObject();
                // The request is [type, source tables, where clause, sort columns]. IDs of objects
                // not available to this connection are dropped, while IDs with no loadable object
                // are kept. All kept IDs are marked referenced, so later changes and deletions of
                // them are reported.
                String type = req.get(0).toString();
                List<String> sourceTables = (List<String>) req.get(1);
                String select = (String) req.get(2);
                List<String> sort = (List<String>) req.get(3);

                List<Long> ids = new ArrayList<>(objectStore.getAll(type, sourceTables, select, sort));

                if (ids != null) {
                    Iterator<Long> iter = ids.iterator();
                    while (iter.hasNext()) {
                        Long element = iter.next();
                        PersistentEMPSObject theObject = getObject(element);
                        if (theObject != null && !getObject(element).isAvailableFor(this)) {
                            iter.remove();
                        }
                    }
                }

                for (int i = 0; i < ids.size(); i++) {
                    referencedObjects.add(ids.get(i));

                }

                msg = new EMPSMessage(messageID, msg.getMessageType(), ids, false, getSystemLanguage(), 0);
                break;

            }

            // Cache leeren
            case EMPSMessage.MSG_CLEAR_CACHE: {
                clearCache();
                break;
            }

            // Message types that match no case produce no reply. Because default sits in the
            // middle of the switch, the cases after it are still matched normally.
            default:
                msg = null;
                break;

            // Evaluieren einer Statistik
            case EMPSMessage.MSG_EVALUATE: {

                // The request is [attributes, tables, selection]. The store's result is sent as it
                // is, without any availability filtering.
                @SuppressWarnings("unchecked")
                List<Object> evaluateReq = (List<Object>) msg.getRequestObject();
                List<String> attributes = (List<String>) evaluateReq.get(0);
                List<String> tables = (List<String>) evaluateReq.get(1);
                String selection = (String) evaluateReq.get(2);

                msg = new EMPSMessage(messageID, msg.getMessageType(),
                        getObjectStore().evaluate(attributes, tables, selection), false, getSystemLanguage(), 0);

                break;
            }

            // Sprache anlegen
            case EMPSMessage.MSG_CREATE_LANGUAGE: {
                String createLanguage = (String) msg.getRequestObject();
                try {
                    objectStore.createLanguage(createLanguage);
                } catch (Exception e) {
                }

                break;
            }

            // Sprache löschen
            case EMPSMessage.MSG_DELETE_LANGUAGE: {
                String deleteLanguage = (String) msg.getRequestObject();
                try {
                    objectStore.deleteLanguage(deleteLanguage);
                } catch (Exception e) {
                }

                break;
            }

            // Objekt-Keys abfragen
            case EMPSMessage.MSG_GET_OBJECT_KEYS:
                // With a type, the reply lists that type's object keys. With null, it builds a map
                // from every type name in typeMap to that type's keys. Any exception yields a
                // reply with a null payload.
                try {
                    String typeReq = (String) msg.getRequestObject();
                    if (typeReq != null) {
                        msg = new EMPSMessage(messageID, msg.getMessageType(),
                                new ArrayList<>(getObjectStore().getObjectKeys(typeReq)), false, getSystemLanguage(),
                                0);
                    } else {
                        Map<String, List<String>> allObjectKeys = new HashMap<>();

                        for (Map.Entry<String, Class<? extends PersistentEMPSObject>> entry : typeMap().entrySet()) {
                            allObjectKeys.put(entry.getKey(), getObjectStore().getObjectKeys(entry.getKey()));
                        }

                        msg = new EMPSMessage(messageID, msg.getMessageType(), allObjectKeys, false, getSystemLanguage(),
                                0);
                    }
                } catch (Exception e) {
                    log.error(CAUGHT_EXCEPTION, e);
                    msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage(), 0);
                }
                break;

            // Benutzerprüfung
            case EMPSMessage.MSG_AUTH_USER: {
                // The request is a string split on "/". Only checkUser/name/hash is answered;
                // other commands leave the request to be echoed back. The reply is "00" followed
                // by each result entry, a line break, a semicolon and a blank line.
                String txt = (String) msg.getRequestObject();
                log.info("auth nachricht: {}", txt.split("/")[0]);

                String[] parts = txt.split("/"); //$NON-NLS-1$
                try {
                    if (parts[0].equalsIgnoreCase("checkUser")) { //$NON-NLS-1$
                        String userName = parts[1]; // den logonnamen
                        String md5Pass = parts[2]; // das md5verhashte
                                                   // passwort

                        /*
                         * Rückgabe: "00", danach je Feld des Ergebnisses
                         * - Feldname=Wert \r\n
                         * - ;\r\n\r\n
                         */

                        StringBuilder response = new StringBuilder();
                        // The where clause is built from configured field names. The user name has
                        // each single quote doubled, and the hash part is converted by
                        // StringUtils.makeOctet. The result fields and the table name also come
                        // from store properties.
                        List<Map> eval = objectStore.evaluate(
                                Arrays.<String> asList(getObjectStore().getAdmileoProperty("emps.http.checkUserFields")), //$NON-NLS-1$
                                Arrays.<String> asList(getObjectStore().getAdmileoProperty("emps.login.tableName")), //$NON-NLS-1$
                                getObjectStore().getAdmileoProperty("emps.login.usernameField") + "='"
                                        + userName.replace("'", "''") //$NON-NLS-1$
                                        + "' and " + //$NON-NLS-1$
                                        getObjectStore().getAdmileoProperty("emps.login.passwordField") + "=" //$NON-NLS-1$
                                        + StringUtils.makeOctet(md5Pass));

                        for (Map map : eval) {

                            Set<Map.Entry> entries = map.entrySet();
                            for (Map.Entry entry : entries) {
                                response.append(entry);
                                response.append("\r\n");
                                response.append(";"); //$NON-NLS-1$
                                response.append("\r\n\r\n");
                            }
                        }

                        msg = new EMPSMessage(messageID, EMPSMessage.MSG_AUTH_USER, "00" + response.toString(), false, getSystemLanguage(), 0); //$NON-NLS-1$
                    }
                } catch (Exception e1) {
                    // For any exception, including a too-short request string, the reply is an
                    // HTML fragment: one paragraph for the message, then one paragraph per stack
                    // frame.
                    String response = "<p>" + e1.getMessage() + "</p>"; //$NON-NLS-1$ //$NON-NLS-2$
                    for (StackTraceElement el : e1.getStackTrace()) {
                        response += "<p>" + el + "</p>"; //$NON-NLS-1$ //$NON-NLS-2$
                    }

                    msg = new EMPSMessage(messageID, EMPSMessage.MSG_AUTH_USER, response, false, getSystemLanguage(), 0);
                }

                break;
            }

            // Statistiken abfragen
            case EMPSMessage.MSG_GET_STATISTICS_HISTORY:
                // When no statistics provider is set, the request is echoed back.
                if (getStatisticsProvider() != null) {
                    msg = new EMPSMessage(messageID, msg.getMessageType(), getStatisticsProvider().getStatistics(),
                            false, getSystemLanguage(), 0);
                }
                break;

            // Kinddaten eines Baumknotens
            case EMPSMessage.MSG_GET_TREENODE_CHILD_DATA: {
                // The request is [model key, node ID]. The reply is the list of child display maps
                // from getTreeNodeChildData, which also records those children as sent.
                @SuppressWarnings("unchecked")
                List<Object> req1 = (List<Object>) msg.getRequestObject();
                Long theId = (Long) req1.get(1);
                String modelKey = (String) req1.get(0);

                req1 = getTreeNodeChildData(modelKey, theId);

                msg = new EMPSMessage(messageID, msg.getMessageType(), req1, false, getSystemLanguage(), 0);
                break;
            }

            // Pfad zu einem Baumknoten
            case EMPSMessage.MSG_GET_TREEPATH: {
                // The request is [model key, ancestor ID, child ID]. The loop walks up from the
                // child through getParent and inserts each node at the front, so the list runs
                // top-down. It stops after the ancestor or at the root. For child C under B under
                // ancestor A, the list becomes [A, B, C]. An unknown model leaves the request list
                // as the reply.
                @SuppressWarnings("unchecked")
                List<Object> req2 = (List<Object>) msg.getRequestObject();
                Long childID = (Long) req2.get(2);
                Long parentID = (Long) req2.get(1);
                String treeModel = (String) req2.get(0);
                ServerTreeModel model = getTreeModel(treeModel);
                if (model != null) {
                    IAbstractPersistentEMPSObject start = getObject(childID);
                    req2 = new ArrayList<>();
                    while (start != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", model.getName(start));
                        map.put("icon", model.getIconKey(start));
                        List<? extends IAbstractPersistentEMPSObject> children = getTreeNodeChildren(model, start);
                        // cc counts only the children visible to this connection. cc_comp comes
                        // from the connection-aware overload when that returns non-null, and
                        // otherwise from the generic one.
                        map.put("cc", children.size());
                        map.put("tt", model.getToolTipText(start));
                        @SuppressWarnings("rawtypes")
                        List<Integer> childCountComponents = model.getChildCountComponents(this, start);
                        if (childCountComponents == null) {
                            childCountComponents = model.getChildCountComponents(start);
                        }
                        map.put("cc_comp", childCountComponents);
                        map.put("user", model.getUserData(start));
                        map.put("id", start.getId());
                        req2.add(0, map);
                        addReferenceToTreeNode(treeModel, start.getId(), map);
                        if (start.getId() == parentID) {
                            break;
                        }
                        start = model.getParent(start);
                    }
                } else {
                    log.warn("FATAL ERROR: treeModel = null ({})", treeModel);
                }
                msg = new EMPSMessage(messageID, msg.getMessageType(), req2, false, getSystemLanguage(), 0);
                break;
            }

            // Alle Objekte der angegebenen Tabellen
            case EMPSMessage.MSG_GET_ALL_OBJECT_DATA:
                // The request is a list of table types. Every ID of each type is loaded and
                // transformed as in MSG_GET_OBJECT_DATA, but without a deleted check. Unavailable
                // objects are left out during the transform instead of being replaced by null.
                try {
                    List<String> types = (List<String>) msg.getRequestObject();
                    Set<PersistentEMPSObject> allSentObjects = new HashSet<>();
                    List<PersistentEMPSObject> objData = new ArrayList<>();
                    new ArrayList<Long>();
                    for (final String string : types) {
                        for (final Long id : getObjectStore().getAll(string)) {
                            objData.add(getObject(id));
                        }
                    }
                    Object transformServerMethodReturn =
                            transformServerMethodReturn(objData, allSentObjects, msg.isGreedyMode());
                    msg = new EMPSMessage(messageID, msg.getMessageType(),
                            Arrays.asList(transformObjectHeader(allSentObjects, msg.isGreedyMode()),
                                    transformServerMethodReturn), false,
                            getSystemLanguage(), 0);
                } catch (Exception e) {
                    log.error(CAUGHT_EXCEPTION, e);
                    if (msg != null) {
                        msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage(), 0);
                    }
                }

                break;

            // Synchronisieren
            case EMPSMessage.MSG_SYNCHRONIZE: {
                msg = handleSynchronize(msg);
                break;
            }

            // Statistik anfordern
            case EMPSMessage.MSG_REQUEST_STATISTICS_INFO: {
                // The request is a user object ID. Each listener is notified without taking the
                // listeners lock, and the request is then echoed back.
                Long userId = (Long) msg.getRequestObject();
                for (final ClientConnectionListener l : listeners) {
                    l.statisticsRequested(userId);
                }
                break;
            }

            // Alle Objekte löschen
            case EMPSMessage.MSG_DELETE_OBJECTS: {
                msg = handleDeleteObjects(msg, messageID);
            }
                break;

            // Kinder eines Baumknotens
            case EMPSMessage.MSG_GET_TREENODE_DATA: {
                // The request is [model key, list of node IDs]. Display maps are built for those
                // nodes themselves, not their children, skipping missing and unavailable ones, and
                // each node is recorded as sent. An unknown model key leaves the request to be
                // echoed.
                @SuppressWarnings("unchecked")
                List<Object> req4 = (List<Object>) msg.getRequestObject();

                String modelKey = (String) req4.get(0);
                req4 = (List<Object>) req4.get(1);

                ServerTreeModel serverTreeModel = getTreeModels().get(modelKey);

                if (serverTreeModel != null) {
                    List<Map> ret = new ArrayList<>();
                    for (Object obj : req4) {
                        Long id = (Long) obj;
                        IAbstractPersistentEMPSObject child = getObject(id);
                        if (child == null || (child instanceof PersistentEMPSObject
                                && !((PersistentEMPSObject) child).isAvailableFor(this))) {
                            continue;
                        }

                        Map<String, Object> map = new HashMap<>();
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
                        ret.add(map);
                    }
                    msg = new EMPSMessage(messageID, msg.getMessageType(), ret, false, getSystemLanguage(), 0);
                }

                break;
            }

            // Kinddaten mehrerer Baummodelle
            case EMPSMessage.MSG_INIT_SERVER_TREES: {
                // For each requested model, the reply holds its root level and the children of
                // every root-level node, so two levels arrive in one reply. The root list goes
                // under the constant key -12345L and each child list under its parent's ID.
                @SuppressWarnings("unchecked")
                List<Object> req4 = (List<Object>) msg.getRequestObject();
                List<String> treeModels = (List<String>) (List<?>) req4;

                Map<String, Map<Long, List<?>>> childData = new HashMap<>();

                for (String string : treeModels) {
                    Map<Long, List<?>> modelData = new HashMap<>();
                    List<Map<Object, Object>> rootData = getTreeNodeChildData(string, null);
                    // Wurzeldaten unter einem festen Schlüssel
                    modelData.put(-12345L, rootData);

                    for (Map map : rootData) {
                        Object childNodeID = map.get("id");
                        if (childNodeID instanceof Long) {
                            modelData.put((Long) childNodeID, getTreeNodeChildData(string, (Long) childNodeID));
                        }
                    }
                    childData.put(string, modelData);
                }

                msg = new EMPSMessage(messageID, msg.getMessageType(), childData, false, getSystemLanguage(), 0);
                break;
            }

            // Daten eines Tabellenmodells
            case EMPSMessage.MSG_GET_TABLE_DATA: {
                // The request is [factory key, context]. A wrapped table model is built for the
                // context, and the listener registered on it is kept so changes can be pushed
                // later and the listener removed on close. The reply carries the model as
                // TableData. An unknown key gets no reply.
                @SuppressWarnings("unchecked")
                List<Object> req5 = (List<Object>) msg.getRequestObject();
                String tableModelKey = (String) req5.get(0);
                Object context = req5.get(1);

                ServerTableModelFactory tableModelFactory = getTableModelFactory(tableModelKey);
                if (tableModelFactory != null) {
                    ListTableModel<? extends IAbstractPersistentEMPSObject> tableModel =
                            new ClientConnectionListTableModelWrapper(
                                    tableModelFactory.createTableModelForContext(context), this);

                    ClientConnectionTableModelListener listener =
                            new ClientConnectionTableModelListener(tableModel, tableModelKey, context, this);
                    tableModelListeners.add(listener);
                    tableModel.addTableModelListener(listener);

                    msg = new EMPSMessage(messageID, msg.getMessageType(), new TableData(tableModel), false,
                            getSystemLanguage(), 0);
                } else {
                    msg = null;
                }
                break;
            }

            // Wert in einem Tabellenmodell setzen
            case EMPSMessage.MSG_SET_TABLE_VALUE: {
                // The request is [factory key, context, value, row, column]. A fresh wrapped model
                // is built for the context only to apply setValueAt, and no listener is kept for
                // it. The reply has a null payload.
                @SuppressWarnings("unchecked")
                Iterator<Object> reqIter = ((List<Object>) msg.getRequestObject()).iterator();

                String tableModelKey = (String) reqIter.next();
                Object context = reqIter.next();
                Object value = reqIter.next();
                int row = (Integer) reqIter.next();
                int column = (Integer) reqIter.next();

                ServerTableModelFactory tableModelFactory = getTableModelFactory(tableModelKey);
                if (tableModelFactory != null) {
                    ListTableModel<? extends IAbstractPersistentEMPSObject> tableModel =
                            new ClientConnectionListTableModelWrapper(
                                    tableModelFactory.createTableModelForContext(context), this);
                    ((ListTableModel) tableModel).setValueAt(value, row, column);

                    msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage(), 0);
                } else {
                    msg = null;
                }
                break;
            }

            // Freie Abfrage
            case EMPSMessage.MSG_EVALUATE_FREELY:
                msg = handleEvaluateFreely(msg, messageID);
                break;

            // transactions: Commit
            case EMPSMessage.MSG_COMMIT_TRANSACTION:
                // The ID is cleared after commit or rollback, so the finally block does not
                // release the transaction again.
                handleCommitTransaction(serverTransactionID);
                serverTransactionID = null;

                break;

            // transactions: Rollback
            case EMPSMessage.MSG_ROLLBACK_TRANSACTION:
                handleRollbackTransaction(serverTransactionID);
                serverTransactionID = null;
                break;
            }
            if (msg != null) {
                writeObject(msg);
            }
        } finally {
            // For any other message that ran inside a transaction, the capture is released from
            // this thread. The mapping stays in activeTransactionIDs for the client's later
            // messages with the same ID.
            if (serverTransactionID != null) {
                getObjectStore().releaseTransaction();
            }
            if (messageID != 0) {
                // A failed revoke is only logged. The original request is used for the log because
                // msg may already hold the reply.
                boolean ret = ServerMethodHeartbeatThread.getInstance().revoke(this, messageID);
                if (!ret) {
                    log.warn("Error revoking Servermethod: {}", debugMessage.toString());
                }
            }
        }
    }

    /**
     * Gibt die Abhängigkeiten des Objekts zurück(Listenid abrufen).
     *
     */
    private EMPSMessage handleGetDependants(EMPSMessage msg, long messageID) {
        // The request is [first string argument, table type, object ID, optional string list].
        // With exactly three elements the shorter getDependants overload is used. The object ID is
        // marked referenced and every returned ID is put into dependencies, so later deletions are
        // reported through objectDeleted. A missing object yields an empty list; an exception
        // yields a null payload.
        @SuppressWarnings("unchecked")
        List<Object> req = new ArrayList<>((Collection<Object>) msg.getRequestObject());
        PersistentEMPSObject obj = getObject((Long) req.get(2));
        Object ret;
        try {
            if (obj != null) {
                if (req.size() == 3) {
                    ret = obj.getDependants(getTypeForTable(req.get(1).toString()), req.get(0).toString());
                } else {
                    ret = obj.getDependants(getTypeForTable(req.get(1).toString()), (String) req.get(0),
                            (List<String>) req.get(3));
                }
            } else {
                ret = Collections.emptyList();
            }
        } catch (Exception e) {
            ret = null;
            log.error(EXCEPTION_IN_CLIENT_CONNECTION, this);
        }

        if (ret != null) {
            Iterator<Object> iter = new ArrayList<>((List<Object>) ret).iterator();
            while (iter.hasNext()) {
                Long element = (Long) iter.next();
                PersistentEMPSObject object = getObject(element);
                if (object == null || !object.isAvailableFor(this)) {
                    iter.remove();
                }
            }
        }
        referencedObjects.add((Long) req.get(2));
        msg = new EMPSMessage(messageID, msg.getMessageType(), ret, false, getSystemLanguage(), 0);
        if (ret != null) {
            dependencies.addAll((List<Long>) ret);
        }
        return msg;
    }

    /**
     * Änderung eines Attributes.
     *
     * @throws IOException
     */
    private EMPSMessage handleChangeAttribute(EMPSMessage msg, long messageID) throws IOException {
        // The request is [object ID, unread element, attribute key, value, optional log flag].
        // With five or more elements the change goes through setDataElementAndLog with that flag.
        // The reply, holding the exception or null, is written here, and null is returned so
        // handleRead sends nothing more. A missing object is skipped and still gets the null
        // reply.
        @SuppressWarnings("unchecked")
        List<Object> req = new ArrayList<>((Collection<Object>) msg.getRequestObject());
        Exception exc = null;
        try {
            PersistentEMPSObject theObject = getObject(Long.parseLong(req.get(0).toString()));
            if (theObject != null) {
                if (req.size() == 5 || req.size() >= 5) {
                    theObject.setDataElementAndLog(req.get(2).toString(), req.get(3), (Boolean) req.get(4));
                } else {
                    theObject.setDataElement(req.get(2).toString(), req.get(3));
                }
            }
        } catch (Exception e) {
            exc = e;
            log.error(CAUGHT_EXCEPTION, e);
            log.info("Conn: {}", this);
        }

        writeObject(new EMPSMessage(messageID, msg.getMessageType(), exc, false, getSystemLanguage(), 0));
        msg = null;
        return msg;
    }

    /**
     * Erstellt ein Objekt
     *
     */
    private EMPSMessage handleCreateObject(EMPSMessage msg, long messageID) {
        // The request map holds the attributes plus the control entries __typename, __log and
        // __creationID. These are removed from the map itself before the store sees it.
        HashMap attr = ((HashMap) msg.getRequestObject());
        String typeName = attr.remove("__typename").toString();
        attr.remove("__log");
        Long createdObject = null;

        Number creationID = (Number) attr.remove("__creationID");

        // __creationID makes creation repeatable per connection: a request whose creation ID was
        // already seen gets the earlier object ID back instead of a new object. For two requests
        // with creation ID 7, one object is created; the first reply is [id] and the second is the
        // bare id.
        if (creationID != null) {
            createdObject = createdObjects.get(creationID.intValue());
        }

        if (createdObject != null) {
            msg = new EMPSMessage(messageID, EMPSMessage.MSG_CREATE_OBJECT, createdObject, false, getSystemLanguage(), 0);
        } else {
            Exception exc = null;

            Long newID = null;

            try {
                newID = objectStore.createObject(typeName, (Map<String, Object>) attr, this);
                if (creationID != null) {
                    createdObjects.put(creationID.intValue(), newID);
                }
                // These sets feed hasCreated and hasDeleted. Removing the ID from the deleted set
                // first keeps it out of both sets at once.
                myDeletedObjects.remove(newID);
                myCreatedObjects.add(newID);

            } catch (Exception e) {
                exc = e;
            }

            if (exc != null || newID == null) {
                msg = new EMPSMessage(messageID, EMPSMessage.MSG_CREATE_OBJECT, exc, false, getSystemLanguage(), 0);
            } else {
                msg = new EMPSMessage(messageID, EMPSMessage.MSG_CREATE_OBJECT, Arrays.asList(newID), false,
                        getSystemLanguage(), 0);
            }
        }
        return msg;
    }

    /**
     * Handled delete all objects
     *
     */
    private EMPSMessage handleDeleteObjects(EMPSMessage msg, long messageID) {
        // The request is [type, second string argument]. The reply is the count returned by
        // deleteAll as a Long, or the exception.
        List<Object> req = ((List<Object>) msg.getRequestObject());
        try {
            msg = new EMPSMessage(messageID, msg.getMessageType(),
                    Long.valueOf(objectStore.deleteAll(((String) req.get(0)), (String) req.get(1))), false,
                    getSystemLanguage(), 0);
        } catch (Exception ex) {
            msg = new EMPSMessage(messageID, msg.getMessageType(), ex, false, getSystemLanguage(), 0);
        }
        return msg;
    }

    /**
     * Löscht ein Objekt
     *
     */
    private EMPSMessage handleDeleteObject(EMPSMessage msg, long messageID) {
        // A loaded object deletes itself through deleteObjectNew; otherwise the store deletes by
        // ID, with this connection passed along. The payload is null on success or the exception
        // on failure.
        Long toDelete = (Long) msg.getRequestObject();
        try {
            PersistentEMPSObject objectToDelete = getObject(toDelete);
            if (objectToDelete != null) {
                objectToDelete.deleteObjectNew();
            } else {
                objectStore.delete(toDelete, this);
            }
            msg = new EMPSMessage(messageID, msg.getMessageType(), null, false, getSystemLanguage(), 0);
        } catch (Exception ex) {
            msg = new EMPSMessage(messageID, msg.getMessageType(), ex, false, getSystemLanguage(), 0);
        }
        return msg;
    }

    /**
     * Sendet die Nachricht zurück, beim JDBCObjectStore über dessen invokeLater.
     *
     */
    private EMPSMessage handleSynchronize(EMPSMessage msg) {
        // The request itself is sent back as the synchronisation answer, and its heartbeat entry
        // is revoked. With a JDBCObjectStore this is deferred through invokeLater; otherwise it
        // runs at once. null is returned so handleRead sends nothing itself.
        Runnable runnable = () -> {
            try {
                writeObject(msg);
                ServerMethodHeartbeatThread.getInstance().revoke(this, msg.getMessageID());
            } catch (IOException e) {
                log.error(CAUGHT_EXCEPTION, e);
            }
        };
        if (getObjectStore() instanceof JDBCObjectStore) {
            ((JDBCObjectStore) getObjectStore()).invokeLater(runnable);
        } else {
            runnable.run();
        }
        return null;
    }

    /**
     * Rollbacked die Transaktion
     *
     */
    private void handleRollbackTransaction(Long serverTransactionID) {
        // Acts only when handleRead found or started a server transaction for the client's ID. SQL
        // failures are only logged, and handleRead still echoes the request back.
        try {
            if (serverTransactionID != null) {
                getObjectStore().rollbackTransaction();
            }
        } catch (SQLException ex) {
            log.error(EXCEPTION_IN_CLIENT_CONNECTION, ex);
        }
    }

    /**
     * Schreibt die Transaktion in die Datenbank
     *
     */
    private void handleCommitTransaction(Long serverTransactionID) {
        try {
            if (serverTransactionID != null) {
                getObjectStore().commitTransaction();
            }
        } catch (SQLException ex) {
            log.error(EXCEPTION_IN_CLIENT_CONNECTION, ex);
        }
    }

    /**
     * Führt eine Datenbank Abfrage durch
     *
     */
    private EMPSMessage handleEvaluateFreely(EMPSMessage msg, long messageID) {
        List req = (List) msg.getRequestObject();
        String statement = (String) req.iterator().next();
        msg = new EMPSMessage(messageID, msg.getMessageType(), getObjectStore().evaluateFreely(statement), false,
                getSystemLanguage(), 0);
        return msg;
    }

    /**
     * Übernimmt bei einer erneuten Anmeldung den Zustand der früheren Verbindung.
     *
     */
    private EMPSMessage handleRelogon(EMPSMessage msg, long messageID) {
        // The request is [old connection ID, time the client was offline in milliseconds].
        ConnectionCloseThread.getInstance().revokeFromCheckingUser(this);
        try {
            // msg: identifier der connection des users, der reloggt
            // werden soll.
            @SuppressWarnings("unchecked")
            List<Object> req = new ArrayList<>((Collection<Object>) msg.getRequestObject());
            Long connectionID = (Long) req.get(0);
            Long offlineTime = (Long) req.get(1);

            log.debug("Relogin, My ID = {}, Old ID = {}", getId(), connectionID);
            boolean canReconnect = false;

            Long oldestBufferedTime = null;
            long passedMilliseconds = 0;
            ClientConnection old;
            // The old connection is looked up and its pending heartbeat entries are revoked under
            // the class lock.
            synchronized (ClientConnection.class) {
                old = clientConnections.get(connectionID);
                ServerMethodHeartbeatThread.getInstance().revokeAll(old);
            }

            // Reconnect is allowed when there is no old connection, or when it has no buffered
            // messages (firstKey throws on an empty map). Otherwise the oldest buffered message
            // must be at least as old as the offline time, so the buffer reaches back far enough.
            // Oldest 90000 ms ago with offline 60000 is allowed; with offline 120000 it is
            // refused.
            try {
                if (old != null) {
                    oldestBufferedTime = old.lastMessages.firstKey();
                } else {
                    canReconnect = true;
                }
            } catch (Exception e) {
                // raised in case there are no buffered messages for this
                // connection.
                canReconnect = true;
            }

            if (oldestBufferedTime != null) {
                // time in milliseconds that passed since order of
                // oldestBufferedTime
                passedMilliseconds = (System.nanoTime() - oldestBufferedTime.longValue()) / 1000000L;
                canReconnect = passedMilliseconds >= offlineTime;
            }

            // State is only taken over when an old connection exists. Without one, the else branch
            // replies with a null payload.
            if (canReconnect && (old != null)) {
                msg = new EMPSMessage(messageID, EMPSMessage.MSG_RELOGON, getId(), false, getSystemLanguage(), 0);

                // Copies the old session's times, listeners, reference and dependency sets,
                // identity, creation map, properties, tree cache and created/deleted sets, so
                // notifications and repeated creations keep working. The old connection stops
                // listening to the store, and transferOutputStreamFrom is called on it with this
                // connection as the argument.
                lastAction.set(new Date(old.getLastAction().getTime()));
                logonDate = new Date(old.logonDate.getTime());
                listeners.addAll(old.listeners);
                referencedObjects.addAll(old.referencedObjects);
                dependencies.addAll(old.dependencies);
                username = old.username;
                createdObjects.putAll(old.createdObjects);
                logonName = old.logonName;
                clientAdress = old.clientAdress;
                old.referencedObjects.clear();
                old.objectStore.removeObjectStoreListener(old);
                old.transferOutputStreamFrom(this);
                properties.putAll(old.properties);
                cachedTreeNodeData.putAll(old.cachedTreeNodeData);
                myCreatedObjects.addAll(old.myCreatedObjects);
                myDeletedObjects.addAll(old.myDeletedObjects);
                synchronized (old.referencedObjectsData) {
                    referencedObjectsData.addAll(old.referencedObjectsData);
                }
                treeNodes.addAll(old.treeNodes);

                // Table listeners are rebuilt on fresh models for the same key and context, bound
                // to this connection, and then detached from the old models. Tree listeners are
                // recreated through getTreeModel, which registers one listener per new key.
                for (final ClientConnectionTableModelListener l : old.tableModelListeners) {
                    ListTableModel<? extends IAbstractPersistentEMPSObject> tableModel = getTableModelFactory(
                            l.getKey())
                                    .createTableModelForContext(l.getContext());
                    ClientConnectionTableModelListener listener = new ClientConnectionTableModelListener(tableModel,
                            l.getKey(), l.getContext(), this);
                    tableModel.addTableModelListener(listener);
                    tableModelListeners.add(listener);

                    l.getModel().removeTableModelListener(l);
                }

                for (final ClientConnectionTreeModelListener s : old.myTreeModelListeners) {
                    getTreeModel(s.getModelKey());
                }

                old.tableModelListeners.clear();

                // The connection is registered under its own ID, not the old one, and the client
                // learns that ID from the reply.
                synchronized (ClientConnection.class) {
                    clientConnections.put(identifier, this);
                }

                // The old listeners were already copied into this connection, so they hear the old
                // one close but stay attached here.
                for (ClientConnectionListener l : old.listeners) {
                    l.connectionClosed(old);
                }

                changed();

                // The reply goes out first, then every buffered unsolicited message of the old
                // connection in sending order. Replaying re-buffers those messages in this
                // connection, so both buffers are cleared afterwards. msg is nulled because the
                // reply has already been written.
                msg = new EMPSMessage(messageID, EMPSMessage.MSG_RELOGON, getId(), false, getSystemLanguage(), 0);
                writeObject(msg);
                for (EMPSMessage oldMsg : old.lastMessages.values()) {
                    if (oldMsg.getMessageID() == 0) {
                        writeObject(oldMsg);
                    }
                }
                msg = null;

                lastMessages.clear();
                old.lastMessages.clear();

                old.close();
            } else {
                // When reconnect is refused, any old connection is closed and the client gets a
                // null payload.
                if (old != null) {
                    old.close();
                }
                msg = new EMPSMessage(messageID, EMPSMessage.MSG_RELOGON, null, false, getSystemLanguage(), 0);
            }
        } catch (Exception e) {
            // On failure, msg still holds whatever it had at that point, either the request or the
            // prepared reply, and handleRead sends that.
            log.error(CAUGHT_EXCEPTION, e);
            log.info("Conn: {}", this);
        }
        return msg;
    }

    /**
     * Führt eine Methode des Servers aus
     *
     */
    private void handleExecuteMethod(EMPSMessage msg) throws IOException {
        // The request is [object ID, method name, parameters, unread element, optional
        // FutureWithProgress]. Without a future, the call runs on this thread and replies under
        // the request's ID. With one, an empty acknowledgement is sent at once, and the call runs
        // on a new named thread whose result is sent as MSG_ASYNC_METHOD_RESULT.
        List req = (List) msg.getRequestObject();
        Long objectID = (Long) req.get(0);
        String methodName = req.get(1).toString();
        List params = new ArrayList<>((Collection<?>) req.get(2));
        de.belnevex.base.util.concurrent.FutureWithProgress<?> future =
                req.size() >= 5 ? (de.belnevex.base.util.concurrent.FutureWithProgress<?>) req.get(4) : null;

        if (future == null) {
            doHandleExecuteMethod(msg.getMessageID(), msg.getMessageType(), objectID, methodName, params, future,
                    msg.isGreedyMode());
        } else {
            writeObject(new EMPSMessage(msg.getMessageID(), msg.getMessageType(), null, false, getSystemLanguage(), 0));
            ThreadContext oldContext = getThreadContext();
            // The context is read before the thread starts and set inside it, because the thread
            // context belongs to the calling thread. It is cleared after the call returns.
            Thread asyncThread = new Thread(() -> {
                setThreadContext(oldContext);
                try {
                    doHandleExecuteMethod(msg.getMessageID(), EMPSMessage.MSG_ASYNC_METHOD_RESULT, objectID, methodName,
                            params, future, msg.isGreedyMode());
                } catch (IOException e) {
                    log.error(CAUGHT_EXCEPTION, e);
                }
                setThreadContext(null);
            });

            asyncThread.setName("Async Servermethod \"" + methodName + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            asyncThread.start();
        }
    }

    @Override
    public Object getProperty(Object key) {
        return properties.get(key);
    }

    @Override
    public void setProperty(Object key, Object value) {
        properties.put(key, value);
    }

    /**
     * Führt eine Methode des Servers aus
     *
     */
    private void doHandleExecuteMethod(long messageID, int messageType, Long objectID, String methodName, List params,
            de.belnevex.base.util.concurrent.FutureWithProgress<?> future, boolean greedy) throws IOException {
        // Resolves the receiver by ID. For an async call on a persistent object, the object's
        // async helper for the future is bound to the current thread before callMethod. A missing
        // receiver is only logged, and the reply then carries a null result.
        Object target = getMethodReceiverImpl(objectID);
        Object returnValue = null;

        if (target != null) {
            if (target instanceof PersistentEMPSObject && future != null) {
                PersistentEMPSObject persistentTarget = (PersistentEMPSObject) target;
                PersistentEMPSObject.setAsyncForCurrentThread(persistentTarget.createAsyncFor(future));
            }
            returnValue = callMethod(methodName, params, target, this);
        } else {
            log.info("Objekt mit der ID {} beim Aufruf der Methode {} nicht gefunden. "
                    + "Bitte vorher mit PersistentEMPSObject.isDeleted() prüfen.", objectID, methodName);
        }

        // A returned future is waited for here, so the reply holds its value. If get fails, the
        // future object itself stays as the value.
        if (returnValue instanceof de.belnevex.base.util.concurrent.FutureWithProgress<?>) {
            try {
                returnValue = ((de.belnevex.base.util.concurrent.FutureWithProgress<?>) returnValue).get();
            } catch (Exception e) {
                log.error(CAUGHT_EXCEPTION, e);
            }
        }

        Set<PersistentEMPSObject> allSentObjects = new HashSet<>();

        // Deleted objects are dropped only from a top-level list; nested collections are not
        // checked here.
        returnValue = removeDeleted(returnValue);

        Object transformServerMethodReturn = transformServerMethodReturn(returnValue, allSentObjects, greedy);

        // Async results use message ID 0, so they are buffered for replay, and carry the request
        // ID as first element: [request ID, header, result]. Synchronous replies are [header,
        // result] under the request's ID.
        if (messageType == EMPSMessage.MSG_ASYNC_METHOD_RESULT) {
            writeObject(new EMPSMessage(0, messageType,
                    Arrays.asList(Long.valueOf(messageID), transformObjectHeader(allSentObjects, greedy),
                            transformServerMethodReturn),
                    false, getSystemLanguage(), 0));
        } else {
            writeObject(new EMPSMessage(messageID, messageType,
                    Arrays.asList(transformObjectHeader(allSentObjects, greedy), transformServerMethodReturn), false,
                    getSystemLanguage(), 0));
        }
    }

    /**
     * Filters a copy, so the method's own list is untouched. Any non-List value, including sets
     * and maps, passes through unchanged.
     */
    private Object removeDeleted(Object returnValue) {
        if (returnValue instanceof List) {
            List<?> collection = new ArrayList<Object>((List<Object>) returnValue);
            Iterator<?> iter = collection.iterator();
            while (iter.hasNext()) {
                Object next = iter.next();
                if (next instanceof PersistentEMPSObject) {
                    final PersistentEMPSObject empsObject = (PersistentEMPSObject) next;
                    if (empsObject.isDeleted()) {
                        iter.remove();
                    }
                }
            }
            returnValue = collection;
        }
        return returnValue;
    }

    /**
     * With a node ID, returns display maps for that node's visible children; with null, for the
     * model's root alone. Each map holds name, icon, cc, tt, cc_comp, user and id, and is cached
     * through addReferenceToTreeNode. Null and unavailable children are skipped, and a child whose
     * data throws is logged and left out.
     */
    private List getTreeNodeChildData(String modelKey, Long theId) {
        List<Object> req = new ArrayList<>();
        ServerTreeModel model = getTreeModel(modelKey);
        if (model == null) {
            log.warn("Fataler Fehler: treemodel ist null!!!");
            return Collections.emptyList();
        }

        List<? extends IAbstractPersistentEMPSObject> children;
        if (theId != null) {
            PersistentEMPSObject root = getObject(theId);
            children = getTreeNodeChildren(model, root);
        } else {
            children = Arrays.asList(model.getRoot());
        }

        for (IAbstractPersistentEMPSObject child : children) {
            if (child instanceof PersistentEMPSObject && !((PersistentEMPSObject) child).isAvailableFor(this)) {
                continue;
            }

            Map<Object, Object> map = new HashMap<>();

            if (child != null) {
                try {
                    @SuppressWarnings("rawtypes")
                    java.lang.CharSequence name = model.getName(child);
                    // A missing name or icon key is logged, and the entry is simply left out of
                    // the map without failing the node.
                    if (name != null) {
                        map.put("name", name);
                    } else {
                        log.error("Name nicht gesetzt");
                    }

                    String iconKey = model.getIconKey(child);

                    if (iconKey != null) {
                        map.put("icon", iconKey);
                    } else {
                        log.error("kein Iconkey gesetzt");
                    }

                    List<? extends IAbstractPersistentEMPSObject> childNodes = getTreeNodeChildren(model, child);
                    map.put("cc", childNodes.size());
                    map.put("tt", model.getToolTipText(child));
                    List<Integer> childCountComponents = model.getChildCountComponents(this, child);
                    if (childCountComponents == null) {
                        @SuppressWarnings("rawtypes")
                        List<Integer> list = model.getChildCountComponents(child);
                        childCountComponents = list;
                    }
                    map.put("cc_comp", childCountComponents);
                    map.put("user", model.getUserData(child));
                    map.put("id", child.getId());
                    addReferenceToTreeNode(modelKey, child.getId(), map);
                    req.add(map);
                } catch (Exception e) {
                    log.warn("Error retrieving tree child <<{}>>: {}", child.getId(), e.getMessage());
                }
            }
        }
        return req;
    }

    /**
     * Copies the model's children before filtering, so the model's own list is never modified.
     * Children the model reports as unavailable to this connection are removed, and callers use
     * the remaining size as the visible child count.
     */
    public List<? extends IAbstractPersistentEMPSObject> getTreeNodeChildren(ServerTreeModel model,
            IAbstractPersistentEMPSObject root) {
        List<? extends IAbstractPersistentEMPSObject> children = new ArrayList<>(model.getChildren(root));
        Iterator<? extends IAbstractPersistentEMPSObject> iterator = children.iterator();
        while (iterator.hasNext()) {
            if (!model.isAvailableFor(iterator.next(), this)) {
                iterator.remove();
            }
        }
        return children;
    }

    /**
     * Recursively converts a value for sending on the shared fork-join pool. Maps, lists and sets
     * are rebuilt with transformed elements, persistent objects become ObjectData ID references
     * collected in allSentObjects, and other values pass through. ebene is passed as ebene + 1 to
     * inline subtasks and limits when inline objects are followed.
     */
    public final class TransformReturnValueTask extends RecursiveTask<Object> {

        private final Object returnValue;
        private final Set<PersistentEMPSObject> allSentObjects;
        private final ClientConnection threadContext;
        private final int ebene;
        private final boolean greedy;

        /**
         * Erstellt einen Task, der einen Rückgabewert für den Versand an den Client umwandelt
         *
         */
        public TransformReturnValueTask(Object returnValue, Set<PersistentEMPSObject> allSentObjects, int ebene,
                ClientConnection threadContext, boolean greedy) {
            this.returnValue = returnValue;
            this.allSentObjects = allSentObjects;
            this.ebene = ebene;
            this.threadContext = threadContext;
            this.greedy = greedy;
        }

        @Override
        protected Object compute() {
            try {
                // Each task sets this connection as thread context, because it may run on any pool
                // worker thread.
                setThreadContext(threadContext);
                List<TransformReturnValueTask> subTasks = new ArrayList<>();
                if (returnValue instanceof Map) {
                    Map returnList = (Map) returnValue;
                    // An entry is dropped when its key or its value is unavailable. Otherwise key
                    // and value each get a forked subtask, added pairwise, so the join loops below
                    // read them back two at a time in entry order.
                    for (Object object : returnList.entrySet()) {
                        if (checkObjectAvailable(((Map.Entry) object).getKey())
                                && checkObjectAvailable(((Map.Entry) object).getValue())) {
                            TransformReturnValueTask keyTask =
                                    new TransformReturnValueTask(((Map.Entry<?, ?>) object).getKey(), allSentObjects, 0,
                                            threadContext, greedy);
                            TransformReturnValueTask valueTask =
                                    new TransformReturnValueTask(((Map.Entry<?, ?>) object).getValue(), allSentObjects, 0,
                                            threadContext, greedy);
                            subTasks.add(keyTask);
                            subTasks.add(valueTask);
                            keyTask.fork();
                            valueTask.fork();
                        }
                    }
                    // A TreeMap with its own comparator is sent as a MapWithComparator: the
                    // comparator plus an ordered list of the transformed entries. Those entries
                    // are read-only, and their setValue does nothing.
                    if ((returnList instanceof TreeMap) && ((TreeMap) returnList).comparator() != null) {
                        @SuppressWarnings("rawtypes")
                        final MapWithComparator substitute =
                                new MapWithComparator(((TreeMap) returnList).comparator(), new ArrayList<>());

                        for (Iterator iterator = subTasks.iterator(); iterator.hasNext();) {
                            final Object transformedKey = ((TransformReturnValueTask) iterator.next()).join();
                            final Object transformedValue = ((TransformReturnValueTask) iterator.next()).join();
                            substitute.getValues().add(new Map.Entry() {

                                @Override
                                public Object getKey() {
                                    return transformedKey;
                                }

                                @Override
                                public Object getValue() {
                                    return transformedValue;
                                }

                                @Override
                                public Object setValue(Object object) {
                                    return null;
                                }
                            });
                        }
                        return substitute;
                    } else {
                        // A natural-order TreeMap is rebuilt as a TreeMap, and any other map as a
                        // LinkedHashMap, which keeps the source's iteration order.
                        Map<Object, Object> substitute = returnList instanceof TreeMap ? new TreeMap<>()
                                : new LinkedHashMap<>(returnList.size());
                        for (Iterator<TransformReturnValueTask> iterator = subTasks.iterator(); iterator.hasNext();) {
                            Object transformedKey = iterator.next().join();
                            Object transformedValue = iterator.next().join();
                            substitute.put(transformedKey, transformedValue);
                        }
                        return substitute;
                    }
                } else if (returnValue instanceof DataCollectionJan) {
                    @SuppressWarnings("unchecked")
                    DataCollectionJan<IAbstractPersistentEMPSObject> col =
                            (DataCollectionJan<IAbstractPersistentEMPSObject>) returnValue;
                    TransformReturnValueTask task =
                            new TransformReturnValueTask(col.getDataMap(), allSentObjects, 0, threadContext, greedy);
                    task.fork();
                    col.setSerializedDataMap((Map) task.join());
                    return col;
                } else if (returnValue instanceof List) {
                    // Element order is kept, but unavailable elements are left out, so the result
                    // can be shorter than the source.
                    List returnList = (List) returnValue;
                    for (Object object : returnList) {
                        if (checkObjectAvailable(object)) {
                            TransformReturnValueTask task =
                                    new TransformReturnValueTask(object, allSentObjects, 0, threadContext, greedy);
                            subTasks.add(task);
                            task.fork();
                        }
                    }
                    List<Object> substitute = new ArrayList<>(returnList.size());
                    for (TransformReturnValueTask task : subTasks) {
                        substitute.add(task.join());
                    }
                    return substitute;
                } else if (returnValue instanceof Set) {
                    Set returnList = (Set) returnValue;

                    for (Object object : returnList) {
                        if (checkObjectAvailable(object)) {
                            TransformReturnValueTask task =
                                    new TransformReturnValueTask(object, allSentObjects, 0, threadContext, greedy);
                            subTasks.add(task);
                            task.fork();
                        }
                    }

                    Object substitute;
                    Collection toAdd = null;
                    // Natural-order TreeSets stay TreeSets. A TreeSet with a comparator becomes a
                    // SetWithComparator whose value list gets the elements in join order. Any
                    // other set becomes a LinkedHashSet.
                    if (returnList instanceof TreeSet) {
                        TreeSet<?> treeSet = (TreeSet<?>) returnList;

                        if (treeSet.comparator() == null) {
                            substitute = new TreeSet<>();
                        } else {
                            @SuppressWarnings("rawtypes")
                            SetWithComparator setWithComparator =
                                    new SetWithComparator(treeSet.comparator(), new ArrayList<>());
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
                    return substitute;
                } else if (returnValue instanceof PersistentEMPSObject) {
                    PersistentEMPSObject theObject = (PersistentEMPSObject) returnValue;

                    // allSentObjects is the one synchronized set shared by all tasks of a
                    // transform. An object already in it is not expanded again, which keeps cycles
                    // between inline objects from recursing.
                    if (!allSentObjects.contains(theObject)) {
                        allSentObjects.add(theObject);

                        // In greedy mode, the object's inline attributes and, when ebene is at
                        // most 2, its inline objects are transformed as well. Objects found there
                        // join allSentObjects and so reach the header. invokeAll waits for them,
                        // but their results are discarded. Without greedy, both are empty.
                        Map<String, ? extends Object> inlineAttributes = getInlineAttributes(theObject, greedy);

                        if (inlineAttributes != null) {
                            subTasks.add(new TransformReturnValueTask(inlineAttributes, allSentObjects, ebene + 1,
                                    threadContext, greedy));
                        }

                        Collection<? extends PersistentEMPSObject> inlineObjects = getInlineObjects(theObject, greedy);

                        // Inline-Objekte nur bis zur dritten Ebene mitsenden
                        if (ebene <= 2 && inlineObjects != null) {

                            subTasks.add(new TransformReturnValueTask(inlineObjects, allSentObjects, ebene + 1,
                                    threadContext, greedy));
                        }
                        invokeAll(subTasks);
                    }

                    // The object is always replaced by a reference holding only its ID. Its data
                    // travels separately in the header built from allSentObjects.
                    return new ObjectData(Collections.singletonList(Collections.singletonList(theObject.getId())), null,
                            null, null, null);
                } else {
                    return returnValue;
                }
            } catch (RuntimeException e) {
                log.error(CAUGHT_EXCEPTION, e);
                return returnValue;
            }
        }
    }

    /**
     * Wandelt den Rückgabewert für den Versand um. Enthaltene PersistentEMPSObjects werden durch Verweise ersetzt und
     * in allSentObjects gesammelt.
     **/
    private Object transformServerMethodReturn(Object key, Set<PersistentEMPSObject> allSentObjects, boolean greedy) {
        // Wraps the caller's set in a synchronized view shared by all subtasks. The additions land
        // in the caller's set, which is read for the header after invoke returns.
        return forkJoinPool
                .invoke(new TransformReturnValueTask(key,
                        Collections.<PersistentEMPSObject> synchronizedSet(allSentObjects), 0, this, greedy));
    }

    /**
     * Erzeugt den Objekt-Header mit den Daten der übergebenen Objekte.
     *
     */
    private ObjectData transformObjectHeader(Collection<PersistentEMPSObject> theObjects, boolean greedy) {
        // Builds the header: one data row per non-null object in a list under key -1L, plus maps
        // from object ID to inline attributes and inline dependencies, which are empty unless
        // greedy. All included IDs are then marked referenced and data-sent, so later changes and
        // deletions of them are reported.
        Set<Long> referencedObjectsAfter = new HashSet<Long>();

        List<List> ret = new ArrayList<>();

        Map<Long, Collection<Dependency>> inlineDependencies = new HashMap<>();
        Map<Long, Map<String, ? extends Object>> inlineObjectsInlineAttributes = new HashMap<>();

        for (PersistentEMPSObject theObject : theObjects) {
            if (theObject != null) {
                referencedObjectsAfter.add(theObject.getId());
                ret.add(getObjectData(theObject));

                // A failure while reading the inline data skips only those extras for that object,
                // because its data row was already added.
                try {
                    if (getInlineDependencies(theObject, greedy) != null) {
                        inlineDependencies.put(theObject.getId(), getInlineDependencies(theObject, greedy));
                    }
                    if (getInlineAttributes(theObject, greedy) != null) {
                        inlineObjectsInlineAttributes.put(theObject.getId(),
                                getInlineAttributes(theObject, greedy));
                    }
                } catch (Exception e) {
                    log.warn("Exception <<" + e.getClass() + ">> in transformHeader. Skipping object <<"
                            + theObject.toString() + ">>");
                }
            }
        }
        referencedObjects.addAll(referencedObjectsAfter);
        synchronized (referencedObjectsData) {
            referencedObjectsData.addAll(referencedObjectsAfter);
        }

        return new ObjectData(null, Collections.singletonMap(-1L, ret), null,
                inlineObjectsInlineAttributes, inlineDependencies);
    }

    /**
     * Caches isAvailableFor per object ID for the life of the connection. Only objectCreated
     * removes entries.
     */
    private final Map<Long, Boolean> availableMap = Collections.synchronizedMap(new HashMap<Long, Boolean>());

    /**
     * Prüft, ob das Objekt für diese Verbindung verfügbar ist. Das Ergebnis für PersistentEMPSObjects wird
     * zwischengespeichert.
     *
     */
    private boolean checkObjectAvailable(Object obj) {
        // Anything that is neither a persistent object nor a data collection, including null,
        // counts as available.
        boolean ret = true;
        if (obj instanceof PersistentEMPSObject) {
            PersistentEMPSObject persistent = (PersistentEMPSObject) obj;
            Boolean availableFromMap = availableMap.get(persistent.getId());
            if (availableFromMap != null) {
                ret = availableFromMap;
            } else {
                ret = persistent.isAvailableFor(this);
                availableMap.put(persistent.getId(), ret);
            }
        } else if (obj instanceof DataCollectionJan<?>) {
            DataCollectionJan<?> dataCollection = (DataCollectionJan<?>) obj;
            ret = dataCollection.isAvailableFor(this);
        }

        return ret;
    }

    /**
     * Liefert die Objektdaten in der Reihenfolge der Objekt-Keys, ergänzt um den Tabellennamen.
     *
     */
    private List getObjectData(PersistentEMPSObject theObject) {
        // Returns the values in getObjectKeys order with the table name appended last, so keys [a,
        // b] give [valueA, valueB, table]. Returns null when the object has no data map, and marks
        // the ID as data-sent only when a row is built.
        List objData = null;
        if (theObject != null) {
            Map<String, Object> objectDataMap = theObject.getObjectData();

            if (objectDataMap != null) {

                synchronized (referencedObjectsData) {
                    referencedObjectsData.add(theObject.getId());
                }

                objData = new ArrayList<>();

                for (String key : theObject.getObjectKeys()) {
                    objData.add(objectDataMap.get(key));
                }
                objData.add(getTableForType(theObject.getClass()));
            }
        }
        return objData;
    }

    /**
     * Set false only by close. isOnline filters the user list, and shutdownProperly also checks
     * it.
     */
    private boolean online = true;
    private StatisticsProvider statisticsProvider;
    private final List<ClientConnectionTreeModelListener> myTreeModelListeners = new ArrayList<>();
    private final Set<String> listeningModelKeys = new HashSet<>();

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setStatisticsProvider(StatisticsProvider statisticsProvider) {
        this.statisticsProvider = statisticsProvider;
    }

    /**
     * Marks the connection offline, stops store notifications, detaches all tree and table
     * listeners and forgets the model keys, so a later getTreeModel registers fresh listeners.
     * Clearing references and removing the registry entry happen only when logoffReceived is set,
     * so a dropped connection stays available for relogon. Finally, heartbeat entries are revoked
     * and a copy of the listener list is notified.
     */
    @Override
    public void close() {
        setThreadContext(this);
        online = false;
        objectStore.removeObjectStoreListener(this);

        // treeModelListeners loeschen
        for (ClientConnectionTreeModelListener stml : myTreeModelListeners) {
            getTreeModel(stml.getModelKey()).removeTreeModelListener(stml);
        }
        // tableModelListeners loeschen
        for (ClientConnectionTableModelListener l : tableModelListeners) {
            l.getModel().removeTableModelListener(l);
        }
        tableModelListeners.clear();

        myTreeModelListeners.clear();
        listeningModelKeys.clear();

        if (logoffReceived) {
            referencedObjects.clear();
            objectStore.removeObjectStoreListener(this);
            synchronized (ClientConnection.class) {
                clientConnections.remove(this.identifier);
            }
        }

        ServerMethodHeartbeatThread.getInstance().revokeAll(this);

        Iterator iter = new ArrayList<>(listeners).iterator();
        while (iter.hasNext()) {
            ClientConnectionListener l = (ClientConnectionListener) iter.next();
            l.connectionClosed(this);
        }
    }

    private static Thread discardThread = null;
    private final String ip;
    private final int heartbeatInterval;
    private final int clientTimeout;

    /**
     * Starts one daemon thread shared by all connections; later calls do nothing, so the hold time
     * passed on the first call applies to all. Every minute it closes connections whose first
     * failed write is older than the hold time. It then sends an empty keep-alive to connections
     * that have sent nothing within that time.
     */
    private static synchronized void runDiscardThread(final int minutesToHold) {
        if (discardThread == null) {
            discardThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    while (true) {
                        try {
                            Thread.sleep(60000);
                            // Works on a snapshot, so closing connections can remove registry
                            // entries while the loops run.
                            List<ClientConnection> allConnections = new ArrayList<>(clientConnections.values());
                            Calendar calMax = Calendar.getInstance();
                            calMax.add(Calendar.MINUTE, -minutesToHold);
                            log.info("# of Connections: {}", allConnections.size());

                            for (ClientConnection c : allConnections) {
                                if ((c.cancelTime != null) && c.cancelTime.before(calMax.getTime())) {
                                    log.info("Maximum hold time exceeded. Closing connection: {} ({})",
                                            c.getUsername(), c.getClientAdress());
                                    c.logoffReceived = true;
                                    c.close();
                                }
                            }

                            for (ClientConnection c : allConnections) {
                                if ((c.lastSendTime != null) && c.lastSendTime.before(calMax.getTime())) {
                                    log.info(
                                            "Last sent message older than hold Time. Sending keepAlive to: {} ({})",
                                            c.getUsername(), c.getClientAdress());
                                    c.writeObject(new EMPSMessage(0, EMPSMessage.MSG_NULL, null, false,
                                            c.getSystemLanguage(), 0));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception is logged and the loop continues, so the thread keeps
                            // running.
                            log.error(CAUGHT_EXCEPTION, e);
                            log.info("Conn: {}", this);
                        }
                    }
                }
            });
            discardThread.setName("Discarding held connections");
            discardThread.setDaemon(true);
            discardThread.start();
        }
    }

    /**
     * Standard-Konstruktor
     *
     */
    public ClientConnection(ObjectStore theObjectStore, String ip, int heartbeatInterval, int clientTimeout) {
        // Each connection takes the next ID from the shared counter. It is put on the close
        // thread's user check until logon or relogon revokes it, and it listens to the object
        // store from construction on.
        super(theObjectStore);
        identifier = currentIdentifier.incrementAndGet();
        ConnectionCloseThread.getInstance().submitForCheckingUser(this);
        this.ip = ip;
        this.heartbeatInterval = heartbeatInterval;
        this.clientTimeout = clientTimeout;
        logonDate = Calendar.getInstance().getTime();
        objectStore = theObjectStore;
        objectStore.addObjectStoreListener(this);

        // The initial 500 is replaced by the emps.connectionHoldTime property, which defaults to
        // 10 minutes. 500 remains only when the value cannot be parsed.
        int minutesToHold = 500;
        try {
            minutesToHold =
                    Integer.parseInt(getObjectStore().getAdmileoProperty("emps.connectionHoldTime", "10"));
        } catch (Exception e) {
        }
        runDiscardThread(minutesToHold);
    }

    /**
     * Fügt einen ConnectionListener hinzu
     *
     */
    @Override
    public final void addConnectionListener(ClientConnectionListener l) {
        // Ignores duplicates, and synchronizes on the list just as changed does.
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * Liefert den Zeitpunkt der letzten Aktion.
     *
     */
    public final Date getLastAction() {
        return lastAction.get();
    }

    /**
     * Liefert den Zeitpunkt der Anmeldung.
     *
     */
    public final Date getLogonDate() {
        return logonDate;
    }

    /**
     * Setzt das Datum des Logons
     *
     */
    public void setLogonDate(Date logonDate) {
        this.logonDate = logonDate;
    }

    @Override
    public void removeFromSystem() {
    }

    @Override
    public Collection getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public String getName() {
        return getUsername();
    }

    /**
     * username stays empty until the store's logon returns a name; statisticsReceived uses it to
     * tell whether someone is logged in.
     */
    protected String username = "";
    protected String clientAdress = "";

    /**
     * Die Liste mit den erstellten und den gelöschten Objekten
     */
    private final Set<Long> myCreatedObjects = new HashSet<>();
    /**
     * Filled by handleCreateObject and the add methods, read by hasCreated and hasDeleted, and
     * copied on relogon.
     */
    private final Set<Long> myDeletedObjects = new HashSet<>();

    /**
     * One pool shared by all connections for transforming return values.
     */
    private static final ForkJoinPool forkJoinPool = new ForkJoinPool();

    @Override
    public String getUsername() {
        return username;
    }

    public String getClientAdress() {
        return clientAdress;
    }

    @Override
    public String toString() {

        return getName() + "@" + getClientAdress() + " (" + getIp() + " / " + getId() + ")";
    }

    /**
     * Meldet eine Attributänderung, wenn das Objekt dem Client bekannt ist.
     *
     */
    @Override
    public void attributeChanged(long id, String attrKey, Object newValue) {
        // A change is forwarded only for objects the client received as a reference or as data, or
        // for the ID -1. It goes to the notification dispatcher instead of being written directly.
        if ((id == -1) || referencedObjects.contains(id) || referencedObjectsData.contains(id)) {
            getNotificationDispatcher().submit(new NotificationKey(this, id, attrKey, newValue));
        }
    }

    /**
     * Meldet ein neu erzeugtes Objekt an den Client, wenn es für ihn relevant ist.
     *
     */
    @Override
    public void objectCreated(final long id, Object creator) {
        // Drops any cached availability for this ID, so this check and later transforms work from
        // a fresh result.
        availableMap.remove(id);
        boolean send = false;
        final PersistentEMPSObject newObject = getObject(id);

        if ((newObject == null) || !newObject.isAvailableFor(this)) {
            return;
        }

        // The creation is sent only when one of the objects to notify is a meta object or is
        // already referenced by this client.
        Collection<? extends PersistentEMPSObject> toBeInformed = getToBeNotifiedOfCreation(newObject);
        if (toBeInformed != null) {
            for (PersistentEMPSObject element : toBeInformed) {
                if (element != null) {
                    if (element.isMetaObject() || referencedObjects.contains(element.getId())) {
                        send = true;
                        break;
                    }
                }
            }
        }
        if (send) {
            // The ID leaves the data-sent set here and is added back by the runnable. In between,
            // attribute changes for it are forwarded only if it is in referencedObjects.
            synchronized (referencedObjectsData) {
                referencedObjectsData.remove(id);
            }
            // Building and sending run through execute. The message is [id, header, reference];
            // its priority is 1 when this connection created the object and 0 otherwise.
            execute(new Runnable() {

                @Override
                public void run() {
                    EMPSMessage msg;
                    try {
                        msg = new EMPSMessage(0, EMPSMessage.MSG_REMOTE_CREATE,
                                Arrays.<Object> asList(id,
                                        transformObjectHeader(Collections.<PersistentEMPSObject> singleton(getObject(id)), true),
                                        new ObjectData(Collections.singletonList(Collections.singletonList(id)), null,
                                                null, null, null)),
                                false, getSystemLanguage(), 0);

                        referencedObjects.add(id);

                        synchronized (referencedObjectsData) {
                            referencedObjectsData.add(id);
                        }

                        if (creator == ClientConnection.this) {
                            msg.setPriority(1);
                        } else {
                            msg.setPriority(0);
                        }
                        writeObject(msg);
                    } catch (IOException e) {
                        log.error(EXCEPTION_IN_CLIENT_CONNECTION, this, e);
                    }
                }

            });
        }
    }

    @Override
    public void objectDeleted(long id, Set<Long> objectsToInformOfDelete) {
        try {
            // Reported when the client knows the ID through dependencies, references or sent data.
            // One message lists the ID followed by every ID the store says to inform.
            if (dependencies.contains(id) || referencedObjects.contains(id) || referencedObjectsData.contains(id)) {
                List<Long> ids = new ArrayList<>();
                ids.add(id);
                ids.addAll(objectsToInformOfDelete);
                EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_REMOTE_DELETE, ids, false, getSystemLanguage(), 0);
                writeObject(msg);
            }
        } catch (IOException e) {
            log.error(EXCEPTION_IN_CLIENT_CONNECTION, this, e);
        }
    }

    @Override
    public void messageBroadcasted(long id, String sendingUser, String sendingHost, String text, List<Long> recipients,
            boolean quitMessage) {
        // A null recipient list means everyone. The message is [sender, host, text, quit flag,
        // id].
        if ((recipients == null) || recipients.contains(identifier)) {
            List<Object> message = new ArrayList<>();
            message.add(sendingUser);
            message.add(sendingHost);
            message.add(text);
            message.add(quitMessage);
            message.add(id);

            EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_BROADCAST, message, false, getSystemLanguage(), 0);
            try {
                writeObject(msg);
            } catch (IOException e) {
                log.error(CAUGHT_EXCEPTION, e);
            }
        }
    }

    /**
     * Orders connections by logon date. The argument must be a ClientConnection, otherwise the
     * cast fails.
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
     * True only after close has set offline and no registry entry holds this instance.
     * containsValue scans the whole registry.
     */
    public boolean shutdownProperly() {
        return !isOnline() && !clientConnections.containsValue(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality. It agrees with hashCode, since one instance always has one ID.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // The long ID is cast to int, keeping its low 32 bits, so 0x100000005 hashes like 5.
        return new Integer((int) getId()).hashCode();
    }

    /**
     * Zwingt den Client zum logout
     *
     */
    public void forceShutdown() {
        // Sends the shutdown order as an unsolicited message. The connection is then handed to the
        // close thread whether or not sending worked.
        try {
            writeObject(new EMPSMessage(0, EMPSMessage.MSG_FORCE_SHUTDOWN, null, false, getSystemLanguage(), 0));
        } catch (Exception e) {
            log.error(CAUGHT_EXCEPTION, e);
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
     * Seeded from System.nanoTime when the class loads and incremented once per connection. The
     * IDs also serve as registry keys.
     */
    private static AtomicLong currentIdentifier = new AtomicLong(System.nanoTime());
    private final long identifier;

    public void addCreatedObject(long id) {
        myCreatedObjects.add(id);
    }

    public void addDeletedObject(long id) {
        myDeletedObjects.add(id);
    }

    /**
     * Read once and cached. 10000 is used when the property is missing or not a number.
     */
    private int getLastMessageQueueSize() {
        if (lastMessageQueueSize < 0) {
            lastMessageQueueSize = 10000;
            try {
                lastMessageQueueSize = new Integer(getObjectStore().getAdmileoProperty("emps.lastMessageQueueSize"));
            } catch (Exception e) {
            }
        }

        return lastMessageQueueSize;
    }

    /**
     * Sends a language-creation notice to this client as an unsolicited message, which is
     * therefore buffered for replay.
     */
    public void CreateLanguage(String language) {
        try {
            EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_CREATE_LANGUAGE, language, false, getSystemLanguage(), 0);

            writeObject(msg);

        } catch (IOException e) {
            log.error(EXCEPTION_IN_CLIENT_CONNECTION, this, e);
        }
    }

    @Override
    public boolean hasCreated(PersistentEMPSObject object) {
        return myCreatedObjects.contains(object.getId());
    }

    @Override
    public boolean hasDeleted(PersistentEMPSObject object) {
        return myDeletedObjects.contains(object.getId());
    }

    /**
     * Methode um an den StatisticenProvider zu kommen
     *
     */
    public StatisticsProvider getStatisticsProvider() {
        return statisticsProvider;
    }

    /**
     * Liefert true, wenn ein Benutzer angemeldet ist.
     *
     */
    @Override
    public boolean statisticsReceived(Map<Integer, Object> statistic) {
        // Ignores the statistic itself and only reports whether a user name is set.
        return (username != null) && !username.isEmpty();
    }

    @Override
    public void statisticsRequested() {
    }

    public void handleStatisticsRequested(long id) {
        // Sends a history request only when the object with the given ID has this connection's
        // logon name.
        PersistentEMPSObject logonObj = getObject(id);
        if ((logonObj != null) && getLogonName().equals(logonObj.getLogonName())) {
            EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_STATISTICS_HISTORY_REQUESTED, null, false, getSystemLanguage(), 0);
            try {
                writeObject(msg);
            } catch (IOException e) {
                log.error(CAUGHT_EXCEPTION, e);
            }
        }
    }

    public Set<TreeNodeEntry> getTreeNodes() {
        return treeNodes;
    }

    @Override
    public synchronized ServerTreeModel getTreeModel(String key) {
        // The first time a known model is requested under a key, one listener is registered on it,
        // so every model the client touches pushes changes here. close clears the keys, so
        // listening starts over afterwards.
        ServerTreeModel treeModel = super.getTreeModel(key);

        boolean found = listeningModelKeys.contains(key);

        if (!found && treeModel != null) {
            listeningModelKeys.add(key);
            ClientConnectionTreeModelListener listener = new ClientConnectionTreeModelListener(this, key);
            treeModel.addTreeModelListener(listener);
            myTreeModelListeners.add(listener);
        }

        return treeModel;
    }

    @Override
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
     * Notifies only those model listeners whose model has sent this object's node to the client,
     * as recorded in treeNodes.
     */
    public void fireTreeStructureChangeForAllModels(IAbstractPersistentEMPSObject object) {
        for (ClientConnectionTreeModelListener cctml : myTreeModelListeners) {
            getTreeModel(cctml.getModelKey());
            TreeNodeEntry treeNodeEntry = new TreeNodeEntry(cctml.getModelKey(), object.getId());
            if (getTreeNodes().contains(treeNodeEntry)) {
                cctml.structureChanged(object);
            }
        }
    }

    public boolean knowsTreeNodeOf(IAbstractPersistentEMPSObject object) {
        // Searches the cached node data of every model, so a node sent in any tree counts.
        for (Map<Long, Map<?, ?>> knownIDs : cachedTreeNodeData.values()) {
            if (knownIDs.containsKey(object.getId())) {
                return true;
            }
        }

        return false;
    }

    public boolean isLastMessageQueueFull() {
        // True when the replay buffer is at its limit. writeObject trims the buffer to exactly
        // that size, so it never goes higher.
        return lastMessages.size() >= getLastMessageQueueSize();
    }

    @Override
    public void serverLogLineSent(String line) {
        // Each log line is sent as an unsolicited message, so it is also buffered for replay.
        EMPSMessage msg = new EMPSMessage(0, EMPSMessage.MSG_SERVER_LOG, line, false, getSystemLanguage(), 0);
        try {
            writeObject(msg);
        } catch (IOException e) {
            log.error(CAUGHT_EXCEPTION, e);
        }
    }

    @Override
    public void userLoggedIn(ClientConnection con) {
    }

    /**
     * Liefert die Abhängigkeiten, die inline mitgesendet werden sollen; ohne greedy eine leere Liste.
     *
     */
    private Collection<Dependency> getInlineDependencies(PersistentEMPSObject theObject, boolean greedy) {
        // Returns the object's inline data only in greedy mode. Together with the two getters
        // below, this keeps non-greedy transfers to bare object data and references.
        if (greedy) {
            return theObject.getInlineDependencies();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Liefert die Objekte, die inline mitgesendet werden sollen; ohne greedy eine leere Liste.
     *
     */
    private Collection<? extends PersistentEMPSObject> getInlineObjects(PersistentEMPSObject theObject,
            boolean greedy) {
        if (greedy) {
            return theObject.getInlineObjects();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Liefert die Attribute, die inline mitgesendet werden sollen; ohne greedy eine leere Map.
     *
     */
    private Map<String, ? extends Object> getInlineAttributes(PersistentEMPSObject theObject, boolean greedy) {
        if (greedy) {
            return theObject.getInlineAttributes();
        } else {
            return Collections.emptyMap();
        }
    }

}
