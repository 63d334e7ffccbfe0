/*
 * Defines the single callback each server-sent event handler implements: it gets the decoded event
 * payload, plus the listeners, tree handler and cache supplier that it may need.
 */
package de.belnevex.emps.server.base.httpclient.events;

import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public interface HTTPEventHandler {
    void handleEvent(Map<String, Object> eventData,
            List<ObjectStoreListener> listeners,
            ClientTreeHandler treeHandler,
            Supplier<PersistentEMPSObjectCache> cacheSupplier);
}
