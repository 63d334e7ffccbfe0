/*
 * Describes one persisted navigation element, which points at a single content object by key and
 * exposes the navigation tree elements stored as its dependants; NavigationElementImpl implements
 * it.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.element;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Optional;
import java.util.Set;

public interface NavigationElement {

	long getId();

	ContentObjectKey getContentObjectKey();
	
	/**
	 * Empty when the content object id is not numeric, or when no persistent object is found for
	 * that number.
	 */
	Optional<PersistentEMPSObject> getPersistentContentObject();

	Set<NavigationTreeElement> getAllNavigationTreeElements();
}
