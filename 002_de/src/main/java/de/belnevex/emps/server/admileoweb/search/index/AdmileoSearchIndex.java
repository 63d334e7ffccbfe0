/*
 * Contract for one search index: open it, queue document changes and commit them, and turn search
 * module results into result entries.
 */
package de.belnevex.emps.server.admileoweb.search.index;

import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuerySortInstruction;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.lucene.data.result.SearchResult;

import java.util.List;
import java.util.Set;

public interface AdmileoSearchIndex {

    /**
     * open or create search index
     *
     * @return <code>true</code> if new index has been created or old content needs to be indexed
     */
    boolean initialize();

    /**
     * Id under which the index is opened and addressed in the search module.
     */
    String getIndexId();

    /**
     * Classes of objects this index can hold.
     */
    Set<Class<?>> getElementTypes();

    List<AdmileoSearchQuerySortInstruction> getSortInstructions();

    <T extends IAbstractPersistentEMPSObject> void bulkCreateSearchDoc(Class<?> type, SearchElementWrapper<T> elementWrapper);

    <T extends IAbstractPersistentEMPSObject> void bulkUpdateSearchDoc(Class<?> type, SearchElementWrapper<T> elementWrapper);

    void bulkDeleteSearchDoc(Class<?> type, long deletedObjectId);

    /**
     * Queued creates, updates and deletes reach the index only through this call.
     */
    void commitBulkUpdates();

    void deleteAll();

    /**
     * Converts a raw module result, keeping one entry per object id.
     */
    AdmileoSearchResult processSearchResult(SearchResult searchResult);

    AdmileoSearchResultEntry createSearchResultEntry(IAbstractPersistentEMPSObject object);
}
