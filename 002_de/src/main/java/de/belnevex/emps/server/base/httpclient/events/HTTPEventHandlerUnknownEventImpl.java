/*
 * Acts as the fallback for event names that have no registered handler. It ignores the payload and
 * logs an error naming the event type it was built for.
 */
package de.belnevex.emps.server.base.httpclient.events;

import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HTTPEventHandlerUnknownEventImpl implements HTTPEventHandler {
    private static final Logger log = LoggerFactory.getLogger(HTTPEventHandlerUnknownEventImpl.class);
    /**
     * The event name given at construction, used only in the log message.
     */
    private final String type;
    
    public HTTPEventHandlerUnknownEventImpl(String type) {
        this.type = type;
    }

    @Override
    public void handleEvent(Map<String, Object> eventData,
            List<ObjectStoreListener> listeners,
            ClientTreeHandler treeHandler,
            Supplier<PersistentEMPSObjectCache> cacheSupplier) {
        log.error("Could not handle Event <<{}>>", type);
    }
}
