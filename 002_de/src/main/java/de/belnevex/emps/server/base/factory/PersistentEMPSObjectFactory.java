/*
 * Declares how persistent objects are created from their class, with every creation failure
 * reported as InvocationTargetException.
 */
package de.belnevex.emps.server.base.factory;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.lang.reflect.InvocationTargetException;

public interface PersistentEMPSObjectFactory {

	<T extends PersistentEMPSObject> T createInstance(Class<T> clazz) throws InvocationTargetException;
}
