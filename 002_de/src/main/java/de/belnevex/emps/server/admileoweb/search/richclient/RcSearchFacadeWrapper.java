/*
 * A persistent object that reads search settings from admileo properties when constructed. On the
 * server, initialize builds a Guice injector from four modules, initializes the SearchFacadeImpl
 * with it and takes a DocumentIndexApi from it. On the server, query, clear and flush go straight
 * to the facade; elsewhere they are forwarded through executeOnServer with the same arguments. On
 * the master server with a JDBC store, an audit listener removes index entries when
 * dokument_version rows are deleted. documentIndexApi stays null until initialize has run on the
 * server.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.emps.server.admileoweb.contentobject.adapter.ContentAdaperGuiceModuleBuilder;
import de.belnevex.emps.server.admileoweb.search.AdmileoSearchModule;
import de.belnevex.emps.server.admileoweb.search.SearchFacade;
import de.belnevex.emps.server.admileoweb.search.SearchFacadeImpl;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.index.AdmileoSearchIndex;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntryOperation;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Deprecated. for old search only
 */
@Deprecated
public class RcSearchFacadeWrapper extends PersistentEMPSObject {

	private DocumentIndexApi documentIndexApi;

	private final String systemName;
	private final boolean isSearchModuleActive;
	private final String searchIndexPath;
	private final int searchUpdateInterval;
	private final int searchUpdateMaxHoldTime;
	private final SearchFacade searchFacade;
	
	
	
	public RcSearchFacadeWrapper(ObjectStore objectStore) {
		super(objectStore);
		
		// A fixed name, passed only to AdmileoSearchModule.
		this.systemName ="Rich Client";
		
		// parseBoolean gives false for any value other than "true" in any letter case; a missing
		// property defaults to "true".
		this.isSearchModuleActive = Boolean.parseBoolean(objectStore.getAdmileoProperty("admileo.search.active", "true"));
		this.searchIndexPath = objectStore.getAdmileoProperty("admileo.search.indexpath", "./searchindex");
		
		// A non-numeric property makes parseInt throw NumberFormatException, which stops
		// construction; the defaults are 1000 and 10000.
		this.searchUpdateInterval = Integer.parseInt(objectStore.getAdmileoProperty("admileo.search.update.interval", "1000"));
		this.searchUpdateMaxHoldTime = Integer.parseInt(objectStore.getAdmileoProperty("admileo.search.update.maxholdtime", "10000"));
		
		this.searchFacade = new SearchFacadeImpl();
		this.documentIndexApi = null;
	}
	
	public boolean initialize(DataServer dataServer, DbAuditState auditState) {
		// Outside the server nothing is built and the method still reports success; that side
		// reaches the server's facade through executeOnServer.
		if (!this.isServer()) {
			return true;
		}
			com.google.inject.Module admileoSearchModule = new AdmileoSearchModule(dataServer, dataServer, systemName, isSearchModuleActive, searchIndexPath, searchUpdateInterval,
					searchUpdateMaxHoldTime);
			
			com.google.inject.Module rcSearchElementAdapterModule = new RcSearchElementAdapterModule();
			
			com.google.inject.Module contentAdapterModule = new ContentAdaperGuiceModuleBuilder(dataServer).build();
			
			com.google.inject.Module rcSearchIndexModule = new RcSearchIndexModule();
			
			// The injector must bind SearchModule and DataServer, because the DocumentIndexApi
			// constructor injects both. It also gathers the index set and the adapter set
			// contributed by the two Rc modules.
			Injector injector = Guice.createInjector(admileoSearchModule, rcSearchElementAdapterModule, contentAdapterModule, rcSearchIndexModule);
			
			// The facade is initialized before documentIndexApi is assigned; until that
			// assignment, removeDocument calls do nothing.
			searchFacade.initialize(injector, auditState);
			this.documentIndexApi = injector.getInstance(DocumentIndexApi.class);
			

			// The listener is registered only when this server is the master and its store is a
			// JDBCObjectStore. Under any other setup, entries for deleted versions remain until
			// checkForOrphanedDocuments removes them.
			if (isMasterServer()) {
				ObjectStore os = dataServer.getObjectStore();
				if (os instanceof JDBCObjectStore) {
					JDBCObjectStore jdbcObjectStore = (JDBCObjectStore) os;
					jdbcObjectStore.addAuditListener(entry -> {
						// Reacts only to deletions in the dokument_version table. The audit entry
						// id is used as the index id, matching the version id that
						// addDokumentVersion stores.
						if (DbAuditEntryOperation.DELETED.equals(entry.getOperation())) {
							if ("dokument_version".equals(entry.getTableName())) {
								removeDocument(entry.getId());
							}
						}
					});
				}
			}
		return true;
	}
	
	public AdmileoSearchResult query(Class<? extends AdmileoSearchIndex> indexClass, AdmileoSearchQuery query) {
		return this.query(indexClass.getSimpleName(), query);
	}
	
	/**
	 * On the client the server's result comes back as Object and is cast back to
	 * AdmileoSearchResult.
	 */
	public AdmileoSearchResult query(String indexName, AdmileoSearchQuery query) {
		if (!this.isServer()) {
			return (AdmileoSearchResult) this.executeOnServer(indexName, query);
		}
		return searchFacade.query(indexName, query);
	}

	public boolean clear(Class<? extends AdmileoSearchIndex> indexClass) {
		return clear(indexClass.getSimpleName());
	}
	
	/**
	 * On the server this always returns true once the facade's clear returns.
	 */
	public boolean clear(String indexName) {
		if (!this.isServer()) {
			return (Boolean) this.executeOnServer(indexName);
		}
		this.searchFacade.clear(indexName);
		return true;
	}
	
	public boolean flush() throws InterruptedException {
		if (!this.isServer()) {
			return (Boolean) this.executeOnServer();
		}
		this.searchFacade.flush();
		return true;
	}
	
	/**
	 * Either reference may be null, for example documentIndexApi when initialize never ran on the
	 * server, so each is checked before it is closed.
	 */
	public void closeSearchFacade() {
		if (this.searchFacade != null) {
			this.searchFacade.close();
		}
		if (this.documentIndexApi != null) {
			this.documentIndexApi.close();
		}
	}
	
	/**
	 * Needs initialize to have run on the server first, because documentIndexApi is used here
	 * without a null check, as it is in addDokumentVersion.
	 */
	public int checkForOrphanedDocuments() {
		return this.documentIndexApi.checkOrphanedDocuments();
	}

	public void removeDocument(long id) {
		if (this.documentIndexApi != null) {
			this.documentIndexApi.removeDocument(id);
		}
	}

	public void addDokumentVersion(DokumentVersion dokumentVersion, String text) {
		this.documentIndexApi.addDokumentVersion(dokumentVersion, text);
	}
	
	
	/**
	 * Combines the inherited hash with the two reference fields, the same fields equals compares,
	 * so equal objects hash alike. The value can change once initialize assigns documentIndexApi.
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
	 * Objects are equal only when they have the same runtime class, super.equals holds, and both
	 * documentIndexApi and searchFacade are equal, with null matching only null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		RcSearchFacadeWrapper other = (RcSearchFacadeWrapper) obj;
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
	 * This object names no objects to notify of its creation and no logging targets.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
