/*
 * Exposes the search facade and the document index operations as a persistent object that is
 * called the same way on client and server. Each public operation checks isServer: off the server
 * it passes its arguments to executeOnServer and casts the returned value, and on the server it
 * calls the SearchFacadeImpl or DocumentIndexApi. The facade is created in the constructor from
 * the lucene.indexpath property. initialize must run on the server before the document operations,
 * because it builds the Guice injector, hands it to the facade and supplies documentIndexApi.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import de.belnevex.emps.server.admileoweb.search.AdmileoSearchModule;
import de.belnevex.emps.server.admileoweb.search.SearchFacade;
import de.belnevex.emps.server.admileoweb.search.SearchFacadeImpl;
import de.belnevex.emps.server.admileoweb.search.index.SearchIndex;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class RcSearchFacadeWrapper extends PersistentEMPSObject {

    private static final Logger LOG = LoggerFactory.getLogger(RcSearchFacadeWrapper.class);

    private final SearchFacade searchFacade;

    private DocumentIndexApi documentIndexApi;

    public RcSearchFacadeWrapper(final ObjectStore objectStore) {
        super(objectStore);

         /* Lese Search-Indexpath. Erzeuge Fallback-Value für Fehler oder null-Property */
        // A missing property leaves the path null; the default below then applies.
        String searchIndexPath = getObjectStore().getAdmileoProperty("lucene.indexpath");

        if (searchIndexPath == null) {
            LOG.warn("search indexpath not defined, using default <./searchindex");
            searchIndexPath = "./searchindex";
        }

        searchFacade = new SearchFacadeImpl(searchIndexPath);
        documentIndexApi = null;
    }

    /**
     * Off the server nothing is set up and true is returned, so the client side never holds an
     * injector. On the server a new injector is built on every call, combining the search module
     * with the adapter map and the index set. The result is always true.
     */
    public boolean initialize(final DataServer dataServer) {
        if (!isServer()) {
            return true;
        }

        // Einrichtung der Abhängigkeiten
        final Injector injector = Guice.createInjector(new Module[] {
                new AdmileoSearchModule(dataServer, dataServer),
                new RcSearchElementAdapterModule(),
                new RcSearchIndexModule()
        });

        // Initalisiere SearchFacade mit Abhängigkeiten
        searchFacade.initialize(injector);
        // documentIndexApi stays null until this runs, so the document methods throw
        // NullPointerException on the server before initialization.
        this.documentIndexApi = injector.getInstance(DocumentIndexApi.class);

        return true;
    }

    /**
     * The index is addressed by the class's simple name, so a class Foo in any package and the
     * string "Foo" reach the same index.
     */
    public AdmileoSearchResult query(
            final Class<? extends SearchIndex> indexClass,
            final AdmileoSearchQuery query
    ) {
        return query(indexClass.getSimpleName(), query);
    }

    /**
     * The remote call receives the same index name and query, and its return value is cast to
     * AdmileoSearchResult.
     */
    public AdmileoSearchResult query(final String indexName, final AdmileoSearchQuery query) {
        if (!isServer()) {
            return (AdmileoSearchResult) executeOnServer(indexName, query);
        }

        return searchFacade.query(indexName, query);
    }

    public boolean clear(final Class<? extends SearchIndex> indexClass) {
        return clear(indexClass.getSimpleName());
    }

    public boolean clear(final String indexName) {
        if (!isServer()) {
            return (boolean) executeOnServer(indexName);
        }

        searchFacade.clear(indexName);
        return true;
    }

    /**
     * Off the server the returned Boolean is unboxed. On the server true is returned after the
     * facade flush finishes, and an InterruptedException from it propagates to the caller.
     */
    public boolean flush() throws InterruptedException {
        if (!isServer()) {
            return (boolean) executeOnServer();
        }

        searchFacade.flush();
        return true;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    /**
     * The remote result is cast to int, which unboxes an Integer; on the server the value is the
     * number of index entries deleted.
     */
    public int checkForOrphanedDocuments() {
        if (!isServer()) {
            return (int) executeOnServer();
        }
        return documentIndexApi.checkOrphanedDocuments();
    }

    public void removeDocument(final long id) {
        if (!isServer()) {
            executeOnServer(id);
            return;
        }
        documentIndexApi.removeDocument(id);
    }

    public void addDokumentVersion(final DokumentVersion dokumentVersion, final String text) {
        if (!isServer()) {
            executeOnServer(dokumentVersion, text);
            return;
        }
        documentIndexApi.addDokumentVersion(dokumentVersion, text);
    }

    /**
     * Combines the superclass hash with both fields using the usual 31 multiplier. A null field
     * contributes 0, so before initialize the documentIndexApi term is 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((documentIndexApi == null) ? 0 : documentIndexApi.hashCode());
        result = prime * result + ((searchFacade == null) ? 0 : searchFacade.hashCode());
        return result;
    }

    /**
     * Two wrappers are equal only when the superclass considers them equal, their runtime classes
     * match, and documentIndexApi and searchFacade are each equal or both null; these are the same
     * fields that hashCode uses.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RcSearchFacadeWrapper other = (RcSearchFacadeWrapper) obj;
        if (documentIndexApi == null) {
            if (other.documentIndexApi != null) {
                return false;
            }
        } else if (!documentIndexApi.equals(other.documentIndexApi)) {
            return false;
        }
        if (searchFacade == null) {
            if (other.searchFacade != null) {
                return false;
            }
        } else if (!searchFacade.equals(other.searchFacade)) {
            return false;
        }
        return true;
    }

    /**
     * Returns an empty list, so this object names no logging targets, just as
     * getToBeNotifiedOfCreation names no objects to notify.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
