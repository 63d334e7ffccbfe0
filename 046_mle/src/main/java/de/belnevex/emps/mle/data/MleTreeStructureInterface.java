package de.belnevex.emps.mle.data;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;

/**
 * An element of the MLE navigation tree that wraps an object of type T, has children of its own and
 * tells its listeners about changes below it.
 */
public interface MleTreeStructureInterface<T extends PersistentEMPSObject> {

	T getObject();

	String getName();

	String getBeschreibung();

	PersistentEMPSObject getParent();

	/**
	 * The wildcard lets each element return a list of its own subtype of PersistentEMPSObject.
	 */
	List<? extends PersistentEMPSObject> getChildren();

	AbstractCategory<? extends PersistentEMPSObject> getCategory();

	boolean hasForm();

	/**
	 * Listeners added here hear renames, creations and deletions below this element until they are
	 * removed.
	 */
	void addMleTreeStructureListener(MleTreeStructureListener listener);

	void removeMleTreeStructureListener(MleTreeStructureListener listener);
}
