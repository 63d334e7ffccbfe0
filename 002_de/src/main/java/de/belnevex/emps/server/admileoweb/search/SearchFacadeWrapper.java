/*
 * Persistent object that fronts the search facade. Its constructor reads search settings from
 * admileo properties with defaults. On the server, initialize builds a Guice injector from four
 * modules and hands it to a SearchFacadeImpl. Each public operation first checks isServer: off the
 * server it passes its arguments to executeOnServer and casts the result; on the server it calls
 * the facade. Single-object index updates and OCR text additionally fire virtual object changes on
 * the object store.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import de.belnevex.emps.server.admileoweb.i18n.SrvTranslationHandlerImpl;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapterGuiceModule;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.documents.DocumentOCRHandler;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;
import de.belnevex.lucene.exception.AdmileoSearchException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cascade wrapper der Suchmaschinen Für Facade
 */
public class SearchFacadeWrapper extends PersistentEMPSObject {

    private static final Logger LOG = LoggerFactory.getLogger(SearchFacadeWrapper.class);

    private final String systemName;
    private final boolean isSearchModuleActive;
    private final String searchIndexPath;
    private final int searchUpdateInterval;
    private final int searchUpdateMaxHoldTime;

    private final SearchFacade searchFacade;

    /**
     * Set only in initialize on the server. updateDocumentOCRText needs it, so that method depends
     * on a successful server-side initialize.
     */
    private Injector injector;

    public SearchFacadeWrapper(ObjectStore objectStore) {
        super(objectStore);

        systemName = "admileo Web";
        // parseBoolean gives true only for "true" in any letter case; any other value disables
        // search. The default is "true".
        isSearchModuleActive = Boolean.parseBoolean(objectStore.getAdmileoProperty("admileo.web.search.active", "true"));
        searchIndexPath = objectStore.getAdmileoProperty("admileo.web.search.indexpath", "./luceneindex");
        // parseInt throws NumberFormatException for non-numeric values. The defaults are 1000 for
        // the interval and 10000 for the max hold time.
        searchUpdateInterval = Integer.parseInt(objectStore.getAdmileoProperty("admileo.web.search.update.interval", "1000"));
        searchUpdateMaxHoldTime = Integer.parseInt(objectStore.getAdmileoProperty("admileo.web.search.update.maxholdtime", "10000"));

        // Created on both client and server, but initialized and used only on the server.
        searchFacade = new SearchFacadeImpl();
    }

    public boolean initialize(DataServer dataServer, DbAuditState auditState) {
        // On a client nothing is built and true is returned, so injector stays null.
        if (!isServer()) {
            return true;
        }

        try {
            // dataServer is passed as both SearchDataProvider and DataServer, which means
            // DataServer is accepted where a SearchDataProvider is required.
            Module admileoSearchModule =
                    new AdmileoSearchModule(dataServer, dataServer, systemName, isSearchModuleActive, searchIndexPath,
                            searchUpdateInterval, searchUpdateMaxHoldTime);
            Module srvTranslationGuiceModule = new SrvTranslationHandlerImpl(dataServer).createSrvTranslationGuiceModule();
            Module searchElementAdapterGuiceModule = new SearchElementAdapterGuiceModule();

            Module searchIndexGuiceModule = new SearchIndexGuiceModule();

            // All four modules share one injector. This lets the singleton DocumentOCRHandler and
            // the named settings be seen by every class built from it.
            injector = Guice.createInjector(admileoSearchModule, searchElementAdapterGuiceModule, srvTranslationGuiceModule, searchIndexGuiceModule);
            // The boolean result is ignored; this method returns true either way.
            searchFacade.initialize(injector, auditState);

        } catch (AdmileoSearchException e) {
            // Only AdmileoSearchException is caught. Search then stays uninitialized, and later
            // guarded calls throw. Other exceptions, such as Guice creation errors, propagate.
            LOG.warn("error initializing search facade - search is disabled", e);
        }

        return true;
    }

    public AdmileoSearchResult query(String indexName, AdmileoSearchQuery query) {
        if (!isServer()) {
            // The arguments are forwarded to the server, and its result is cast to the type this
            // method returns.
            return (AdmileoSearchResult) executeOnServer(indexName, query);
        }

        return searchFacade.query(indexName, query);
    }


    public AdmileoSearchResultEntry createSearchResultEntry(String indexName, IAbstractPersistentEMPSObject object) {
        if (!isServer()) {
            return (AdmileoSearchResultEntry) executeOnServer(indexName, object);
        }

        return searchFacade.createSearchResultEntry(indexName, object);
    }


    public boolean clear(String indexName) {
        if (!isServer()) {
            // The forwarded result is unboxed to Boolean, which matches the server branch that
            // returns true.
            return (Boolean) executeOnServer(indexName);
        }

        searchFacade.clear(indexName);

        return true;
    }


    public void updateAll() {
        if (!isServer()) {
            executeOnServer();
        } else {
            searchFacade.updateAll();
        }
    }


    /**
     * Does not touch the index directly. It fires a virtual change with key "updateSuchindex" for
     * the id and leaves the index update to the handling of that event.
     */
    public void update(long id) {
        if (!isServer()) {
            // Forwarded with the id argument.
            executeOnServer(id);
        } else {
            getObjectStore().fireVirtualObjectChange(id, "updateSuchindex", null);
        }
    }


    public boolean flush() throws InterruptedException {
        if (!isServer()) {
            // Forwarded with no arguments. On the server, flush can block and throw
            // InterruptedException.
            return (Boolean) executeOnServer();
        }

        // auf dem server
        searchFacade.flush();

        return true;
    }

    /**
     * No isServer check is needed: on a client the facade never obtained a manager, so close does
     * nothing.
     */
    public void closeSearchFacade() {
        searchFacade.close();
    }


    /**
     * Methode zum Updaten des Suchindizes Text eines Dokuments hinterlegt werden
     *
     * @param dokumentVersion
     * @param ocrText
     */
    public void updateDocumentOCRText(DokumentVersion dokumentVersion, String ocrText) {
        // Both arguments are checked before the injector is used, so null input fails with a
        // NullPointerException carrying these messages.
        Preconditions.checkNotNull(dokumentVersion, "invalid document version");
        Preconditions.checkNotNull(ocrText, "invalid text");

        // Because of the singleton binding in AdmileoSearchModule, this is the same handler
        // instance that other classes in the injector see.
        DocumentOCRHandler instance = injector.getInstance(DocumentOCRHandler.class);

        instance.setText(dokumentVersion.getId(), ocrText);

        // Fired only after the text is stored, so whatever handles "OCR_TEXT" can read the new
        // text for this version id.
        getObjectStore().fireVirtualObjectChange(dokumentVersion.getId(), "OCR_TEXT", null);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the facade's hash, which matches the fields compared
        // in equals.
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (searchFacade == null ? 0 : searchFacade.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Superclass equality is checked before the class and facade comparison.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass())
            return false;
        SearchFacadeWrapper other = (SearchFacadeWrapper) obj;
        if (searchFacade == null) {
            if (other.searchFacade != null) {
                return false;
            }
        } else if (!searchFacade.equals(other.searchFacade)) {
            return false;
        }
        return true;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // No other persistent objects are notified when this object is created.
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Returns an empty list, so this object has no logging targets.
        return Arrays.asList();
    }

}
