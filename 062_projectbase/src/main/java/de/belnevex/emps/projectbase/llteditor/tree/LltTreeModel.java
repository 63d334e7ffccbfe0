/*
 * Serves the delivery and service type objects themselves as tree nodes and reads their children
 * from the node on each call, so the model holds no copy of the tree. Changes to the objects only
 * become visible once reload sends treeStructureChanged from the root. Listeners are kept in a
 * copy-on-write list, so they can be added or removed while reload iterates over them.
 */
package de.belnevex.emps.projectbase.llteditor.tree;

import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Baum der Liefer- und Leistungsarten unterhalb einer Wurzel; die Knoten sind die Liefer- und Leistungsarten
 * selbst.
 */
public class LltTreeModel implements TreeModel {

	private final LieferUndLeistungsart root;
	private final List<TreeModelListener> listeners = new CopyOnWriteArrayList<TreeModelListener>();

	public LltTreeModel(LieferUndLeistungsart root) {
		this.root = root;
	}

	@Override
	public Object getRoot() {
		return root;
	}

	@Override
	public Object getChild(Object parent, int index) {
		return ((LieferUndLeistungsart) parent).getChildren().get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return ((LieferUndLeistungsart) parent).getChildCount();
	}

	@Override
	public boolean isLeaf(Object node) {
		// Judged by the current child count, so an empty group is shown as a leaf.
		return getChildCount(node) == 0;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// Gives -1 when the child is not among the parent's children.
		return ((LieferUndLeistungsart) parent).getChildren().indexOf(child);
	}

	/**
	 * Baut den Baum neu auf, z. B. nachdem Liefer- und Leistungsarten angelegt oder gelöscht wurden.
	 */
	public void reload() {
		// The event path is the root alone, so listeners rebuild the whole tree.
		TreeModelEvent event = new TreeModelEvent(this, new Object[] { root });
		for (TreeModelListener listener : listeners) {
			listener.treeStructureChanged(event);
		}
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}
}
