/*
 * Pauses and resumes navigation tree model updates at two levels: per content class key and per
 * tree datasource id. The pause state itself lives in the injected
 * NavigationTreeUpdatePauseRepository. Pausing a key that is not yet paused marks the affected
 * NavigationTree entities invalid, then records the key. Resuming a paused key removes it and asks
 * NavigationTreeUpdateHandler to rebuild the model. Trees affected by a content class are found by
 * scanning every TreeModelBuilder for that class. The pause-all and resume-all methods cover every
 * stored tree's datasource id through the per-tree methods, so content class pauses are left as
 * they are.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.pause;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilderRepository;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.NavigationTreeUpdateHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationTreeUpdatePauseHandlerImpl implements NavigationTreeUpdatePauseHandler {

    private static final String INVALID_NAVIGATION_TREE_DATASOURCE_ID = "invalid navigation tree datasource id";
    private static final String INVALID_NAVIGATION_TREE_DATASOURCE_IDS = "invalid navigation tree datasource ids";
    private static final Logger LOG = LoggerFactory.getLogger(NavigationTreeUpdatePauseHandlerImpl.class);
    private static final String INVALID_CONTENT_CLASS_KEY = "invalid content class key";
    private static final String INVALID_CONTENT_CLASS_KEYS = "invalid content class keys";

    /**
     * Holds the paused keys and ids that every isPaused, pause and resume method here reads or
     * changes.
     */
    private final NavigationTreeUpdatePauseRepository repository;
    private final NavigationTreeUpdateHandler navigationTreeUpdateHandler;
    private final NavigationTreeEntityHandler navigationTreeEntityHandler;
    private final TreeModelBuilderRepository treeModelBuilderRepository;

    @Inject
    public NavigationTreeUpdatePauseHandlerImpl(NavigationTreeUpdatePauseRepository navigationTreeUpdatePauseRepository,
            NavigationTreeUpdateHandler navigationTreeUpdateHandler,
            NavigationTreeEntityHandler navigationTreeEntityHandler,
            TreeModelBuilderRepository treeModelBuilderRepository) {
        this.repository = navigationTreeUpdatePauseRepository;
        this.navigationTreeUpdateHandler = navigationTreeUpdateHandler;
        this.navigationTreeEntityHandler = navigationTreeEntityHandler;
        this.treeModelBuilderRepository = treeModelBuilderRepository;
    }

    @Override
    public boolean isPaused(ContentClassKey contentClassKey) {
        // A null key fails here with NullPointerException before the repository is asked.
        Preconditions.checkNotNull(contentClassKey, INVALID_CONTENT_CLASS_KEY);
        return repository.isPaused(contentClassKey);
    }

    @Override
    public void pauseNavigationTreeUpdatesForContentClasses(List<ContentClassKey> contentClassKeys) {
        // Only the list itself is checked here; a null element fails later in isPaused.
        Preconditions.checkNotNull(contentClassKeys, INVALID_CONTENT_CLASS_KEYS);

        for (ContentClassKey contentClassKey : contentClassKeys) {
            // Already paused keys are skipped, so a key listed twice, as in [A, A], is processed
            // once: after the first A is recorded, the second check sees it as paused.
            if (!isPaused(contentClassKey)) {
                LOG.info("pause navigation tree updates for content class <{}>", contentClassKey);

                // Trees are marked invalid before the key is recorded as paused.
                getAllNavigationTrees(contentClassKey)
                    .stream()
                    .forEach(navigationTree -> navigationTree.setInvalidState(true));

                repository.addPaused(contentClassKey);
            }
        }
    }

    @Override
    public void resumeNavigationTreeUpdatesForContentClasses(List<ContentClassKey> contentClassKeys) {
        Preconditions.checkNotNull(contentClassKeys, INVALID_CONTENT_CLASS_KEYS);

        // Trees are gathered in a HashSet so that a tree reached from several resumed classes, and
        // equal under NavigationTree's equals, is rebuilt only once.
        Set<NavigationTree> navigationTrees = new HashSet<>();

        for (ContentClassKey contentClassKey : contentClassKeys) {
            // Keys that are not paused are ignored, so resuming them triggers no rebuild.
            if (isPaused(contentClassKey)) {
                LOG.info("resume navigation tree updates for content class <{}>", contentClassKey);
                repository.removePaused(contentClassKey);

                navigationTrees.addAll(getAllNavigationTrees(contentClassKey));
            }
        }

        // Rebuilds start only after every listed key has been removed from the paused set.
        for (NavigationTree navigationTree : navigationTrees) {
            navigationTreeUpdateHandler.updateNavigationTreeModel(navigationTree);
        }
    }

    @Override
    public boolean isPaused(String navigationTreeDatasourceId) {
        Preconditions.checkNotNull(navigationTreeDatasourceId, INVALID_NAVIGATION_TREE_DATASOURCE_ID);
        return repository.isPaused(navigationTreeDatasourceId);
    }

    @Override
    public void pauseNavigationTreeUpdatesForNavigationTrees(List<String> navigationTreeDatasourceIds) {
        // Only the list is checked; a null id inside it fails in isPaused with
        // NullPointerException.
        Preconditions.checkNotNull(navigationTreeDatasourceIds, INVALID_NAVIGATION_TREE_DATASOURCE_IDS);

        navigationTreeDatasourceIds.stream().forEach(dataSourceId -> {
                // Skipping paused ids makes a repeated pause a no-op and keeps the info log to the
                // first pause.
                if (!isPaused(dataSourceId)) {
                    LOG.info("pause navigation tree updates for tree <{}>", dataSourceId);
                    Optional<NavigationTree> navigationTree = this.navigationTreeEntityHandler
                            .findByDataSourceId(dataSourceId);

                    // When no tree entity exists for the id, nothing is marked invalid, but the id
                    // is still recorded as paused below.
                    if (navigationTree.isPresent()) {
                        navigationTree.get().setInvalidState(true);
                    }

                    repository.addPaused(dataSourceId);
                }
            });
    }

    @Override
    public void resumeNavigationTreeUpdatesForNavigationTrees(List<String> navigationTreeDatasourceIds) {
        Preconditions.checkNotNull(navigationTreeDatasourceIds, INVALID_NAVIGATION_TREE_DATASOURCE_IDS);

        for (String dataSourceId : navigationTreeDatasourceIds) {
            // Only ids that were paused get removed and rebuilt; unknown or unpaused ids are
            // passed over.
            if (isPaused(dataSourceId)) {
                LOG.info("resume navigation tree updates for tree <{}>", dataSourceId);
                repository.removePaused(dataSourceId);
                navigationTreeUpdateHandler.updateNavigationTreeModel(dataSourceId);
            }
        }
    }

    @Override
    public void pauseAllNavigationTreeUpdates() {
        // Collects the datasource id of every stored tree, so trees created later are not covered
        // by this pause.
        final List<String> dataSourceIds = navigationTreeEntityHandler.getAll().stream()
                .map(t -> t.getDataSourceId()).collect(Collectors.toList());
        pauseNavigationTreeUpdatesForNavigationTrees(dataSourceIds);
    }

    @Override
    public void resumeAllNavigationTreeUpdates() {
        // Resumes by the current tree list, so a paused id whose tree entity no longer exists
        // stays in the repository.
        final List<String> dataSourceIds = navigationTreeEntityHandler.getAll().stream()
                .map(t -> t.getDataSourceId()).collect(Collectors.toList());
        resumeNavigationTreeUpdatesForNavigationTrees(dataSourceIds);
    }

    /**
     * Each builder map entry's key is used as a tree datasource id. Builders whose class set lacks
     * the key, and ids with no stored tree, add nothing, so the result may be empty.
     */
    private Set<NavigationTree> getAllNavigationTrees(ContentClassKey contentClassKey) {
        Set<NavigationTree> result = new HashSet<>();
        treeModelBuilderRepository.getAllBuilder().entrySet().stream().forEach(entry -> {
                TreeModelBuilder treeModelBuilder = entry.getValue();
    
                if (treeModelBuilder.containsContentClass(contentClassKey)) {
                    Optional<NavigationTree> navigationTree = navigationTreeEntityHandler
                            .findByDataSourceId(entry.getKey());
    
                    if (navigationTree.isPresent()) {
                        result.add(navigationTree.get());
                    }
                }
            });
        return result;
    }
}
