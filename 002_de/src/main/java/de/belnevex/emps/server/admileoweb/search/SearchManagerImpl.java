/*
 * Keeps full-text search indexes in step with persistent objects and answers queries against them.
 * At startup, initialize maps each element class to the indexes that accept it. It then either
 * rebuilds the indexes from every adapter's objects or replays the audit state's created, changed
 * and deleted ids. Afterwards an object-store listener marks changed ids in the update handler and
 * submits one shared runnable to the dispatcher; each run pulls the marked ids, creates, updates
 * or deletes the matching documents and commits bulk updates on every index. Queries find an index
 * by id, translate the query into the search module's form and let that index shape the result.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.common.base.Stopwatch;

import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.data.AdmileoFilterCategoryOperator;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuerySortInstruction;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.index.AdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.search.SearchDataProvider;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;
import de.belnevex.lucene.core.SearchModule;
import de.belnevex.lucene.data.FilterCategoryOperator;
import de.belnevex.lucene.data.query.SearchQuery;
import de.belnevex.lucene.data.query.SearchQuery.QueryType;
import de.belnevex.lucene.data.query.SearchQueryFilter;
import de.belnevex.lucene.data.query.SearchQuerySortInstruction;
import de.belnevex.lucene.data.result.SearchResult;
import de.belnevex.lucene.exception.AdmileoSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchManagerImpl implements SearchManager {

	private static final Logger LOG = LoggerFactory.getLogger(SearchManagerImpl.class);

	private final SearchDataProvider dataProvider;
	private final SearchModule searchModule;
	/**
	 * Each adapter turns objects of one processed class into search documents; matching elsewhere
	 * uses exact class equality, so an object of a subclass does not match an adapter for its
	 * superclass.
	 */
	private final Set<AbstractSearchElementAdapter<?, ?>> elementAdapters;
	/**
	 * Copied into a mutable set because pushAdapterDataToIndexes removes indexes whose bulk push
	 * fails; a later query, entry creation or clear naming a removed index then throws "couldn't
	 * find index".
	 */
	private final Set<AdmileoSearchIndex> searchIndexes;
	private final SearchManagerUpdateHandler updateHandler;
	private final String systemName;
	private final boolean searchModuleActive;
	private final String searchIndexPath;

	/**
	 * Filled only by initializeIndex; one element class may map to several indexes.
	 */
	private final Map<Class<?>, List<AdmileoSearchIndex>> classToSearchIndex;
	/**
	 * Remembers the concrete class of each object pushed to an index, because deletion receives
	 * only an id and the deleted object can no longer be loaded to find its adapter.
	 */
	private final Map<Long, Class<?>> idToClass;
	private final NotificationDispatcher notificationDispatcher;
	/**
	 * The same instance is submitted for every store event; each run drains all ids marked so far.
	 */
	private final Runnable updateIndexRunnable;

	/**
	 * Read and written only through the synchronized getSetInitialized.
	 */
	private boolean initialized;
	

	@Inject
	public SearchManagerImpl(
			SearchDataProvider dataProvider, 
			SearchModule searchModule,
			Set<AbstractSearchElementAdapter<?, ?>> elementAdapters,
			Set<AdmileoSearchIndex> searchIndexes,
			SearchManagerUpdateHandler updateHandler,
			@Named("systemName") String systemName,
			@Named("admileo.search.active") boolean searchModuleActive,
			@Named("admileo.search.indexpath") String searchIndexPath,
			@Named("admileo.search.update.interval") int searchUpdateInterval,
			@Named("admileo.search.update.maxholdtime") int searchUpdateMaxHoldTime
	) {
		this.dataProvider = dataProvider;
		this.searchModule = searchModule;
		this.elementAdapters = elementAdapters;
		this.searchIndexes = new HashSet<>(searchIndexes);
		this.updateHandler = updateHandler;
		this.systemName = systemName;
		this.searchModuleActive = searchModuleActive;
		this.searchIndexPath = searchIndexPath;

		this.classToSearchIndex = new HashMap<>();
		this.idToClass = Collections.synchronizedMap(new HashMap<>());

		// Update interval and maximum hold time come from configuration; the empty onEndExecution
		// override adds no work at the end of a run.
		this.notificationDispatcher = new NotificationDispatcher(false, searchUpdateInterval, Integer.MAX_VALUE, searchUpdateMaxHoldTime) {
			@Override
			protected void onEndExecution() {
			}
		};
		this.notificationDispatcher.setName("SearchManager - Update Indexes");
		this.updateIndexRunnable = this::updateIndexes;

		this.initialized = false;
	}

	@Override
	public void initialize(DbAuditState auditState) {
		// When deactivated, no index is initialized and no listener is registered, so
		// isInitialized stays false.
		if(!searchModuleActive) {
			LOG.debug("search module deactivated ({})", systemName);
			return;
		}

		searchModule.initialize(searchIndexPath);
		boolean indexingNeeded = false;
		for(AdmileoSearchIndex index : searchIndexes) {
			// A single index reporting that it needs a full build triggers a push of all adapters
			// into all indexes, not only into that index.
			if(initializeIndex(index)) {
				indexingNeeded = true;
			}
		}

		// auditState must not be null here. Example: a fresh database, or any index returning true
		// from initialize, selects the full push; otherwise only the audit entries are replayed.
		if(auditState.isInitialDb() || indexingNeeded) {
			Stopwatch stopWatch = Stopwatch.createStarted();
			elementAdapters.stream().forEach(this::pushAdapterDataToIndexes);
			searchIndexes.forEach(AdmileoSearchIndex::commitBulkUpdates);
			LOG.debug("creating search indexes at <{}> ({}) took <{}ms>", searchIndexPath, systemName, stopWatch.elapsed(TimeUnit.MILLISECONDS));
		} else {
			Stopwatch stopWatch = Stopwatch.createStarted();
			processAuditEntries(auditState);
			LOG.debug("updating search indexes at <{}> ({}) took <{}ms>", searchIndexPath, systemName, stopWatch.elapsed(TimeUnit.MILLISECONDS));
		}

		getSetInitialized(Boolean.TRUE);
		// Registered last, so store events are only queued once the indexes have been built or
		// brought up to date.
		setObjectStoreListener();
	}

	@Override
	public boolean isInitialized() {
		return getSetInitialized(null);
	}

	@Override
	public AdmileoSearchResult query(String indexName, AdmileoSearchQuery query) {
		// Exact, case-sensitive match on the index id; the first match wins.
		Optional<AdmileoSearchIndex> indexOptional = searchIndexes.stream().filter(s -> s.getIndexId().equals(indexName)).findFirst();
		if(!indexOptional.isPresent()) {
			throw new AdmileoSearchException("couldn't find index <" + indexName + ">");
		}

		AdmileoSearchIndex index = indexOptional.get();
		// Sort order comes from the index definition, not from the caller's query.
		SearchQuery searchQuery = convertAdmileoSearchQuery(query, index.getSortInstructions());
		SearchResult searchResult = searchModule.query(indexName, searchQuery);
		AdmileoSearchResult result = index.processSearchResult(searchResult);

		LOG.info("query sytem <{}> - index <{}> - term <{}> - maxHits <{}> --> {} hits",
				systemName, indexName, query.getSearchTerm(), query.getMaxHits(), result.getResultSize());

		return result;
	}

	@Override
	public AdmileoSearchResultEntry createSearchResultEntry(String indexName, IAbstractPersistentEMPSObject object) {
		Optional<AdmileoSearchIndex> indexOptional = searchIndexes.stream().filter(s -> s.getIndexId().equals(indexName)).findFirst();
		if(!indexOptional.isPresent()) {
			throw new AdmileoSearchException("couldn't find index <" + indexName + ">");
		}

		AdmileoSearchIndex index = indexOptional.get();
		// Builds the entry from the single object through the index, without querying the search
		// module.
		return index.createSearchResultEntry(object);
	}

	@Override
	public void clear(String indexName) {
		Optional<AdmileoSearchIndex> indexOptional = searchIndexes.stream().filter(s -> s.getIndexId().equals(indexName)).findFirst();
		if(!indexOptional.isPresent()) {
			throw new AdmileoSearchException("couldn't find index <" + indexName + ">");
		}

		// Only the module's documents are removed; idToClass keeps its entries for the cleared
		// ids.
		searchModule.deleteAll(indexName);
	}

	@Override
	public void updateAll() {
		LOG.info("Start updateAll");
		// Deletion runs outside the lock; only the push and commit share the monitor with
		// updateIndexes, so a queued update batch cannot interleave with the rebuild.
		searchIndexes.stream()
				.map(AdmileoSearchIndex::getIndexId)
				.forEach(searchModule::deleteAll);

		synchronized(this) {
			elementAdapters.stream().forEach(this::pushAdapterDataToIndexes);
			searchIndexes.forEach(AdmileoSearchIndex::commitBulkUpdates);
		}
		LOG.info("Finished updateAll");
	}

	@Override
	public void flush() throws InterruptedException {
		notificationDispatcher.flush();
	}

	@Override
	public void close() {
		try {
			// Flushing first gives queued store events a chance to reach the indexes; if
			// interrupted, shutdown is skipped but the module is still closed.
			flush();
			notificationDispatcher.shutdown();
		} catch(InterruptedException e) {
			LOG.warn("error flushing transient search index updates before close", e);
		}
		
		searchModule.close();
	}

	private void processAuditEntries(DbAuditState auditState) {
		// With no entries, nothing is written and no commit is made.
		if(auditState == null || auditState.getAuditEntries().isEmpty()) {
			return;
		}
		// Entries apply in list order. A delete is only applied when idToClass already knows the
		// id, which in this path means a CREATED or CHANGED entry for it came earlier in the list.
		auditState.getAuditEntries().forEach(e -> {
			switch(e.getOperation()) {
				case CREATED -> createDocumentsInIndex(e.getObjectId());
				case CHANGED -> updateDocumentsInIndex(e.getObjectId());
				case DELETED -> deleteDocumentsFromIndex(e.getObjectId());
			}
		});

		// One commit per index after all entries, rather than one per entry.
		searchIndexes.forEach(AdmileoSearchIndex::commitBulkUpdates);
	}

	private SearchQuery convertAdmileoSearchQuery(
			AdmileoSearchQuery query,
			List<AdmileoSearchQuerySortInstruction> admileoSortInstructions
	) {
		List<SearchQueryFilter> filters = query.getFilters().stream()
				.map(f -> new SearchQueryFilter(f.getCategoryId(), convert(f.getOperator()), f.getFilterIds())).toList();
		List<SearchQuerySortInstruction> sortInstructions = admileoSortInstructions.stream()
				.map(s -> new SearchQuerySortInstruction(s.getFieldId(), s.isReverse())).toList();

		// A null query type makes the switch throw NullPointerException.
		QueryType queryType = QueryType.DEFAULT_QUERY;
		switch(query.getQueryType()) {
			case DEFAULT_QUERY -> queryType = QueryType.DEFAULT_QUERY;
			case SHORT_SEARCH_TERM_QUERY -> queryType = QueryType.SHORT_SEARCH_TERM_QUERY;
			case ALL_DOCS_QUERY -> queryType = QueryType.ALL_DOCS_QUERY;
		}

		return new SearchQuery(query.getSearchTerm(), query.getMaxHits(), filters,
				query.getSearchFields(), sortInstructions, queryType, query.getLocale());
	}

	/**
	 * Any operator other than AND falls back to OR; a null operator throws NullPointerException at
	 * the switch.
	 */
	private FilterCategoryOperator convert(AdmileoFilterCategoryOperator operator) {
		switch(operator) {
			case AND -> {
				return FilterCategoryOperator.AND;
			}
			case OR -> {
				return FilterCategoryOperator.OR;
			}
		}
		return FilterCategoryOperator.OR;
	}

	/**
	 * Returns whether the index asked for a full build. On the caught exceptions the index is
	 * logged and left out of classToSearchIndex but stays in searchIndexes, so it can still be
	 * queried and is still committed.
	 */
	private boolean initializeIndex(AdmileoSearchIndex index) {
		boolean needsIndexing = false;
		try {
			needsIndexing = index.initialize();
		} catch(IllegalStateException | IllegalArgumentException | NullPointerException e) {
			LOG.warn("error initializing search index <" + index.getIndexId() + "> - disable index", e);
			return false;
		}

		// Example: index X with types A and B, and index Y with type A, give A to [X, Y] and B to
		// [X].
		index.getElementTypes().forEach(elementClass -> {
			if(classToSearchIndex.containsKey(elementClass)) {
				classToSearchIndex.get(elementClass).add(index);
			} else {
				List<AdmileoSearchIndex> indexList = new ArrayList<>();
				indexList.add(index);
				classToSearchIndex.put(elementClass, indexList);
			}
		});
		return needsIndexing;
	}

	private void pushAdapterDataToIndexes(AbstractSearchElementAdapter<?, ?> adapter) {
		// Null means no index takes this class; the adapter is skipped after the warning.
		List<AdmileoSearchIndex> indexes = determineIndexesForType(adapter.getProcessedClass());
		if(indexes == null) {
			return;
		}

		try {
			Stopwatch stopWatch = Stopwatch.createStarted();
			adapter.streamAllObjects().forEach(elementWrapper -> {
				// Recorded so a later delete by id can find the adapter and indexes for this
				// object.
				idToClass.put(elementWrapper.getObject().getId(), elementWrapper.getObject().getClass());
				indexes.forEach(i -> i.bulkCreateSearchDoc(adapter.getProcessedClass(), elementWrapper));
			});
			LOG.debug("pushing element data <{}> to indices took <{}ms> ({})",
					adapter.getProcessedClass().getSimpleName(), stopWatch.elapsed(TimeUnit.MILLISECONDS), this.systemName);

		} catch(IllegalArgumentException | NullPointerException e) {
			// Every index mapped to the class is dropped from searchIndexes and the class mapping
			// is removed, so later events for that class are skipped. Other classes mapped to
			// those indexes keep them in classToSearchIndex.
			indexes.forEach(i -> {
				LOG.warn("error pushing element data <" + adapter.getProcessedClass().getSimpleName() + "> to index <" + i.getIndexId() + "> - disable index", e);
				searchIndexes.remove(i);
			});
			classToSearchIndex.remove(adapter.getProcessedClass());
		}
	}

	private void setObjectStoreListener() {
		dataProvider.getObjectStore().addObjectStoreListener(new ObjectStoreAdapter() {
			@Override
			public void attributeChanged(long id, String key, Object newValue) {
				// Only attribute changes with a negative id are ignored; creations and deletions
				// are marked for any id.
				if(id >= 0) {
					updateHandler.markUpdated(id);
					notificationDispatcher.submit(updateIndexRunnable);
				}
			}

			@Override
			public void objectCreated(long id, Object creator) {
				updateHandler.markCreated(id);
				notificationDispatcher.submit(updateIndexRunnable);
			}

			@Override
			public void objectDeleted(long id, Set<Long> objectsToInformOfDelete) {
				updateHandler.markDeleted(id);
				notificationDispatcher.submit(updateIndexRunnable);
			}
		});
	}

	/**
	 * Shares the monitor with updateAll's push. The map must hold "create", "update" and "delete"
	 * sets; a missing key gives null and the isEmpty call throws. Creates run before updates and
	 * deletes, so an id marked both created and deleted ends up deleted.
	 */
	private synchronized void updateIndexes() {
		Map<String, Set<Long>> markedObjects = updateHandler.pullMarkedObjects();
		Set<Long> createdObjects = markedObjects.get("create");
		Set<Long> updatedObjects = markedObjects.get("update");
		Set<Long> deletedObjects = markedObjects.get("delete");

		if(!createdObjects.isEmpty()) {
			createdObjects.stream().forEach(this::createDocumentsInIndex);
		}

		if(!updatedObjects.isEmpty()) {
			updatedObjects.stream().forEach(this::updateDocumentsInIndex);
		}

		if(!deletedObjects.isEmpty()) {
			deletedObjects.stream().forEach(this::deleteDocumentsFromIndex);
		}

		// Every index is committed, even when all three sets were empty.
		searchIndexes.forEach(AdmileoSearchIndex::commitBulkUpdates);
	}

	private void createDocumentsInIndex(Long createdObjectId) {
		// The object is loaded when the batch runs, not when the event fired, so the document
		// reflects its state at that time.
		IAbstractPersistentEMPSObject object = dataProvider.getObject(createdObjectId);
		if(object == null) {
			LOG.warn("error creating search document for id <{}> - object not available", createdObjectId);
			return;
		}

		for(AbstractSearchElementAdapter<?, ?> adapter : elementAdapters) {
			// Exact class match; if several adapters share a class, each one adds its own
			// document.
			if(adapter.getProcessedClass().equals(object.getClass())) {
				List<AdmileoSearchIndex> indexes = determineIndexesForType(adapter.getProcessedClass());
				if(indexes == null) {
					continue;
				}
				SearchElementWrapper<?> elementWrapper = adapter.createDocument(object);
				idToClass.put(elementWrapper.getObject().getId(), elementWrapper.getObject().getClass());
				for(AdmileoSearchIndex admileoSearchIndex : indexes) {
					admileoSearchIndex.bulkCreateSearchDoc(adapter.getProcessedClass(), elementWrapper);
				}
			}
		}
	}

	private void updateDocumentsInIndex(Long updatedObjectId) {
		IAbstractPersistentEMPSObject object = dataProvider.getObject(updatedObjectId);
		// Unlike creation, a missing object is skipped without a warning.
		if(object == null) {
			return;
		}

		for(AbstractSearchElementAdapter<?, ?> adapter : elementAdapters) {
			if(adapter.getProcessedClass().equals(object.getClass())) {
				List<AdmileoSearchIndex> indexes = determineIndexesForType(adapter.getProcessedClass());
				if(indexes == null) {
					continue;
				}
				SearchElementWrapper<?> elementWrapper = adapter.createDocument(object);
				idToClass.put(elementWrapper.getObject().getId(), elementWrapper.getObject().getClass());
				for(AdmileoSearchIndex admileoSearchIndex : indexes) {
					// Uses the update operation, whereas createDocumentsInIndex builds the same
					// wrapper and creates documents.
					admileoSearchIndex.bulkUpdateSearchDoc(adapter.getProcessedClass(), elementWrapper);
				}
			}
		}
	}

	private void deleteDocumentsFromIndex(Long deletedObjectId) {
		// An unknown id yields null, which equals no processed class, so nothing is deleted and no
		// warning is logged.
		Class<?> deletedObjectClass = idToClass.get(deletedObjectId);
		for(AbstractSearchElementAdapter<?, ?> adapter : elementAdapters) {
			if(adapter.getProcessedClass().equals(deletedObjectClass)) {
				List<AdmileoSearchIndex> indexes = determineIndexesForType(adapter.getProcessedClass());
				if(indexes == null) {
					continue;
				}
				// The mapping is removed only when at least one index takes the class; otherwise
				// the id stays in idToClass.
				idToClass.remove(deletedObjectId);
				for(AdmileoSearchIndex admileoSearchIndex : indexes) {
					admileoSearchIndex.bulkDeleteSearchDoc(adapter.getProcessedClass(), deletedObjectId);
				}
			}
		}
	}

	/**
	 * A null argument only reads the flag; a non-null argument sets it and returns the new value.
	 */
	private synchronized boolean getSetInitialized(Boolean initialized) {
		if(initialized != null) {
			this.initialized = initialized;
		}
		return this.initialized;
	}

	/**
	 * Warns on every call for an unmapped type: once per adapter during a full push, and once per
	 * affected object during incremental updates.
	 */
	private List<AdmileoSearchIndex> determineIndexesForType(Class<?> type) {
		List<AdmileoSearchIndex> indexes = classToSearchIndex.get(type);
		if(indexes == null) {
			LOG.warn("search adapter for type <" + type.getSimpleName() + "> is not used in any index");
		}
		return indexes;
	}

}
