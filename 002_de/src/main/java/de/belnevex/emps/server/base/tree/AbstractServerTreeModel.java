/*
 * Base tree model that builds a watched tree of IAbstractPersistentEMPSObject nodes from two
 * subclass hooks, one for the root and one for a node's children; getParent, getName, getIconKey
 * and the one-argument getChildCountComponents are left to subclasses. Each node handed out by
 * getRoot or getChildren gets this model registered as its object listener, once per id, and
 * getChildren records the parent it was asked for in parentForChild. Object callbacks are turned
 * into structureChanged and objectChanged events for the registered ServerTreeModelListeners.
 * Moves found while listing children are queued instead, and a background daemon thread sends them
 * once the queue has been idle for about a second.
 */
package de.belnevex.emps.server.base.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractServerTreeModel implements ServerTreeModel,
        EMPSObjectListener {
    private static final Logger log = LoggerFactory
            .getLogger(AbstractServerTreeModel.class);

    /**
     * Ids of the objects this model is registered on, so an object reached again through another
     * instance with the same id is not registered twice.
     */
    protected final Set<Long> listeningTo = Collections
            .synchronizedSet(new HashSet<Long>());
    /**
     * Guarded by synchronizing on the list itself; the add, remove and fire methods all lock it.
     */
    protected final List<ServerTreeModelListener> listeners = new LinkedList<ServerTreeModelListener>();
    /**
     * Last parent seen for each child, written by getChildren and attributeChanged and read to
     * detect a child that moved to another parent.
     */
    protected final Map<IAbstractPersistentEMPSObject, IAbstractPersistentEMPSObject> parentForChild = Collections
            .synchronizedMap(new HashMap<IAbstractPersistentEMPSObject, IAbstractPersistentEMPSObject>());
    protected final String name;

    private AbstractServerTreeModel() {
        this.name = null;
    }
    protected AbstractServerTreeModel(final String name) {
        this.name = name;
    }

    protected abstract PersistentEMPSObject getRootObject();
    /**
     * May return null, which getChildren treats as no children.
     */
    protected abstract List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent);

    @Override
    public final IAbstractPersistentEMPSObject getRoot() {
        final IAbstractPersistentEMPSObject ret = getRootObject();
        // Called on every getRoot, which is harmless because listenTo skips ids that are already
        // registered.
        listenTo(ret);

        return ret;
    }

    @Override
    public final List<? extends IAbstractPersistentEMPSObject> getChildren(final IAbstractPersistentEMPSObject parent) {
        // Tree überwachen
        List<? extends IAbstractPersistentEMPSObject> ret = getChildrenFor(parent);
        if (ret == null) {
            ret = Collections.emptyList();
        }

        for (final IAbstractPersistentEMPSObject object : ret) {
            listenTo(object);

            // put returns the previously recorded parent. Example: child C was listed under A and
            // is now listed under B, so put returns A, A differs from B, and A is queued for a
            // delayed structure change. The first time a child is seen, put returns null and
            // nothing is queued.
            final IAbstractPersistentEMPSObject oldValue = parentForChild.put(
                    object, parent);
            if ((oldValue != null)
                    && !ObjectUtils.equals(oldValue, parent)) {
                fireStructureChangedLater(oldValue);
            }

        }

        return ret;
    }

    /**
     * Hook choosing which objects to register for a node; the default is only the node itself, and
     * subclasses may add related objects.
     */
    protected List<IAbstractPersistentEMPSObject> getToListenTo(final IAbstractPersistentEMPSObject node) {
        return Collections.singletonList(node);
    }

    protected void listenTo(final IAbstractPersistentEMPSObject ret) {
        for (final IAbstractPersistentEMPSObject obj : getToListenTo(ret)) {
            // Null entries from getToListenTo are skipped, and an id already in listeningTo is not
            // registered again.
            if (obj != null) {
                final long id = obj.getId();
                if (!listeningTo.contains(id)) {
                    listeningTo.add(id);
                    obj.addEMPSObjectListener(this);
                }
            }
        }
    }

    @Override
    public synchronized void addTreeModelListener(
            final ServerTreeModelListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeTreeModelListener(final ServerTreeModelListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners run synchronously on the caller's thread, iterating the live list while holding
     * its lock.
     */
    protected void fireStructureChanged(final IAbstractPersistentEMPSObject parent) {
        synchronized (listeners) {
            for (final ServerTreeModelListener l : listeners) {
                l.structureChanged(parent);
            }
        }
    }

    /**
     * Every call re-arms the countdown to 10, so a burst of calls leads to one flush after the
     * last call. Trace: set to 10, the worker decrements once per 100 ms tick to 9 … 0, and on the
     * eleventh tick it reaches -1 and flushes, about 1.1 s later.
     */
    protected void fireStructureChangedLater(
            final IAbstractPersistentEMPSObject parent) {
        // The first call creates the set and starts the worker thread as a side effect.
        getFireStructureChangedLaterSet().add(parent);
        countDownForfireStructureChangedLater.set(10);
    }

    /**
     * -1 means idle: the worker only decrements while the value is 0 or more, so after a flush it
     * stays at -1 until fireStructureChangedLater arms it again.
     */
    private final AtomicInteger countDownForfireStructureChangedLater = new AtomicInteger(-1);

    /**
     * Created on first use by the synchronized getter below, which also starts the single worker
     * thread for this instance.
     */
    private Set<IAbstractPersistentEMPSObject> fireStructureChangedLaterSet;

    private synchronized Set<IAbstractPersistentEMPSObject> getFireStructureChangedLaterSet() {
        if (fireStructureChangedLaterSet == null) {
            fireStructureChangedLaterSet = Collections
                    .synchronizedSet(new HashSet<IAbstractPersistentEMPSObject>());
            // Polls every 100 ms for as long as the thread lives; as a daemon it does not keep the
            // JVM running.
            final Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(100);
                        } catch (final InterruptedException e) {
                            log.error("Caught Exception",e);
                            // An interrupt ends the loop and the thread.
                            return;
                        }
                        // The first check keeps an idle -1 from being decremented further; the
                        // decrement fires the flush when it crosses below zero.
                        if ((countDownForfireStructureChangedLater.get() >= 0)
                                && (countDownForfireStructureChangedLater.decrementAndGet() < 0)) {
                            HashSet<IAbstractPersistentEMPSObject> copy;
                            // The copy is taken and the set cleared under the set's own lock, so
                            // listeners are called without holding it and parents added later stay
                            // for the next flush.
                            synchronized (fireStructureChangedLaterSet) {
                                copy = new HashSet<IAbstractPersistentEMPSObject>(
                                        fireStructureChangedLaterSet);
                                fireStructureChangedLaterSet.clear();
                            }
                            // Events are sent from the worker thread, not from the thread that
                            // queued them.
                            for (final IAbstractPersistentEMPSObject o : copy) {
                                fireStructureChanged(o);
                            }
                        }
                    }
                }
            });
            t.setName("Queue Thread for Server TreeModel");
            t.setDaemon(true);
            t.start();
        }
        return fireStructureChangedLaterSet;
    }

    protected void fireObjectChanged(final IAbstractPersistentEMPSObject obj) {
        synchronized (listeners) {
            // Iterates a copy while still holding the lock, skipping null entries.
            for (final ServerTreeModelListener l : new ArrayList<ServerTreeModelListener>(
                    listeners)) {
                if (l != null) {
                    l.objectChanged(obj);
                }
            }
        }
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        // Only acts when the subclass reports a parent; the new object is registered and the
        // parent's structure change is fired at once, not queued.
        final IAbstractPersistentEMPSObject parent = getParent(theObject);
        if (parent != null) {
            listenTo(theObject);
            fireStructureChanged(parent);
        }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        final IAbstractPersistentEMPSObject parent = getParent(theObject);
        if (parent != null) {
            // Unregisters by id and as listener so a later listenTo can register the object again.
            listeningTo.remove(theObject.getId());
            theObject.removeEMPSObjectListener(this);
            fireStructureChanged(parent);
        }
    }

    @Override
    public void attributeChanged(
            final IAbstractPersistentEMPSObject theObject,
            final String attribute, final Object obj) {

        // The current parent comes from the subclass; the old one is whatever getChildren or an
        // earlier call recorded.
        final IAbstractPersistentEMPSObject newParent = getParent(theObject);
        final IAbstractPersistentEMPSObject oldParent = parentForChild
                .get(theObject);

        // Compared by reference. Example: recorded A, current B, so B is stored, A and then B get
        // structureChanged, and objectChanged follows. A null current parent is stored too, and
        // only the old parent is notified.
        if (newParent != oldParent) {
            parentForChild.put(theObject, newParent);
            if (oldParent != null) {
                fireStructureChanged(oldParent);
            }
            if (newParent != null) {
                fireStructureChanged(newParent);
            }
        }

        // Sent for every attribute change, whether or not the parent moved.
        fireObjectChanged(theObject);
    }

    @Override
    public Map<?, ?> getUserData(final IAbstractPersistentEMPSObject object) {
        // No user data by default; getRealObjectsRekursiv then falls back to the node itself.
        return null;
    }

    @Override
    public CharSequence getToolTipText(final IAbstractPersistentEMPSObject object) {
        return null;
    }

    /**
     * Null here means per-connection counts are not supported; a CachedServerTreeModel wrapping
     * this model reads that null as a signal to stop asking.
     */
    @Override
    public List<Integer> getChildCountComponents(	final ThreadContext con,
                                                  final IAbstractPersistentEMPSObject parent) {
        return null;
    }

    @Override
    public Set<IAbstractPersistentEMPSObject> getChildrenRekursive(final IAbstractPersistentEMPSObject parent) {
        if (parent != null) {
            final Set<IAbstractPersistentEMPSObject> allChildren = new HashSet<IAbstractPersistentEMPSObject>();

            final List<? extends IAbstractPersistentEMPSObject> children = getChildren(parent);
            allChildren.addAll(children);

            for (final IAbstractPersistentEMPSObject persistentEMPSObject : children) {
                final Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(persistentEMPSObject);
                allChildren.addAll(childrenRekursive);
            }
            return allChildren;
        }
        return Collections.emptySet();
    }

    /**
     * Resolves each descendant to a persistent object through the linked-object entry in its user
     * data: a PersistentEMPSObject is used as is, and a Long is looked up on dataServer. In every
     * other case, including a failed lookup, the node itself is taken if it is a
     * PersistentEMPSObject and dropped otherwise.
     */
    public Set<PersistentEMPSObject> getRealObjectsRekursiv(final DataServer dataServer, final IAbstractPersistentEMPSObject parent) {
        final Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(parent);
        final Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();
        for (final IAbstractPersistentEMPSObject object : childrenRekursive) {
            final Map<?, ?> userData = getUserData(object);
            if (userData != null) {
                final Object linkedObject = userData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
                if (linkedObject != null) {

                    if (linkedObject instanceof PersistentEMPSObject) {
                        final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) linkedObject;
                        ret.add(persistentAdmileoObject);
                    } else if (linkedObject instanceof Long) {
                        final Long longId = (Long) linkedObject;
                        final PersistentEMPSObject dataObject = dataServer.getObject(longId.longValue());
                        if (dataObject != null) {
                            ret.add(dataObject);
                        } else {
                            if (object instanceof PersistentEMPSObject) {
                                final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) object;
                                ret.add(persistentAdmileoObject);
                            }
                        }
                    } else {
                        if (object instanceof PersistentEMPSObject) {
                            final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) object;
                            ret.add(persistentAdmileoObject);
                        }
                    }
                } else {
                    if (object instanceof PersistentEMPSObject) {
                        final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) object;
                        ret.add(persistentAdmileoObject);
                    }
                }
            } else {
                if (object instanceof PersistentEMPSObject) {
                    final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) object;
                    ret.add(persistentAdmileoObject);
                }
            }
        }
        return ret;
    }

    @Override
    public boolean isAvailableFor(IAbstractPersistentEMPSObject object, ThreadContext connection) {
        // A null object is never available; otherwise the object decides for the given connection.
        return object != null ? object.isAvailableFor(connection) : false;
    }
}
