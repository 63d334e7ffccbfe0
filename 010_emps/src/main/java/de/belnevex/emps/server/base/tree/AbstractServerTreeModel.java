/*
 * Base for server-side tree models over persistent objects. Subclasses supply the root and the
 * children of a node, and getRoot and getChildren register this model as object listener once per
 * object id and remember each child's parent. Object events keep the parent map current and notify
 * ServerTreeModelListeners of structure or object changes. Parent moves detected in getChildren
 * are queued in a set, and a lazily started daemon thread flushes it about a second after the last
 * addition. Recursive helpers collect whole subtrees, optionally resolving the real objects linked
 * through user data.
 */
package de.belnevex.emps.server.base.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.communication.ClientConnection;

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
	 * Guards listenTo so addEMPSObjectListener is called only once per object id.
	 */
	protected final Set<Long> listeningTo = Collections
			.synchronizedSet(new HashSet<Long>());
	protected final List<ServerTreeModelListener> listeners = new LinkedList<ServerTreeModelListener>();
	/**
	 * Maps each child to the parent last seen for it in getChildren or attributeChanged.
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

	/**
	 * Works in conjunction with getChildrenFor().
	 */
	protected abstract PersistentEMPSObject getRootObject();

	/**
	 * Works in conjunction with getRootObject()
	 */
	protected abstract List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			IAbstractPersistentEMPSObject parent);

	@Override
	public final IAbstractPersistentEMPSObject getRoot() {
		// The root is registered for events on each call; repeated calls are absorbed by
		// listeningTo.
		final IAbstractPersistentEMPSObject ret = getRootObject();
		listenTo(ret);
		return ret;
	}

	@Override
	public final List<? extends IAbstractPersistentEMPSObject> getChildren(
			final IAbstractPersistentEMPSObject parent) {
		List<? extends IAbstractPersistentEMPSObject> ret = getChildrenFor(parent);
		// A null result from the subclass is treated as having no children.
		if (ret == null) {
			ret = Collections.emptyList();
		}

		for (final IAbstractPersistentEMPSObject object : ret) {
			listenTo(object);
			// put returns the previously recorded parent. If that parent differs from the current
			// one, the child has moved, and the old parent's refresh is queued for the delayed
			// flush.
			final IAbstractPersistentEMPSObject oldValue = parentForChild.put(
					object, parent);

			// Detect parent change and fire structure change of old parent
			if (oldValue != null && !ObjectUtils.equals(oldValue, parent)) {
				fireStructureChangedLater(oldValue);
			}
		}
		return ret;
	}

	/**
	 * Hook deciding which objects a node's registration covers; by default that is just the node
	 * itself.
	 */
	protected List<IAbstractPersistentEMPSObject> getToListenTo(
			final IAbstractPersistentEMPSObject node) {
		return Collections.singletonList(node);
	}

	protected void listenTo(final IAbstractPersistentEMPSObject ret) {
		for (final IAbstractPersistentEMPSObject obj : getToListenTo(ret)) {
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

	protected void fireStructureChanged(
			final IAbstractPersistentEMPSObject parent) {
		synchronized (listeners) {
			for (final ServerTreeModelListener l : listeners) {
				l.structureChanged(parent);
			}
		}
	}

	protected void fireStructureChangedLater(
			final IAbstractPersistentEMPSObject parent) {
		getFireStructureChangedLaterSet().add(parent);
		// Each call restarts the countdown at 10. The worker ticks every 100 ms and decrements
		// 10→9…0→-1, flushing on the eleventh tick, so a burst of moves is sent about 1.1 s after
		// the last one.
		countDownForfireStructureChangedLater.set(10);
	}

	/**
	 * -1 means nothing is pending. After a flush it stays at -1, so idle ticks do nothing.
	 */
	private final AtomicInteger countDownForfireStructureChangedLater = new AtomicInteger(
			-1);

	private Set<IAbstractPersistentEMPSObject> fireStructureChangedLaterSet;

	/**
	 * Synchronized so the set is created, and the worker thread started, only once per model.
	 */
	private synchronized Set<IAbstractPersistentEMPSObject> getFireStructureChangedLaterSet() {
		if (fireStructureChangedLaterSet == null) {
			fireStructureChangedLaterSet = Collections
					.synchronizedSet(new HashSet<IAbstractPersistentEMPSObject>());
			final Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							Thread.sleep(100);
						} catch (final InterruptedException e) {
							log.error("Caught Exception", e);
							return;
						}
						if (countDownForfireStructureChangedLater.get() >= 0
								&& countDownForfireStructureChangedLater
										.decrementAndGet() < 0) {
							// Copy the set for thread safety
							final HashSet<IAbstractPersistentEMPSObject> copy;
							// Locks the set, which is the monitor its own add uses; copying and
							// clearing together keeps parents added later for the next flush.
							synchronized (fireStructureChangedLaterSet) {
								copy = new HashSet<IAbstractPersistentEMPSObject>(
										fireStructureChangedLaterSet);
								fireStructureChangedLaterSet.clear();
							}
							// Listeners are called after the set's lock is released, so new
							// parents can be queued while the copy is being sent.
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
			// Iterates over a copy and skips null entries. The listeners lock is still held, so
			// add and remove wait until notification ends.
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
		final IAbstractPersistentEMPSObject parent = this.getParent(theObject);
		// Only objects for which getParent finds a parent in this tree are handled.
		if (parent != null) {

			listenTo(theObject);

			fireStructureChanged(parent);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		final IAbstractPersistentEMPSObject parent = this.getParent(theObject);
		if (parent != null) {
			listeningTo.remove(theObject.getId());
			theObject.removeEMPSObjectListener(this);
			fireStructureChanged(parent);
		}
	}

	@Override
	public void attributeChanged(
			final IAbstractPersistentEMPSObject theObject,
			final String attribute, final Object obj) {
		final IAbstractPersistentEMPSObject newParent = this
				.getParent(theObject);
		final IAbstractPersistentEMPSObject oldParent = parentForChild
				.get(theObject);
		// Compares by reference, unlike the equals check in getChildren. Both the old and the new
		// parent are refreshed before the object itself is reported.
		if (newParent != oldParent) {
			parentForChild.put(theObject, newParent);
			if (oldParent != null) {
				fireStructureChanged(oldParent);
			}
			if (newParent != null) {
				fireStructureChanged(newParent);
			}
		}
		fireObjectChanged(theObject);
	}

	@Override
	public Map<?, ?> getUserData(final IAbstractPersistentEMPSObject object) {
		// Defaults return null; getRealObjectsRekursiv treats null user data as having no link.
		return null;
	}

	@Override
	public CharSequence getToolTipText(
			final IAbstractPersistentEMPSObject object) {
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(final ClientConnection con,
			final IAbstractPersistentEMPSObject parent) {
		return null;
	}

	/**
	 * rekursiv alle Kinder des Elternknoten holen
	 */
	@Override
	public Set<IAbstractPersistentEMPSObject> getChildrenRekursive(
			final IAbstractPersistentEMPSObject parent) {
		// Goes through getChildren, so each visited node is also registered for events and its
		// parent recorded. A null parent gives an empty set.
		if (parent != null) {
			final Set<IAbstractPersistentEMPSObject> allChildren = new HashSet<IAbstractPersistentEMPSObject>();
			final List<? extends IAbstractPersistentEMPSObject> children = this
					.getChildren(parent);
			allChildren.addAll(children);
			for (final IAbstractPersistentEMPSObject persistentEMPSObject : children) {
				final Set<IAbstractPersistentEMPSObject> childrenRekursive = this
						.getChildrenRekursive(persistentEMPSObject);
				allChildren.addAll(childrenRekursive);
			}
			return allChildren;
		}

		return Collections.emptySet();
	}

	/**
	 * rekursiv alle Kinder des Elternknoten holen, als Realobjekt (NICHT der
	 * Baumknoten-Rekord)
	 */
	public Set<PersistentEMPSObject> getRealObjectsRekursiv(
			final DataServer dataServer,
			final IAbstractPersistentEMPSObject parent) {
		// For each node: a linked PersistentEMPSObject is used directly, and a Long link is
		// resolved through dataServer, falling back to the node itself if nothing is found. In
		// every other case the node is used if it is a PersistentEMPSObject and dropped otherwise.
		final Set<IAbstractPersistentEMPSObject> children = getChildrenRekursive(parent);
		Map<?, ?> userData;
		final Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();
		for (final IAbstractPersistentEMPSObject object : children) {
			userData = getUserData(object);
			if (userData != null) {
				final Object linkedObject = userData
						.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
				if (linkedObject != null) {
					if (linkedObject instanceof PersistentEMPSObject) {
						final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) linkedObject;
						ret.add(persistentAdmileoObject);
					} else if (linkedObject instanceof Long) {
						final Long linkedId = (Long) linkedObject;
						final PersistentEMPSObject dataObject = dataServer
								.getObject(linkedId.longValue());
						if (dataObject != null) {
							ret.add(dataObject);
						} else if (object instanceof PersistentEMPSObject) {
							final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) object;
							ret.add(persistentAdmileoObject);
						}
					} else if (object instanceof PersistentEMPSObject) {
						final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) object;
						ret.add(persistentAdmileoObject);
					}
				} else if (object instanceof PersistentEMPSObject) {
					final PersistentEMPSObject persistentAdmileoObject = (PersistentEMPSObject) object;
					ret.add(persistentAdmileoObject);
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
	public boolean isAvailableFor(
			final IAbstractPersistentEMPSObject object,
			final ClientConnection connection) {
		// A null object counts as not available.
		return (object != null) ? object.isAvailableFor(connection) : false;
	}
}
