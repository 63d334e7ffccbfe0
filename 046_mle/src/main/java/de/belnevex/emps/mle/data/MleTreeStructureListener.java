package de.belnevex.emps.mle.data;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * Hears changes of the MLE navigation tree: a renamed element, and elements created or deleted below
 * a category or tree element.
 */
public interface MleTreeStructureListener {

	/**
	 * One call covers a change of any attribute; the attribute name and the object in obj are
	 * passed as they are.
	 */
	void treeNameChanged(IAbstractPersistentEMPSObject object, String attribute, Object obj);

	void treeStructureElementCreated(IAbstractPersistentEMPSObject object);

	void treeStructureElementDeleted(IAbstractPersistentEMPSObject object);
}
