package de.belnevex.emps.server.base.search;

import java.util.List;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;

/**
 * Where the search index gets its objects from.
 */
public interface SearchDataProvider {

	ObjectStore getObjectStore();

	IAbstractPersistentEMPSObject getObject(long id);

	/**
	 * All objects of the type, ordered by the given SQL expression (or unordered if null).
	 */
	<T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String orderBy);
}
