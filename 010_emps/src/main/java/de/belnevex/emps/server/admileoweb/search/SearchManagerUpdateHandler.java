/*
 * Collects ids of objects marked as created, updated or deleted until a caller pulls them as one
 * batch. Every mark and the pull go through one synchronized method, so a pull sees a consistent
 * state and no mark is lost between copying and clearing. The three sets stay disjoint, because a
 * later create or delete for the same id removes that id from the other sets.
 */
package de.belnevex.emps.server.admileoweb.search;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SearchManagerUpdateHandler {
    public static final String CREATE = "create";
    public static final String UPDATE = "update";
    public static final String DELETE = "delete";
    private static final String PULL = "pull";
    private final Set<Long> objectsToCreate = new HashSet<>();
    private final Set<Long> objectsToUpdate = new HashSet<>();
    private final Set<Long> objectsToDelete = new HashSet<>();

    public void markCreated(long id) {
        updateSets(CREATE, id);
    }

    public void markUpdated(long id) {
        updateSets(UPDATE, id);
    }

    public void markDeleted(long id) {
        updateSets(DELETE, id);
    }

    public Map<String, Set<Long>> pullMarkedObjects() {
        return updateSets(PULL, null);
    }

    /**
     * An update never overrides a pending create or delete. Create then update of id 7 leaves 7
     * only in the create set, and delete then update keeps it only in the delete set.
     */
    private synchronized Map<String, Set<Long>> updateSets(String operation, Long id) {
        switch (operation) {
            case CREATE: {
                objectsToDelete.remove(id);
                objectsToUpdate.remove(id);
                objectsToCreate.add(id);
                return null;
            }
            case UPDATE: {
                if (!objectsToCreate.contains(id) && !objectsToDelete.contains(id)) {
                    objectsToUpdate.add(id);
                }
                return null;
            }
            case DELETE: {
                objectsToCreate.remove(id);
                objectsToUpdate.remove(id);
                objectsToDelete.add(id);
                return null;
            }
            case PULL: {
                // Copies are handed out before the sets are cleared, so the caller owns the
                // returned sets.
                Map<String, Set<Long>> markedObjects = new HashMap<>();
                markedObjects.put(CREATE, new HashSet<>(objectsToCreate));
                markedObjects.put(UPDATE, new HashSet<>(objectsToUpdate));
                markedObjects.put(DELETE, new HashSet<>(objectsToDelete));
                objectsToCreate.clear();
                objectsToUpdate.clear();
                objectsToDelete.clear();
                return markedObjects;
            }
            default:
                return null;
        }
    }
}
