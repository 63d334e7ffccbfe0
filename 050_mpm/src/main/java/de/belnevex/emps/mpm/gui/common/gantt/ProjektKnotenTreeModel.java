/*
 * Exposes a hierarchy of project nodes as a tree model rooted at a stored node. Children and
 * parents are read from ProjektKnoten, so any other object has no children and a null parent.
 * setCurrentElement replaces the root and tells listeners that the whole tree has changed.
 */
package de.belnevex.emps.mpm.gui.common.gantt;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.util.List;

public class ProjektKnotenTreeModel extends AdmileoTreeModel {

	/**
	 * Null after the no-argument constructor until setCurrentElement is called.
	 */
	ProjektKnoten rootElement;

	public ProjektKnotenTreeModel() {
		super();
	}

	public ProjektKnotenTreeModel(ProjektKnoten root) {
		super();
		this.rootElement = root;
	}


	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject knoten) {
		if (knoten instanceof ProjektKnoten) {
			ProjektKnoten pk = (ProjektKnoten) knoten;
			return pk.getParent();
		}
		return null;
	}

	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof ProjektKnoten) {
			ProjektKnoten pk = (ProjektKnoten) parent;

			// Children are appended in index order, so the tree shows the node's own child order.
			for (int i = 0; i < pk.getChildKnotenCount(); i++) {
				children.add(pk.getChildKnotenAt(i));
			}
		}
	}

	public void setCurrentElement(ProjektKnoten rootElement) {
		this.rootElement = rootElement;
		// Listeners must rebuild from the new root, because every path below the old root is no
		// longer valid.
		fireCompleteStructureChange();
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		// Requires the root node to be a PersistentEMPSObject, since it is cast directly.
		return (PersistentEMPSObject) rootElement;
	}
}
