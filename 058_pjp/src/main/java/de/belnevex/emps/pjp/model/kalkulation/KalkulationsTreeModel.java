/*
 * Presents a two-level tree to Swing: a fixed root object, KTSubject rows beneath it, and KTEntry
 * rows beneath each subject, with any row whose isVisible() is false hidden from every TreeModel
 * query. Adding a subject or entry registers this model as the row's listener and passes the row
 * to fireAddedOrVisibleChanged. Later visibility flips arrive through visibleChanged and take the
 * same route. That method resolves the parent by scanning the entries map, rebuilds the path
 * upward, and sends an insert or a removal event depending on the row's current visibility.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TreeModel fuer die Kalkulation.
 *
 */
class KalkulationsTreeModel implements TreeModel, AbstractKTRow.AbstractKTRowListener {

	private final static Logger log = LoggerFactory.getLogger(KalkulationsTreeModel.class);

	/**
	 * Root des TreeModels.
	 */
	private static final Object ROOT = "root";

	/**
	 * Alle im TreeModel vorhandenen Subjects.
	 */
	private final List<KTSubject> subjects = new ArrayList<>();
	/**
	 * Mapping zwischen Subject und seinen ungefilterten, direkten Kindern.
	 */
	private final Map<KTSubject, List<KTEntry>> entries = new HashMap<>();
	/**
	 * Alle TreeModelListener, welche ueber Aenderung am TreeModel informiert werden.
	 */
	private final List<TreeModelListener> listeners = new ArrayList<>();

	/**
	 * Lazy initialisiertes Format fuer Waehrungsangaben.
	 */
	private NumberFormat currencyFormat;

	/**
	 * Fuegt das {@link KTSubject} hinzu.
	 *
	 * @param subject
	 *            Zu adden, darf nicht null sein.
	 */
	public void addSubject(KTSubject subject) {
		subjects.add(subject);
		subject.addRowListener(this);
		fireAdded(subject);
	}

	/**
	 * Fuegt den {@link KTEntry} hinzu.
	 *
	 * @param subject
	 *            Zu addence, darf nicht null sein.
	 * @param entry
	 *            Hinzuzufuegende, darf nicht null sein.
	 */
	public void addEntry(KTSubject subject, KTEntry entry) {
		// The child list for a subject is created on its first entry, so a subject with no entries
		// is not a key in this map.
		entries.putIfAbsent(subject, new ArrayList<KTEntry>());
		entries.get(subject).add(entry);
		entry.addRowListener(this);
		fireAdded(entry);
	}

	/**
	 * Recurses upward until getParent returns null; for an entry this yields [ROOT, subject,
	 * entry], because ROOT itself is neither a key nor a listed child.
	 */
	private TreePath generateTreePath(Object obj) {
		Object parent = getParent(obj);
		if (parent == null) {
			return new TreePath(obj);
		} else {
			return generateTreePath(parent).pathByAddingChild(obj);
		}
	}

	/**
	 * A subject counts as a child of ROOT only once it is a key in entries; an entry is found by a
	 * linear scan of every subject's list, and an unknown row yields null.
	 */
	private Object getParent(Object row) {
		if (entries.containsKey(row)) {
			return ROOT;
		}
		return entries.entrySet().stream().filter(e -> e.getValue().contains(row)).map(e -> e.getKey()).findAny()
				.orElse(null);
	}

	public void fireAdded(KTRow row) {
		fireAddedOrVisibleChanged(row);
	}

	public void fireVisibleChanged(KTRow row) {
		fireAddedOrVisibleChanged(row);
	}

	/**
	 * Without a resolvable parent, no listener is told anything.
	 */
	private void fireAddedOrVisibleChanged(KTRow row) {
		Object parent = getParent(row);
		if (parent != null) {
			TreePath path = generateTreePath(parent);
			Object children[] = Collections.singletonList(row).toArray();
			// A hidden row is no longer in the visible list, so its former index is computed with
			// the row kept in; e.g. siblings A, B(now hidden), C give index 1.
			int[] childIndices = new int[] { row.isVisible() ? getIndexOfChild(parent, row) :
					getIndexOfRemovedChild(parent, row) };
			for (TreeModelListener treeModelListener : this.listeners) {
				if (row.isVisible()) {
					treeModelListener.treeNodesInserted(new TreeModelEvent(this, path, childIndices, children));
				} else {
					treeModelListener.treeNodesRemoved(new TreeModelEvent(this, path, childIndices, children));
				}
			}
		}
	}

	@Override
	public Object getRoot() {
		return ROOT;
	}

	@Override
	public Object getChild(Object parent, int index) {
		return getChildren(parent, null).get(index);
	}

	private List<KTRow> getChildren(Object parent, Object elementToCheck) {
		List<? extends KTRow> children = getChildrenIncludingInvisible(parent);
		List<KTRow> ret = new ArrayList<>();
		for (KTRow ktRow : children) {
			// elementToCheck survives the filter even when hidden, which getIndexOfRemovedChild
			// relies on.
			if (ktRow.isVisible() || (elementToCheck != null && ktRow.equals(elementToCheck))) {
				ret.add(ktRow);
			}
		}
		return ret;
	}

	public List<? extends KTRow> getChildrenIncludingInvisible(Object parent) {
		// Any parent other than ROOT or a known subject, including an entry, has no children.
		List<? extends KTRow> children = Collections.emptyList();
		if (parent == ROOT) {
			children = subjects;
		} else if (entries.containsKey(parent)) {
			children = entries.get(parent);
		}
		return children;
	}

	@Override
	public int getChildCount(Object parent) {
		return getChildren(parent, null).size();
	}

	@Override
	public boolean isLeaf(Object node) {
		// Entries are always leaves; a subject whose entries are all hidden is a leaf too.
		return this.getChildCount(node) == 0;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		// nothing to do
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// Returns -1 when the child is hidden or not under this parent.
		return getChildren(parent, null).indexOf(child);
	}

	public int getIndexOfRemovedChild(Object parent, Object child) {
		// nested call to getIndexOfChild(parent, child) will not work, as child is filtered out
		return getChildren(parent, child).indexOf(child);
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	/**
	 * Created on first use with the default locale and exactly two fraction digits, so 1234.5
	 * renders with ".50" or ",50" per locale.
	 */
	protected NumberFormat getCurrencyFormat() {
		if (this.currencyFormat == null) {
			this.currencyFormat = NumberFormat.getNumberInstance();
			this.currencyFormat.setMinimumFractionDigits(2);
			this.currencyFormat.setMaximumFractionDigits(2);
		}

		return this.currencyFormat;
	}

	@Override
	public void visibleChanged(AbstractKTRow row) {
		fireVisibleChanged(row);
	}

}
