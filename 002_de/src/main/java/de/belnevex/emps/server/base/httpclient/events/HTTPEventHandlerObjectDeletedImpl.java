/*
 * Notifies every registered listener that an object was deleted, along with the ids of the objects
 * that the event says should be informed.
 */
package de.belnevex.emps.server.base.httpclient.events;

import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class HTTPEventHandlerObjectDeletedImpl implements HTTPEventHandler {

    @Override
    public void handleEvent(Map<String, Object> eventData, List<ObjectStoreListener> listeners,
            ClientTreeHandler treeHandler, Supplier<PersistentEMPSObjectCache> cacheSupplier) {

        long id = ((Number) eventData.get("id")).longValue();
        Collection<Number> objectsToInform = (Collection<Number>) eventData.get("objectsToInform");
        // Without an objectsToInform entry, listeners get an empty immutable set rather than null.
        Set<Long> objectsToInformAsLongSet = Collections.emptySet();
        if (objectsToInform != null) {
            // Each element is converted through longValue, so entries [3, 3.0, 7] yield the set
            // {3, 7}, because duplicates collapse.
            objectsToInformAsLongSet = objectsToInform.stream().mapToLong(Number::longValue).boxed().collect(Collectors.toSet());
        }
        for (ObjectStoreListener l : listeners) {
            l.objectDeleted(id, objectsToInformAsLongSet);
        }
    }
}
