/*
 * Persistent object that gives client and server one entry point to search. On the server it calls
 * the wrapped SearchFacadeImpl directly; elsewhere it passes the same arguments to executeOnServer
 * and casts the reply to the expected type. The constructor takes the index directory from the
 * object store's lucene.indexpath property. initialize builds a Guice injector from the search,
 * adapter and index modules and hands it to the facade. Index names are derived from the simple
 * class names of SearchIndex types. An update request does not touch the index directly; it fires
 * a virtual object change through the object store.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapterModule;
import de.belnevex.emps.server.admileoweb.search.index.SearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.SearchIndexModule;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.lucene.exception.AdmileoSearchException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchFacadeWrapper extends PersistentEMPSObject {

    private static final Logger LOG = LoggerFactory.getLogger(SearchFacadeWrapper.class);

    private final SearchFacade searchFacade;

    public SearchFacadeWrapper(ObjectStore objectStore) {
        super(objectStore);

        // Falls back to the default path below if the property is missing.
        String searchIndexPath = getObjectStore().getAdmileoProperty("lucene.indexpath");
        if (searchIndexPath == null) {
            LOG.warn("search indexpath not defined, using default <./searchindex");
            searchIndexPath = "./searchindex";
        }

        // initialize search facade to be used on a server
        searchFacade = new SearchFacadeImpl(searchIndexPath);
    }

    public boolean initialize(DataServer dataServer) {
        if (isServer()) {
            try {
                // dataServer is passed twice, once as the SearchDataProvider and once as the
                // DataServer, so DataServer has to implement SearchDataProvider.
                Injector injector = Guice.createInjector(new AdmileoSearchModule(dataServer, dataServer),
                                                         new SearchElementAdapterModule(),
                                                         new SearchIndexModule());

                searchFacade.initialize(injector);
            }
            catch (AdmileoSearchException e) {
                LOG.warn("error initializing search facade - search is disabled", e);
            }
        }

        // Returns true in every case, including on a client and after a failed setup.
        return true;
    }

    /**
     * The simple class name serves as the index name. For example, RcKontoSearchIndex queries the
     * name "RcKontoSearchIndex", which only finds an index whose getIndexId returns exactly that
     * string.
     */
    public AdmileoSearchResult query(Class<? extends SearchIndex> indexClass, AdmileoSearchQuery query) {
        return query(indexClass.getSimpleName(), query);
    }

    public AdmileoSearchResult query(String indexName, AdmileoSearchQuery query) {
        if (!isServer()) {
            return (AdmileoSearchResult) executeOnServer(indexName, query);
        }
        else {
            return searchFacade.query(indexName, query);
        }
    }

    public boolean clear(Class<? extends SearchIndex> indexClass) {
        return clear(indexClass.getSimpleName());
    }

    public boolean clear(String indexName) {
        if (!isServer()) {
            return (Boolean) executeOnServer(indexName);
        }
        else {
            searchFacade.clear(indexName);
            return true;
        }
    }

    public void update(long id) {
        if (!isServer()) {
            executeOnServer(id);
        } else {
            // The index itself is not touched here; the object store fires a virtual change for
            // the id under the key updateSuchindex with a null value.
            getObjectStore().fireVirtualObjectChange(id, "updateSuchindex", null);
        }
    }

    public boolean flush() throws InterruptedException {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        else {
            searchFacade.flush();
            return true;
        }
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // No objects are notified when this one is created.
        return Collections.emptyList();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Folds the facade's hash into the inherited hash using the usual prime-31 scheme,
        // matching the fields compared in equals.
        result = prime * result + ((searchFacade == null) ? 0 : searchFacade.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Requires the exact same class, so an instance of a subclass never equals a
        // SearchFacadeWrapper.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SearchFacadeWrapper other = (SearchFacadeWrapper) obj;
        if (searchFacade == null) {
            if (other.searchFacade != null) {
                return false;
            }
        }
        else if (!searchFacade.equals(other.searchFacade)) {
            return false;
        }
        return true;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Returns an empty list, so this object has no logging targets.
        return Arrays.asList();
    }
}
