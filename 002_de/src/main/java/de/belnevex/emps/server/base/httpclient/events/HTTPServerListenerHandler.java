/*
 * Subscribes to the server's /events stream and sends each server-sent event, by its name, to a
 * matching handler. For each event, accept decodes the payload into a map. It passes that map, the
 * shared listener list, the store's tree handler and a lazy cache supplier to the handler found in
 * a name-to-handler map. Names without an entry get a logging fallback handler, which is stored
 * for reuse.
 */
package de.belnevex.emps.server.base.httpclient.events;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.httpclient.HTTPObjectStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ForkJoinPool;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.sse.InboundSseEvent;
import javax.ws.rs.sse.SseEventSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HTTPServerListenerHandler
implements Consumer<InboundSseEvent> {
    private static final Logger log = LoggerFactory.getLogger(HTTPServerListenerHandler.class);

    private final HTTPObjectStore httpObjectStore;
    /**
     * A copy-on-write list, so listeners can be added or removed while a handler iterates over it,
     * without ConcurrentModificationException.
     */
    private final List<ObjectStoreListener> listeners = new CopyOnWriteArrayList<ObjectStoreListener>();

    public void addObjectStoreListener(ObjectStoreListener l) {
            listeners.add(l);
    }

    public void removeObjectStoreListener(ObjectStoreListener l) {
            listeners.remove(l);
    }

    public HTTPServerListenerHandler(HTTPObjectStore httpObjectStore) {
        this.httpObjectStore = httpObjectStore;
    }

    public void initializeServerSentEvents(ApiClient apiClient) throws ApiException {
        // The stream is opened on the common pool, so this method returns before the connection is
        // open.
        ForkJoinPool.commonPool().execute(() -> {
            WebTarget eventTarget = apiClient.getHttpClient().target(apiClient.getBasePath() + "/events");

            SseEventSource sse = SseEventSource.target(eventTarget).build();
            sse.register(this);
            sse.open();
        });
    }

    @Override
    public void accept(InboundSseEvent t) {
        // Any exception from decoding the payload or from the handler is logged here and not
        // rethrown.
        try {
            getHandlerForEventType(t.getName()).handleEvent(
                    t.readData(HashMap.class),
                    listeners,
                    httpObjectStore.getClientTreeHandler(),
                    getCacheHandlerSupplier());
        } catch(Exception e) {
            log.error("Exception while processing SSE", e);
        }
    }

    private HTTPEventHandler getHandlerForEventType(String type) {
        // An unseen type gets a new fallback handler stored under that name, so later events of
        // that type reuse it.
        return getEventHandlerMap().computeIfAbsent(type, HTTPEventHandlerUnknownEventImpl::new);
    }

    private Map<String, HTTPEventHandler> eventHandlerMap;

    private Map<String, HTTPEventHandler> getEventHandlerMap() {
        // The map is filled on first use with the five known event names.
        if(eventHandlerMap == null) {
            eventHandlerMap = new HashMap<>();

            eventHandlerMap.put("AttributeChangedEvent", new HTTPEventHandlerAttributeChangedImpl());
            eventHandlerMap.put("ObjectCreatedEvent", new HTTPEventHandlerObjectCreatedImpl());
            eventHandlerMap.put("ObjectDeletedEvent", new HTTPEventHandlerObjectDeletedImpl());
            eventHandlerMap.put("TreeObjectChangedEvent", new HTTPEventHandlerTreeObjectChangedImpl());
            eventHandlerMap.put("TreeStructureChangedEvent", new HTTPEventHandlerTreeStructureChangedImpl());
        }

        return eventHandlerMap;
    }

    private Supplier<PersistentEMPSObjectCache> getCacheHandlerSupplier() {
        // A method reference, so getCacheHandler is called only when a handler actually asks the
        // supplier.
        return httpObjectStore::getCacheHandler;
    }
}
