package de.belnevex.emps.mle.data;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * A category or tree element that decides whether an object may be deleted in MLE, and why not.
 */
public interface MleDeletableInterface {

	boolean isDeletable(PersistentEMPSObject object);

	/**
	 * The text explains a false answer of isDeletable for the same object.
	 */
	String getNotDeletableReason(PersistentEMPSObject object);
}
