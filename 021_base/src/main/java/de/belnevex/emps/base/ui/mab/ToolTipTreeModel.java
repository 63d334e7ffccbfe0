package de.belnevex.emps.base.ui.mab;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Tree of a JTreeToolTip: the elements of the tooltip's XML text, its root element at the top.
 * Text that is no well-formed XML gives an empty tree (null root).
 */
public class ToolTipTreeModel implements TreeModel {

	private final EventListenerList listenerList = new EventListenerList();

	private Element root;

	public void setXML(String xml) {
		try {
			// A parse failure leaves root null, and listeners are not told.
			setXml(new SAXBuilder().build(new StringReader(xml)).getRootElement());
		} catch (JDOMException | IOException e) {
			root = null;
		}
	}

	/** Shows the given element as the root of the tree. */
	public void setXml(Element element) {
		root = element;
		// A null element clears the tree without telling listeners.
		if (root != null) {
			// The event carries only the root path, so listeners rebuild the whole tree.
			final TreeModelEvent event = new TreeModelEvent(this, new TreePath(root));
			for (final TreeModelListener listener : listenerList.getListeners(TreeModelListener.class)) {
				listener.treeStructureChanged(event);
			}
		}
	}

	@Override
	public Object getRoot() {
		return root;
	}

	@SuppressWarnings("unchecked")
	private static List<Element> getChildren(Object parent) {
		// The children are only the child elements, not text, so text never appears as a node.
		return ((Element) parent).getChildren();
	}

	@Override
	public Object getChild(Object parent, int index) {
		// The index must lie between 0 and getChildCount - 1.
		return getChildren(parent).get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return getChildren(parent).size();
	}

	@Override
	public boolean isLeaf(Object node) {
		// An element with text but no child elements is a leaf.
		return getChildCount(node) == 0;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		// The tooltip tree is read-only.
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// Gives -1 if child is not a child element of parent.
		return getChildren(parent).indexOf(child);
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}
}
