/*
 * Adapts persistent objects to a Swing tree model with check boxes; subclasses supply the root,
 * the parent of an object and the children of a node. Child lists are loaded lazily per parent and
 * cached in a forward map and a reverse parent map, and every object seen is recorded for change
 * listening. The model registers itself with those objects only while at least one tree model
 * listener is attached. When an object is created, deleted or changed, the cached lists are
 * re-queried from the root, diffed, and removal, insertion or structure events are fired.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.tree.TreeModelWithCheck;
import de.belnevex.base.util.IntUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 *
 * Diese Klasse stellt ein TreeModel für EMPSObjects zur Verfügung
 *
 */
public abstract class AdmileoTreeModel implements TreeModelWithCheck, EMPSObjectListener {

	// Die Listener
	private final List<TreeModelListener> listeners;

	/**
	 * Root last returned by getRoot; getRoot compares it with getRootObject() to detect a root
	 * switch.
	 */
	private IAbstractPersistentEMPSObject root;

	// Das Mapping der Childs
	private final Map<IAbstractPersistentEMPSObject, List<IAbstractPersistentEMPSObject>> children;

	// Das Mapping der Parents
	private final Map<IAbstractPersistentEMPSObject, IAbstractPersistentEMPSObject> parents;

	// Die Objekte, auf deren Änderungen gehorcht wird
	private final Set<IAbstractPersistentEMPSObject> listening;

	public AdmileoTreeModel() {
		super();
		// A copy-on-write list lets the fire loops iterate a snapshot while listeners are added or
		// removed during event handling.
		listeners = new CopyOnWriteArrayList<TreeModelListener>();
		children = new HashMap<IAbstractPersistentEMPSObject, List<IAbstractPersistentEMPSObject>>();
		parents = new HashMap<IAbstractPersistentEMPSObject, IAbstractPersistentEMPSObject>();
		listening = new HashSet<IAbstractPersistentEMPSObject>();
	}

	/**
	 * Diese Methode liefert das Parent zu einem Objeckt zurück
	 *
	 * @param object
	 * @return Das Parent zum Objeckt
	 */
	public abstract IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object);

	/**
	 * Diese Methode füllt die Childs zu einem Objeckt in die übergebene Liste
	 *
	 * @param parent
	 * @param result
	 *            die Liste, in die die Childs eingetragen werden
	 */
	protected abstract void getChildren(Object parent, List<IAbstractPersistentEMPSObject> result);

	/**
	 * Diese Methode liefert das RootObjeckt
	 *
	 * @return Das RootObjeckt
	 */
	protected abstract IAbstractPersistentEMPSObject getRootObject();

	@Override
	public void addTreeModelListener(final TreeModelListener l) {
		listeners.add(l);

		// Registration is deferred: objects recorded by listenTo while no tree listener existed
		// are attached only when the first one arrives.
		if (listeners.size() == 1) {
			for (final IAbstractPersistentEMPSObject obj : listening) {
				obj.addEMPSObjectListener(this);
			}
		}
	}

	/**
	 * Diese Methode triggert das sich die Struktur geändert hat
	 */
	public void fireCompleteStructureChange() {
		// Clearing both caches makes getChildrenFor re-query every parent on next access. The
		// getRoot call cannot loop back here, because getRoot stores the new root before calling
		// this method.
		children.clear();
		parents.clear();
		fireTreeStructureChanged(new TreePath(getRoot()));
	}

	@Override
	public Object getChild(final Object parent, final int index) {
		// An index outside the cached list throws IndexOutOfBoundsException from the list.
		return getChildrenFor(parent).get(index);
	}

	/**
	 * Only persistent parents are cached; any other parent type is re-queried on every call.
	 * Example: if getChildren gives [A, B] for P, the parent map gets A->P and B->P, both are
	 * recorded for listening, and P->[A, B] is cached.
	 */
	private List<IAbstractPersistentEMPSObject> getChildrenFor(final Object parent) {
		List<IAbstractPersistentEMPSObject> ret = children.get(parent);

		if (ret == null) {
			ret = new ArrayList<IAbstractPersistentEMPSObject>();
			getChildren(parent, ret);

			for (final IAbstractPersistentEMPSObject persistentEMPSObject : ret) {
				if (parent instanceof IAbstractPersistentEMPSObject) {
					parents.put(persistentEMPSObject, (IAbstractPersistentEMPSObject) parent);
				}
				listenTo(persistentEMPSObject);
			}

			if (parent instanceof IAbstractPersistentEMPSObject) {
				children.put((IAbstractPersistentEMPSObject) parent, ret);
			}
		}

		return ret;
	}

	/**
	 * Diese Methode sorgt dafür, das dem Objeckt ein Listener angehängt wird und es so über alle Änderungen informiert
	 * wird
	 *
	 * @param persistentEMPSObject
	 */
	protected void listenTo(final IAbstractPersistentEMPSObject persistentEMPSObject) {
		// Null and already recorded objects are ignored, so each object is attached at most once
		// through this method.
		if (persistentEMPSObject != null && !listening.contains(persistentEMPSObject)) {
			listening.add(persistentEMPSObject);

			if (listeners.size() > 0) {
				persistentEMPSObject.addEMPSObjectListener(this);
			}
		}
	}

	@Override
	public int getChildCount(final Object parent) {
		return getChildrenFor(parent).size();
	}

	@Override
	public int getIndexOfChild(final Object parent, final Object child) {
		// Returns -1 when the child is not in the parent's list.
		return getChildrenFor(parent).indexOf(child);
	}

	@Override
	public Object getRoot() {
		final IAbstractPersistentEMPSObject theRoot = getRootObject();
		if (!ObjectUtils.equals(root, theRoot)) {
			// The old root is detached and forgotten before the new root is recorded and the
			// caches are rebuilt.
			if (root != null) {
				root.removeEMPSObjectListener(this);
				listening.remove(root);
			}

			root = theRoot;
			listenTo(root);
			fireCompleteStructureChange();
		}
		return root;
	}

	@Override
	public boolean isLeaf(final Object node) {
		// Asking for leaf status loads and caches the node's children, which also records them for
		// listening.
		return getChildCount(node) == 0;
	}

	@Override
	public void removeTreeModelListener(final TreeModelListener l) {
		listeners.remove(l);

		// Once the last tree listener is gone, the model detaches from every recorded object but
		// keeps the set for a later re-attach.
		if (listeners.size() == 0) {
			for (final IAbstractPersistentEMPSObject obj : listening) {
				obj.removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void valueForPathChanged(final TreePath path, final Object newValue) {
	}

	/**
	 * Walks only the cached parent map, so it returns null for objects whose parent list has not
	 * been loaded yet.
	 */
	private TreePath generateCachedTreePath(final IAbstractPersistentEMPSObject object) {
		return generateTreePath(object, true);
	}

	/**
	 * Diese Methode Liefert den TreePath zum Objeckt zurück
	 *
	 * @param object
	 * @return Der TreePath
	 */
	public TreePath generateTreePath(final IAbstractPersistentEMPSObject object) {
		return generateTreePath(object, false);
	}

	/**
	 * Builds the path by walking upward and inserting at the front until the root is reached.
	 * Example: C with parent B and B with parent R gives [C], then [B, C], then [R, B, C]. If the
	 * chain ends in null before reaching the root, the result is null.
	 */
	private TreePath generateTreePath(IAbstractPersistentEMPSObject object, final boolean fromCache) {
		final List<IAbstractPersistentEMPSObject> thePath = new ArrayList<IAbstractPersistentEMPSObject>();
		while (object != null && !ObjectUtils.equals(object, getRootObject())) {
			thePath.add(0, object);
			if (!fromCache) {
				object = getParent(object);
			} else {
				object = parents.get(object);
			}
		}

		if (object == null) {
			return null;
		}

		thePath.add(0, getRootObject());

		return new TreePath(thePath.toArray());
	}

	private void checkAndFireCompleteTreeStructure() {
		checkAndFireCompleteTreeStructure(getRootObject());
	}

	@SuppressWarnings("unused")
	private void checkAndFireCompleteTreeStructure(final IAbstractPersistentEMPSObject rootObject) {
		// Only parents whose children are already cached are compared; unloaded parts of the tree
		// are skipped.
		final List<IAbstractPersistentEMPSObject> oldChildren = children.get(rootObject);
		if (oldChildren != null) {
			final List<IAbstractPersistentEMPSObject> newChildren = new ArrayList<IAbstractPersistentEMPSObject>();
			getChildren(rootObject, newChildren);

			if (!ObjectUtils.equals(oldChildren, newChildren)) {
				final TreePath changedPath = generateCachedTreePath(rootObject);
				if (changedPath != null) {

					// Fehlende Objekte suchen
					final List<Integer> childIndices = new ArrayList<Integer>();
					final List<Object> childObjects = new ArrayList<Object>();
					int deleted = 0;
					// Indices are collected in ascending order. Each removal shifts later entries
					// left, so the count already removed is subtracted. Example: old [A, B, C, D],
					// new [A, C] gives indices 1 and 3; remove 1 leaves [A, C, D], then remove
					// 3-1=2 leaves [A, C].
					for (int i = 0; i < oldChildren.size(); i++) {
						final IAbstractPersistentEMPSObject oldChild = oldChildren.get(i);
						if (!newChildren.contains(oldChild)) {
							childIndices.add(i);
							childObjects.add(oldChild);
						}
					}

					for (final Integer index : childIndices) {
						// The Integer minus an int yields an int, so remove(int) by position is
						// used rather than remove(Object).
						oldChildren.remove(index - (deleted++));
					}

					// Löschen Event feuern
					if (!childIndices.isEmpty()) {
						fireTreeNodesDeleted(changedPath, IntUtils.toArray(childIndices), childObjects.toArray());
					}

					// Neue Objekte suchen
					while (!oldChildren.containsAll(newChildren)) {
						for (int i = 0; i < newChildren.size(); i++) {
							final IAbstractPersistentEMPSObject newChild = newChildren.get(i);
							if (!oldChildren.contains(newChild)) {
								parents.put(newChild, rootObject);
								oldChildren.add(i, newChild);
								listenTo(newChild);
								fireTreeNodesInserted(changedPath, new int[] { i }, new Object[] { newChild });
								break;
							}
						}
					}

					// Falls noch etwas nicht übereinstimm dieses dann ersetzen
					if (!ObjectUtils.equals(newChildren, oldChildren)) {
						oldChildren.clear();
						oldChildren.addAll(newChildren);
						fireTreeStructureChanged(changedPath);
					}
				}
			} else {
				// Descends into children only when this level is unchanged; a changed level is not
				// checked further down in the same call.
				for (final IAbstractPersistentEMPSObject persistentEMPSObject : oldChildren) {
					checkAndFireCompleteTreeStructure(persistentEMPSObject);
				}
			}
		}
	}

	private void fireTreeStructureChanged(final TreePath treePath) {
		final TreeModelEvent e = new TreeModelEvent(this, treePath);

		for (final TreeModelListener l : listeners) {
			l.treeStructureChanged(e);
		}
	}

	private void fireTreeNodesInserted(final TreePath parentPath, final int[] childIndices, final Object[] children) {
		final TreeModelEvent e = new TreeModelEvent(this, parentPath, childIndices, children);

		for (final TreeModelListener l : listeners) {
			l.treeNodesInserted(e);
		}
	}

	private void fireTreeNodesDeleted(final TreePath parentPath, final int[] childIndices, final Object[] children) {
		final TreeModelEvent e = new TreeModelEvent(this, parentPath, childIndices, children);

		for (final TreeModelListener l : listeners) {
			l.treeNodesRemoved(e);
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Any creation re-checks the whole cached tree from the root, whichever object is passed.
		checkAndFireCompleteTreeStructure();

	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		checkAndFireCompleteTreeStructure();
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
			final Object obj) {
		// The path is taken before the re-check, so it reflects the object's cached position
		// before any structure update.
		final TreePath treePath = generateCachedTreePath(theObject);

		checkAndFireCompleteTreeStructure();

		if (treePath != null) {
			fireTreePathChanged(treePath);
		}
	}

	private void fireTreePathChanged(final TreePath treePath) {
		final TreeModelEvent e = new TreeModelEvent(this, treePath);

		for (final TreeModelListener l : listeners) {
			l.treeNodesChanged(e);
		}
	}

	protected void fireObjectChange(final IAbstractPersistentEMPSObject object) {
		final TreePath treePath = generateCachedTreePath(object);

		if (treePath != null) {
			fireTreePathChanged(treePath);
		}
	}

	/**
	 * Uses getChildCount and getChild, so it loads and records the whole subtree, not just the
	 * cached part, firing a change event for each persistent child.
	 */
	protected void fireObjectChangeRecursive(final IAbstractPersistentEMPSObject parent) {
		final TreePath treePath = generateCachedTreePath(parent);

		if (treePath != null) {
			for (int i = 0; i < getChildCount(parent); i++) {
				final Object child = getChild(parent, i);
				if (child instanceof IAbstractPersistentEMPSObject) {
					fireTreePathChanged(treePath.pathByAddingChild(child));
					fireObjectChangeRecursive((IAbstractPersistentEMPSObject) child);
				}
			}
		}

	}

	/**
	 * Default hooks: every object is editable, has no check state and ignores setCheck until a
	 * subclass overrides them.
	 */
	public boolean isCheckEditable(final IAbstractPersistentEMPSObject obj) {
		return true;
	}

	public Boolean getCheck(final IAbstractPersistentEMPSObject obj) {
		return null;
	}

	public void setCheck(final IAbstractPersistentEMPSObject obj, final boolean check) {
	}

	@Override
	public boolean isCheckEditable(final Object obj) {
		// Non-persistent nodes are not editable, have no check state and ignore setCheck.
		if (obj instanceof IAbstractPersistentEMPSObject) {
			return isCheckEditable((IAbstractPersistentEMPSObject) obj);
		}
		return false;
	}

	@Override
	public Boolean getCheck(final Object obj) {
		if (obj instanceof IAbstractPersistentEMPSObject) {
			return getCheck((IAbstractPersistentEMPSObject) obj);
		}
		return null;
	}

	@Override
	public void setCheck(final Object obj, final boolean check) {
		if (obj instanceof IAbstractPersistentEMPSObject) {
			setCheck((IAbstractPersistentEMPSObject) obj, check);
		}
	}

	@Override
	public boolean isIndeterminate(final Object obj) {
		return false;
	}

	/**
	 * Liefert alle Kindobjekte eines Elternobjektes
	 *
	 * @param parent
	 *            das oberste Elternobjekt
	 * @return alle Kindobjekte
	 */
	@SuppressWarnings("unchecked")
	public Set<IAbstractPersistentEMPSObject> getChildrenRekursive(final IAbstractPersistentEMPSObject parent) {
		// Calls getChildren directly, so it bypasses both caches and records nothing for
		// listening. Results are collected in a set, so duplicates collapse; a null parent yields
		// an empty immutable set.
		if (parent != null) {
			final Set<IAbstractPersistentEMPSObject> allChildren = new HashSet<IAbstractPersistentEMPSObject>();
			List<IAbstractPersistentEMPSObject> children;
			children = new LinkedList<IAbstractPersistentEMPSObject>();
			getChildren(parent, children);
			allChildren.addAll(children);
			for (final IAbstractPersistentEMPSObject persistentEMPSObject : children) {
				final Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(persistentEMPSObject);
				allChildren.addAll(childrenRekursive);
			}
			return allChildren;
		} else {
			return Collections.emptySet();
		}
	}
}
