package de.belnevex.emps.server.base.utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Read-only tree of a module image file: the document element is the root, the child elements of
 * a node are its children (text and comments are left out), as the renderer needs nodes with
 * attributes.
 */
class ModulabbildTreeModel implements TreeModel
{
	private final Node root;

	public ModulabbildTreeModel(final File file) throws Exception
	{
		// The whole file is parsed once here, and parse or I/O errors leave the constructor. After
		// that the tree never changes.
		root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
	}

	/**
	 * Rebuilt on every call, so each getChild or getChildCount scans all child nodes, elements or
	 * not.
	 */
	private static List<Node> getElements(final Object parent)
	{
		final List<Node> ret = new ArrayList<Node>();
		final NodeList children = ((Node) parent).getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				ret.add(children.item(i));
			}
		}
		return ret;
	}

	@Override public Object getRoot()
	{
		return root;
	}

	@Override public Object getChild(final Object parent, final int index)
	{
		// An index outside the element list throws IndexOutOfBoundsException.
		return getElements(parent).get(index);
	}

	@Override public int getChildCount(final Object parent)
	{
		return getElements(parent).size();
	}

	@Override public boolean isLeaf(final Object node)
	{
		return getChildCount(node) == 0;
	}

	@Override public int getIndexOfChild(final Object parent, final Object child)
	{
		// Gives -1 when the object is not a child element of parent.
		return getElements(parent).indexOf(child);
	}

	@Override public void valueForPathChanged(final TreePath path, final Object newValue)
	{
	}

	/**
	 * Listeners are not kept, since the tree never changes and no events are ever fired.
	 */
	@Override public void addTreeModelListener(final TreeModelListener l)
	{
	}

	@Override public void removeTreeModelListener(final TreeModelListener l)
	{
	}
}
