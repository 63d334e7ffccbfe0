/*
 * Read-only queries over one navigation tree, selected by its data source id. Callers can fetch
 * the root, walk to a node's parent, children or all ancestors, list every node, and look a node
 * up or test membership by content object key or by class and object id. Lookups that may find
 * nothing return Optional; the rest return lists or sets.
 */
package de.belnevex.emps.server.admileoweb.navigation.model;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface NavigationTreeModel
{
	String getDataSourceId();
	Optional<NavigationTreeElement> getRoot();
	Optional<NavigationTreeElement> getParent(NavigationTreeElement navigationTreeElement);
	List<NavigationTreeElement> getAllToRoot(NavigationTreeElement navigationTreeElement);
	List<NavigationTreeElement> getChildren(NavigationTreeElement navigationTreeElement);
	List<NavigationTreeElement> getChildrenRecursive(NavigationTreeElement navigationTreeElement);
	Set<NavigationTreeElement> getAllNodes();
	Optional<NavigationTreeElement> getNode(ContentObjectKey contentObjectKey);
	Optional<NavigationTreeElement> getNode(String contentClassId, String contentObjectId);
	boolean contains(NavigationTreeElement navigationTreeElement);
	boolean contains(ContentObjectKey contentObjectKey);
	boolean contains(String contentClassId, String contentObjectId);
}
