package de.belnevex.emps.server.base.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * Told of the changes of a server tree model.
 */
public interface ServerTreeModelListener {

	/**
	 * The children of the node have changed.
	 */
	void structureChanged(IAbstractPersistentEMPSObject parent);

	/**
	 * The node itself (its name, icon or tooltip) has changed.
	 */
	void objectChanged(IAbstractPersistentEMPSObject changedObject);
}
