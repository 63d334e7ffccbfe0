/*
 * Extracts a tree node's id, child counts and icon key from a structure-change event and forwards
 * them, with the model key, to the tree handler.
 */
package de.belnevex.emps.server.base.httpclient.events;

import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;
import de.belnevex.emps.server.base.tree.client.ClientTreeHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class HTTPEventHandlerTreeStructureChangedImpl implements HTTPEventHandler {

    @Override
    public void handleEvent(Map<String, Object> treeNodeData, List<ObjectStoreListener> listeners,
            ClientTreeHandler treeHandler, Supplier<PersistentEMPSObjectCache> cacheSupplier) {

        String modelKey = treeNodeData.get("model").toString();
        Map<String, Object> data = (Map<String, Object>) treeNodeData.get("data");
        Number id = (Number) data.get("id");
        // Both counts accept a long key or a short one: childCountComponents falls back to
        // cc_comp, and childCount falls back to cc, so either payload form is read.
        List<Integer> newChildCountComponents = (List<Integer>) data.get("childCountComponents");
        if (newChildCountComponents == null) {
            newChildCountComponents = (List<Integer>) data.get("cc_comp");
        }


        Number newChildCount = (Number) data.get("childCount");
        if (newChildCount == null) {
            newChildCount = (Number) data.get("cc");
        }
        String iconKey = data.get("iconKey").toString();

        // If both childCount and cc are absent, or id or iconKey is missing, a
        // NullPointerException reaches the caller.
        treeHandler.remoteTreeStructureChanged(modelKey, id.longValue(), newChildCountComponents, newChildCount.intValue(), iconKey);
    }
}
