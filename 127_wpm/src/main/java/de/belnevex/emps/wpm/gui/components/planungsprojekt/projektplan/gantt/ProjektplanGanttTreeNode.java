/*
 * Wraps an IWerkzeugProjektelement as a tree node, exposing its number and name, icon key, user
 * data and id, and building child nodes from those of its children that are also
 * IWerkzeugProjektelement. Each node registers itself as EMPSObjectListener on its own element
 * and, while building children, on each child element too, but all three listener callbacks are
 * empty. The child list is built once on first access and then cached. pathToChild searches the
 * subtree depth-first, and fireChanged notifies the registered SimpleTreeNodeListeners.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.gantt;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProjektplanGanttTreeNode implements SimpleTreeNode, EMPSObjectListener {

	/**
	 * May be null; the getters then fall back to null user data, an empty icon key and name, id -1
	 * and no children.
	 */
	private final IWerkzeugProjektelement werkzeugeinzelteil;
	private final List<SimpleTreeNodeListener> simpleTreeNodeListenerList = new ArrayList<SimpleTreeNodeListener>();

	private List<SimpleTreeNode> children;

	public ProjektplanGanttTreeNode(IWerkzeugProjektelement werkzeugeinzelteil) {
		this.werkzeugeinzelteil = werkzeugeinzelteil;
		if(this.werkzeugeinzelteil != null) this.werkzeugeinzelteil.addEMPSObjectListener(this);
	}

	public IWerkzeugProjektelement getWerkzeugProjektelement() {
		return this.werkzeugeinzelteil;
	}

	@Override
	public Map<?, ?> getUserData() {
		if(getWerkzeugProjektelement() != null) {
			return getWerkzeugProjektelement().getUserData();
		}
		return null;
	}

	@Override
	public String getTreeNodeIconKey() {
		if(getWerkzeugProjektelement() != null) {
			return getWerkzeugProjektelement().getIconKey();
		}
		return "";
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {

		// The list is never reset, so children added to the element after the first call do not
		// appear; getTreeNodeChildCount also triggers this build.
		if(children == null) {

			children = new ArrayList<SimpleTreeNode>();

			if(getWerkzeugProjektelement() != null) {
				for(IAbstractPersistentEMPSObject object : getWerkzeugProjektelement().getChildren()) {
					if(object instanceof IWerkzeugProjektelement) {
						IWerkzeugProjektelement iWerkzeugProjektelement = (IWerkzeugProjektelement) object;
						// Each child element gets two listeners: this parent node here, and its
						// own new node in the constructor.
						iWerkzeugProjektelement.addEMPSObjectListener(this);
						children.add(new ProjektplanGanttTreeNode(iWerkzeugProjektelement));
					}
				}
			}
		}

		return children;
	}

	@Override
	public int getTreeNodeChildCount() {
		return getTreeNodeChildren().size();
	}

	@Override
	public List<Integer> getChildCountComponents() {
		return null;
	}

	@Override
	public CharSequence getTreeNodeName() {
		if(getWerkzeugProjektelement() != null) {
			String name = getWerkzeugProjektelement().getName();
			// Number "12" and name "Welle" give "12 Welle"; a null name gives "12 null" through
			// string concatenation.
			return getWerkzeugProjektelement().getNummer() + " " + name;
		}
		return "";
	}

	/**
	 * Liefert den Pfad von diesem Knoten bis zum gesuchten Knoten oder null, wenn er nicht enthalten ist.
	 */
	@Override
	public List<SimpleTreeNode> pathToChild(Object child) {

		List<SimpleTreeNode> path = null;

		// equals is not overridden, so this is an identity check against this node.
		if(!equals(child)) {

			List<SimpleTreeNode> pathToChild;
			for(SimpleTreeNode simpleTreeNode : getTreeNodeChildren()) {

				// Children are searched in order and the first match wins; the result runs
				// root-first, so root A, child B and target C give [A, B, C].
				pathToChild = simpleTreeNode.pathToChild(child);

				if(pathToChild != null) {

					path = new ArrayList<>();
					path.addAll(pathToChild);
					path.add(0, this);

					return path;
				}
			}
		} else {
			path = Collections.singletonList((SimpleTreeNode)this);
		}

		return path;
	}

	@Override
	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		// The same listener is added only once, so fireChanged notifies it once.
		if(!simpleTreeNodeListenerList.contains(listener)) {
			simpleTreeNodeListenerList.add(listener);
		}
	}

	@Override
	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		simpleTreeNodeListenerList.remove(listener);
	}

	@Override
	public void fireChanged() {
		for(SimpleTreeNodeListener l : simpleTreeNodeListenerList) {
			l.treeNodeChanged(this);
		}
	}

	@Override
	public long getId() {
		if(getWerkzeugProjektelement() != null) {
			return getWerkzeugProjektelement().getId();
		}
		return -1;
	}

	@Override
	public Object getRealObject() {
		return getWerkzeugProjektelement();
	}

	@Override
	public String getModelKey() {
		return null;
	}

	@Override
	public CharSequence getTooltipText() {
		return null;
	}

	/**
	 * The three EMPSObjectListener callbacks do nothing, so element events never trigger
	 * fireChanged.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

}
