/*
 * Presents a ProjektKnoten hierarchy as a tree model. The root is the node given to the
 * constructor or to setCurrentElement, children are read by index from each node, and parents come
 * from the node itself.
 */
package de.belnevex.emps.mpm.gui.common.gantt;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.util.List;

public class ProjektKnotenTreeModel extends AdmileoTreeModel {

	ProjektKnoten rootElement;

	public ProjektKnotenTreeModel() {}

	public ProjektKnotenTreeModel(final ProjektKnoten knoten) {
		this.rootElement = knoten;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject object) {
		// Only ProjektKnoten report a parent; any other object is treated as having none.
		if (object instanceof ProjektKnoten) {
			final ProjektKnoten pk = (ProjektKnoten) object;
			return pk.getParent();
		}
		else {
			return null;
		}
	}

	@Override
	protected void getChildren(final Object parent, final List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof ProjektKnoten) {
			final ProjektKnoten pk = (ProjektKnoten) parent;
			// Children are appended in index order; a parent that is not a ProjektKnoten gets
			// none.
			for (int i = 0; i < pk.getChildKnotenCount(); i++) {
				children.add(pk.getChildKnotenAt(i));
			}
		}
	}

	public void setCurrentElement(final ProjektKnoten rootElement) {
		this.rootElement = rootElement;
		// Fires a full structure change so that views rebuild from the new root.
		fireCompleteStructureChange();
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		// The root must also be a PersistentEMPSObject, or this cast throws. Until a root is set,
		// this returns null.
		return (PersistentEMPSObject) rootElement;
	}

}
