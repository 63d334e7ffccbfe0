/*
 * Declares the search service contract: initialize with a DbAuditState and check isInitialized,
 * query an index given by name, build a result entry for a persistent object, and clear one index,
 * update all, flush or close.
 */
package de.belnevex.emps.server.admileoweb.search;

import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

public interface SearchManager {

	void initialize(DbAuditState dbAuditState);
	
	boolean isInitialized();

	AdmileoSearchResult query(String name, AdmileoSearchQuery query);

	AdmileoSearchResultEntry createSearchResultEntry(String index, IAbstractPersistentEMPSObject object);

	void clear(String indexName);

	void updateAll();

	void flush() throws InterruptedException;

	void close();
}
