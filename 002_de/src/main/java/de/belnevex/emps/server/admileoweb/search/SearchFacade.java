/*
 * Contract for managing search indexes. initialize takes a Guice injector and an audit state and
 * must come first. After that, callers can query an index by name, build a result entry for a
 * persistent object, clear, update or flush indexes, and finally close.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

/**
 * Facade für die verwaltung der suchindizes
 *
 */
public interface SearchFacade {

    /**
     * initialisiert den manager
     */
    boolean initialize(Injector injector, DbAuditState auditState);

    AdmileoSearchResult query(String indexName, AdmileoSearchQuery query);

    AdmileoSearchResultEntry createSearchResultEntry(String indexName, IAbstractPersistentEMPSObject object);

    void clear(String indexName);
    void updateAll();
    /**
     * Callers must handle InterruptedException, because flushing can wait on pending index work.
     */
    void flush() throws InterruptedException;
    void close();


}
