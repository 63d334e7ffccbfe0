/*
 * Keeps a set of search indexes in step with the object store. initialize opens the search module
 * at the given path, registers each index under its element classes, streams every object of every
 * adapter into the matching indexes, commits, and only then listens for changes. Each change event
 * marks its id in the update handler and submits one shared runnable to a dispatcher. That
 * runnable pulls all marked ids at once, handles creates, updates and deletes in that order, and
 * commits every index. Queries and clears find an index by its id and go through the search
 * module.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.Inject;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.index.SearchIndex;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.search.SearchDataProvider;
import de.belnevex.lucene.core.SearchModule;
import de.belnevex.lucene.exception.AdmileoSearchException;
import de.belnevex.lucene.result.SearchQuery;
import de.belnevex.lucene.result.SearchQueryFilter;
import de.belnevex.lucene.result.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchManagerImpl implements SearchManager {

    /**
     * Log prefix used by updateIndexes; the id of the thread running the update follows it.
     */
    private static final String UPDATE_INDEX = "update index <";
    private static final Logger LOG = LoggerFactory.getLogger(SearchManagerImpl.class);

    private final SearchDataProvider dataProvider;
    private final SearchModule searchModule;
    /**
     * Adapters are keyed by exact object class and looked up with object.getClass(), so an object
     * whose own class is not a key gets no adapter.
     */
    private final Map<Class<?>, SearchElementAdapter<?, ?>> elementAdapters;
    /**
     * Copied into a mutable HashSet because indexes that fail during the initial push are removed
     * from it, which also makes them unreachable for query and clear.
     */
    private final Set<SearchIndex> searchIndexes;
    private final SearchManagerUpdateHandler updateHandler;
    /**
     * Maps an element class to every index that accepts it, filled by initializeIndex. For a class
     * with no entry, determineIndexesForType returns null.
     */
    private final Map<Class<?>, List<SearchIndex>> classToSearchIndex;
    /**
     * Remembers the class of each indexed object by id, because a deleted object can no longer be
     * loaded to find its adapter.
     */
    private final Map<Long, Class<?>> idToClass;
    private final NotificationDispatcher notificationDispatcher;
    /**
     * The same runnable is submitted for every change event. Since it drains all marked ids, one
     * run can cover several events.
     */
    private final Runnable updateIndexRunnable;
    /**
     * After construction, this field is read and written only through getSetInitialized.
     */
    private boolean initialized;

    @Inject
    public SearchManagerImpl(SearchDataProvider dataProvider, SearchModule searchModule,
                             Map<Class<?>, SearchElementAdapter<?, ?>> elementAdapters, Set<SearchIndex> searchIndexes,
                             SearchManagerUpdateHandler updateHandler) {
        this.dataProvider = dataProvider;
        this.searchModule = searchModule;
        this.elementAdapters = elementAdapters;
        this.searchIndexes = new HashSet<>(searchIndexes);
        this.updateHandler = updateHandler;

        classToSearchIndex = new HashMap<>();
        idToClass = new HashMap<>();

        notificationDispatcher = new NotificationDispatcher(false, 10000, Integer.MAX_VALUE) {
            @Override
            protected void onEndExecution() {
            }
        };
        notificationDispatcher.setName("SearchManager - Update Indexes");

        updateIndexRunnable = () -> updateIndexes();

        initialized = false;
    }

    @Override
    public void initialize(String searchIndexPath) {
        // Order matters. Indexes must be in classToSearchIndex before the push, because the push
        // looks up indexes by class. The flag is set last, so the facade rejects queries until the
        // build has finished.
        searchModule.initialize(searchIndexPath);
        searchIndexes.forEach(this::initializeIndex);

        PerformanceMeter performanceMeter = new PerformanceMeter("Build Search Indexes");
        // Each adapter's objects become bulk creates, and all of them are committed together on
        // the next line.
        elementAdapters.values().stream().forEach(this::pushAdapterDataToIndexes);
        searchIndexes.forEach(SearchIndex::commitBulkUpdates);
        performanceMeter.finished(true);

        // The listener is registered after the build, so changes made while the build runs reach
        // no listener here.
        setObjectStoreListener();

        getSetInitialized(Boolean.TRUE);
    }

    @Override
    public boolean isInitialized() {
        return getSetInitialized(null);
    }

    @Override
    public AdmileoSearchResult query(String indexName, AdmileoSearchQuery query) {
        // determine matching index and query
        Optional<SearchIndex> indexOptional = searchIndexes.stream()
                .filter(s -> s.getIndexId().equals(indexName))
                .findFirst();

        // check index
        if (!indexOptional.isPresent()) {
            throw new AdmileoSearchException("couldn't find index <" + indexName + ">");
        }

        SearchIndex index = indexOptional.get();
        SearchQuery searchQuery = convertAdmileoSearchQuery(query);

        // return result
        SearchResult searchResult = searchModule.query(indexName, searchQuery);
        return index.processSearchResult(searchResult);
    }

    @Override
    public void clear(String indexName) {
        // determine matching index
        Optional<SearchIndex> indexOptional = searchIndexes.stream()
                .filter(s -> s.getIndexId().equals(indexName))
                .findFirst();

        // check index
        if (!indexOptional.isPresent()) {
            throw new AdmileoSearchException("couldn't find index <" + indexName + ">");
        }

        // Only the search module's documents are deleted. classToSearchIndex and idToClass keep
        // their entries, so later change events still write into this index.
        searchModule.deleteAll(indexName);
    }

    @Override
    public void flush() throws InterruptedException {
        // Delegates to the dispatcher that runs the queued index updates; the call can be
        // interrupted.
        notificationDispatcher.flush();
    }

    /**
     * Copies the term, hit limit, search fields and each filter's category and filter ids. A
     * SHORT_SEARCH_TERM_QUERY keeps its type, and every other type becomes DEFAULT_QUERY.
     */
    private SearchQuery convertAdmileoSearchQuery(AdmileoSearchQuery query) {
        List<SearchQueryFilter> filters = query.getFilters().stream()
                .map(f -> new SearchQueryFilter(f.getCategoryId(), f.getFilterId()))
                .collect(Collectors.toList());

        SearchQuery.QueryType queryType;

        switch (query.getQueryType()) {
            case SHORT_SEARCH_TERM_QUERY: queryType = SearchQuery.QueryType.SHORT_SEARCH_TERM_QUERY; break;
            default: queryType = SearchQuery.QueryType.DEFAULT_QUERY;
        }

        return new SearchQuery(query.getSearchTerm(), query.getMaxHits(), filters, query.getSearchFields(), queryType);
    }

    private void initializeIndex(SearchIndex index) {
        try {
            index.initialize();
        }
        catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
            LOG.warn("error initializing search index <" + index.getIndexId() + "> - disable index", e);
            return;
        }

        // Example: an index with types A and B is added to the lists for A and B. A second index
        // with type A then joins A's list, so A has two indexes.
        index.getElementTypes().forEach(c -> {
            if (classToSearchIndex.containsKey(c)) {
                classToSearchIndex.get(c).add(index);
            }
            else {
                List<SearchIndex> indexList = new ArrayList<>();
                indexList.add(index);
                classToSearchIndex.put(c, indexList);
            }
        });
    }

    private void pushAdapterDataToIndexes(SearchElementAdapter<?, ?> adapter) {
        List<SearchIndex> indexes = determineIndexesForType(adapter.getProcessedClass());
        // No index accepts this adapter's class, so nothing is streamed; determineIndexesForType
        // has already logged a warning.
        if (indexes == null) {
            return;
        }

        try {
            adapter.streamAllObjects().forEach(elementWrapper -> {
                // The class is recorded before indexing so that a later delete of this id can find
                // its adapter.
                idToClass.put(elementWrapper.getObject().getId(), elementWrapper.getObject().getClass());
                indexes.forEach(i -> i.bulkCreateSearchDoc(adapter.getProcessedClass(), elementWrapper));
            });
        }
        catch (IllegalArgumentException | NullPointerException e) {
            // On failure, every index fed by this adapter is dropped from searchIndexes and the
            // class entry is removed. Documents and idToClass entries added before the failure
            // remain.
            indexes.forEach(i -> {
                LOG.warn("error pushing element data <" + adapter.getProcessedClass().getSimpleName() +
                        "> to index <" + i.getIndexId() + "> - disable index", e);
                searchIndexes.remove(i);
            });

            classToSearchIndex.remove(adapter.getProcessedClass());
        }
    }

    /**
     * Each callback only marks the id and submits the runnable; the index work itself is left to
     * the dispatcher, not to the thread that fired the event.
     */
    private void setObjectStoreListener() {
        dataProvider.getObjectStore().addObjectStoreListener(new ObjectStoreAdapter() {
            @Override
            public void attributeChanged(long id, String key, Object newValue) {
                updateHandler.markUpdated(id);
                notificationDispatcher.submit(updateIndexRunnable);
            }

            @Override
            public void objectCreated(long id, Object creator) {
                updateHandler.markCreated(id);
                notificationDispatcher.submit(updateIndexRunnable);
            }

            @Override
            public void objectDeleted(long id) {
                updateHandler.markDeleted(id);
                notificationDispatcher.submit(updateIndexRunnable);
            }
        });
    }

    private void updateIndexes() {
        // The map must hold create, update and delete entries, because each of the three sets is
        // used below without a null check.
        Map<String, Set<Long>> markedObjects = updateHandler.pullMarkedObjects();
        Set<Long> createdObjects = markedObjects.get("create");
        Set<Long> updatedObjects = markedObjects.get("update");
        Set<Long> deletedObjects = markedObjects.get("delete");

        LOG.info(UPDATE_INDEX + Thread.currentThread().getId() +
                "> - create ids <" + createdObjects.stream().map(o -> String.valueOf(o)).collect(Collectors.joining(", ")) + ">");
        LOG.info(UPDATE_INDEX + Thread.currentThread().getId() +
                "> - update ids <" + updatedObjects.stream().map(o -> String.valueOf(o)).collect(Collectors.joining(", ")) + ">");
        LOG.info(UPDATE_INDEX + Thread.currentThread().getId() +
                "> - delete ids <" + deletedObjects.stream().map(o -> String.valueOf(o)).collect(Collectors.joining(", ")) + ">");

        // Creates run first, then updates, then deletes. For example, an id that is in both the
        // update and the delete set gets its document rewritten and then removed.
        if (!createdObjects.isEmpty()) {
            createdObjects.stream().forEach(this::createDocumentsInIndex);
        }
        if (!updatedObjects.isEmpty()) {
            updatedObjects.stream().forEach(this::updateDocumentsInIndex);
        }
        if (!deletedObjects.isEmpty()) {
            deletedObjects.stream().forEach(this::deleteDocumentsFromIndex);
        }

        // One commit per run for each remaining index covers every bulk operation of this batch.
        searchIndexes.forEach(SearchIndex::commitBulkUpdates);
    }

    private void createDocumentsInIndex(Long createdObjectId) {
        // The object is loaded when the batch is processed, so its document reflects its state at
        // that time, not at event time.
        IAbstractPersistentEMPSObject object = dataProvider.getObject(createdObjectId);
        SearchElementAdapter<?, ?> adapter = elementAdapters.get(object.getClass());
        if (adapter == null) {
            // no adapter exists for the type of the created object
            return;
        }

        List<SearchIndex> indexes = determineIndexesForType(adapter.getProcessedClass());
        if (indexes == null) {
            return;
        }

        // The adapter builds the wrapper, and the wrapped object's id and class are recorded
        // before the indexes receive it.
        SearchElementWrapper<?> elementWrapper = adapter.createDocument(object);
        idToClass.put(elementWrapper.getObject().getId(), elementWrapper.getObject().getClass());

        indexes.forEach(i -> i.bulkCreateSearchDoc(adapter.getProcessedClass(), elementWrapper));
    }

    private void updateDocumentsInIndex(Long updatedObjectId) {
        IAbstractPersistentEMPSObject object = dataProvider.getObject(updatedObjectId);
        SearchElementAdapter<?, ?> adapter = elementAdapters.get(object.getClass());
        if (adapter == null) {
            // no adapter exists for the type of the updated object
            return;
        }

        List<SearchIndex> indexes = determineIndexesForType(adapter.getProcessedClass());
        if (indexes == null) {
            return;
        }

        // Same steps as creation, except that the indexes receive a bulk update.
        SearchElementWrapper<?> elementWrapper = adapter.createDocument(object);
        idToClass.put(elementWrapper.getObject().getId(), elementWrapper.getObject().getClass());

        indexes.forEach(i -> i.bulkUpdateSearchDoc(adapter.getProcessedClass(), elementWrapper));
    }

    private void deleteDocumentsFromIndex(Long deletedObjectId) {
        // The class comes from idToClass because the object is gone. Only ids recorded by the
        // initial push, a creation or an update can be resolved.
        Class<?> deletedObjectClass = idToClass.get(deletedObjectId);
        SearchElementAdapter<?, ?> adapter = elementAdapters.get(deletedObjectClass);
        if (adapter == null) {
            // no adapter exists for the type of the deleted object
            return;
        }

        List<SearchIndex> indexes = determineIndexesForType(adapter.getProcessedClass());
        if (indexes == null) {
            return;
        }

        // The mapping is dropped only once indexes are known; the indexes then delete the document
        // by id.
        idToClass.remove(deletedObjectId);
        indexes.forEach(i -> i.bulkDeleteSearchDoc(adapter.getProcessedClass(), deletedObjectId));
    }

    /**
     * Single synchronized accessor for the flag: a non-null argument sets it, and null only reads
     * it. initialize passes TRUE, and isInitialized passes null.
     */
    private synchronized boolean getSetInitialized(Boolean initialized) {
        if (initialized != null) {
            this.initialized = initialized;
        }
        return this.initialized;
    }

    /**
     * Returns null rather than an empty list when no index accepts the type, and every caller
     * stops on null.
     */
    private List<SearchIndex> determineIndexesForType(Class<?> type) {
        List<SearchIndex> indexes = classToSearchIndex.get(type);

        if (indexes == null) {
            LOG.warn("search adapter for type <" + type + "> is not used in any index");
        }

        return indexes;
    }
}
