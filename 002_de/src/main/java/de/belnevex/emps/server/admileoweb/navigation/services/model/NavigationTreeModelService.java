/*
 * Read-only contract for getting navigation tree models: every model as a map keyed by string,
 * only those that contain a given content object key, or a single model looked up by tree entity
 * or by data source id.
 */
package de.belnevex.emps.server.admileoweb.navigation.services.model;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;

import java.util.Map;

public interface NavigationTreeModelService {

    Map<String, NavigationTreeModel> getAllNavigationTreeModels();

    Map<String, NavigationTreeModel> getAllNavigationTreeModels(ContentObjectKey contentObjectKey);

    NavigationTreeModel getNavigationTreeModel(NavigationTree navigationTree);

    NavigationTreeModel getNavigationTreeModel(String dataSourceId);

}
