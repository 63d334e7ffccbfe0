/*
 * Contract the facade delegates to: initialize with an index directory, report readiness, then
 * query, clear or flush indexes addressed by their id.
 */
package de.belnevex.emps.server.admileoweb.search;

import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;

public interface SearchManager {

    public void initialize(String searchIndexPath);
    public boolean isInitialized();
    public AdmileoSearchResult query(String indexId, AdmileoSearchQuery query);
    public void clear(String indexId);
    public void flush() throws InterruptedException;

}
