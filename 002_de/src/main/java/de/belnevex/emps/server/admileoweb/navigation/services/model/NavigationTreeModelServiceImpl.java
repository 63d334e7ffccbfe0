/*
 * Builds navigation tree models on request from the stored tree entities and keeps no cache of its
 * own. Every public method ends in the single-id lookup, which asks the factory for a model. The
 * entity lookup only extracts the data source id, and the bulk lookup maps every stored tree
 * through the single-id lookup. The content-key lookup filters that full map, so both bulk paths
 * build a model for every stored tree.
 */
package de.belnevex.emps.server.admileoweb.navigation.services.model;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModelFactory;

import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class NavigationTreeModelServiceImpl implements NavigationTreeModelService {

    private final NavigationTreeEntityHandler navigationTreeEntityHandler;
    private final NavigationTreeModelFactory navigationTreeModelFactory;

    @Inject
    public NavigationTreeModelServiceImpl(NavigationTreeEntityHandler navigationTreeEntityHandler, NavigationTreeModelFactory navigationTreeModelFactory) {
        this.navigationTreeEntityHandler = navigationTreeEntityHandler;
        this.navigationTreeModelFactory = navigationTreeModelFactory;
    }

    @Override
    public Map<String, NavigationTreeModel> getAllNavigationTreeModels() {
        // Keys are data source ids, and Collectors.toMap throws IllegalStateException if two
        // stored trees share one, so the ids must be unique.
        return navigationTreeEntityHandler.getAll().stream()
                .collect(Collectors.toMap(NavigationTree::getDataSourceId, tree -> getNavigationTreeModel(tree.getDataSourceId())));
    }

    @Override
    public Map<String, NavigationTreeModel> getAllNavigationTreeModels(ContentObjectKey contentObjectKey) {
        Preconditions.checkNotNull(contentObjectKey, "invalid content object key");
        // Only models that contain the key are kept; with no match the result is an empty map, not
        // null.
        return getAllNavigationTreeModels()
                .entrySet().stream()
                .filter(entry -> entry.getValue().contains(contentObjectKey))
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
    }

    @Override
    public NavigationTreeModel getNavigationTreeModel(NavigationTree navigationTree) {
        Preconditions.checkNotNull(navigationTree, "invalid navigation tree");
        return getNavigationTreeModel(navigationTree.getDataSourceId());
    }

    @Override
    public NavigationTreeModel getNavigationTreeModel(String dataSourceId) {
        Preconditions.checkNotNull(dataSourceId, "invalid datasource id");
        // The second factory argument is fixed to false for every model this service hands out.
        return navigationTreeModelFactory.createNavigationTreeModel(dataSourceId, false);
    }
}
