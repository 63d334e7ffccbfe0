/*
 * Gives persistent domain objects their shared machinery: attribute values are cached row lists
 * read from an ObjectStore, instances are kept in a per-store id cache, and query results are
 * memoised in per-store caches. Reads go through getObject, getObjects or getAll; on the server
 * these build instances from store rows, while on the client they read objects the store has
 * already cached. Writes go through setDataElement or createObject to the store, which reports
 * changes back through a single ObjectStoreAdapter registered per store. That adapter turns store
 * events into fireObjectChange, fireObjectCreate and fireObjectDelete, which invalidate dependant
 * and getAll caches and queue listener callbacks. Most shared state hangs off ObjectStore
 * attributes, so each store has its own caches. The type map, column lists and several registries
 * are static, so all stores share them.
 */
package de.belnevex.emps.server.base;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.LoggingUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.cache.Cache;
import de.belnevex.base.util.cache.CacheStatistics;
import de.belnevex.base.util.cache.CacheableObject;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.tail.TailSourceFile;
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.dependencies.DependencyKey;
import de.belnevex.emps.server.base.dependencies.DependencyKeyManager;
import de.belnevex.emps.server.base.getall.GetAllCache;
import de.belnevex.emps.server.base.table.ServerTableModelFactory;
import de.belnevex.emps.server.base.tree.CachedServerTreeModel;
import de.belnevex.emps.server.base.tree.ServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;
import de.belnevex.emps.server.exceptions.MethodeAufServerNichtGefundenException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import gnu.trove.decorator.TLongObjectMapDecorator;
import gnu.trove.list.array.TLongArrayList;
import gnu.trove.map.hash.TLongObjectHashMap;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.UnknownHostException;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances are identified only by id: equals, hashCode and compareTo all use getId(), so two
 * instances with the same id count as the same object even if they are different Java objects.
 */
public abstract class PersistentEMPSObject extends EMPSObject
        implements RemovableObject, Comparable<Object>, IAbstractPersistentEMPSObject,
        Transferable, CacheableObject, NetworkObjectStore.ObjectProvider, PersistentEMPSObjectCache, IUndoable {

    private static final Logger log = LoggerFactory.getLogger(PersistentEMPSObject.class);

    /**
     * Name of a system property. getAllRegisteredListeners collects listeners only when
     * Boolean.valueOf reads this property as "true", ignoring case; otherwise it returns null.
     */
    public static final String LOG_LISTENERS = "LOG_LISTENERS";

    /**
     * Set by the public constructor, by setObjectStore, or by getAndCacheObjectFromValues after
     * reflective creation. Most methods dereference it without a null check, so an instance is
     * only usable once it has a store.
     */
    private ObjectStore objectStore = null;

    /**
     * Column name that getObjectsByJavaEnum compares with Enum.name().
     */
    private static final String JAVA_ENUM = "java_enum";

    /**
     * Per-thread async context written by setAsyncForCurrentThread and read by getAsync. The map
     * is synchronized because server threads register and read contexts concurrently.
     */
    private static Map<Thread, AsyncServerMethodContext> asyncContextForThread = Collections.synchronizedMap(new HashMap<Thread, AsyncServerMethodContext>());
    /**
     * Fallback that getAsync returns when the current thread has no registered context. It ignores
     * progress and never reports cancellation, so server-side code can call getAsync() without
     * checking for null.
     */
    private static final AsyncServerMethodContext DUMMY_ASYNC = new AsyncServerMethodContext() {

        @Override
        public void setProgress(Integer d) {
        }

        @Override
        public boolean isCancelled() {
            return false;
        }
    };

    /**
     * These keys name ObjectStore attributes, so every store gets its own listener manager, cache,
     * deleted set and so on. They are string literals, and the language interns those, so
     * synchronizing on one of them takes a lock that all stores share.
     */
    private static final Object KEY_LISTENING = "KEY_LISTENING";
    private static final Object KEY_DELETED = "KEY_DELETED";
    private static final Object KEY_CACHE = "KEY_CACHE";
    private static final Object KEY_LISTENER_MANAGER = "KEY_LISTENER_MANAGER";
    private static final Object KEY_KEYORDERS = "KEY_KEYORDERS";
    public static final Object KEY_SERVER_METHOD_RECEIVERS = "KEY_SERVER_METHOD_RECEIVERS";
    public static final Object KEY_CURRENT_METHOD_RECEIVER_ID = "KEY_CURRENT_METHOD_RECEIVER_ID";
    private static final Object KEY_GET_ALL_CACHE = "KEY_GET_ALL_CACHE";
    private static final Object KEY_SERVER_DATE_FETCH_TIME = "KEY_SERVER_DATE_FETCH_TIME";
    private static final Object KEY_SERVER_DATE_OFFSET = "KEY_SERVER_DATE_OFFSET";
    private static final Object KEY_NOTIFICATION_DISPATCHER = "KEY_NOTIFICATION_DISPATCHER";

    /**
     * Per-instance monitor that guards the dependants map, the fast path of getObjectData and the
     * clearing of getAll cache entries.
     */
    private final Object myLockObject = new Object();

    /**
     * Listener manager used by objects that have no store. Objects with a store use a manager kept
     * in the store's KEY_LISTENER_MANAGER attribute.
     */
    private static ValuePerObjectManager<WeakReference<EMPSObjectListener>> defaultListenerManager = new ValuePerObjectManager<WeakReference<EMPSObjectListener>>();
    /**
     * Fair read-write lock. getObjectData holds its read lock while it reads or reloads an
     * object's data.
     */
    private static ReadWriteLock globalObjectDataLock = new ReentrantReadWriteLock(true);
    /**
     * Thread currently computing getToBeNotifiedOfCreation in client local mode. While it is set,
     * that thread's getObject/getObjects calls do not fetch from the store, and every other thread
     * polls every 100 ms until it is cleared. It is static, so the pause covers every store in the
     * JVM.
     */
    private static Thread localModeThread;
    private static Object localModeThreadLock = new Object();

    /**
     * Used by getAndCacheObjectFromValues through Class.newInstance. That method sets objectStore,
     * objectData and id right after creation.
     */
    protected PersistentEMPSObject() {
    }

    protected NotificationDispatcher getNotificationDispatcher() {
        return getObjectStore().getNotificationDispatcher();
    }

    /**
     * Listeners are stored per object id in the store's listener manager and held as weak
     * references. addEMPSObjectListener and removeEMPSObjectListener synchronize on the returned
     * collection, and fireObjectCreate does too when it copies it.
     */
    protected Collection<WeakReference<EMPSObjectListener>> getListeners() {
        return getListenerManager().get(getId());
    }

    /**
     * Walks every object's listener collection in the manager and skips references whose listener
     * has been garbage collected. It returns null, not an empty list, when the LOG_LISTENERS
     * property is not "true".
     */
    public List<EMPSObjectListener> getAllRegisteredListeners() {
        List<EMPSObjectListener> ret = null;
        if (Boolean.valueOf(System.getProperty(LOG_LISTENERS))) {
            ret = new ArrayList<>();
            for (Collection<WeakReference<EMPSObjectListener>> listenerCollection : getListenerManager().getAll()) {
                for (WeakReference<EMPSObjectListener> reference : listenerCollection) {
                    EMPSObjectListener objectListener = reference.get();
                    if (objectListener != null) {
                        ret.add(objectListener);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Creates the per-store manager lazily under the interned KEY_LISTENER_MANAGER lock, so
     * concurrent first calls on one store still end up with one manager. Objects without a store
     * all share the static default manager.
     */
    private ValuePerObjectManager<WeakReference<EMPSObjectListener>> getListenerManager() {
        synchronized (KEY_LISTENER_MANAGER) {
            ObjectStore objectStore = getObjectStore();
            ValuePerObjectManager<WeakReference<EMPSObjectListener>> storedManager;

            if (objectStore != null) {
                storedManager = (ValuePerObjectManager<WeakReference<EMPSObjectListener>>) objectStore.getAttribute(KEY_LISTENER_MANAGER);
                if (storedManager == null) {
                    storedManager = new ValuePerObjectManager<WeakReference<EMPSObjectListener>>();
                    objectStore.setAttribute(KEY_LISTENER_MANAGER, storedManager);
                }
            } else {
                storedManager = defaultListenerManager;
            }

            return storedManager;
        }
    }

    /**
     * Public entry point that always queues a notification. Only doFireObjectChange takes the
     * notify flag.
     */
    public void fireObjectChange(final String attribute, Object newValue) {
        doFireObjectChange(attribute, newValue, true);
    }

    /**
     * Sequence: clear the getAll cache for this attribute, record the related objects, write the
     * value into the cached row, then, only if the value differs, invalidate caches on old and new
     * related objects and queue a NotificationKey on the store's dispatcher.
     */
    private void doFireObjectChange(final String attribute,
            Object newValue,
            boolean notify) {
        boolean changed = true;
        // Cleared before the equality check, so query results filtered or sorted on this attribute
        // are dropped even when the value turns out to be unchanged.
        clearGetAllCacheForClass(this.getClass(), attribute);

        // Every Date is wrapped as DateUtil, so the cached row and the notification carry DateUtil
        // instances for date attributes.
        if (newValue instanceof Date && !(newValue instanceof DateUtil))
            newValue = new DateUtil((Date) newValue);

        // The related objects are captured before the cached row changes.
        // getToBeNotifiedOfCreation is called again after the write, and the two sets can differ
        // when the change moves this object to another related object.
        final Set<PersistentEMPSObject> oldDependencies;
        if (getCachedToBeNotifiedOfCreation() != null)
            oldDependencies = new HashSet<PersistentEMPSObject>(getCachedToBeNotifiedOfCreation());
        else
            oldDependencies = new HashSet<PersistentEMPSObject>();

        if (getObjectStore() != null) {
            if (objectData != null) {
                MappedMap<String> data = objectData.get();
                if (data != null) {
                    // Only attributes that are columns of this object's table are written into the
                    // cached row. For any other attribute, changed stays true and the notification
                    // still goes out.
                    if (getKeysForClass(getObjectStore(), getTableForType(this.getClass())).contains(attribute)) {
                        // A null new value counts as a change only if the cached value was
                        // non-null. Otherwise equals decides: old 5 and new 5 gives no change and
                        // no notification, while an Integer 5 replacing a Long 5 counts as
                        // changed.
                        if (newValue == null)
                            changed = data.get(attribute) != null;
                        else
                            changed = !newValue.equals(data.get(attribute));
                        data.put(attribute, newValue);
                    }
                }
            }
        }

        if (changed) {
            Collection<? extends PersistentEMPSObject> toBeNotified = getCachedToBeNotifiedOfCreation();
            Set<PersistentEMPSObject> newDependencies;
            if (toBeNotified != null) {
                newDependencies = new HashSet<PersistentEMPSObject>(toBeNotified);
            } else
                newDependencies = new HashSet<PersistentEMPSObject>();

            // Every related object after the change drops its cached dependant lists for this
            // class and attribute, and the getAll cache for its class is cleared.
            for (PersistentEMPSObject object : newDependencies) {
                if (object != null) {
                    object.clearDependants(this.getClass(), attribute);
                    this.clearGetAllCacheForClass(object.getClass());
                }
            }
            // Related objects that were dropped by the change are invalidated too. If an item
            // moves from parent A to parent B, both A's and B's child lists are refetched on the
            // next getDependants.
            for (PersistentEMPSObject object : oldDependencies) {
                if (object != null) {
                    if (!newDependencies.contains(object)) {
                        object.clearDependants(this.getClass(), attribute);
                        this.clearGetAllCacheForClass(object.getClass());
                    }
                }
            }

            // Listeners are not called here. Delivery goes through the store's
            // NotificationDispatcher.
            if (notify) {
                getNotificationDispatcher().submit(new NotificationKey(this, attribute, newValue));
            }
        }
    }

    /**
     * Works on a copy of the listener collection, so a listener can add or remove listeners during
     * its callback without breaking the loop. Each call is wrapped separately, so one failing
     * listener is logged and the others still run. References whose listener has been collected
     * are skipped.
     */
    protected void notifyObjectChange(String attribute, Object obj) {
        if (getListeners() != null) {
            Collection<WeakReference> copy = new ArrayList<WeakReference>(getListeners());
            for (WeakReference ref : copy) {
                final EMPSObjectListener l = (EMPSObjectListener) ref.get();
                try {
                    if (l != null) {
                        l.attributeChanged(this, attribute, obj);
                    }
                }
                catch (Exception e) {
                    log.error("Caught Exception", e);
                }
            }
        }
    }

    /**
     * Related objects whose caches and listeners must follow this object's creation, change and
     * deletion. Callers accept both a null result and null elements.
     */
    protected abstract Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation();

    /**
     * The server calls getToBeNotifiedOfCreation directly. On the client, this thread is marked as
     * localModeThread under localModeThreadLock for the duration of the call, so any getObject it
     * makes returns only cached objects and no server request is sent. The finally block clears
     * the marker even if the call throws.
     */
    private Collection<? extends PersistentEMPSObject> getCachedToBeNotifiedOfCreation() {
        if (isServer()) {
            return getToBeNotifiedOfCreation();
        } else {
            Collection<? extends PersistentEMPSObject> ret = null;
            synchronized (localModeThreadLock) {
                try {
                    setLocalMode();
                    ret = getToBeNotifiedOfCreation();
                }
                finally {
                    resetLocalMode();
                }
            }
            return ret;
        }
    }

    /**
     * Clears the JVM-wide marker, which releases other threads polling in getObject and
     * getObjects.
     */
    protected void resetLocalMode() {
        localModeThread = null;
    }

    protected void setLocalMode() {
        localModeThread = Thread.currentThread();
    }

    /**
     * Null-safe way to call getToBeNotifiedOfCreation on another object.
     */
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation(PersistentEMPSObject target) {
        if (target != null)
            return target.getToBeNotifiedOfCreation();
        else
            return null;
    }

    /**
     * Invalidation happens at once on the calling thread. Each related object's listeners get
     * objectCreated later on the Swing event thread through invokeLater.
     */
    protected void fireObjectCreate() {
        final Collection<? extends PersistentEMPSObject> toBeNotifiedOfCreation = getCachedToBeNotifiedOfCreation();
        final List<Runnable> toBeExecuted = new ArrayList<Runnable>();

        clearGetAllCacheForClass(this.getClass());
        if (toBeNotifiedOfCreation != null) {
            for (final PersistentEMPSObject notified : toBeNotifiedOfCreation) {
                if (notified != null) {
                    clearGetAllCacheForClass(notified.getClass());
                    notified.clearDependants(this.getClass());
                    toBeExecuted.add(() -> {
                        Collection<WeakReference<EMPSObjectListener>> notifyListeners;
                        // The snapshot is taken when the runnable runs, on the same monitor that
                        // add/remove use, so listeners registered between queuing and execution
                        // are included.
                        synchronized (notified.getListeners()) {
                            notifyListeners = new ArrayList<WeakReference<EMPSObjectListener>>(notified.getListeners());
                        }

                        for (WeakReference<EMPSObjectListener> weakReference : notifyListeners) {
                            final WeakReference ref = (WeakReference) weakReference;
                            final EMPSObjectListener l = (EMPSObjectListener) ref.get();
                            if (l != null) {
                                try {
                                    l.objectCreated(PersistentEMPSObject.this);
                                }
                                catch (Exception e) {
                                    log.error("Caught Exception", e);
                                }
                            }
                        }
                    });
                }
            }
        }
        // Runnables are queued only after the loop, so every cache of every related object is
        // already cleared before the first listener runs.
        for (final Runnable runnable : toBeExecuted) {
            SwingUtilities.invokeLater(runnable);
        }
    }


    /**
     * Removes this id from related objects' cached dependant lists and clears getAll caches at
     * once. A single runnable on the Swing thread then notifies the listeners of related objects
     * and of this object. When getCachedToBeNotifiedOfCreation returns null, nothing is queued and
     * no listener is called.
     */
    protected void fireObjectDelete() {
        final List<Runnable> toBeExecuted = new ArrayList<Runnable>();

        clearGetAllCacheForClass(this.getClass());
        Collection<? extends PersistentEMPSObject> toBeNotifiedOfCreation = getCachedToBeNotifiedOfCreation();
        if (toBeNotifiedOfCreation != null) {
            final List<WeakReference> notifyListeners = new ArrayList<WeakReference>();
            final Set<EMPSObjectListener> notified = new HashSet<EMPSObjectListener>();
            for (PersistentEMPSObject notifiedEMPSObject : toBeNotifiedOfCreation) {
                if (notifiedEMPSObject != null) {
                    notifiedEMPSObject.clearDependants(this);
                    clearGetAllCacheForClass(notifiedEMPSObject.getClass());
                    notifyListeners.addAll(notifiedEMPSObject.<WeakReference> getListeners());
                }
            }
            // This object's own listeners are added after those of the related objects.
            notifyListeners.addAll(this.<WeakReference> getListeners());

            toBeExecuted.add(() -> {
                for (WeakReference ref : notifyListeners) {
                    if (ref != null) {
                        final EMPSObjectListener l = (EMPSObjectListener) ref.get();
                        if (l != null) {
                            // Each listener is called once even if it is registered on several of
                            // these objects. For example, a listener on both the parent and this
                            // object receives a single objectDeleted.
                            if (!notified.contains(l)) {
                                try {
                                    l.objectDeleted(PersistentEMPSObject.this);
                                }
                                catch (Exception e) {
                                    log.error("Caught Exception", e);
                                }
                                notified.add(l);
                            }
                        }
                    }
                }
                // After the listeners have run, the data is handed to the dispatcher to be turned
                // into a soft reference, so the deleted object's values can be reclaimed.
                // convertObjectDataToSoftReference does nothing on the client.
                getNotificationDispatcher().submit(() -> {
                    convertObjectDataToSoftReference();
                });
            });
        }
        for (final Runnable runnable : toBeExecuted) {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Compares by identity with the live referent and returns false for a listener already
     * registered. Only a weak reference is kept, so the caller must hold the listener strongly or
     * it will silently stop receiving events.
     */
    @Override
    public boolean addEMPSObjectListener(EMPSObjectListener l) {
        synchronized (getListeners()) {
            for (WeakReference wr : getListeners()) {
                if (wr.get() == l)
                    return false;
            }
            getListeners().add(new WeakReference<EMPSObjectListener>(l));
        }
        return true;
    }

    /**
     * Removes every reference whose referent is l. References whose listener has been collected
     * are left in place.
     */
    @Override
    public void removeEMPSObjectListener(EMPSObjectListener l) {
        synchronized (getListeners()) {
            for (Iterator<WeakReference<EMPSObjectListener>> iter = getListeners().iterator(); iter.hasNext();) {
                WeakReference ref = iter.next();
                if (ref.get() == l) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Binds the instance to its store. Under the class lock, only the first instance built for a
     * store registers the adapter that forwards store events, and the KEY_LISTENING attribute
     * records that this has been done. The final getKeys() loads the static column map.
     */
    public PersistentEMPSObject(ObjectStore theObjectStore) {
        super();
        objectStore = theObjectStore;

        synchronized (PersistentEMPSObject.class) {
            if (!Boolean.TRUE.equals(objectStore.getAttribute(KEY_LISTENING))) {
                objectStore.addObjectStoreListener(new ObjectStoreAdapter() {

                    // Ids for which objectCreated has already fired. A repeated create event for
                    // the same id is ignored until objectDeleted removes the id.
                    private final Set<Long> created = new HashSet<Long>();

                    // getObject(id, false) reads only the cache; getObject(id) may load. If both
                    // return the same instance, the object was already cached, and the event is
                    // compared with its cached value. A freshly loaded object already holds the
                    // new value, so changed stays true and the event still fires.
                    @Override
                    public void attributeChanged(long id, String attribute, Object newValue) {
                        PersistentEMPSObject objFromCache = getObject(id, false);
                        PersistentEMPSObject obj = getObject(id);
                        if (obj != null) {
                            try {
                                boolean changed = true;
                                if (obj == objFromCache) {
                                    ReferenceContainer<MappedMap<String>> dataContainer = obj.objectData;
                                    if (dataContainer != null) {
                                        MappedMap<String> data = dataContainer.get();
                                        if (data != null && data.containsKey(attribute)) {
                                            changed = !ObjectUtils.equals(newValue, data.get(attribute));
                                        }
                                    }
                                }
                                if (changed) {
                                    obj.fireObjectChange(attribute, newValue);
                                }
                            }
                            catch (Exception e) {
                                log.error("Caught Exception", e);
                            }
                        }
                    }

                    @Override
                    public void messageBroadcasted(long sourceConnectionID, String sendingUser, String sendingHost,
                            String text, List<Long> recipients, boolean quitMessage) {
                    }

                    // Removes the id from the deleted set first, so getObject is allowed to fetch
                    // an id that is being reused. Then fireObjectCreate runs once per id.
                    @Override
                    public void objectCreated(long id, Object creator) {
                        if (!created.contains(id)) {
                            getDeleted().remove(id);
                            final PersistentEMPSObject newObject = getObject(id);
                            created.add(id);
                            if (newObject != null) {
                                try {
                                    newObject.fireObjectCreate();

                                }
                                catch (Exception e) {
                                    log.error("Caught Exception", e);
                                }
                            }
                        }
                    }

                    // Only an instance that is already cached fires delete events. The id goes
                    // into the deleted set at once, so later getObject calls do not fetch it.
                    @Override
                    public void objectDeleted(final long id) {
                        if (!getDeleted().contains(id)) {
                            PersistentEMPSObject theObject =
                                    (PersistentEMPSObject) getCache().get(id);
                            if (theObject != null) {
                                try {
                                    theObject.fireObjectDelete();

                                }
                                catch (Exception e) {
                                    log.error("Caught Exception", e);
                                }

                            }

                            getDeleted().add(id);
                            created.remove(id);
                            // Removal is queued with invokeLater after the runnable from
                            // fireObjectDelete, and the event queue runs in order, so listeners
                            // still find the object in the cache.
                            SwingUtilities.invokeLater(() -> {
                                final PersistentEMPSObject object = (PersistentEMPSObject) getCache().remove(id);
                            });
                        }
                    }

                    // After a reconnect with reload, all cached ids are refetched in one request
                    // and each cached instance gets a new data map in its existing container.
                    // Instances the UI already holds stay valid and show the new values.
                    @Override
                    public void reconnected(boolean reload) {
                        if (reload) {
                            DisconnectionHandler oldHandler;
                            if (getObjectStore() instanceof ClientObjectStore) {
                                final ClientObjectStore nos = (ClientObjectStore) getObjectStore();
                                oldHandler = nos.getDisconnectionHandler();
                                // While reloading, a disconnection raised inside the reconnect
                                // thread throws instead of running the old handler. Other
                                // disconnections still go to the old handler, which is restored
                                // afterwards.
                                nos.setDisconnectionHandler(() -> {
                                    if (nos.isInReconnectThread()) {
                                        throw new RuntimeException("Error while reconnect.");
                                    }
                                    oldHandler.disconnected();
                                });
                            }

                            else {
                                oldHandler = null;
                            }

                            PerformanceMeter pm = new PerformanceMeter("reloadAllObjectsOnReconnect");
                            List<Long> objectsToReceive = new ArrayList<Long>(getCache().size());
                            for (Long id : getCache().keySet()) {
                                objectsToReceive.add(id);
                            }
                            ObjectData objectData = getObjectStore().getObjectData(objectsToReceive);
                            for (List object : objectData.getObjectData()) {
                                if (object != null) {
                                    // The last element of every row is its table name, which
                                    // selects the column order. The order's "id" index locates the
                                    // id value in the row.
                                    Map<String, Integer> keyOrder = getKeyOrder(object.get(object.size() - 1).toString());
                                    PersistentEMPSObject objectInCache = getCache().get(object.get(keyOrder.get("id")));
                                    if (objectInCache != null) {
                                        ReferenceContainer<MappedMap<String>> referenceContainer = objectInCache.objectData;
                                        if (referenceContainer != null) {
                                            referenceContainer.set(new MappedMap<String>(keyOrder, object));
                                        }
                                    }
                                }
                            }

                            if (oldHandler != null) {
                                if (getObjectStore() instanceof ClientObjectStore) {
                                    ((ClientObjectStore) getObjectStore()).setDisconnectionHandler(oldHandler);
                                }
                            }
                            boolean completed = true;

                            pm.finished(completed);
                        }
                    }

                });
                objectStore.setAttribute(KEY_LISTENING, true);
            }
        }

        getKeys();
    }

    @Override
    public ObjectStore getObjectStore() {
        return objectStore;
    }

    /**
     * Static map from table name to class, shared by all stores and built once by typeMap().
     */
    private static Map<String, Class> typeMap = null;

    /**
     * Loads the map from the static getTypeMap method of the class named by the
     * dataModel.typeMapFactory property. It then adds "logbook", collects the tables whose classes
     * report isCreationLogged, and passes the logging configuration to the store. Any failure is
     * logged and ends the JVM with exit code -1.
     */
    protected Map<String, Class> typeMap() {
        if (typeMap == null) {
            try {
                String dataModelPath = getEMPSProperties().getProperty("dataModel.typeMapFactory");
                Class typeMapFactory = Class.forName(dataModelPath);
                Method[] methods = typeMapFactory.getMethods();
                for (Method method : methods) {
                    // The first public static method named getTypeMap wins. It is invoked with no
                    // arguments.
                    if (method.getName().equals("getTypeMap")) {
                        if ((method.getModifiers() & Modifier.STATIC) != 0) {
                            typeMap = (Map<String, Class>) method.invoke(null);
                            break;
                        }
                    }
                }
                if (typeMap == null) {
                    throw new IllegalArgumentException("Illegal TypeMapFactory");
                }

                // The logbook table is always mapped, whatever the factory returns.
                typeMap.put("logbook", LogbookEntry.class);

                List<String> typesToBeLogged = new LinkedList<>();
                for (Entry<String, Class> entry : typeMap.entrySet()) {
                    boolean toBeLogged = false;
                    try {
                        // A null parameter array asks for a no-argument method, and invoke(null)
                        // needs it to be static. A class without the method is simply not logged,
                        // but any other reflection failure reaches the outer catch and ends the
                        // JVM.
                        Method method = entry.getValue().getMethod("isCreationLogged", null);
                        if (method != null) {
                            Object result = method.invoke(null);
                            if (result instanceof Boolean) {
                                toBeLogged = (boolean) result;
                            }
                        }
                        if (toBeLogged)
                            typesToBeLogged.add(entry.getKey());
                    }
                    catch (NoSuchMethodException e) {

                    }
                }
                getObjectStore().setTypesToBeLoggedOnCreation(typesToBeLogged);


                Map<String, List<String>> config = null;
                Set<String> loggedColumns = null;
                Object invoke;
                // getTargetLoggingConfiguration must exist, since getMethod throws when it is
                // missing. getLoggedColumns is optional: its lookup failure is swallowed and the
                // column set stays null.
                Class<?> loggingClass = Class.forName("de.belnevex.emps.server.dataModel.beans.Logging");
                if (loggingClass != null) {
                    final Method targetLoggingMethod = loggingClass.getMethod("getTargetLoggingConfiguration");
                    if (targetLoggingMethod != null) {
                        invoke = targetLoggingMethod.invoke(null);
                        if (invoke instanceof Map) {
                            config = (Map<String, List<String>>) invoke;
                        }
                    }
                    final Method loggedColumnsMethod;
                    Method method = null;
                    try {
                        method = loggingClass.getMethod("getLoggedColumns");
                    }
                    catch (Exception e) {

                    }
                    loggedColumnsMethod = method;

                    if (loggedColumnsMethod != null) {
                        invoke = loggedColumnsMethod.invoke(null);
                        if (invoke instanceof Set) {
                            loggedColumns = (Set<String>) invoke;
                        }
                    }

                }

                if (config != null) {
                    getObjectStore().setTargetLoggingConfiguration(config, this);
                }
                if (loggedColumns != null) {

                    final HashSet<String> columnsToBeLogged = new HashSet<>();
                    for (String loggedColumn : loggedColumns) {
                        // Pipe and double-quote characters are removed from each column name, so a
                        // quoted entry like "name" with its quotes is stored as name.
                        columnsToBeLogged.add(loggedColumn.replaceAll("[|\"]", ""));
                    }
                    getObjectStore().setColumnsToBeLogged(columnsToBeLogged);
                }
            }
            catch (Exception e) {
                log.error("Caught Exception", e);
                // The process ends here, so a bad type-map configuration stops startup.
                System.exit(-1);
            }
        }
        return typeMap;
    }

    /**
     * Returns null for a table name that is not in the map.
     */
    public Class getTypeForTable(String tableName) {
        Class ret = typeMap().get(tableName);
        return ret;
    }

    /**
     * Reverse of typeMap, built on first use. If two tables map to the same class, the one met
     * last while iterating the HashMap wins.
     */
    private static HashMap<Class, String> tableForType = null;

    @Override
    public String getTableForType(Class type) {
        if (tableForType == null) {
            tableForType = new HashMap<Class, String>();
            Iterator<Entry<String, Class>> iterator = typeMap().entrySet().iterator();

            Entry<String, Class> element;
            while (iterator.hasNext()) {
                element = iterator.next();
                tableForType.put(element.getValue(), element.getKey());
            }
        }
        // An unmapped class is an error, not null, so callers get a RuntimeException that names
        // the class.
        String ret = tableForType.get(type);
        if (ret == null) {
            throw new RuntimeException("getTableForType Tabelle ist nicht in typeMap: " + type);
        }
        return ret;
    }

    /**
     * Returns the real statistics only when the cache is a Cache. Otherwise a stub reports the
     * current entry count and zero for every other figure.
     */
    protected CacheStatistics getCacheStatistics() {
        if (getCache() instanceof Cache) {
            return ((Cache) getCache()).getStatistics();
        } else {
            return new CacheStatistics() {
                public void clear() {
                }

                @Override
                public int getObjectsInCache() {
                    return getCache().size();
                }

                @Override
                public long getTotalCacheHits() {
                    return 0;
                }

                @Override
                public long getTotalCacheMisses() {
                    return 0L;
                }

                public long getTotalCacheOverflow() {
                    return 0L;
                }

                public int getCacheMaxSize() {
                    return 0;
                }

                public int getCacheSpareSize() {
                    return 0;
                }

                public int getCacheMinSize() {
                    return 0;
                }

                public long getCacheRemove() {
                    return 0;
                }
            };
        }
    }

    /**
     * Per-store id-to-instance map created lazily under the interned KEY_CACHE lock. A Trove
     * long-keyed hash map, with initial capacity 11 and load factor 0.8, is wrapped by a decorator
     * that boxes keys as Long and then made synchronized.
     */
    @Override
    public Map<Long, PersistentEMPSObject> getCache() {
        synchronized (KEY_CACHE) {
            Map<Long, PersistentEMPSObject> cache = (Map<Long, PersistentEMPSObject>) getObjectStore().getAttribute(KEY_CACHE);
            if (cache == null) {
                // Each access goes through the synchronized wrapper, but iteration, as in
                // reconnected, is not covered by it.
                cache = Collections.synchronizedMap(new TLongObjectMapDecorator(new TLongObjectHashMap(11, 0.8f)));
                getObjectStore().setAttribute(KEY_CACHE, cache);
            }
            return cache;
        }
    }

    /**
     * Per-store, per-table map from column name to its position in a row, taken from
     * getKeysForClass. For example, columns [id, name, type] give {id=0, name=1, type=2}.
     */
    private Map<String, Integer> getKeyOrder(String type) {
        Map<String, Map<String, Integer>> keyOrders;
        synchronized (KEY_KEYORDERS) {
            keyOrders = (Map<String, Map<String, Integer>>) getObjectStore().getAttribute(KEY_KEYORDERS);
            if (keyOrders == null) {
                keyOrders = Collections.synchronizedMap(new HashMap<String, Map<String, Integer>>());
                getObjectStore().setAttribute(KEY_KEYORDERS, keyOrders);
            }
        }

        Map<String, Integer> ret = keyOrders.get(type);

        if (ret == null) {
            ret = new HashMap<String, Integer>();
            List<String> keysForClass = getKeysForClass(getObjectStore(), type);
            // Positions follow the order of the store's column list, which must match the order of
            // values in the rows the store returns.
            for (int i = 0; i < keysForClass.size(); i++) {
                ret.put(keysForClass.get(i), i);
            }
            keyOrders.put(type, ret);
        }

        return ret;
    }

    /**
     * Pairs a raw row with the shared column index of its table, so lookups by name resolve to
     * positions in the row.
     */
    protected MappedMap<String> createObjectData(String type, List<Object> values) {
        return new MappedMap<String>(getKeyOrder(type), values);
    }

    /**
     * Cached row of this object. On the server it is usually a soft container whose content may be
     * reclaimed, after which get() returns null and getObjectData reloads from the store. Client
     * containers are strong.
     */
    protected ReferenceContainer<MappedMap<String>> objectData = null;

    /**
     * Per-instance cache from DependencyKey to ids of dependant objects, stored as primitive long
     * lists inside soft or strong containers. It is created lazily by createDependants and guarded
     * by myLockObject.
     */
    private Map<DependencyKey, ReferenceContainer<TLongArrayList>> dependants;
    /**
     * Static table-to-columns map shared by all stores. getKeys initialises it, and
     * getKeysForClass fills misses.
     */
    private static Map<String, List<String>> keysForClass = null;
    private static Object keysForClassSync = new Object();
    /**
     * Returned by getObjectData for an object that has no id yet. It is built with an empty column
     * index.
     */
    protected static final MappedMap<String> EMPTY_MAPPED_MAP =
            new MappedMap<String>(Collections.EMPTY_MAP,
                    new ArrayList<>(Arrays.asList("xyz")));

    @Override
    public Object getDataElement(String key) {
        return getDataElement(key, false);
    }

    /**
     * Inside a store transaction, the value is read from the store row so that uncommitted writes
     * are seen. Outside one, the cached row is used, and null is returned when no row can be
     * obtained.
     */
    private Object getDataElement(String key, boolean ignoreTransaction) {
        if (getObjectStore() != null && getObjectStore().isInTransaction() && !ignoreTransaction) {
            return getDataElementFromObjectStore(key);
        } else {
            Map<String, Object> objectData = getObjectData();
            if (objectData == null) {
                return null;
            }
            return objectData.get(key);
        }
    }

    public Object getDataElement(int index) {
        return getDataElement(index, false);
    }

    /**
     * A negative or out-of-range index returns null instead of throwing.
     */
    private Object getDataElement(int index, boolean ignoreTransaction) {
        if (getObjectStore() != null && getObjectStore().isInTransaction() && !ignoreTransaction) {
            return getDataElementFromObjectStore(index);
        } else {
            Object ret = null;
            if (index >= 0) {
                MappedMap<String> data = getObjectData();
                if (data != null) {
                    if (data.values() != null) {
                        if (index < data.values().size()) {
                            ret = data.values().get(index);
                        }
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Converts the name to its column position. A name that is not a column gives -1.
     */
    private Object getDataElementFromObjectStore(String attribute) {
        return getDataElementFromObjectStore(getObjectKeys().indexOf(attribute));
    }

    /**
     * Fetches this object's current row from the store. When the store returns no rows, it falls
     * back to the cached row, and the true flag stops that fallback from going back to the store.
     */
    private Object getDataElementFromObjectStore(int index) {
        ObjectData objectData = getObjectStore().getObjectData(getId());
        List<List> dataForObjects = objectData.getObjectData();
        if (dataForObjects.isEmpty()) {
            return getDataElement(index, true);
        } else {
            return dataForObjects.iterator().next().get(index);
        }
    }

    /**
     * Replaces persistent-object values in the caller's map with their ids, in place, so
     * {parent=<object 42>} is sent as {parent=42}. It then creates the row using the current
     * thread's connection and returns the new id.
     */
    protected long createObject(Class type, Map<String, Object> attributes) {
        String typeName = getTableForType(type);

        clearGetAllCacheForClass(type);

        // Entry.setValue changes the map the caller passed in, so the caller sees ids afterwards.
        for (Iterator<Entry<String, Object>> iter = attributes.entrySet().iterator(); iter.hasNext();) {
            Entry<String, Object> element = iter.next();
            if (element.getValue() instanceof IAbstractPersistentEMPSObject2)
                element.setValue(((IAbstractPersistentEMPSObject2) element.getValue()).getId());
        }

        long id = getObjectStore().createObject(typeName, attributes, getThreadContext());

        // Cached child lists of this type held by this object are dropped, so the next
        // getDependants call includes the new row.
        clearDependants(type);
        return id;
    }

    /**
     * Writes only when checkIsDifferent says the value changed. Inside a transaction, no change
     * event is fired here, and the getAll cache is still cleared.
     */
    @Override
    public void setDataElement(final String key, Object value) {
        if (checkIsDifferent(key, value)) {
            getObjectStore().changeAttribute(getId(), key, value);
            if (!getObjectStore().isInTransaction()) {
                fireObjectChange(key, value);
            }
            clearGetAllCacheForClass(this.getClass());
        }
    }

    /**
     * For an element that JDBCObjectStore.isInvisibleElement reports, the write always counts as
     * different, because no cached value is compared. Otherwise equals decides, so an Integer 5
     * replacing a Long 5 counts as different.
     */
    private boolean checkIsDifferent(String attribute, Object newValue) {
        boolean isInvisble = false;
        if (getObjectStore() instanceof JDBCObjectStore) {
            isInvisble = ((JDBCObjectStore) getObjectStore()).isInvisibleElement(getTableForType(this.getClass()), attribute);
        }

        if (!isInvisble) {
            Object oldValue = getDataElement(attribute);

            if (newValue == null) {
                return oldValue != null;
            } else {
                return !newValue.equals(oldValue);
            }
        } else {
            return true;
        }
    }

    /**
     * Like setDataElement, but the store also records readable old and new values for a log entry.
     * For links, the values are formatted as "$OBJECT$" + id + "$" + object + "$", for example
     * $OBJECT$7$Foo$ for id 7 whose toString is Foo.
     */
    public void setDataElementAndLog(final String key, final Object value, boolean isLink) {
        if (checkIsDifferent(key, value)) {
            // The recorded person is "???" on the client. On the server it is null without a
            // connection and otherwise the connection's string form.
            String person = "???";
            if (isServer()) {
                if (getThreadContext() == null) {
                    person = null;
                } else {
                    person = "" + getThreadContext();
                }
            }
            String oldValue;
            String newValue;
            clearGetAllCacheForClass(this.getClass());

            // A missing old link gives the string "null", because "" + null is used. A new link
            // value that is not a Long gives a real null.
            if (isLink) {
                Object link = null;
                Long linkID = Long.class.cast(getDataElement(key));
                if (linkID != null) {
                    link = "$OBJECT$" + linkID + "$" + getObject(linkID) + "$";
                }
                oldValue = "" + link;
                if (value instanceof Long) {
                    newValue = "$OBJECT$" + value + "$" + getObject((long) Long.class.cast(value)) + "$";
                } else {
                    newValue = null;
                }
            } else {
                Object old = getDataElement(key);
                if (old == null) {
                    oldValue = null;
                } else {
                    oldValue = "" + old;
                }
                if (value == null) {
                    newValue = null;
                } else {
                    newValue = "" + value;
                }
            }

            getObjectStore().changeAttributeAndLog(getId(), getTableForType(this.getClass()), key, value, oldValue, newValue, person, isLink);
            clearGetAllCacheForClass(this.getClass());
            if (!getObjectStore().isInTransaction()) {
                fireObjectChange(key, value);
            }

        }
    }

    /**
     * Dependants are rows of the given type whose column "<this table>_id" holds this object's id;
     * for example, table order and dependant table item give the column order_id. Results are
     * cached per DependencyKey outside transactions. Inside a transaction they are always fetched
     * and never cached, so uncommitted rows do not end up in the cache.
     */
    protected Dependency getDependancy(Class type) {
        List<Long> ret = null;
        Class klasse = this.getClass();

        String spalte = getTableForType(klasse) + "_id";
        DependencyKey key = DependencyKeyManager.getInstance().get(type);
        boolean inTransaction = getObjectStore().isInTransaction();
        if (!inTransaction)
            ret = getFromDependents(key);
        if (ret == null) {
            ret = getObjectStore().getDependants(spalte, getTableForType(type), getId());
            if (!inTransaction) {
                putToDependants(key, ret);
            }
        }
        return new Dependency(key, ret);
    }

    protected final List<Long> getDependants(Class type) {
        return getDependancy(type).getDependencies();
    }

    /**
     * Same as above, but the caller names the column that points back to this object.
     */
    protected Dependency getDependancy(Class type, String parentDescriptor) {
        DependencyKey key = DependencyKeyManager.getInstance().get(type, parentDescriptor);
        boolean inTransaction = getObjectStore().isInTransaction();
        List<Long> ret = inTransaction ? null : getFromDependents(key);
        if (ret == null) {
            ret = getObjectStore().getDependants(parentDescriptor, getTableForType(type), getId());
            if (!inTransaction) {
                putToDependants(key, ret);
            }
        }
        return new Dependency(key, ret);
    }

    public final List<Long> getDependants(Class type, String parentDescriptor) {
        return getDependancy(type, parentDescriptor).getDependencies();
    }

    /**
     * Uses the default "<this table>_id" column. The store returns the ids ordered by the given
     * attributes, and the order is part of the cache key.
     */
    protected Dependency getDependancy(Class type, List<String> orderAttributes) {

        List<Long> ret = null;
        DependencyKey key = DependencyKeyManager.getInstance().get(type, orderAttributes);
        boolean inTransaction = getObjectStore().isInTransaction();
        if (!inTransaction)
            ret = getFromDependents(key);
        if (ret == null) {
            Class klasse = this.getClass();
            String spalte = getTableForType(klasse) + "_id";
            ret = getObjectStore().getDependants(spalte, getTableForType(type), getId(), orderAttributes);
            if (!inTransaction) {
                putToDependants(key, ret);
            }

        }
        return new Dependency(key, ret);
    }

    protected final List<Long> getDependants(Class type, List<String> orderAttributes) {
        return getDependancy(type, orderAttributes).getDependencies();
    }

    public void putToDependants(DependencyKey key, List<Long> ret) {
        putToDependants(key, ret, false);
    }

    /**
     * Creates the container for a key once: soft on the server unless forceStrong is set, strong
     * otherwise. Later calls reuse it and replace its list, so a soft entry becomes strong only if
     * it was first created with forceStrong.
     */
    private void putToDependants(DependencyKey key, List<Long> ret, boolean forceStrong) {
        createDependants();
        ReferenceContainer<TLongArrayList> old = dependants.get(key);
        if (old == null) {
            // forceStrong is used by initializeAllDependencies so that preloaded lists cannot be
            // reclaimed.
            if (isServer() && !forceStrong) {
                old = new SoftReferenceContainer<>();
            } else {
                old = new StrongReferenceContainer<>();
            }
            synchronized (myLockObject) {
                dependants.put(key, old);
            }
        }
        old.set(makeTLongArrayList(ret));
    }

    /**
     * A null list gives null, which getFromDependents later reads as a miss. Because null ids are
     * encoded as Long.MAX_VALUE, a real id of that value would read back as null.
     */
    private TLongArrayList makeTLongArrayList(List<Long> list) {
        TLongArrayList ret = null;
        if (list != null) {
            ret = new TLongArrayList(list.size());
            for (int i = 0; i < list.size(); i++) {
                Long l = list.get(i);
                // Long.MAX_VALUE stands in for null entries
                if (l == null) {
                    ret.add(Long.MAX_VALUE);
                } else {
                    ret.add(l);
                }
            }
        }
        return ret;
    }

    private void createDependants() {
        synchronized (myLockObject) {
            if (dependants == null) {
                dependants = new HashMap<DependencyKey, ReferenceContainer<TLongArrayList>>();
            }
        }
    }

    /**
     * Returns a fresh List copy. It returns null when there is no entry or when a soft container
     * has lost its list, and callers treat both as "fetch from store".
     */
    private List<Long> getFromDependents(Object key) {
        createDependants();
        List<Long> ret = null;
        ReferenceContainer<TLongArrayList> referenceContainer = dependants.get(key);
        if (referenceContainer != null) {
            ret = makeLongList(referenceContainer.get());
        }
        return ret;
    }

    /**
     * Reverses makeTLongArrayList, turning Long.MAX_VALUE back into null.
     */
    private List<Long> makeLongList(TLongArrayList list) {
        List<Long> ret = null;
        if (list != null) {
            ret = new ArrayList<Long>(list.size());
            for (int i = 0; i < list.size(); i++) {
                long l = list.get(i);
                if (l == Long.MAX_VALUE) {
                    ret.add(null);
                } else {
                    ret.add(l);
                }
            }
        }
        return ret;
    }

    public final List<Long> getDependants(Class type, String parentDescriptor, List<String> orderAttributes) {
        return getDependancy(type, parentDescriptor, orderAttributes).getDependencies();
    }

    protected final Dependency getDependancy(Class type, String parentDescriptor, List<String> orderAttributes) {
        DependencyKey key = DependencyKeyManager.getInstance().get(type, parentDescriptor, orderAttributes);
        boolean inTransaction = getObjectStore().isInTransaction();
        List<Long> ret = inTransaction ? null : getFromDependents(key);
        if (ret == null) {
            ret = getObjectStore().getDependants(parentDescriptor, getTableForType(type), getId(),
                    orderAttributes);
            if (!inTransaction) {
                putToDependants(key, ret);
            }
        }
        return new Dependency(key, ret);
    }

    /**
     * An index past the end returns null. A negative index reaches List.get and throws.
     */
    protected final PersistentEMPSObject getDependant(int index, Class type,
            String parentDescriptor) {
        List<Long> list = getDependants(type, parentDescriptor);
        if (list.size() > index) {
            return getObject(list.get(index));
        }
        return null;
    }

    /**
     * Checks the static map first. On a miss it asks the given store and stores the answer for all
     * stores.
     */
    private List<String> getKeysForClass(ObjectStore os, String type) {
        Map<String, List<String>> keys = getKeys();
        List<String> ret = keys.get(type);
        if (ret == null) {
            ret = os.getObjectKeys(type);
            synchronized (keysForClassSync) {
                keysForClass.put(type, ret);
            }
        }
        return ret;
    }

    @Override
    public List<String> getKeysForClass(String type) {
        return getKeysForClass(getObjectStore(), type);
    }

    /**
     * Drops the cached column list for the class's table both from the static map and from the
     * store.
     */
    protected void resetObjectKeys(Class c) {
        synchronized (keysForClassSync) {
            String table = getTableForType(c);
            if (keysForClass != null) {
                keysForClass.remove(table);
            }
            getObjectStore().resetObjectKeys(table);
        }
    }

    public final List<PersistentEMPSObject> getObjects(List<Long> ids) {
        return getObjects(null, ids);
    }

    /**
     * Returns a list aligned with ids: same size and order, with null where an object is deleted,
     * not found, or not fetched in local mode. Cache hits are collected first, and all misses are
     * fetched in one store request.
     */
    public final List<PersistentEMPSObject> getObjects(String type,
            List<Long> ids) {
        List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();

        List<Long> toGet = new ArrayList<Long>();

        boolean dontFetch = false;

        // The local-mode thread itself must not fetch. Any other thread waits, polling every 100
        // ms, until local mode ends.
        if (localModeThread != null) {
            if (localModeThread.equals(Thread.currentThread())) {
                dontFetch = true;
            } else {
                while (localModeThread != null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        log.error("Caught Exception", e);
                    }
                }
            }
        }

        // The class lock keeps cache lookups and instance creation here consistent with getObject,
        // which uses the same lock.
        synchronized (PersistentEMPSObject.class) {
            for (Long l : ids) {
                PersistentEMPSObject obj = getCache().get(l);
                ret.add(obj);
                if (obj == null && !getDeleted().contains(l)) {
                    toGet.add(l);
                }
            }
        }
        if (toGet.size() > 0) {
            ObjectData objectData = null;
            // In local mode an all-null result stands in for the fetch. Every missing slot stays
            // null, because empty rows only advance currentIndex.
            if (dontFetch) {
                objectData = new ObjectData(Collections.nCopies(ids.size(), null), Collections.EMPTY_MAP, Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
            } else {
                if (type != null) {
                    objectData = getObjectStore().getObjectData(type, toGet);
                } else {
                    objectData = getObjectStore().getObjectData(toGet);
                }
            }
            synchronized (PersistentEMPSObject.class) {
                int currentIndex = 0;
                if (objectData != null) {
                    List<List> theObjectData = objectData.getObjectData();
                    if (theObjectData != null) {
                        List<Map<String, ? extends Object>> inlineAttributes = objectData.getInlineAttributes();
                        // Rows are matched to null slots in order. For ids [5, 6, 7] with 6
                        // cached, toGet is [5, 7], rows [r5, r7] fill slot 0 with id 5 and slot 2
                        // with id 7, and empty rows are skipped but still consume their position.
                        for (int i = 0; i < ids.size(); i++) {
                            if (ret.get(i) == null) {
                                if (currentIndex < theObjectData.size()) {
                                    List objectValues = theObjectData.get(currentIndex);
                                    if (objectValues != null && objectValues.size() > 0) {
                                        Long key = toGet.get(currentIndex++);
                                        if (key != null) {
                                            // The server builds or refreshes the instance from the
                                            // row, using a soft container. The client only reads
                                            // the cache for that id, so the slot stays null unless
                                            // the fetch has already cached the object.
                                            if (isServer()) {
                                                ret.set(i, getAndCacheObjectFromValues(key, objectValues, !isServer()));
                                            } else {
                                                ret.set(i, getCache().get(key));
                                            }
                                        }
                                    } else {
                                        currentIndex++;
                                    }
                                    // The inline-attribute list runs parallel to the rows, so
                                    // position currentIndex - 1 belongs to the row just consumed.
                                    if (inlineAttributes != null && inlineAttributes.size() > currentIndex - 1 && currentIndex > 0) {
                                        PersistentEMPSObject retObj = ret.get(i);
                                        Map<String, ? extends Object> inline = inlineAttributes.get(currentIndex - 1);
                                        if (retObj != null) {
                                            retObj.assignInlineAttributes(inline);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Related rows sent with the response are cached as well, so later getObject
                    // calls for them need no request. Their containers are strong on the client
                    // and soft on the server.
                    Map<Long, List> inlineObjectData = objectData.getInlineObjectData();
                    if (inlineObjectData != null) {
                        int index = 0;
                        for (Entry<Long, List> entry : inlineObjectData.entrySet()) {
                            if (entry.getValue() != null && entry.getValue().size() > 0) {
                                PersistentEMPSObject inlineObject = getAndCacheObjectFromValues(entry.getKey(), entry.getValue(), !isServer());
                                if (inlineObject != null && objectData.getInlineObjectInlineAttributes() != null) {
                                    inlineObject.assignInlineAttributes(objectData.getInlineObjectInlineAttributes().get(entry.getKey()));
                                }
                            }
                            index++;
                        }
                    }

                    // Dependant lists sent with the response are stored in the matching objects'
                    // caches in advance, which saves later getDependants queries.
                    Map<Long, Collection<Dependency>> dependencies = objectData.getDependencies();
                    if (dependencies != null) {
                        for (Entry<Long, Collection<Dependency>> list : dependencies.entrySet()) {
                            PersistentEMPSObject object = getObject(list.getKey());
                            if (object != null) {
                                for (Dependency dep : list.getValue()) {
                                    object.putToDependants(dep.getKey(), dep.getDependencies());
                                }
                            }
                        }
                    }
                }

            }
        }
        return ret;
    }

    /**
     * Sets fields declared directly on the concrete class by name, without setAccessible.
     * Inherited, missing or inaccessible fields are logged and skipped one entry at a time.
     */
    void assignInlineAttributes(Map<String, ? extends Object> inline) {
        if (inline != null) {
            for (Entry<String, ? extends Object> entry : inline.entrySet()) {
                try {
                    Field declaredField = this.getClass().getDeclaredField(entry.getKey());
                    declaredField.set(this, entry.getValue());
                }
                catch (SecurityException e) {
                    log.error("Caught Exception", e);
                }
                catch (NoSuchFieldException e) {
                    log.error("Caught Exception", e);
                }
                catch (IllegalArgumentException e) {
                    log.error("Caught Exception", e);
                }
                catch (IllegalAccessException e) {
                    log.error("Caught Exception", e);
                }
            }
        }

    }

    @Override
    public PersistentEMPSObject getObject(long id) {
        return getObject(id, true);
    }

    /**
     * Lookup order: virtual objects, then the store's cache, then, if reloading is allowed and the
     * id is not marked deleted, a fetch from the store. Under the class lock the cache is checked
     * again, so only one thread loads and caches a given id.
     */
    @Override
    public PersistentEMPSObject getObject(long id, boolean reloadIfNotInCache) {
        PersistentEMPSObject ret = null;
        Long key = id;
        // VirtualObjectManager comes first, so its objects take precedence over cached or stored
        // ones with the same id.
        ret = VirtualObjectManager.getInstance().getObjectFor(id);
        if (ret == null) {
            ret = getCache().get(key);

            if (ret == null && reloadIfNotInCache && !getDeleted().contains(id)) {
                if (localModeThread != null) {
                    if (localModeThread == Thread.currentThread()) {
                        return null;
                    } else {
                        while (localModeThread != null) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                log.error("Caught Exception", e);
                            }
                        }
                    }
                }

                // Second check under the lock: another thread may have cached the object while
                // this one was waiting.
                synchronized (PersistentEMPSObject.class) {
                    ret = getCache().get(key);
                    if (ret == null) {
                        List objectValues = null;
                        ObjectData theObjectData = getObjectStore().getObjectData(id);
                        if (theObjectData != null) {
                            List<List> data = theObjectData.getObjectData();
                            if (data != null && data.size() > 0) {
                                objectValues = data.get(0);
                            }
                            if (theObjectData.getInlineObjectData() != null) {
                                int index = 0;
                                for (Entry<Long, List> entry : theObjectData.getInlineObjectData().entrySet()) {
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        PersistentEMPSObject inlineObject = getAndCacheObjectFromValues(entry.getKey(), entry.getValue(), !isServer());
                                        if (inlineObject != null && theObjectData.getInlineObjectInlineAttributes() != null) {
                                            inlineObject.assignInlineAttributes(theObjectData.getInlineObjectInlineAttributes().get(entry.getKey()));
                                        }
                                    }
                                    index++;
                                }
                            }
                        }

                        if (objectValues != null && objectValues.size() > 0) {
                            // Same split as in getObjects: the server creates the instance from
                            // the row, while the client only reads the cache.
                            if (isServer()) {
                                ret = getAndCacheObjectFromValues(key, objectValues, !isServer());
                            } else {
                                ret = getCache().get(key);
                            }
                        }
                        // Inline attributes and dependant lists are applied only when the object
                        // was resolved and the response carries an inline-attribute list.
                        if (theObjectData != null && theObjectData.getInlineAttributes() != null && ret != null) {
                            if (theObjectData.getInlineAttributes().size() > 0) {
                                ret.assignInlineAttributes(theObjectData.getInlineAttributes().get(0));
                            }
                            if (theObjectData.getDependencies() != null) {
                                for (Entry<Long, Collection<Dependency>> entry : theObjectData.getDependencies().entrySet()) {
                                    PersistentEMPSObject object;
                                    // Dependencies for the requested id go straight to ret, which
                                    // avoids a recursive getObject for an object that is still
                                    // being set up.
                                    if (entry.getKey() == id) {
                                        object = ret;
                                    } else {
                                        object = getObject(entry.getKey());
                                    }
                                    if (object != null) {
                                        for (Dependency d : entry.getValue()) {
                                            object.putToDependants(d.getKey(), d.getDependencies());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Per-store set of deleted ids, created lazily. The store adapter, getObject and getObjects
     * all consult it, and it decides whether a missing id may be fetched.
     */
    private Set<Long> getDeleted() {
        synchronized (KEY_DELETED) {
            Set<Long> deleted = (Set<Long>) getObjectStore().getAttribute(KEY_DELETED);
            if (deleted == null) {
                deleted = new HashSet<Long>();
                getObjectStore().setAttribute(KEY_DELETED, deleted);
            }
            return deleted;
        }
    }

    @Override
    public PersistentEMPSObject getAndCacheObjectFromValues(final Long key, final List objectValues) {
        return getAndCacheObjectFromValues(key, objectValues, true);
    }

    /**
     * The last element of the row names its table, which selects the class and the column order.
     * The client returns an already cached instance as it is. The server reuses a cached instance
     * but gives it a new container holding the row, so callers keep the same Java object with
     * fresh values.
     */
    public PersistentEMPSObject getAndCacheObjectFromValues(final Long key, final List objectValues, boolean hard) {
        PersistentEMPSObject ret = null;
        if (key == null) {
            return null;
        }
        // Only the client takes this shortcut. On the server ret stays null here, so the row is
        // always applied.
        if (!isServer()) {

            ret = getCache().get(key);
        }

        if (ret == null) {
            if (objectValues == null) {
                return null;
            }
            String type = objectValues.get(objectValues.size() - 1).toString();
            List objectKeys = getKeysForClass(getObjectStore(), type);
            if (objectKeys == null) {
                return null;
            }
            try {

                // Existing instance is reused so that references to it stay valid. Otherwise a new
                // one is created through the class's no-argument constructor.
                ret = getCache().get(key);
                if (ret == null) {
                    ret = (PersistentEMPSObject) getTypeForTable(type).newInstance();
                }
                ret.objectStore = getObjectStore();
                // Soft containers only on the server when hard is false. A client instance always
                // gets a strong container.
                if (isServer() && !hard) {
                    ret.objectData = new SoftReferenceContainer<MappedMap<String>>();
                } else {
                    ret.objectData = new StrongReferenceContainer<MappedMap<String>>();
                }
                ret.objectData.set(createObjectData(type, objectValues));
                ret.id = key;
            }
            catch (InstantiationException e) {
                log.error("Caught Exception", e);
            }
            catch (IllegalAccessException e) {
                log.error("Caught Exception", e);
            }
            catch (Exception e) {
                log.error("Caught Exception", e);
            }
            if (ret != null) {
                getCache().put(key, ret);
            }


        } else {
            // A cached client instance whose data is gone, or was never set, is refilled from the
            // given row.
            if (ret.objectData == null || ret.objectData.get() == null) {
                String type = objectValues.get(objectValues.size() - 1).toString();
                if (isServer() && !hard) {
                    ret.objectData = new SoftReferenceContainer<MappedMap<String>>();
                } else {
                    ret.objectData = new StrongReferenceContainer<MappedMap<String>>();
                }
                ret.objectData.set(createObjectData(type, objectValues));
            }

        }
        return ret;
    }

    @Override
    public MappedMap<String> getObjectData() {
        return getObjectData(true);
    }

    /**
     * Returns the cached row if present. Otherwise, if allowed, it reloads the row from the store
     * and stores it in a new container, soft on the server and strong on the client. No id gives
     * EMPTY_MAPPED_MAP, and a store without a row gives null.
     */
    public MappedMap<String> getObjectData(boolean reloadIfNotInCache) {
        MappedMap<String> data = null;
        try {
            globalObjectDataLock.readLock().lock();
            synchronized (myLockObject) {
                if (objectData != null) {
                    data = objectData.get();
                }
                if (data != null) {
                    return data;
                }
                if (!reloadIfNotInCache) {
                    return null;
                }
                // Checks the id field directly, not getId(), so an instance not yet built from a
                // row never reaches the store.
                if (id == null) {
                    return EMPTY_MAPPED_MAP;
                }
            }
            // The store is read after leaving myLockObject but still under the global read lock,
            // so a slow fetch does not block other readers of this instance's fast path.
            List objectValues = null;
            ObjectData theObjectData = getObjectStore().getObjectData(id.longValue());
            if (theObjectData != null) {
                List<List> objData = theObjectData.getObjectData();
                if (objData != null && objData.size() > 0) {
                    objectValues = (List) objData.get(0);
                }
            }
            if (objectValues == null)
                return null;
            String type = objectValues.get(objectValues.size() - 1).toString();
            data = createObjectData(type, objectValues);
            if (isServer()) {
                objectData = new SoftReferenceContainer<MappedMap<String>>();
            } else {
                objectData = new StrongReferenceContainer<MappedMap<String>>();
            }
            objectData.set(data);
            return data;
        }
        finally {
            globalObjectDataLock.readLock().unlock();
        }
    }

    /**
     * Cached id, set by getAndCacheObjectFromValues or on the first successful read of the "id"
     * column.
     */
    private Long id = null;

    /**
     * Uses the cached id if present. Without any data container, it returns the id of a registered
     * server method receiver that is this instance, or -1. Otherwise it reads "id" from the row
     * and remembers it.
     */
    @Override
    public long getId() {
        if (this.id != null) {
            return this.id;
        }
        // Method receivers registered by registerServerMethodReceiver have no row, so this branch
        // gives them their negative ids.
        if (objectData == null) {
            final Long id = getIdForMethodReceiver(this);
            if (id != null) {
                return id;
            }


            return -1;
        }

        Long ret = (Long) getDataElement("id");
        if (ret == null) {
            return this.id;
        } else {
            this.id = ret;
            return this.id;
        }
    }

    @Override
    public String getName() {
        return "Die Methode getName() ist noch nicht implementiert! (Klasse: " + this.getClass().getSimpleName() + ")";
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Compares ids only: instances of different classes with the same id are equal, and so are two
     * unsaved objects that both report -1.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;

        if (obj instanceof PersistentEMPSObject) {
            equal = this.getId() == ((PersistentEMPSObject) obj).getId();
        }

        return equal;
    }

    /**
     * Uses the low 32 bits of the id, so objects that are equal by id always hash alike.
     */
    @Override
    public int hashCode() {
        return (int) getId();
    }

    @Override
    public void removeFromSystem() {
        deleteObject();
    }

    @Deprecated
    protected void deleteObject() {
        deleteObject(getObjectStore());
    }

    protected void deleteObjectNew() {
        deleteObject(getObjectStore());
    }

    /**
     * Pins the data strongly before deleting, so the values stay readable on the server while
     * delete listeners run. Then the getAll cache is cleared and the store deletes the row using
     * the current connection.
     */
    private void deleteObject(ObjectStore objectStore) {
        // fireObjectDelete later turns the data back into a soft reference once listeners are
        // done.
        convertObjectDataToStrongReference(getObjectData());
        clearGetAllCacheForClass(this.getClass());
        objectStore.delete(getId(), getThreadContext());
    }


    /**
     * Server only. A soft or missing container is replaced by a strong one holding the given map;
     * a container that is already strong is left as it is.
     */
    public void convertObjectDataToStrongReference(MappedMap<String> objectValues) {
        if (isServer()) {
            if ((objectData instanceof SoftReferenceContainer) || objectData == null) {
                objectData = new StrongReferenceContainer<MappedMap<String>>();
                objectData.set(objectValues);
            }
        }
    }

    public void convertObjectDataToStrongReference(List objectValues) {
        if (isServer()) {
            if ((objectData instanceof SoftReferenceContainer) || objectData == null) {
                String type = objectValues.get(objectValues.size() - 1)
                        .toString();
                MappedMap<String> bufferedObjectData = createObjectData(type, objectValues);
                convertObjectDataToStrongReference(bufferedObjectData);
            }

        }
    }

    /**
     * Server only. getObjectData may reload the data if it is gone before it is moved into a new
     * soft container.
     */
    public void convertObjectDataToSoftReference() {
        if (isServer()) {
            if ((objectData instanceof StrongReferenceContainer) && objectData != null) {
                MappedMap<String> bufferedObjectData = getObjectData();
                objectData = new SoftReferenceContainer<MappedMap<String>>();
                objectData.set(bufferedObjectData);
            }
        }
    }

    protected boolean isServer() {
        return getObjectStore().isServer();
    }

    private static final Object[] NO_PARAMS = new Object[0];

    protected Object executeOnServer() {
        return executeOnServer(NO_PARAMS);
    }

    /**
     * Stack frame 0 is this method and frame 1 its caller. When the caller is the no-argument
     * overload, frame 2 is used. For example, getServerDate calls executeOnServer(), which calls
     * executeOnServer(NO_PARAMS), so frame 2 names getServerDate, and the server runs
     * getServerDate on the object with this id. Renaming a calling method therefore also changes
     * which server method is run.
     */
    protected Object executeOnServer(Object... params) {
        // the calling method's name selects the method executed on the server
        StackTraceElement[] stack = new Exception("").getStackTrace();
        StackTraceElement lastStackElement = stack[1];
        if (lastStackElement.getMethodName().contains("executeOnServer")) {
            lastStackElement = stack[2];
        }
        final String methodName = lastStackElement.getMethodName();

        // A returned RuntimeException is rethrown on the caller's thread. Any other result,
        // including other Throwables, is returned as a value.
        Object ret = getObjectStore().executeMethod(getId(), methodName, params, null);
        if (ret instanceof RuntimeException)
            throw (RuntimeException) ret;
        return ret;
    }

    /**
     * Same method lookup by name, but the call is sent with a future that reports progress.
     * createFutureWithProgress throws in this class, so subclasses that use this must override it.
     */
    protected FutureWithProgress<?> executeOnServerAsync(Object... params) {
        StackTraceElement[] stack = new Exception("").getStackTrace();
        StackTraceElement lastStackElement = stack[1];
        if (lastStackElement.getMethodName().contains("executeOnServer")) {
            lastStackElement = stack[2];
        }
        final String methodName = lastStackElement.getMethodName();

        FutureWithProgress<?> futureWithProgress = createFutureWithProgress();
        getObjectStore().executeMethod(getId(), methodName, params, futureWithProgress);
        return futureWithProgress;
    }

    /**
     * Throws unless a subclass overrides it, which makes executeOnServerAsync fail in this class.
     */
    protected FutureWithProgress<?> createFutureWithProgress() {
        throw new RuntimeException("not implemented");
    }

    /**
     * The returned context only logs progress and never reports cancellation. It does not consult
     * the future passed in.
     */
    public AsyncServerMethodContext createAsyncFor(final FutureWithProgress<?> future) {
        return new AsyncServerMethodContext() {

            @Override
            public void setProgress(Integer d) {
                log.info("Progress: {}", d);
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        };
    }

    protected static final void setAsyncForCurrentThread(
            AsyncServerMethodContext ctx) {
        asyncContextForThread.put(Thread.currentThread(), ctx);
    }

    /**
     * Never returns null; falls back to DUMMY_ASYNC.
     */
    protected final AsyncServerMethodContext getAsync() {
        AsyncServerMethodContext ret = asyncContextForThread.get(Thread
                .currentThread());
        if (ret == null) {
            ret = DUMMY_ASYNC;
        }
        return ret;
    }

    protected void sendMessageToUsers(String sendingUser, String sendingHost,
            String message, List<Long> recipients, boolean quitMessages) {
        getObjectStore().sendMessageToUsers(sendingUser, sendingHost, message,
                recipients, quitMessages);
    }

    /**
     * Wraps the store's user rows. Positions are 0 user name, 1 last action date, 2 client
     * address, 3 connection identifier parsed as long, 4 logon date.
     */
    protected UserList getUserList() {
        final List elements = getObjectStore().getUserList();
        return new UserList() {
            private List getEntry(int position) {
                return (List) elements.get(position);
            }

            @Override
            public int getSize() {
                return elements.size();
            }

            @Override
            public String getUsername(int position) {
                return getEntry(position).get(0).toString();
            }

            @Override
            public Date getLastAction(int position) {
                return (Date) getEntry(position).get(1);
            }

            @Override
            public String getClientAdress(int position) {
                return getEntry(position).get(2).toString();
            }

            @Override
            public Long getIdentifier(int position) {
                return Long.parseLong(getEntry(position).get(3).toString());
            }

            @Override
            public Date getLogonDate(int position) {
                return (Date) getEntry(position).get(4);
            }
        };
    }

    public boolean isOnline() {
        return getObjectStore().isAvailable();
    }

    protected void initializeAllDependencies(Class source, Class dest, List<String> sort) {
        initializeAllDependencies(source, dest, null, sort);
    }

    /**
     * Bulk preload: one store query returns, for every source object, the ids of its dest
     * dependants. Each source object from getAll then gets a strong cache entry. An object without
     * dependants gets an empty list, so later getDependants calls for it need no query.
     */
    protected void initializeAllDependencies(Class source, Class dest, String parentKey, List<String> sort) {
        String parentKeySubstitute = parentKey;
        if (parentKeySubstitute == null) {
            parentKeySubstitute = getTableForType(source) + "_id";
        }
        Map<Long, List<Long>> allDependencies = getObjectStore().getAllDependencies(getTableForType(source),
                getTableForType(dest), parentKeySubstitute, sort);
        List<PersistentEMPSObject> allObjects = getAll(source);

        DependencyKey key;
        // "%c." prefixes are removed from the sort attributes for the cache key, so "%c.name"
        // becomes "name" and matches keys built from plain attribute names. The key uses parentKey
        // as given, which may be null, not the substituted column.
        if (sort != null) {
            List<String> newSort = new ArrayList<String>(sort.size());
            for (String old : sort) {
                newSort.add(old.replace("%c.", ""));
            }
            sort = newSort;
            key = DependencyKeyManager.getInstance().get(dest, parentKey, sort);
        } else {
            key = DependencyKeyManager.getInstance().get(dest);
        }
        // Objects from getAll are updated in place, so their getDependants reads come from this
        // preload.
        for (int i = 0, size = allObjects.size(); i < size; i++) {
            PersistentEMPSObject object = allObjects.get(i);
            List<Long> myDependencies = allDependencies.get(object.getId());
            if (myDependencies == null) {
                object.putToDependants(key, Collections.<Long> emptyList(), true);
            } else {
                object.putToDependants(key, myDependencies, true);
            }
        }
    }

    /**
     * Fetches all rows of the given types in one request and builds instances in parallel, one
     * thread per available processor. It then fills the unfiltered, unsorted getAll cache for each
     * type, using an empty list for types without rows.
     */
    public void initializeAllObjects(List<Class> types) {
        List<String> tablesForTypes = new ArrayList<>();
        final Map<String, List<Long>> all = new HashMap<>();
        for (Class clazz : types) {
            try {
                tablesForTypes.add(getTableForType(clazz));
            }
            catch (Exception e) {
                log.error("Caught Exception", e);
            }
        }
        final List<List> objectsData = getObjectStore().getAllObjectData(tablesForTypes).getObjectData();
        // The pool is local and shut down below, so no threads outlive this call.
        final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        for (final List obj : objectsData) {
            pool.submit(() -> {
                String tableForType = obj.get(obj.size() - 1).toString();
                List<String> keys = getKeysForClass(getObjectStore(), tableForType);
                Long id = (Long) obj.get(keys.indexOf("id"));
                PersistentEMPSObject newObj = getAndCacheObjectFromValues(id, obj, true);
                newObj.getId();

                // all is a plain HashMap, so grouping ids per table is done under the objectsData
                // monitor.
                synchronized (objectsData) {
                    List<Long> oldList = all.get(tableForType);
                    if (oldList == null) {
                        oldList = new ArrayList<>();
                        all.put(tableForType, oldList);
                    }
                    oldList.add(id);
                }
            });
        }
        pool.shutdown();
        try {
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
        }
        catch (InterruptedException e) {
            log.error("Caught Exception", e);
        }
        // Runs only after awaitTermination returns, so every per-table id list is complete before
        // it is cached.
        for (Class clazz : types) {
            List<Long> dataForType = all.get(getTableForType(clazz));
            if (dataForType != null) {
                getAllCache().put(clazz, null, null, getGreedyList(clazz, dataForType));
            } else {
                getAllCache().put(clazz, null, null, new LazyList(Collections.emptyList(), this));
            }

        }
    }

    protected <T extends PersistentEMPSObject> List<T> getAll(Class<T> type) {
        return getAll(type, null, null);
    }

    public boolean isMetaObject() {
        return false;
    }


    /**
     * Always delegates to getAllGreedy, so the result holds ids and is cached per selection and
     * sort.
     */
    protected <T extends PersistentEMPSObject> LazyList<T> getAll(Class<T> type, String selectionExpression, List<String> sortCriteria) {
        LazyList<T> result = getAllGreedy(type, selectionExpression, sortCriteria);
        return result;
    }

    /**
     * True only for non-empty or empty strings made of identifier characters, and false for null.
     * "name" qualifies, while "name desc" or "lower(name)" do not.
     */
    private boolean containsOnlyChars(String string) {
        if (string != null) {
            for (int i = 0; i < string.length(); i++) {
                char charAt = string.charAt(i);
                if (!Character.isUnicodeIdentifierPart(charAt)) {
                    return false;
                }

            }
            return true;
        }
        return false;
    }

    /**
     * Sorts a copy in memory by one attribute. Null objects go last and objects whose value is
     * null go first, so values [B, null, A] become [null, A, B]. The sorted ids are then wrapped
     * in a new list.
     */
    private LazyList<PersistentEMPSObject> sortByAttribute(List<PersistentEMPSObject> list, String attribute) {
        List<PersistentEMPSObject> ret = new ArrayList<>(list);
        // When only the second value is Comparable, its comparison is used as given, not negated.
        Collections.sort(ret, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            PersistentEMPSObject obj1 = (PersistentEMPSObject) o1;
            PersistentEMPSObject obj2 = (PersistentEMPSObject) o2;
            Object attr1 = obj1.getDataElement(attribute);
            Object attr2 = obj2.getDataElement(attribute);
            if (attr1 instanceof Comparable) {
                if (attr2 == null) {
                    return 1;
                }
                return ((Comparable) attr1).compareTo(attr2);
            } else if (attr2 instanceof Comparable) {
                if (attr1 == null) {
                    return -1;
                }
                return ((Comparable) attr2).compareTo(attr1);
            }
            return 0;
        });
        List<Long> ids = new ArrayList<>();
        for (PersistentEMPSObject obj : ret) {
            ids.add(obj.getId());
        }
        return getGreedyList(ids);
    }


    /**
     * Outside a transaction, the per-store getAll cache is tried first. On the client, a single
     * plain-column sort without selection is done locally from the unsorted list instead of a new
     * server query. Any result built outside a transaction is cached under its selection and sort.
     */
    protected <T extends PersistentEMPSObject> LazyList<T> getAllGreedy(
            Class<T> type, String selectionExpression, List<String> sortCriteria) {
        boolean inTransaction = getObjectStore().isInTransaction();
        LazyList<? extends PersistentEMPSObject> ids = inTransaction ? null : getAllCache().get(type, selectionExpression, sortCriteria);
        if (ids == null) {
            // For example, sortCriteria ["name"] is sorted locally, while ["name desc"] or any
            // selection goes to the store.
            if (!isServer() && selectionExpression == null && sortCriteria != null && sortCriteria.size() == 1 && containsOnlyChars(sortCriteria.get(0))) {
                ids = sortByAttribute(getAllGreedy(type, selectionExpression, null), sortCriteria.get(0));
            }
            if (ids == null) {
                ids = getGreedyList(type, getObjectStore().getAll(getTableForType(type),
                        selectionExpression, sortCriteria));
            }
            if (!inTransaction) {
                getAllCache().put(type, selectionExpression, sortCriteria, ids);
            }
        }
        return (LazyList<T>) (LazyList) ids.getUnmodifiedList();
    }

    private static Object theGetAllCacheSync = new Object();

    /**
     * Per-store cache created lazily under a static lock. An object without a store gets a new,
     * empty cache on every call, so nothing is cached for it.
     */
    private GetAllCache getAllCache() {
        synchronized (theGetAllCacheSync) {
            ObjectStore objectStore = getObjectStore();
            if (objectStore != null) {
                GetAllCache theGetAllCache = (GetAllCache) objectStore.getAttribute(KEY_GET_ALL_CACHE);
                if (theGetAllCache == null) {
                    theGetAllCache = new GetAllCache(isServer());
                    objectStore.setAttribute(KEY_GET_ALL_CACHE, theGetAllCache);
                }
                return theGetAllCache;
            } else {
                return new GetAllCache(false);
            }
        }
    }

    /**
     * Clears only entries that depend on the given attribute of the class; the overload below
     * clears everything for the class.
     */
    private void clearGetAllCacheForClass(Class t, String attr) {
        synchronized (myLockObject) {
            getAllCache().clearForClass(t, attr);
        }
    }

    protected void clearGetAllCacheForClass(Class t) {
        synchronized (myLockObject) {
            getAllCache().clearForClass(t);
        }
    }

    protected <T extends PersistentEMPSObject> List<T> getAll(Class<T> clazz,
            List<Class> type, String selectionExpression,
            List<String> sortCriteria) {
        List<T> result = getAllGreedy(clazz, type, selectionExpression, sortCriteria);
        return result;
    }

    /**
     * Entries in type may be classes, turned into table names, or other values used through
     * toString. The query is rooted at the table of the first entry, and the cache key includes
     * the whole list.
     */
    protected <T extends PersistentEMPSObject> List<T> getAllGreedy(
            Class<T> clazz, List<Class> type, String selectionExpression,
            List<String> sortCriteria) {
        boolean inTransaction = getObjectStore().isInTransaction();
        LazyList<? extends PersistentEMPSObject> ids = inTransaction ? null : getAllCache().get(clazz, type, selectionExpression, sortCriteria);
        if (ids == null) {
            List<String> stringType = new ArrayList<String>();
            for (Object next : type) {
                if (next instanceof Class) {
                    Class element = (Class) next;
                    stringType.add(getTableForType(element));
                }

                else {
                    stringType.add(next.toString());
                }
            }
            ids = getGreedyList(clazz, getObjectStore().getAll(
                    getTableForType(type.get(0)), stringType, selectionExpression,
                    sortCriteria));
            if (!inTransaction) {
                getAllCache().put(clazz, type, selectionExpression, sortCriteria, ids);
            }
        }
        return (List<T>) (List) ids.getUnmodifiedList();
    }

    /**
     * LogbookEntry rows whose object_id column holds this id, ordered by date.
     */
    public List<LogbookEntry> getLogbookEntries() {
        return getLazyList(LogbookEntry.class,
                getDependants(LogbookEntry.class, "object_id", Arrays.asList("date")));
    }

    /**
     * Clears the store's object cache, this instance's dependant lists and the static root-object
     * map. On the server it also asks the store to clear its own cache.
     */
    protected synchronized void clearCache() {
        getCache().clear();
        clearDependants();
        rootObjects.clear();
        if (isServer()) {
            getObjectStore().clearCache();
        }
    }

    /**
     * Removes every cached list whose target class is clazz; createObject and fireObjectCreate use
     * it after a new row appears.
     */
    protected void clearDependants(Class<? extends PersistentEMPSObject> clazz) {
        if (dependants != null) {
            synchronized (myLockObject) {
                for (Iterator<DependencyKey> iter = dependants.keySet().iterator(); iter.hasNext();) {
                    if (iter.next().getTargetClass() == clazz) {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * Removes the first occurrence of the deleted object's id from every cached list. Entries
     * whose soft list was reclaimed are dropped while passing.
     */
    private void clearDependants(PersistentEMPSObject object) {
        if (dependants != null) {
            synchronized (myLockObject) {
                long objectID = object.getId();
                for (Iterator<ReferenceContainer<TLongArrayList>> iter = dependants.values().iterator(); iter.hasNext();) {
                    TLongArrayList next = iter.next().get();
                    if (next != null) {
                        int indexOf = next.indexOf(objectID);
                        if (indexOf >= 0) {
                            next.removeAt(indexOf);
                        }
                    } else {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * Removes entries sorted by the changed attribute and entries of the same target class that
     * depend on it. Sort matching is a case-insensitive substring test, so attribute "name" also
     * drops lists sorted by "lower(name)" or "surname".
     */
    private void clearDependants(Class<? extends PersistentEMPSObject> clazz, String attribute) {
        synchronized (myLockObject) {
            if (dependants != null) {
                for (Iterator<DependencyKey> iter = dependants.keySet().iterator(); iter.hasNext();) {
                    DependencyKey element = iter.next();
                    boolean isInSortAttributes = listContains(element.getSortAttributes(), attribute);
                    boolean isInDependancyAttribute = isDependencyAttributeEqual(attribute, element.getDependencyAttribute())
                            && clazz.equals(element.getTargetClass());
                    if (isInSortAttributes || isInDependancyAttribute) {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * A null dependency attribute stands for the default column "<this table>_id", compared
     * ignoring case. For example, with this table order, attribute "ORDER_ID" matches. Two nulls
     * match, and a null attribute is checked by swapping the arguments.
     */
    private boolean isDependencyAttributeEqual(String attribute, String dependencyAttribute) {
        if (attribute == null) {
            if (dependencyAttribute == null) {
                return true;
            } else {
                return isDependencyAttributeEqual(dependencyAttribute, attribute);
            }
        } else {
            if (dependencyAttribute == null) {
                return attribute.equalsIgnoreCase(getTableForType(this.getClass()) + "_id");
            } else {
                return attribute.equals(dependencyAttribute);
            }
        }
    }

    /**
     * Returns false for a null list or attribute. Otherwise it tests each sort attribute for a
     * case-insensitive substring match.
     */
    private boolean listContains(List<String> sortAttributes, String attribute) {
        boolean ret = false;
        if (sortAttributes != null && attribute != null) {
            attribute = attribute.toLowerCase();
            for (String sortAttribute : sortAttributes) {
                if (sortAttribute != null) {
                    ret = sortAttribute.toLowerCase().contains(attribute);
                    if (ret) {
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Creates the map if needed before clearing, so later calls find a non-null map.
     */
    private void clearDependants() {
        createDependants();
        synchronized (myLockObject) {
            dependants.clear();
        }
    }

    /**
     * Both getLazyList overloads build the same lists as getGreedyList, with the trailing true
     * passed to LazyList.
     */
    protected <T extends PersistentEMPSObject> LazyList<T> getLazyList(Class T, List<Long> ids) {
        return getGreedyList(T, ids);
    }

    protected LazyList<PersistentEMPSObject> getLazyList(List<Long> ids) {
        return getGreedyList(ids);
    }

    protected LazyList<PersistentEMPSObject> getGreedyList(List<Long> ids) {
        return new LazyList<PersistentEMPSObject>(ids, this, true);
    }

    protected <T extends PersistentEMPSObject> LazyList<T> getGreedyList(Class T,
            List<Long> ids) {
        return new LazyList<T>(T, ids, this, true);
    }

    public boolean isSelfCreated() {
        return getObjectStore() != null && getObjectStore().isSelfCreated(getId());
    }

    /**
     * The connection is stored as a store attribute keyed by the current Thread. createObject,
     * deleteObject and setDataElementAndLog read it back on the same thread.
     */
    public void setThreadContext(ClientConnection connection) {
        getObjectStore().setAttribute(Thread.currentThread(), connection);
    }

    public ClientConnection getThreadContext() {
        return (ClientConnection) getObjectStore().getAttribute(Thread.currentThread());
    }

    /**
     * Builds a SQL fragment with ::date casts, using the default time zone and unpadded month and
     * day; for example, month 3 and day 5 are written as 3 and 5. A null date gives "false", so
     * the selection matches nothing.
     */
    public static String attributEqualsDate(String attribut, java.util.Date date) {
        if (date != null) {
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            String jahr = ca.get(Calendar.YEAR) + "";
            String monat = (ca.get(Calendar.MONTH) + 1) + "";
            String tag = ca.get(Calendar.DAY_OF_MONTH) + "";
            String selection = attribut + "::date = '" + jahr + "-" + monat + "-" + tag + "'::date";
            return selection;
        } else {
            return "false";

        }
    }

    /**
     * Uses getServerDate, not the local clock, so the cut-off follows the server's day.
     */
    protected String attributAfterNow(String attribut) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(getServerDate());
        String jahr = ca.get(Calendar.YEAR) + "";
        String monat = (ca.get(Calendar.MONTH) + 1) + "";
        String tag = ca.get(Calendar.DAY_OF_MONTH) + "";
        return attribut + "::date > '" + jahr + "-" + monat + "-" + tag + "'::date";
    }

    protected String attributBeforeNow(String attribut) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(getServerDate());
        String jahr = ca.get(Calendar.YEAR) + "";
        String monat = (ca.get(Calendar.MONTH) + 1) + "";
        String tag = ca.get(Calendar.DAY_OF_MONTH) + "";
        return attribut + "::date < '" + jahr + "-" + monat + "-" + tag + "'::date";
    }

    /**
     * Both null gives "true". Reversed bounds are swapped so the smaller date comes first in
     * between. A single bound gives >= or <=.
     */
    protected String attributBetweenDates(String attribut, java.util.Date date, java.util.Date date2) {
        Date tmp;
        String selection = "";
        if (date == null && date2 == null) {
            selection = "true";
        } else if (date != null && date2 != null) {
            // Only the two-bound case swaps; single bounds are used as given.
            if (date.after(date2)) {
                tmp = date;
                date = date2;
                date2 = tmp;
            }
            selection = attribut + " between " + sqlDate(date) + " and " + sqlDate(date2);
        } else if (date != null) {
            selection = attribut + " >= " + sqlDate(date);
        } else {
            selection = attribut + " <= " + sqlDate(date2);
        }
        return selection;
    }

    protected String attributBetweenTimestamps(String attribut, java.util.Date date, java.util.Date date2) {
        Date tmp;
        String selection = "";
        if (date == null && date2 == null) {
            selection = "true";
        } else if (date != null && date2 != null) {
            if (date.after(date2)) {
                tmp = date;
                date = date2;
                date2 = tmp;
            }
            selection = attribut + " between " + sqlTimestamp(date) + " and " + sqlTimestamp(date2);

        } else if (date != null) {
            selection = attribut + " >= " + sqlTimestamp(date);
        } else {
            selection = attribut + " <= " + sqlTimestamp(date2);
        }
        return selection;
    }

    public String attributeBetweenDate(Date datum, String fromExpression, String toExpression) {
        String timestamp = sqlDate(datum);
        return timestamp + " between " + fromExpression + " and " + toExpression;
    }

    /**
     * Null gives null. Fields are unpadded, so hour 9 and minute 5 appear as 9 and 5 in the
     * literal.
     */
    public String sqlTimestamp(java.util.Date datum) {
        if (datum != null) {
            Calendar ca = Calendar.getInstance();
            ca.setTime(datum);
            String jahr = ca.get(Calendar.YEAR) + "";
            String monat = (ca.get(Calendar.MONTH) + 1) + "";
            String tag = ca.get(Calendar.DAY_OF_MONTH) + "";
            String stunden = ca.get(Calendar.HOUR_OF_DAY) + "";
            String minuten = ca.get(Calendar.MINUTE) + "";
            String sekunden = ca.get(Calendar.SECOND) + "";

            String timestamp =
                    "'" + jahr + "-" + monat + "-" + tag + " " + stunden + ":"
                            + minuten + ":" + sekunden + "'::timestamp";
            return timestamp;
        } else {
            return null;
        }
    }

    /**
     * datum must not be null, because Calendar.setTime throws for it.
     */
    public String sqlDate(Date datum) {

        Calendar ca = Calendar.getInstance();
        ca.setTime(datum);
        String jahr = ca.get(Calendar.YEAR) + "";
        String monat = (ca.get(Calendar.MONTH) + 1) + "";
        String tag = ca.get(Calendar.DAY_OF_MONTH) + "";

        String timestamp =
                "'" + jahr + "-" + monat + "-" + tag + "'::date";
        return timestamp;

    }

    /**
     * When an unfiltered getAll list is cached, it is searched in memory, comparing the
     * java_constant column numerically. Otherwise the store is queried with a selection on
     * java_constant. Both paths return null when nothing matches.
     */
    public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int ID) {
        LazyList<? extends PersistentEMPSObject> cachedList = getAllCache().get(type, null, null);
        if (cachedList != null) {
            for (Iterator iterator = cachedList.iterator(); iterator.hasNext();) {
                T persistentEMPSObject = (T) iterator.next();

                if (persistentEMPSObject.getDataElement("java_constant") instanceof Number) {
                    long otherID = ((Number) persistentEMPSObject.getDataElement("java_constant")).longValue();
                    if (ID == otherID) {
                        return persistentEMPSObject;
                    }
                }
            }
            return null;
        } else {
            LazyList<T> all = getAll(type, "java_constant = " + ID, null);
            if (all.isEmpty()) {
                return null;
            } else {
                return all.get(0);
            }
        }

    }

    /**
     * Same two-path search, matching the java_enum column against e.name(). e must not be null
     * when no cached list exists, because the query path calls e.name() directly.
     */
    public <T extends PersistentEMPSObject> T getObjectsByJavaEnum(Class<T> type, Enum e) {
        LazyList<? extends PersistentEMPSObject> cachedList = getAllCache().get(type, null, null);
        if (cachedList != null) {
            for (Iterator iterator = cachedList.iterator(); iterator.hasNext();) {
                T persistentEMPSObject = (T) iterator.next();

                if (persistentEMPSObject.getDataElement(JAVA_ENUM) instanceof String) {
                    String otherID = (String) persistentEMPSObject.getDataElement(JAVA_ENUM);
                    if (e != null && e.name().equals(otherID)) {
                        return persistentEMPSObject;
                    }
                }
            }
            return null;
        } else {
            LazyList<T> all = getAll(type, JAVA_ENUM + " = '" + e.name() + "'", null);
            if (all.isEmpty()) {
                return null;
            } else {
                return all.get(0);
            }
        }
    }

    /**
     * Prepares text for a LIKE pattern: quotes are doubled, backslashes doubled, and % and _
     * escaped with a backslash. Backslashes are doubled before the escapes are added so the new
     * escapes are not doubled too. For example, 50%_o'k becomes 50\%\_o''k.
     */
    protected String escapeSQLText(String text) {
        return text.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\").replaceAll("%", "\\\\%").replaceAll("_", "\\\\_");
    }

    /**
     * On the client it logs off and clears every cache. On the server it only logs a stack trace
     * and leaves the store running.
     */
    protected void close() {
        if (!isServer()) {
            getObjectStore().logoff();
            getCache().clear();
            getAllCache().clear();
            clearDependants();
        } else {
            log.error("Stacktrace",
                    new RuntimeException(
                            "-=+* WARNING: Shutting down Server by calling PersistentEMPSObject.close(). Check if reasonable. *+=-"));
        }
    }

    @Override
    public boolean isAvailableFor(ClientConnection connection) {
        return true;
    }

    /**
     * Gives the same unpadded ::date literal as sqlDate.
     */
    protected String makeDateString(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return "'" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                + cal.get(Calendar.DAY_OF_MONTH) + "'::date";
    }

    private static Object serverDateLock = new Object();

    /**
     * The client keeps the difference between the server clock and its own and adds it to the
     * local time. For example, if the local time is 1,000,000 ms and the server answers 1,000,500,
     * the offset is 500, so ten seconds later 1,010,500 is returned without a call. A missing
     * fetch time counts as 0, which forces a fetch on first use. The server simply returns its own
     * time.
     */
    @Override
    public DateUtil getServerDate() {
        if (!isServer()) {
            long now;
            synchronized (serverDateLock) {
                now = new Date().getTime();
                // the server offset is refreshed at most every 30 seconds
                long elapsed = now - (long) ObjectUtils.coalesce((Long) getObjectStore().getAttribute(
                        KEY_SERVER_DATE_FETCH_TIME), 0l);
                if (elapsed >= 30000) {
                    Date serverDate = (Date) executeOnServer();
                    getObjectStore().setAttribute(KEY_SERVER_DATE_OFFSET,
                            serverDate.getTime() - now);
                    getObjectStore().setAttribute(KEY_SERVER_DATE_FETCH_TIME,
                            now);
                }
            }
            return new DateUtil(now
                    + (long) getObjectStore().getAttribute(KEY_SERVER_DATE_OFFSET));
        }

        return new DateUtil();
    }

    protected void setDebugMode(boolean b) {
        getObjectStore().setDebugMode(b);
    }

    /**
     * Orders by id and throws ClassCastException for anything that is not a PersistentEMPSObject.
     */
    @Override
    public int compareTo(Object o) {
        return (int) (getId() - ((PersistentEMPSObject) o).getId());
    }

    /**
     * Returns the object itself, so drag and drop passes the same instance within one JVM.
     */
    @Override
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        if (isDataFlavorSupported(flavor)) {
            return this;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    /**
     * The flavor uses the JVM-local object reference MIME type with the class's canonical name. If
     * DataFlavor cannot load that class, the error is logged and null is returned.
     */
    public static DataFlavor[] getTransferDataFlavors(Class<? extends PersistentEMPSObject> clazz) {
        final String mimeType = getTransferDataMimeType(clazz);
        try {
            final DataFlavor flavor = new DataFlavor(mimeType);
            return new DataFlavor[] { flavor };
        }
        catch (final ClassNotFoundException e) {
            log.error("Caught Exception", e);
            return null;
        }
    }

    private static String getTransferDataMimeType(Class<? extends PersistentEMPSObject> clazz) {
        return DataFlavor.javaJVMLocalObjectMimeType + "; class="
                + clazz.getCanonicalName();
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return getTransferDataFlavors(this.getClass());
    }

    /**
     * Compares MIME type strings, so only a flavor built for exactly this class is supported.
     */
    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.getMimeType().equals(getTransferDataMimeType(this.getClass()));
    }

    /**
     * Initialised once for all stores from whichever store asks first. A client store supplies
     * every table's columns in one call, while other stores start empty and getKeysForClass fills
     * it on demand.
     */
    public Map<String, List<String>> getKeys() {
        synchronized (keysForClassSync) {
            if (keysForClass == null) {

                ObjectStore os = getObjectStore();
                if (os instanceof ClientObjectStore) {
                    keysForClass = ((ClientObjectStore) os).getAllObjectKeys();

                } else {
                    keysForClass = new HashMap<String, List<String>>();
                }
            }
            return keysForClass;
        }
    }

    /**
     * Static, server-only registry. Every model is wrapped in CachedServerTreeModel, which lets
     * clearServerTreeCache clear them all.
     */
    private static Map<String, ServerTreeModel> treeModels = new HashMap<String, ServerTreeModel>();

    protected void registerTreeModel(String key, ServerTreeModel treeModel) {
        if (!isServer()) {
            throw new RuntimeException("Treemodels nur auf Server registrierbar");
        }
        treeModels.put(key, new CachedServerTreeModel(treeModel));
    }

    protected Map<String, ServerTreeModel> getTreeModels() {
        return treeModels;
    }

    protected ServerTreeModel getTreeModel(String key) {
        if (!isServer()) {
            throw new RuntimeException("Treemodels nur auf Server registrierbar");
        }
        return treeModels.get(key);
    }

    /**
     * Static, server-only registry of table model factories by key.
     */
    private static Map<String, ServerTableModelFactory> tableModelFactories = new HashMap<>();

    protected void registerTableModelFactory(String key, ServerTableModelFactory tableModelFactory) {
        if (!isServer()) {
            throw new RuntimeException("Tablemodels nur auf Server registrierbar");
        }
        tableModelFactories.put(key, tableModelFactory);
    }

    protected ServerTableModelFactory getTableModelFactory(String key) {
        if (!isServer()) {
            throw new RuntimeException("Tablemodels nur auf Server registrierbar");
        }
        return tableModelFactories.get(key);
    }

    /**
     * Client only: the table data for the key and context comes from the connected server.
     */
    protected TableModel getTableModel(String key, Object context) {
        if (isServer()) {
            throw new RuntimeException("only available on client");
        }
        final ClientObjectStore nos = (ClientObjectStore) getObjectStore();
        return nos.getTableData(key, context);
    }

    /**
     * On the client this forwards to the server through executeOnServer, which runs the same-named
     * method there, and the server clears every cached tree model.
     */
    public void clearServerTreeCache() {
        if (!isServer()) {
            executeOnServer();
        } else {
            for (ServerTreeModel stm : getTreeModels().values()) {
                if (stm instanceof CachedServerTreeModel) {
                    CachedServerTreeModel cachedServerTreeModel = (CachedServerTreeModel) stm;
                    cachedServerTreeModel.clear();
                }
            }
        }
    }

    /**
     * With a root, it asks the server for the path from the root to itself and returns the path's
     * last node, or null for an empty path. Without a root, it returns the first child of the
     * model's top level.
     */
    protected SimpleTreeNode getTreeModelRoot(IAbstractPersistentEMPSObject root, String key) {
        if (isServer()) {
            throw new RuntimeException("only available on client");
        }
        final ClientObjectStore os = (ClientObjectStore) getObjectStore();

        if (root != null) {
            List<SimpleTreeNode> treePath = os.getTreePath(key, root.getId(), root.getId());
            if (treePath.isEmpty()) {
                return null;
            } else {
                return treePath.get(treePath.size() - 1);
            }
        }

        // This node only serves the getTreeNodeChildren call below. The model must have at least
        // one top-level node, or get(0) throws.
        return new SimpleTreeNode() {
            public List<SimpleTreeNode> getTreeNodeChildren() {
                return os.getTreeNodeChildren(key, root == null ? null : root.getId());
            }

            public int getTreeNodeChildCount() {
                return os.getTreeNodeChildren(key, root.getId()).size();
            }

            @Override
            public String getTreeNodeName() {
                return "";
            }

            @Override
            public String getTreeNodeIconKey() {
                return "";
            }

            public void addSimpleTreeNodeListener(
                    SimpleTreeNodeListener listener) {

            }

            public void removeSimpleTreeNodeListener(
                    SimpleTreeNodeListener listener) {

            }

            public List<Integer> getChildCountComponents() {
                return null;
            }

            @Override
            public List<SimpleTreeNode> pathToChild(Object child) {
                List<SimpleTreeNode> pathToChild = new ArrayList<>(((SimpleTreeNode) getTreeNodeChildren().get(0)).pathToChild(child));
                pathToChild.add(0, this);
                return pathToChild;
            }

            @Override
            public long getId() {
                return -1;
            }

            @Override
            public Object getRealObject() {
                return root;
            }

            public Map<?, ?> getUserData() {
                return null;
            }

            public String getModelKey() {
                return key;
            }

            @Override
            public CharSequence getTooltipText() {

                return null;
            }
        }.getTreeNodeChildren().get(0);
    }

    /**
     * Inverts the column index into a list ordered by position, so {id=0, name=1} becomes [id,
     * name].
     */
    public List<String> getObjectKeys() {
        Map<String, Integer> keyOrder = getKeyOrder(getTableForType(this.getClass()));
        List<String> ret = new ArrayList<>(keyOrder.size());
        Collections.addAll(ret, new String[keyOrder.size()]);
        for (Entry<String, Integer> entry : keyOrder.entrySet()) {
            ret.set(entry.getValue(), entry.getKey());
        }
        return ret;
    }

    /**
     * Null here means none. getInlineDependencies and getInlineAttributes below follow the same
     * rule.
     */
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        return null;
    }

    public Collection<Dependency> getInlineDependencies() {
        return null;
    }

    public Map<String, ? extends Object> getInlineAttributes() {
        return null;
    }

    protected void setObjectStore(ObjectStore store) {
        this.objectStore = store;
    }

    public String getLogonName() {
        return null;
    }

    /**
     * Drops the cached row and all dependant lists; the next getObjectData reloads from the store.
     * objectData must not be null, because set is called on it directly.
     */
    public void free() {
        objectData.set(null);
        clearDependants();
    }

    protected void clearDependants(PersistentEMPSObject notified, Class clazz) {
        notified.clearDependants(clazz);
    }

    protected void clearDependants(PersistentEMPSObject notified, PersistentEMPSObject target) {
        notified.clearDependants(target);
    }

    protected Collection<WeakReference<EMPSObjectListener>> getListeners(PersistentEMPSObject notified) {
        return notified.getListeners();
    }

    /**
     * Static class-to-root map shared by all stores and emptied by clearCache.
     */
    private static HashMap<Class, PersistentEMPSObject> rootObjects = new HashMap<Class, PersistentEMPSObject>();

    /**
     * Caches only a root that exists. An id of 0 or less is not cached, so the store is asked
     * again on the next call.
     */
    protected final synchronized PersistentEMPSObject getRootObject(Class type, String parentColumn) {
        PersistentEMPSObject ret = rootObjects.get(type);
        if (ret == null) {
            String typeStr = getTableForType(type);
            long id = getObjectStore().getRootID(typeStr, parentColumn);
            if (id > 0) {
                ret = this.getObject(id);
                rootObjects.put(type, ret);
            }

        }
        return ret;
    }

    /**
     * The parent column is the lowercased simple class name plus "_id", so class Folder uses
     * folder_id.
     */
    protected final synchronized <T extends PersistentEMPSObject> T getRootObject(Class<T> type) {
        return (T) getRootObject(type, type.getSimpleName().toLowerCase() + "_id");
    }

    public PersistentEMPSObject getRootObject() {
        PersistentEMPSObject root = null;
        root = getRootObject(this.getClass());
        return root;
    }

    /**
     * Opens a NetworkObjectStore over a plain or SSL socket factory. The SSL path sets the
     * JVM-wide trust store system properties before asking for the default SSL factory, so it
     * affects every SSL connection made later in the process.
     */
    public static NetworkObjectStore getConnection(String serverString, int port, final boolean useSSL)
            throws UnknownHostException, IOException, UnsupportedClientVersionException {

        SocketFactory sf;
        if (useSSL) {
            System.setProperty("javax.net.ssl.trustStore", "keystore");
            System.setProperty(
                    "javax.net.ssl.trustStorePassword",
                    "TRUSTSTORE_PASSWORD");
            sf = SSLSocketFactory.getDefault();
        } else {
            sf = SocketFactory.getDefault();
        }

        final NetworkObjectStore nos = new NetworkObjectStore(serverString, port, sf, 10);
        // Object rows that arrive over the connection are handed to the DataServer instance for
        // this store, so they end up in that data model's cache.
        nos.setHelperObject(new PersistentEMPSObjectCache() {

            @Override
            public PersistentEMPSObject getAndCacheObjectFromValues(Long id,
                    List objectValues) {
                return DataServer.getInstance(nos).getAndCacheObjectFromValues(id, objectValues);
            }

            @Override
            public Map<Long, PersistentEMPSObject> getCache() {
                return DataServer.getInstance(nos).getCache();
            }

            @Override
            public List<String> getKeysForClass(String type) {
                return DataServer.getInstance(nos).getKeysForClass(type);
            }

            @Override
            public PersistentEMPSObject getObject(long id,
                    boolean reloadIfNotInCache) {
                return DataServer.getInstance(nos).getObject(id, reloadIfNotInCache);
            }

            @Override
            public Object getMethodReceiver(long objectID) {
                return DataServer.getInstance(nos).getMethodReceiver(objectID);
            }
        });
        return nos;
    }

    public String getServerAddress() {
        if (getObjectStore() instanceof ClientObjectStore) {
            return ((ClientObjectStore) (getObjectStore())).getHostName();
        }
        return null;
    }

    public Integer getServerPort() {
        if (getObjectStore() instanceof ClientObjectStore) {
            return ((ClientObjectStore) (getObjectStore())).getHostPort();
        }
        return null;
    }

    public void loggedOn(ClientConnection connection) {
    }

    public void loggedOff(ClientConnection connection) {
    }

    /**
     * On the client this forwards to the server. On the server each id that maps to a live
     * connection is force-shut, and unknown ids are skipped.
     */
    protected void shutDownUsers(List<Long> connectionIdentifiers) {
        if (!isServer()) {
            executeOnServer(connectionIdentifiers);
        } else {
            for (Long id : connectionIdentifiers) {
                ClientConnection connectionByID = ClientConnection.getConnectionByID(id);
                if (connectionByID != null) {
                    connectionByID.forceShutdown();
                }
            }
        }
    }

    protected void shutDownUsers(UserList list) {
        List<Long> identifierList = new ArrayList<Long>(list.getSize());
        for (int i = 0; i < list.getSize(); i++) {
            identifierList.add(list.getIdentifier(i));
        }
        shutDownUsers(identifierList);
    }

    public Object get(ObjectData objData, String key) {
        return get(getObjectStore(), objData, key);
    }

    /**
     * Reads a column from the first row of objData, using the store's column list for the row's
     * table, which is its last element. A null row gives null, and a column name that is not in
     * the list throws.
     */
    public static Object get(ObjectStore os, ObjectData objData, String key) {
        List objectData = (List) objData.getObjectData().get(0);
        if (objectData != null) {
            List<String> objectKeys = os.getObjectKeys(
                    (String) objectData.get(objectData.size() - 1));
            int index = objectKeys.indexOf(key);
            if (index >= 0) {
                return objectData.get(index);
            } else {
                throw new RuntimeException(key + " not in list");
            }
        } else {
            return null;
        }
    }

    /**
     * Server-side map from connection to the open tail of the server log that is being streamed to
     * it.
     */
    private static Map<ClientConnection, TailSourceFile> serverLogging = new HashMap<>();

    /**
     * On the server, this opens a tail of the log that starts with the last initLines lines and
     * forwards each line to the calling connection. When that connection closes, streaming stops
     * on its own. If there is no connection context, nothing happens.
     */
    protected void setServerLogEnabled(int initLines) {
        if (!isServer()) {
            executeOnServer(initLines);
        } else {
            TailSourceFile tailSource = new TailSourceFile(LoggingUtils.createServerLogFileObject(), initLines);
            Object threadContext = getThreadContext();
            if (threadContext instanceof ClientConnection) {
                final ClientConnection currentConnection = (ClientConnection) threadContext;
                tailSource.setDocument(line -> {
                    currentConnection.serverLogLineSent(line);
                });
                currentConnection.addConnectionListener(new ClientConnectionListener() {

                    @Override
                    public void connectionChanged(ClientConnection con) {

                    }

                    @Override
                    public void connectionClosed(ClientConnection con) {
                        final ClientConnection theConnection = con;
                        // A new thread gets the closed connection as its thread context, because
                        // setServerLogDisabled finds the tail by the current thread's context.
                        new Thread(() -> {
                            setThreadContext(theConnection);
                            setServerLogDisabled();
                            setThreadContext(null);
                        }).start();
                    }

                    @Override
                    public void statisticsRequested(long id) {
                    }
                });

                tailSource.open();

                serverLogging.put(currentConnection, tailSource);
            }
        }
    }

    /**
     * On the server it closes and forgets the tail stored for the current thread's connection;
     * with no tail it does nothing.
     */
    protected void setServerLogDisabled() {
        if (!isServer()) {
            executeOnServer();
        } else {
            Object threadContext = getThreadContext();
            final TailSourceFile removed = serverLogging.remove(threadContext);
            if (removed != null) {
                removed.close();
            }
        }
    }

    /**
     * Deletes every row of the class's table matched by the selection in one store call and
     * returns the store's result.
     */
    protected long removeAllFromSystem(Class clazz, String selection) {
        return getObjectStore().deleteAll(getTableForType(clazz), selection);
    }

    /**
     * Checks the server's file system. Any exception counts as false.
     */
    public boolean pathExistsOnServer(String path) {
        if (!isServer()) {
            return (Boolean) executeOnServer(path);
        } else {
            boolean ret = false;
            try {
                File file = new File(path);
                if (file.exists()) {
                    ret = true;
                }
            }
            catch (Exception e) {
            }

            return ret;
        }
    }

    public void deleteFromSystem(List<Long> ids) {
        if (!isServer()) {
            executeOnServer(ids);
        } else {
            for (Long id : ids) {
                PersistentEMPSObject toDelete = getObject(id);
                if (toDelete != null) {
                    toDelete.removeFromSystem();
                }
            }
        }
    }

    /**
     * Assigns ids -3, -4, and so on, since the counter starts at -2 and is decremented before use.
     * They stay apart from the -1 that getId returns for an object without an id.
     */
    protected void registerServerMethodReceiver(Object serverMethodReceiver) {
        getServerMethodReceivers().put(getCurrentMethodReceiverID().decrementAndGet(), serverMethodReceiver);
    }

    private AtomicLong getCurrentMethodReceiverID() {
        synchronized (KEY_CURRENT_METHOD_RECEIVER_ID) {
            AtomicLong currentMethodReceiverID = (AtomicLong) getObjectStore().getAttribute(KEY_CURRENT_METHOD_RECEIVER_ID);
            if (currentMethodReceiverID == null) {
                currentMethodReceiverID = new AtomicLong(-2);
                getObjectStore().setAttribute(KEY_CURRENT_METHOD_RECEIVER_ID, currentMethodReceiverID);
            }
            return currentMethodReceiverID;
        }
    }

    @Override
    public Object getMethodReceiver(long objectID) {
        return getServerMethodReceivers().get(objectID);
    }

    /**
     * Per-store map from receiver id to receiver object, created lazily under the interned key's
     * lock.
     */
    private Map<Long, Object> getServerMethodReceivers() {
        synchronized (KEY_SERVER_METHOD_RECEIVERS) {
            Map<Long, Object> serverMethodReceivers = (Map<Long, Object>) getObjectStore().getAttribute(KEY_SERVER_METHOD_RECEIVERS);
            if (serverMethodReceivers == null) {
                serverMethodReceivers = new HashMap<Long, Object>();
                getObjectStore().setAttribute(KEY_SERVER_METHOD_RECEIVERS, serverMethodReceivers);
            }
            return serverMethodReceivers;
        }
    }

    /**
     * Linear search by identity. Returns null when the object is not registered or there is no
     * store.
     */
    protected Long getIdForMethodReceiver(Object methodReceiver) {
        if (getObjectStore() != null) {
            for (Entry<Long, Object> entry : getServerMethodReceivers().entrySet()) {
                if (methodReceiver == entry.getValue()) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public boolean isDeleted() {
        return getDeleted().contains(getId());
    }

    /**
     * Reflective dispatch that reports failures as return values instead of throwing them. An
     * exception thrown by the target gives its cause, a method that cannot be found gives a
     * MethodeAufServerNichtGefundenException instance, and any other failure gives null.
     */
    public static Object callMethod(String methodName, List<? extends Object> params, Object target, Object printOut) {
        Object returnValue = null;
        try {
            Class<?>[] paramTypes = new Class[params.size()];
            int i = 0;
            for (Object next : params) {
                if (next == null) {
                    paramTypes[i++] = null;
                } else {
                    paramTypes[i++] = next.getClass();
                }
            }

            Method methodToCall = null;
            try {

                methodToCall = target.getClass().getMethod(methodName, paramTypes);
            }
            catch (NoSuchMethodException e) {
            }
            catch (NullPointerException npe) {
                log.error("Caught Exception", npe);
                if (printOut != null) {
                    log.info("Conn: {}", printOut);
                }
            }

            // fall back to a case-insensitive lookup with compatible parameter types
            if (methodToCall == null || methodToCall.getParameterTypes().length != params.size()) {

                // Fallback search: the name may differ in case, the parameter count must match,
                // and each non-null argument must fit its parameter type. A primitive parameter
                // accepts any argument, and Method.invoke unboxes it, so foo(long) is found for a
                // Long argument even though getMethod(Long.class) fails.
                Method[] allMethods = target.getClass().getMethods();

                for (i = 0; i < allMethods.length; i++) {
                    if (allMethods[i].getName().equalsIgnoreCase(methodName)) {
                        if (allMethods[i].getParameterTypes().length == params.size()) {

                            boolean equal = true;
                            for (int j = 0; j < allMethods[i].getParameterTypes().length; j++) {
                                // Null arguments match any parameter type.
                                if (paramTypes[j] != null && !allMethods[i].getParameterTypes()[j].isAssignableFrom(paramTypes[j])) {
                                    if (!allMethods[i].getParameterTypes()[j].isPrimitive()) {
                                        equal = false;
                                        break;
                                    }
                                }
                            }
                            if (equal) {
                                methodToCall = allMethods[i];
                                break;
                            }
                        }
                    }

                }

            }


            // The first method that fits wins, in the order getMethods returns them.
            if (methodToCall != null) {

                returnValue = methodToCall.invoke(target, params.toArray());

            } else {

                log.warn("In der Klasse: {} konnte die Methode: {} nicht mit den Parametern: {}",
                        target.getClass().getSimpleName(), methodName, params.toArray());
                if (printOut != null) {
                    log.info("Conn: {}", printOut);
                }

                // The exception is returned, not thrown, so the caller decides how to report a
                // missing method.
                returnValue =
                        new MethodeAufServerNichtGefundenException("In der Klasse: " + target.getClass().getSimpleName() + " konnte die Methode: "
                                + methodName + " nicht mit den Parametern: " + params.toArray());
            }

        } catch (InvocationTargetException e) {
            // Returns the target's own exception, not the reflection wrapper.
            returnValue = e.getCause();
            log.error("Caught Exception", e.getCause());
            if (printOut != null) {
                log.info("Conn: {}", printOut);
            }
        } catch (Exception e) {
            log.error("Caught Exception", e);

            if (printOut != null) {
                log.info("Conn: {}", printOut);
            }
        }
        return returnValue;
    }

    /**
     * Only a JDBCObjectStore can run this; any other store gets a RuntimeException. The store
     * starts a transaction, runs the task and commits. If anything throws an Exception, the
     * failure is logged, the transaction rolled back and false returned.
     */
    public boolean executeInTransaction(Runnable run) {
        boolean success = false;
        if (getObjectStore() instanceof JDBCObjectStore) {
            final JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
            try {
                os.startTransaction();
                run.run();
                os.commitTransaction();
                success = true;
            }
            catch (Exception e) {
                log.error("Caught Exception", e);
                try {
                    os.rollbackTransaction();
                }
                catch (SQLException e1) {
                    log.error("Caught Exception", e1);
                }
            }
        } else {
            throw new RuntimeException("Transactions only possible on Server");
        }
        return success;
    }
}
