package de.belnevex.emps.server.base;

import java.util.EventListener;

/**
 * Told when a persistent object it was added to is changed, created or deleted.
 */
public interface EMPSObjectListener extends EventListener {

	/**
	 * attribute names the changed attribute; value is passed with it.
	 */
	void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value);

	void objectCreated(IAbstractPersistentEMPSObject object);

	void objectDeleted(IAbstractPersistentEMPSObject object);
}
