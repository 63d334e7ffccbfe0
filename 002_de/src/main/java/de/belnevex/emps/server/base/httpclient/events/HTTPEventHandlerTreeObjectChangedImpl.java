/*
 * Rebuilds a tree-node change event into a flat map for the tree handler. The map holds the model
 * key plus all node fields, with the node's serialized user data replaced by its deserialized
 * object.
 */
package de.belnevex.emps.server.base.httpclient.events;

import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.serialize.SerializationHelper;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class HTTPEventHandlerTreeObjectChangedImpl implements HTTPEventHandler {
    
    @Override
    public void handleEvent(Map<String, Object> eventData,
            List<ObjectStoreListener> listeners,
            ClientTreeHandler treeHandler,
            Supplier<PersistentEMPSObjectCache> cacheSupplier) {

        Map<String, Object> data = new HashMap<>();
        data.put("model", eventData.get("model"));

        Map<String, Object> node = (Map<String, Object>) eventData.get("data");
        Object userDataMap = node.get("userData");

        // Only when userData is a map is its data string deserialized. The result overwrites the
        // node's data entry before the node is copied below.
        if (userDataMap instanceof Map) {
            String userData = (String) ((Map<String, Object>) userDataMap).get("data");
            node.put("data", SerializationHelper.deserialize( userData, cacheSupplier));
        }

        // Node fields are copied after model, so a node field named model would override it.
        data.putAll( node );

        Object components = node.get("childCountComponents");
        if (components != null) {
            node.put("cc_comp", components);
        }

        treeHandler.remoteTreeObjectChanged(data);
    }
}
