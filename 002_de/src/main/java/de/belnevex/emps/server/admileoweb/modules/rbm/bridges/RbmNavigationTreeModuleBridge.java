/*
 * Declares the operations the RBM module uses to reach navigation trees: reading tree models,
 * either all of them or those tied to a content object key, and looking up or creating navigation
 * elements and the tree elements that place them in a tree.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.bridges;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface RbmNavigationTreeModuleBridge {

	Map<String, NavigationTreeModel> getAllNavigationTreeModels();

	Map<String, NavigationTreeModel> getAllNavigationTreeModels(ContentObjectKey contentObjectKey);

	NavigationTreeModel getNavigationTreeModel(NavigationTree navigationTree);
	
	Optional<NavigationElement> findNavigationElement(ContentObjectKey contentObjectKey);
	
	Set<NavigationTreeElement> getAllNavigationTreeElements(NavigationElement navigationElement);
	
	/**
	 * Returns an Optional, so callers must handle the case where no tree element links this
	 * element to this tree.
	 */
	Optional<NavigationTreeElement> findNavigationTreeElement(NavigationTree navigationTree, NavigationElement navigationElement);
	
	NavigationElement createNavigationElement(ContentObjectKey contentObjectKey);

}
