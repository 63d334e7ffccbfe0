/*
 * Keeps the pause state in memory as two independent HashSets: one of content class keys and one
 * of tree datasource ids. Every method rejects null with NullPointerException through Guava's
 * Preconditions before touching a set. Adding an entry that is already present and removing one
 * that is absent both leave the set unchanged. The state lasts only as long as this instance.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.pause;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;

import java.util.HashSet;
import java.util.Set;

public class NavigationTreeUpdatePauseRepositoryImpl implements NavigationTreeUpdatePauseRepository {

    private static final String INVALID_CONTENT_CLASS_KEY = "invalid content class key";
    private static final String INVALID_DATASOURCE_ID = "invalid datasource id";

    /**
     * Pausing a content class key here records nothing about its trees; the handler does that
     * separately.
     */
    private final Set<ContentClassKey> contentClassKeys = new HashSet<>();
    private final Set<String> navigationTreeDataSourceIds = new HashSet<>();

    @Override
    public boolean isPaused(ContentClassKey contentClassKey) {
        Preconditions.checkNotNull(contentClassKey, INVALID_CONTENT_CLASS_KEY);
        return contentClassKeys.contains(contentClassKey);
    }

    @Override
    public void addPaused(ContentClassKey contentClassKey) {
        Preconditions.checkNotNull(contentClassKey, INVALID_CONTENT_CLASS_KEY);
        contentClassKeys.add(contentClassKey);
    }

    @Override
    public void removePaused(ContentClassKey contentClassKey) {
        Preconditions.checkNotNull(contentClassKey, INVALID_CONTENT_CLASS_KEY);
        // Removing a key that was never added is allowed and changes nothing.
        contentClassKeys.remove(contentClassKey);
    }

    @Override
    public boolean isPaused(String navigationTreeDataSourceId) {
        Preconditions.checkNotNull(navigationTreeDataSourceId, INVALID_DATASOURCE_ID);
        return navigationTreeDataSourceIds.contains(navigationTreeDataSourceId);
    }

    @Override
    public void addPaused(String navigationTreeDataSourceId) {
        Preconditions.checkNotNull(navigationTreeDataSourceId, INVALID_DATASOURCE_ID);
        // Set semantics make a repeated add idempotent; a later single removePaused clears it.
        navigationTreeDataSourceIds.add(navigationTreeDataSourceId);
    }

    @Override
    public void removePaused(String navigationTreeDataSourceId) {
        Preconditions.checkNotNull(navigationTreeDataSourceId, INVALID_DATASOURCE_ID);
        navigationTreeDataSourceIds.remove(navigationTreeDataSourceId);
    }
}
