/*
 * Contract of the server-side search entry point: it is set up once from a Guice injector, then
 * queries or clears an index by name and flushes pending index work.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;

public interface SearchFacade {

    public boolean initialize(Injector injector);
    public AdmileoSearchResult query(String indexName, AdmileoSearchQuery query);
    public void clear(String indexName);
    public void flush() throws InterruptedException;
}
