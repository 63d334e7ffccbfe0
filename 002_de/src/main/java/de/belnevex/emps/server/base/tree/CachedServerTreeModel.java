/*
 * Caching decorator around another ServerTreeModel. Each per-node lookup is computed by the target
 * once and then served from a map, and a null answer is stored as a sentinel so it is cached too.
 * The constructor registers the cache as a listener on the target; objectChanged and
 * structureChanged from the target drop the affected entries and are relayed to this model's own
 * listeners on a shared static thread pool. The root is kept until clear(), and the first
 * connection-specific child-count call decides whether later ones go to the target.
 */
package de.belnevex.emps.server.base.tree;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CachedServerTreeModel implements ServerTreeModel,
        ServerTreeModelListener {

    /**
     * Shared by all instances and created on first use, with one thread per available processor.
     */
    private static Executor parallelExecutor;

    private final ServerTreeModel target;

    private final List<ServerTreeModelListener> listeners = new ArrayList<ServerTreeModelListener>();

    private final Object listenersLock = new Object();

    /**
     * Like the maps below, keyed by tree node; a sentinel value marks a cached null answer.
     */
    private final Map<IAbstractPersistentEMPSObject, List<Integer>> childCountComponents = Collections
            .synchronizedMap(new HashMap<IAbstractPersistentEMPSObject, List<Integer>>());

    private final Map<IAbstractPersistentEMPSObject, List<? extends IAbstractPersistentEMPSObject>> children = Collections
            .synchronizedMap(new HashMap<IAbstractPersistentEMPSObject, List<? extends IAbstractPersistentEMPSObject>>());

    private final Map<IAbstractPersistentEMPSObject, String> iconKeys = Collections
            .synchronizedMap(new HashMap<IAbstractPersistentEMPSObject, String>());

    private final Map<IAbstractPersistentEMPSObject, CharSequence> toolTips = Collections
            .synchronizedMap(new HashMap<IAbstractPersistentEMPSObject, CharSequence>());

    private final Map<IAbstractPersistentEMPSObject, CharSequence> names = Collections
            .synchronizedMap(new HashMap<IAbstractPersistentEMPSObject, CharSequence>());

    private final Map<IAbstractPersistentEMPSObject, IAbstractPersistentEMPSObject> parents = Collections
            .synchronizedMap(new HashMap<IAbstractPersistentEMPSObject, IAbstractPersistentEMPSObject>());

    private final Map<IAbstractPersistentEMPSObject, Map<?, ?>> userData = Collections
            .synchronizedMap(new HashMap<IAbstractPersistentEMPSObject, Map<?, ?>>());

    private IAbstractPersistentEMPSObject root;

    /**
     * Null until the first getChildCountComponents(con, parent) call probes the target, then fixed
     * to true or false.
     */
    private Boolean useConnectionSpecificChildCounts = null;

    /**
     * The three sentinels are compared by identity, not content, so an empty list, string or map
     * that the target really returned is passed on unchanged.
     */
    private static final List NULL_LIST = new ArrayList();
    private static final String NULL_STRING = new String();
    private static final Map<?, ?> NULL_MAP = new HashMap();
    /**
     * One static sentinel for every instance, built from the objectStore of the first getParent
     * call that needs it.
     */
    private static IAbstractPersistentEMPSObject nullEMPSObject = null;
    private final ObjectStore objectStore;

    static IAbstractPersistentEMPSObject getNullEMPSObject(final ObjectStore objectStore) {
        if (nullEMPSObject == null) {
            // The override makes the sentinel report no logging targets.
            nullEMPSObject = new VirtualEMPSObject(objectStore) {
                @Override
                public List<? extends PersistentEMPSObject> getLoggingTargets() {
                    return Arrays.asList(new PersistentEMPSObject[0]);
                }
            };
        }
        return nullEMPSObject;
    }

    public CachedServerTreeModel(final ServerTreeModel target, final ObjectStore objectStore) {
        this.target = target;
        this.objectStore = objectStore;
        // This registration is what lets the target's events clear this cache.
        target.addTreeModelListener(this);
    }

    public ServerTreeModel getTarget() {
        return this.target;
    }

    @Override
    public void addTreeModelListener(final ServerTreeModelListener listener) {
        synchronized (listenersLock) {
            listeners.add(listener);
        }
    }

    @Override
    public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
        // Miss: ask the target, store the answer or NULL_LIST, and turn the sentinel back into
        // null for the caller.
        List<Integer> ret = childCountComponents.get(parent);

        if (ret == null) {
            ret = target.getChildCountComponents(parent);
            if (ret == null) {
                ret = NULL_LIST;
            }
            childCountComponents.put(parent, ret);
        }

        return ret == NULL_LIST ? null : ret;
    }

    @Override
    public List<? extends IAbstractPersistentEMPSObject> getChildren(final IAbstractPersistentEMPSObject parent) {
        List<? extends IAbstractPersistentEMPSObject> ret = children.get(parent);
        if (ret == null) {
            ret = target.getChildren(parent);
            if (ret == null) {
                ret = NULL_LIST;
            }
            // A copy is stored, so later changes to the target's list do not alter the cached
            // children.
            children.put(parent, new ArrayList<IAbstractPersistentEMPSObject>(ret));
        }
        return ret == NULL_LIST ? null : ret;
    }

    @Override
    public Set<IAbstractPersistentEMPSObject> getChildrenRekursive(final IAbstractPersistentEMPSObject parent) {
        if (parent != null) {
            final Set<IAbstractPersistentEMPSObject> allChildren = new HashSet<IAbstractPersistentEMPSObject>();
            allChildren.add(parent);
            final List<? extends IAbstractPersistentEMPSObject> children = getChildren(parent);

            for (final IAbstractPersistentEMPSObject persistentEMPSObject : children != null ? children
                    : Collections.<IAbstractPersistentEMPSObject> emptyList()) {
                final Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(persistentEMPSObject);
                if (childrenRekursive != null) {
                    allChildren.addAll(childrenRekursive);
                }
            }
            return allChildren;
        }
        return null;
    }

    @Override
    public String getIconKey(final IAbstractPersistentEMPSObject object) {
        String ret = iconKeys.get(object);
        if (ret == null) {
            ret = target.getIconKey(object);
            if (ret == null) {
                ret = NULL_STRING;
            }
            iconKeys.put(object, ret);
        }

        return ret == NULL_STRING ? null : ret;
    }

    @Override
    public CharSequence getName(final IAbstractPersistentEMPSObject object) {
        CharSequence ret = names.get(object);
        if (ret == null) {
            ret = target.getName(object);
            if (ret == null) {
                ret = NULL_STRING;
            }
            names.put(object, ret);
        }

        return ret == NULL_STRING ? null : ret;
    }

    @Override
    public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
        IAbstractPersistentEMPSObject ret = parents.get(child);
        if (ret == null) {
            ret = target.getParent(child);
            if (ret == null) {
                // A null parent is cached as the shared null object and mapped back to null on
                // return.
                ret = getNullEMPSObject(objectStore);
            }
            parents.put(child, ret);
        }

        return ret == getNullEMPSObject(objectStore) ? null : ret;
    }

    @Override
    public IAbstractPersistentEMPSObject getRoot() {
        if (root == null) {
            // Fetched once and kept until clear().
            root = target.getRoot();
        }
        return root;
    }

    @Override
    public CharSequence getToolTipText(final IAbstractPersistentEMPSObject object) {
        CharSequence ret = toolTips.get(object);
        if (ret == null) {
            ret = target.getToolTipText(object);
            if (ret == null) {
                ret = NULL_STRING;
            }
            toolTips.put(object, ret);
        }

        return ret == NULL_STRING ? null : ret;
    }

    @Override
    public Map<?, ?> getUserData(final IAbstractPersistentEMPSObject object) {
        Map<?, ?> ret = userData.get(object);
        if (ret == null) {
            ret = target.getUserData(object);
            if (ret == null) {
                ret = NULL_MAP;
            }
            userData.put(object, ret);
        }

        return ret == NULL_MAP ? null : ret;
    }

    @Override
    public void removeTreeModelListener(final ServerTreeModelListener listener) {
        synchronized (listenersLock) {
            listeners.remove(listener);
        }
    }

    @Override
    public void objectChanged(final IAbstractPersistentEMPSObject changedObject) {
        // Only the object's own display data and child counts are dropped; its children list and
        // parent entries stay cached.
        iconKeys.remove(changedObject);
        toolTips.remove(changedObject);
        names.remove(changedObject);
        userData.remove(changedObject);
        childCountComponents.remove(changedObject);

        ArrayList<ServerTreeModelListener> copy;
        // The snapshot taken under the lock fixes who is notified, even if listeners are added or
        // removed while the pool delivers.
        synchronized (listenersLock) {
            copy = new ArrayList<ServerTreeModelListener>(listeners);
        }
        getParallelExecutor().execute(new Runnable() {

            @Override
            public void run() {
                for (final ServerTreeModelListener l : copy) {
                    l.objectChanged(changedObject);
                }
            }
        });
    }

    private static Executor getParallelExecutor() {
        if (parallelExecutor == null) {
            // Executors' default thread factory creates non-daemon threads.
            parallelExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
        return parallelExecutor;
    }

    @Override
    public void structureChanged(final IAbstractPersistentEMPSObject parent) {
        // Read before the removals so the old children's cached display data can be dropped too.
        final List<? extends IAbstractPersistentEMPSObject> theChildren = children.get(parent);
        if (theChildren != null) {
            for (final IAbstractPersistentEMPSObject child : theChildren) {
                iconKeys.remove(child);
                toolTips.remove(child);
                names.remove(child);
                userData.remove(child);
            }
        }

        iconKeys.remove(parent);
        toolTips.remove(parent);
        names.remove(parent);
        userData.remove(parent);
        childCountComponents.remove(parent);
        children.remove(parent);

        // All parent entries are cleared, since a structure change can move any child.
        parents.clear();

        ArrayList<ServerTreeModelListener> copy;
        synchronized (listenersLock) {
            copy = new ArrayList<ServerTreeModelListener>(listeners);
        }
        // Refills the cache from the target right away so the new list can be compared with the
        // old one.
        final List<? extends IAbstractPersistentEMPSObject> newChildren = getChildren(parent);

        // Relayed only if the children differ or counts are connection-specific, since
        // per-connection counts can change with the same list. Example: [a, b] before and after,
        // with no connection counts, relays nothing.
        if (!ObjectUtils.equals(newChildren, theChildren) || useConnectionSpecificChildCounts()) {
            getParallelExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    for (final ServerTreeModelListener l : copy) {
                        l.structureChanged(parent);
                    }
                }
            });
        }

    }

    private boolean useConnectionSpecificChildCounts() {
        // Null (not yet probed) and false both give false.
        return ObjectUtils.equals(Boolean.valueOf(true), useConnectionSpecificChildCounts);
    }

    @Override
    public List<Integer> getChildCountComponents(	final ThreadContext con,
                                                  final IAbstractPersistentEMPSObject parent) {
        List<Integer> ret = null;
        // First call only: a null answer switches connection counts off for good and returns null.
        // A non-null answer switches them on, and the target is then asked again below, so on that
        // first call the second answer is returned.
        if (useConnectionSpecificChildCounts == null) {
            final List<Integer> cc = target.getChildCountComponents(con, parent);
            if (cc == null) {
                useConnectionSpecificChildCounts = false;
            } else {
                ret = cc;
                useConnectionSpecificChildCounts = true;
            }
        }

        if (useConnectionSpecificChildCounts) {
            // Never cached; each call goes to the target.
            ret = target.getChildCountComponents(con, parent);
        }

        return ret;
    }

    /**
     * Empties every cache and the root; the connection-count decision, the listeners and the
     * registration on the target are kept.
     */
    public void clear() {
        childCountComponents.clear();
        children.clear();
        iconKeys.clear();
        toolTips.clear();
        names.clear();
        parents.clear();
        userData.clear();

        root = null;
    }

    @Override
    public boolean isAvailableFor(IAbstractPersistentEMPSObject object, ThreadContext connection) {
        // Passed straight to the target, never cached.
        return target.isAvailableFor(object, connection);
    }
}
