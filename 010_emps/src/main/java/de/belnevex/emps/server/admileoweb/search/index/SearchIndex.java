/*
 * Defines the life cycle of a search index: open it, buffer document creations, updates and
 * deletions, commit them together, and convert raw search results into the application's result
 * form.
 */
package de.belnevex.emps.server.admileoweb.search.index;

import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.lucene.data.result.SearchResult;

import java.util.Set;

public interface SearchIndex {

	void initialize();

	String getIndexId();

	Set<Class<?>> getElementTypes();

	<T extends IAbstractPersistentEMPSObject> void bulkCreateSearchDoc(Class<?> type, SearchElementWrapper<T> elementWrapper);

	<T extends IAbstractPersistentEMPSObject> void bulkUpdateSearchDoc(Class<?> type, SearchElementWrapper<T> elementWrapper);

	void bulkDeleteSearchDoc(Class<?> type, long deletedObjectId);

	/**
	 * In AbstractSearchIndex the bulk methods only buffer changes, and this call sends them to the
	 * search module in one go.
	 */
	void commitBulkUpdates();

	void deleteAll();

	AdmileoSearchResult processSearchResult(SearchResult searchResult);

}
