/*
 * Entity-level access to navigation data. It lists all trees and navigation elements, and finds
 * trees by data source id and navigation elements by content object key, persistent object, or
 * content class key and object id. Tree elements can be found by id, by tree and element, or by
 * data source id together with a key or persistent object. It can also create a navigation element
 * for a key.
 */
package de.belnevex.emps.server.admileoweb.navigation.services.entity;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.Optional;
import java.util.Set;

public interface NavigationTreeEntityService
{
	Set<NavigationTree> getAllNavigationTrees();
	Optional<NavigationTree> findNavigationTree(String navigationTreeDataSourceId);

	Set<NavigationElement> getAllNavigationElements();
	Optional<NavigationElement> findNavigationElement(ContentObjectKey contentObjectKey);
	Optional<NavigationElement> findNavigationElement(IAbstractPersistentEMPSObject persistentObject);
	Optional<NavigationElement> findNavigationElement(ContentClassKey contentClassKey, String contentObjectId);
	Set<NavigationTreeElement> getAllNavigationTreeElements(NavigationElement navigationElement);

	Optional<NavigationTreeElement> findNavigationTreeElement(long id);
	Optional<NavigationTreeElement> findNavigationTreeElement(String navigationTreeDataSourceId, ContentObjectKey contentObjectKey);
	Optional<NavigationTreeElement> findNavigationTreeElement(NavigationTree navigationTree, NavigationElement navigationElement);
	Optional<NavigationTreeElement> findNavigationTreeElement(String navigationTreeDataSourceId, IAbstractPersistentEMPSObject persistentObject);
	/**
	 * Unlike the single-result tree element lookups, this returns the tree elements from every
	 * tree the object's navigation element belongs to.
	 */
	Set<NavigationTreeElement> findNavigationTreeElements(IAbstractPersistentEMPSObject persistentObject);

	NavigationElement createNavigationElement(ContentObjectKey contentObjectKey);
}
