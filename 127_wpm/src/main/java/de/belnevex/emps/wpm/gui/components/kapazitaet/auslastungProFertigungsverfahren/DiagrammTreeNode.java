/*
 * Tree nodes for a two-level tree of production processes. The root node has the isRoot flag set;
 * on the first call to getTreeNodeChildren it loads one child per process from the data server and
 * keeps them. Every node that is not the root is a leaf. Name, icon key, id and user data come
 * from the wrapped process, falling back to "", "", -1 and null when there is none. Each node
 * registers itself as an object listener on its process when it is constructed.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.auslastungProFertigungsverfahren;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.IFertigungsverfahren;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DiagrammTreeNode implements SimpleTreeNode, EMPSObjectListener {

	private final IFertigungsverfahren fertigungsverfahren;
	private final DataServer dataServer;
	private final boolean isRoot;
	private final List<SimpleTreeNodeListener> simpleTreeNodeListenerList = new ArrayList<>();
	private List<SimpleTreeNode> children;

	public DiagrammTreeNode(IFertigungsverfahren fertigungsverfahren, DataServer dataServer) {
		this(fertigungsverfahren, dataServer, false);
	}

	public DiagrammTreeNode(IFertigungsverfahren fertigungsverfahren, DataServer dataServer, boolean isRoot) {
		this.fertigungsverfahren = fertigungsverfahren;
		this.dataServer = dataServer;
		this.isRoot = isRoot;

		// The process may be null, for example for a root built without one; then no listener is
		// registered.
		if (this.fertigungsverfahren != null) {
			this.fertigungsverfahren.addEMPSObjectListener(this);
		}
	}

	public DataServer getDataServer() {
		return dataServer;
	}
	
	public boolean isRoot() {
		return isRoot;
	}

	public IFertigungsverfahren getFertigungsverfahren() {
		return fertigungsverfahren;
	}

	@Override
	public Map<?, ?> getUserData() {
		if (getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getUserData();
		}
		else {
			return null;
		}
	}

	public String getTreeNodeIconKey() {
		if (getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getIconKey();
		}
		else {
			return "";
		}
	}

	/**
	 * For the root, the children are loaded once and the same list is returned afterwards, so
	 * processes added later on the server do not appear. Other nodes always return an empty list.
	 */
	public List<SimpleTreeNode> getTreeNodeChildren() {
		if (isRoot())
		{
			if (children == null)
			{
				children = new ArrayList<>();
				List<Fertigungsverfahren> allFertigungsverfahren = getDataServer().getWerkzeugplanungsManagement().getAllFertigungsverfahren();
				for (Fertigungsverfahren fertigungsverfahren : allFertigungsverfahren)
				{
					children.add(new DiagrammTreeNode(fertigungsverfahren, getDataServer()));
				}
			}

			return children;
		}
		else {
			return Collections.emptyList();
		}
	}

	public int getTreeNodeChildCount() {
		// Counting the root's children triggers their loading if it has not happened yet.
		return getTreeNodeChildren().size();
	}

	public List<Integer> getChildCountComponents() {
		return null;
	}

	@Override
	public CharSequence getTreeNodeName() {
		if (getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getName();
		}
		else {
			return "";
		}
	}

	@Override
	public List<SimpleTreeNode> pathToChild(Object child) {
		// Depth-first search that returns the nodes from this one down to the first node equal to
		// child, both ends included, or null if none matches. For example, asking the root for one
		// of its children gives [root, child]. This class does not override equals, so only the
		// same node instance matches.
		List<SimpleTreeNode> path = null;
		if(equals(child)) {
			path = Collections.singletonList(this);
		}
		else {
			for(SimpleTreeNode simpleTreeNode : getTreeNodeChildren()) {
				List<SimpleTreeNode> pathToChild = simpleTreeNode.pathToChild(child);
				if(pathToChild != null) {
					path = new ArrayList<>();
					path.addAll(pathToChild);
					path.add(0, this);
					break;
				}
			}
		}

		return path;
	}

	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		// A listener that is already registered is not added a second time, so it is notified only
		// once per change.
		if (!simpleTreeNodeListenerList.contains(listener)) {
			simpleTreeNodeListenerList.add(listener);
		}
	}

	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		simpleTreeNodeListenerList.remove(listener);
	}

	public void fireChanged() {
		// Tells each registered listener that this node changed.
		for (SimpleTreeNodeListener l : simpleTreeNodeListenerList) {
			l.treeNodeChanged(this);
		}
	}

	/**
	 * Returns -1 when there is no process, for example for a root built without one.
	 */
	public long getId() {
		if (getFertigungsverfahren() != null) {
			return getFertigungsverfahren().getId();
		}
		else {
			return -1;
		}
	}

	@Override
	public Object getRealObject() {
		return getFertigungsverfahren();
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	public String getModelKey() {
		return null;
	}

	public CharSequence getTooltipText() {
		return null;
	}

}
