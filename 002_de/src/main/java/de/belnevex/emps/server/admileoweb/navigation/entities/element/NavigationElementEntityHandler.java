/*
 * Lookup, creation and deletion of navigation elements, implemented by
 * NavigationElementEntityHandlerImpl on top of the DataServer; lookups return Optional rather than
 * null.
 */
package de.belnevex.emps.server.admileoweb.navigation.entities.element;

import de.belnevex.context.shared.contentobject.ContentObjectKey;

import java.util.Optional;
import java.util.Set;

public interface NavigationElementEntityHandler {

	Set<NavigationElement> getAll();
	
	Optional<NavigationElement> findById(long id);
	
	Optional<NavigationElement> findByContentObjectKey(ContentObjectKey contentObjectKey);

	/**
	 * Unlike the key overload, the class id here is matched as a suffix of the stored content
	 * class key string.
	 */
	Optional<NavigationElement> findByContentObjectKey(String contentClassId, String contentObjectId);
			
	NavigationElement create(ContentObjectKey contentObjectKey);
	
	void delete(NavigationElement navigationsElement);
}
