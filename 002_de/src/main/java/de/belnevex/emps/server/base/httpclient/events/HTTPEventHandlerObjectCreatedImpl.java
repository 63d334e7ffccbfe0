/*
 * Notifies every registered listener that the object with the event's id was created.
 */
package de.belnevex.emps.server.base.httpclient.events;

import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class HTTPEventHandlerObjectCreatedImpl implements HTTPEventHandler {
    
    @Override
    public void handleEvent(Map<String, Object> eventData,
            List<ObjectStoreListener> listeners,
            ClientTreeHandler treeHandler,
            Supplier<PersistentEMPSObjectCache> cacheSupplier) {
        // The id arrives as a generic Number in the decoded map and is widened to long. A missing
        // id throws NullPointerException here.
        long id = ((Number)eventData.get("id")).longValue();

        for(ObjectStoreListener l : listeners) {
          l.objectCreated(id, null );
        }
        
    }
}
