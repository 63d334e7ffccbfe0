/*
 * Read and write view of one placement of a navigation element inside a navigation tree. It
 * carries the element's position among its siblings, an optional parent, a visibility flag and its
 * children, and the handler interface creates, finds and deletes these placements.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.treeelement;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;

import java.util.Optional;
import java.util.Set;

public interface NavigationTreeElement {
	long getId();
	NavigationTree getNavigationTree();
	NavigationElement getNavigationElement();
	ContentObjectKey getContentObjectKey();
	int getPosition();
	void setPosition(int position);
	Optional<NavigationTreeElement> getParent();
	void setParent(NavigationTreeElement parent);
	boolean isVisible();
	void setVisible(boolean visible);
	Set<NavigationTreeElement> getChildren();
}
