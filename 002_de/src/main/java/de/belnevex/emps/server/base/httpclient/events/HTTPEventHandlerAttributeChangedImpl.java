/*
 * Turns an attribute-change event into a call on every registered listener. Each call carries the
 * object id, the attribute key and the value deserialized from the payload's newValue.data string.
 */
package de.belnevex.emps.server.base.httpclient.events;

import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.serialize.SerializationHelper;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class HTTPEventHandlerAttributeChangedImpl implements HTTPEventHandler {

    @Override
    public void handleEvent(Map<String, Object> eventData,
            List<ObjectStoreListener> listeners,
            ClientTreeHandler treeHandler,
            Supplier<PersistentEMPSObjectCache> cacheSupplier) {
        long id = ((Number) eventData.get("id")).longValue();
        String key = eventData.get("key").toString();
        Map<String, Object> newValue = (Map<String, Object>) eventData.get("newValue");
        // The value is deserialized once, before the loop, so every listener receives the same
        // object reference. The cache supplier is handed through to the deserializer.
        Object dataObject = SerializationHelper.deserialize(newValue.get("data").toString(), cacheSupplier);

        for(ObjectStoreListener l : listeners) {
            l.attributeChanged(id, key, dataObject );
        }
        
    }
}
