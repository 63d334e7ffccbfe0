/*
 * Server-side facade that holds the index directory path and obtains the SearchManager from the
 * injector on initialize. It forwards queries, clears and flushes to that manager, and query and
 * clear refuse to run until the manager reports itself initialized.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;
import de.belnevex.lucene.exception.AdmileoSearchException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchFacadeImpl implements SearchFacade {

    private static final Logger LOG = LoggerFactory.getLogger(SearchFacadeImpl.class);

    private final String searchIndexPath;
    private SearchManager searchManager;

    public SearchFacadeImpl(String searchIndexPath) {
        this.searchIndexPath = searchIndexPath;
    }

    @Override
    public boolean initialize(Injector injector) {
        searchManager = injector.getInstance(SearchManager.class);
        // Builds every index before returning, so initialize blocks for the whole initial build
        // and then always reports true.
        searchManager.initialize(searchIndexPath);
        return true;
    }

    @Override
    public AdmileoSearchResult query(String indexName, AdmileoSearchQuery query) {
        // Before initialize has run, searchManager is still null, so this call throws
        // NullPointerException rather than the search exception.
        if (!searchManager.isInitialized()) {
            throw new AdmileoSearchException("search facade is not initialized - invalid search manager");
        }

        LOG.info("query: " + (query != null));
        LOG.info("Query index <" + indexName + ">: " + query.getSearchTerm() + " (max. " + query.getMaxHits() + ")");
        return searchManager.query(indexName, query);
    }

    @Override
    public void clear(String indexName) {
        if (!searchManager.isInitialized()) {
            throw new AdmileoSearchException("search facade is not initialized - invalid search manager");
        }

        searchManager.clear(indexName);
    }

    @Override
    public void flush() throws InterruptedException {
        // Unlike query and clear, flush makes no initialization check.
        searchManager.flush();
    }
}
