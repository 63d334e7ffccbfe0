/*
 * Implements the facade by passing each call to a SearchManager that initialize fetches from the
 * given injector. Every operation except close first asks the manager whether it is initialized
 * and throws AdmileoSearchException if not. close does nothing when initialize never obtained a
 * manager.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;
import de.belnevex.lucene.exception.AdmileoSearchException;

/**
 * Facade für die verwaltung der suchindizes
 *
 */
public class SearchFacadeImpl implements SearchFacade {

    /**
     * Null until initialize runs. The guarded methods call isInitialized on this field, so
     * initialize has to run before them.
     */
    private SearchManager searchManager;

    @Override
    public boolean initialize(Injector injector, DbAuditState auditState) {
        // Always returns true once the manager's initialize returns. Exceptions from getInstance
        // or from the manager's initialize propagate to the caller.
        searchManager = injector.getInstance(SearchManager.class);
        searchManager.initialize(auditState);

        return true;
    }

    @Override
    public AdmileoSearchResult query(String indexName, AdmileoSearchQuery query) {
        // The message names the index, for example "error querying index <x> - search facade is
        // not initialized".
        if (!searchManager.isInitialized()) {
            throw new AdmileoSearchException("error querying index <" + indexName + "> - search facade is not initialized");
        }

        return searchManager.query(indexName, query);

    }

    /*
     * (non-Javadoc)
     *
     * @see de.belnevex.emps.server.admileoweb.search.SearchFacade#createSearchResultEntry(java.lang.String, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
     */
    @Override
    public AdmileoSearchResultEntry createSearchResultEntry(String indexName, IAbstractPersistentEMPSObject object) {
        // Same guard and same "querying" message as query, even though this call builds a result
        // entry.
        if (!searchManager.isInitialized()) {
            throw new AdmileoSearchException("error querying index <" + indexName + "> - search facade is not initialized");
        }

        return searchManager.createSearchResultEntry(indexName, object);
    }

    /*
     * (non-Javadoc)
     *
     * @see de.belnevex.emps.server.admileoweb.search.SearchFacade#clear(java.lang.String)
     */
    @Override
    public void clear(String indexName) {
        if (!searchManager.isInitialized()) {
            throw new AdmileoSearchException("error clearing index <" + indexName + "> - search facade is not initialized");
        }

        searchManager.clear(indexName);
    }


    @Override
    public void updateAll() {
        if (!searchManager.isInitialized()) {
            throw new AdmileoSearchException(
                    "error updateing all index - search facade is not initialized");
        }

        searchManager.updateAll();

    }

    @Override
    public void flush() throws InterruptedException {
        if (!searchManager.isInitialized()) {
            throw new AdmileoSearchException(
                    "error flushing indexex - search facade is not initialized");
        }

        searchManager.flush();
    }

    @Override
    public void close() {
        // Avoids touching the manager when initialize never ran, for example on a client where the
        // wrapper skips initialize.
        if (searchManager != null) {
            searchManager.close();
        }
    }

}
