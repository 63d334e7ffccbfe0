/*
 * Keeps one ObjectStoreListenerHandler per JDBCConnectionHandler in a static map that every
 * instance of this class shares.
 */
package de.belnevex.emps.server.exec.database;

import com.google.inject.Singleton;

import de.belnevex.emps.server.exec.database.audit.ObjectStoreListenerHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@Singleton
public class ObjectStoreListenerHandlerCache {

    private static Map<JDBCConnectionHandler, ObjectStoreListenerHandler> handlers = new HashMap<>();

    public ObjectStoreListenerHandler get(JDBCConnectionHandler handler, String serverId, boolean newApi) {
        // A null handler or server id throws NullPointerException before the map is touched.
        Objects.requireNonNull(handler);
        Objects.requireNonNull(serverId);

        // The first call for a handler fixes serverId and newApi; later calls return that same
        // instance and ignore their own arguments.
        ObjectStoreListenerHandler listenerHandler = handlers.get(handler);
        if (listenerHandler == null) {
            listenerHandler = new ObjectStoreListenerHandler(serverId, newApi);
            handlers.put(handler, listenerHandler);
        }
        return listenerHandler;
    }
}
