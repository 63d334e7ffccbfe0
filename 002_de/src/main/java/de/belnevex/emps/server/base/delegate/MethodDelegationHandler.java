package de.belnevex.emps.server.base.delegate;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Builds proxies whose annotated methods are routed to the server instead of running locally.
 */
public interface MethodDelegationHandler {

    /**
     * Creates an instance of the given Class to delegate method calls to the server
     * @param persistentClass the class to create an instance of
     * @param <T> the persistent type
     * @return the created instance
     */
    <T extends PersistentEMPSObject> T createDelegatedInstance(Class<T> persistentClass);
}
