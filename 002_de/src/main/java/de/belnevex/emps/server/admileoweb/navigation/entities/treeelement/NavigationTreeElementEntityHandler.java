/*
 * Storage operations for navigation tree elements. They cover lookups across all elements, by
 * tree, by navigation element or by id, the creation of root and child placements, deletion, and a
 * change notification. The Optional returned by findById lets callers tell an unknown id apart
 * from a result.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.treeelement;

import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;

import java.util.Optional;
import java.util.Set;

public interface NavigationTreeElementEntityHandler {
	Set<NavigationTreeElement> getAll();

	Set<NavigationTreeElement> getAll(NavigationTree tree);

	Set<NavigationTreeElement> getAll(NavigationElement navigationElement);

	Optional<NavigationTreeElement> findById(long id);

	Set<NavigationTreeElement> findRoots(NavigationTree navigationTree);

	NavigationTreeElement createRoot(NavigationTree tree, NavigationElement node);

	NavigationTreeElement create(NavigationTreeElement parentTreeNode, NavigationElement node, int position);

	void delete(NavigationTreeElement navigationTreeElement);

	void fireDataMaybeChanged(NavigationTreeElement navigationTreeElement);
}
