/*
 * Guice provider for ObjectStoreListenerHandler; it stores the injected connection handler, server
 * id and audit API flag, and asks the cache on every get.
 */
package de.belnevex.emps.server.exec.database;

import com.google.inject.Inject;
import com.google.inject.Provider;

import de.belnevex.emps.server.exec.database.audit.ObjectStoreListenerHandler;

import javax.inject.Named;

final class ObjectStoreListenerHandlerProvider implements Provider<ObjectStoreListenerHandler> {

    private JDBCConnectionHandler connectionHandler;
    private String serverId;
    private boolean newApi;
    private ObjectStoreListenerHandlerCache cache;

    @Inject
    public ObjectStoreListenerHandlerProvider(
            JDBCConnectionHandler handler,
            @Named("admileo.server.id") String serverId,
            @Named("admileo.audit.newapi") boolean newApi,
            ObjectStoreListenerHandlerCache cache) {
        this.connectionHandler = handler;
        this.serverId = serverId;
        this.newApi = newApi;
        this.cache = cache;
    }

    @Override
    public ObjectStoreListenerHandler get() {
        // Because the cache is keyed on the connection handler, every injection with the same
        // handler receives the same instance, even though the binding has no singleton scope.
        return cache.get(connectionHandler, serverId, newApi);
    }
}
