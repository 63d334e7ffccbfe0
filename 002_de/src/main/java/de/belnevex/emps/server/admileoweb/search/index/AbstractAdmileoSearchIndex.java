/*
 * Maps persistent objects of several types onto one index in an injected search module, and maps
 * that module's hits back into result entries. Subclasses register a search adapter and a boost
 * function for each type through addSearchAdapter, and sort orders through addSortInstruction.
 * These registrations collect the search, filter and sort fields that initialize turns into the
 * index configuration, so they must happen before initialize. Creates, updates and deletes wait in
 * three locked lists and reach the module only when commitBulkUpdates runs. processSearchResult
 * converts hits through the adapter for each hit's type, keeps one entry per object id and
 * converts the filter categories and their operators.
 */
package de.belnevex.emps.server.admileoweb.search.index;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.contentobject.ContentObjectKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.data.AdmileoFilterCategoryOperator;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuerySortInstruction;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultFilter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultFilterCategory;
import de.belnevex.emps.server.admileoweb.search.index.config.AdmileoFilterFieldConfig;
import de.belnevex.emps.server.admileoweb.search.index.config.AdmileoSortFieldConfig;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.lucene.core.SearchModule;
import de.belnevex.lucene.core.index.config.FilterFieldConfig;
import de.belnevex.lucene.core.index.config.SearchIndexConfig;
import de.belnevex.lucene.core.index.config.SortFieldConfig;
import de.belnevex.lucene.data.FilterCategoryOperator;
import de.belnevex.lucene.data.document.IndexDocument;
import de.belnevex.lucene.data.result.SearchResult;
import de.belnevex.lucene.data.result.SearchResultEntry;
import de.belnevex.lucene.data.result.SearchResultFilter;
import de.belnevex.lucene.data.result.SearchResultFilterCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAdmileoSearchIndex implements AdmileoSearchIndex {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractAdmileoSearchIndex.class);

    // help fields
    private final Map<Class<?>, AbstractSearchElementAdapter<? extends IAbstractPersistentEMPSObject, ? extends AbstractContentAdapter<?, ?>>> elementAdapters = new HashMap<>();
    /**
     * Boost function for each processed class, keyed like the adapter map. A result above zero
     * means the object is indexed with that boost; otherwise it is skipped on create and queued
     * for deletion on update.
     */
    private final Map<Class<?>, Function<IAbstractPersistentEMPSObject, Float>> checkCreationFunctions = new HashMap<>();

    // fields for search index
    private final List<AdmileoSearchQuerySortInstruction> sortInstructions = new ArrayList<>();
    /**
     * Union of the search fields of all registered adapters, so a field declared by several
     * adapters reaches the index configuration once.
     */
    private final Set<String> searchFields = new HashSet<>();

    /**
     * Filter fields in registration order, kept unique by field name in addSearchAdapter; the
     * first adapter that declares a name decides its config.
     */
    private final List<AdmileoFilterFieldConfig> admileoFilterFields = new ArrayList<>();
    /**
     * Sort field configs from all adapters. initialize keys them by field name, so if two configs
     * share a name only one survives, and which one depends on the set's iteration order.
     */
    private final Set<AdmileoSortFieldConfig> admileoSortFields = new HashSet<>();


    // bulk updates
    private final List<IndexDocument> bulkCreateDocs = new ArrayList<>();
    /**
     * Each bulk list is guarded by locking on the list itself, so threads adding changes and
     * commitBulkUpdates never touch the same list at once.
     */
    private final List<IndexDocument> bulkUpdateDocs = new ArrayList<>();
    /**
     * Deletions are queued as the object id in string form, both from bulkDeleteSearchDoc and from
     * updates that no longer qualify.
     */
    private final List<String> bulkDeleteDocs = new ArrayList<>();

    /**
     * Set by injection; every index operation goes through it, so it has to be present before
     * initialize.
     */
    private SearchModule searchModule = null;
    private DataServer dataServer;

    private final AdmileoKeyFactory admileoKeyFactory = new AdmileoKeyFactoryImpl();
    private final ContentObjectKeyFactory contentObjectKeyFactory = new ContentObjectKeyFactory();

    public AbstractAdmileoSearchIndex() {
        // nothing to do
    }

    @Inject
    public void setSearchModule(SearchModule searchModule) {
        this.searchModule = searchModule;
    }

    /**
     * Builds the configuration from the fields collected by addSearchAdapter and opens or creates
     * the index under getIndexId. It then drops any queued changes, so nothing gathered before the
     * index was opened gets committed to it. Returns the module's flag saying whether content has
     * to be indexed.
     */
    @Override
    public boolean initialize() {

        final List<FilterFieldConfig> filterFields = admileoFilterFields.stream().map(this::convertFilterFieldConfig)
                .collect(Collectors.toList());

        // Sort configs are passed keyed by field name, each rebuilt from the name and type of the
        // Admileo config.
        final Map<String, SortFieldConfig> sortFields = new HashMap<>();
        admileoSortFields.stream()
                .forEach(f -> sortFields.put(f.getFieldName(), new SortFieldConfig(f.getFieldName(), f.getType())));


        // create search index configuration
        final SearchIndexConfig searchIndexConfig = new SearchIndexConfig(getIndexId(), searchFields, filterFields,
                sortFields);

        // open or create index
        final boolean needsIndexing = searchModule.openIndex(searchIndexConfig);


        // clear bulk create, update and delete document lists
        synchronized (bulkCreateDocs) {
            bulkCreateDocs.clear();
        }
        synchronized (bulkUpdateDocs) {
            bulkUpdateDocs.clear();
        }
        synchronized (bulkDeleteDocs) {
            bulkDeleteDocs.clear();
        }

        return needsIndexing;
    }

    private FilterFieldConfig convertFilterFieldConfig(AdmileoFilterFieldConfig f) {
        return new FilterFieldConfig(f.getFieldName(), f.getTitles(), f.isMultivalued(), f.isHierarchical(), f.isFilterOperatorSupport());
    }

    /**
     * The id is the simple name of the concrete subclass, so each subclass addresses its own index
     * in the module.
     */
    @Override
    public String getIndexId() {
        return this.getClass().getSimpleName();
    }


    /**
     * Exactly the classes registered through addSearchAdapter.
     */
    @Override
    public Set<Class<?>> getElementTypes() {
        return elementAdapters.keySet();
    }

    @Override
    public List<AdmileoSearchQuerySortInstruction> getSortInstructions() {
        return sortInstructions;
    }

    /**
     * A document is queued only when the type's boost function returns more than zero. A null
     * object yields 0 and is dropped, and an object whose runtime class differs from type makes
     * checkCreateSearchDoc throw.
     */
    @Override
    public <T extends IAbstractPersistentEMPSObject> void bulkCreateSearchDoc(Class<?> type, SearchElementWrapper<T> elementWrapper) {
        final Float boost = checkCreateSearchDoc(type, elementWrapper.getObject());
        if (boost > 0) {
            synchronized (bulkCreateDocs) {
                bulkCreateDocs.add(new IndexDocument(elementWrapper.getDocument(), boost));
            }
        }
    }

    /**
     * Uses the same check as bulkCreateSearchDoc, but a boost of zero or less queues a deletion of
     * the object's id, so an object that no longer qualifies is removed from the index on the next
     * commit.
     */
    @Override
    public <T extends IAbstractPersistentEMPSObject> void bulkUpdateSearchDoc(Class<?> type, SearchElementWrapper<T> elementWrapper) {
        final Float boost = checkCreateSearchDoc(type, elementWrapper.getObject());
        if (boost > 0) {
            synchronized (bulkUpdateDocs) {
                bulkUpdateDocs.add(new IndexDocument(elementWrapper.getDocument(), boost));
            }
        } else {
            synchronized (bulkDeleteDocs) {
                bulkDeleteDocs.add(String.valueOf(elementWrapper.getObject().getId()));
            }
        }
    }

    /**
     * type is not used; the id alone identifies the document to delete.
     */
    @Override
    public void bulkDeleteSearchDoc(Class<?> type, long deletedObjectId) {
        synchronized (bulkDeleteDocs) {
            bulkDeleteDocs.add(String.valueOf(deletedObjectId));
        }
    }

    /**
     * Flushes the lists in the order create, update, delete, each under its own lock and cleared
     * right after its module call. If a module call throws, that list is not cleared and its
     * entries stay queued. An item added to an earlier list while a later one is being flushed
     * waits for the next commit.
     */
    @Override
    public void commitBulkUpdates() {
        synchronized (bulkCreateDocs) {
            searchModule.create(getIndexId(), bulkCreateDocs);
            bulkCreateDocs.clear();
        }
        synchronized (bulkUpdateDocs) {
            searchModule.update(getIndexId(), bulkUpdateDocs);
            bulkUpdateDocs.clear();
        }
        synchronized (bulkDeleteDocs) {
            searchModule.delete(getIndexId(), bulkDeleteDocs);
            bulkDeleteDocs.clear();
        }
    }

    /**
     * Empties the index in the module and discards queued changes, so a later commit cannot add
     * back documents queued before the wipe.
     */
    @Override
    public void deleteAll() {
        searchModule.deleteAll(getIndexId());
        synchronized (bulkCreateDocs) {
            bulkCreateDocs.clear();
        }
        synchronized (bulkUpdateDocs) {
            bulkUpdateDocs.clear();
        }
        synchronized (bulkDeleteDocs) {
            bulkDeleteDocs.clear();
        }
    }

    /**
     * Hits whose type is unknown or has no adapter are dropped. Entries sharing an id are then
     * collapsed, and the total is lowered by the number collapsed. For example, 5 converted
     * entries where two share an id become 4, and a module total of 20 becomes 19.
     */
    @Override
    public AdmileoSearchResult processSearchResult(SearchResult searchResult) {
        List<AdmileoSearchResultEntry> resultEntries = searchResult.getResults().stream().map(this::convertResultEntry)
                .filter(Objects::nonNull).collect(Collectors.toList());

        List<AdmileoSearchResultEntry> reducedResultEntries = reduceSearchResultEntries(resultEntries);

        int removedResultEntries = resultEntries.size() - reducedResultEntries.size();
        int totalHits = searchResult.getTotalHits() - removedResultEntries;

        List<AdmileoSearchResultFilterCategory> filters = searchResult.getFilterCategories().stream()
                .map(this::convertFilterCategory).collect(Collectors.toList());

        return new AdmileoSearchResult(reducedResultEntries, filters, totalHits);
    }

    /**
     * Groups entries by id and keeps a lone entry as it is. Otherwise equal entries are merged by
     * Set.copyOf, the rest are sorted by ascending score and the first, the smallest score, is
     * kept. A warning is logged only when more than one distinct entry remains. The output follows
     * the iteration order of the grouping HashMap, not the input order.
     */
    private List<AdmileoSearchResultEntry> reduceSearchResultEntries(List<AdmileoSearchResultEntry> resultEntries) {
        List<AdmileoSearchResultEntry> reducedResultEntries = new ArrayList<>();
        Map<String, List<AdmileoSearchResultEntry>> groupByObjectId = resultEntries.stream()
                .collect(Collectors.groupingBy(r -> r.getId()));

        for (Map.Entry<String, List<AdmileoSearchResultEntry>> entry : groupByObjectId.entrySet()) {
            final List<AdmileoSearchResultEntry> entriesForId = entry.getValue();
            if (entriesForId.size() == 1) {
                reducedResultEntries.add(entriesForId.get(0));
                continue;
            }

            final Set<AdmileoSearchResultEntry> entitySet = Set.copyOf(entriesForId);

            final AdmileoSearchResultEntry reducedEntry = entitySet.stream().sorted((a, b) -> Float.compare(a.getScore(), b.getScore())).findFirst().orElseThrow();

            if (entitySet.size() > 1) {
                LOG.warn("reduceSearchResultEntries: ambiguous search result entries: <" + entitySet + "> selected entry <" + reducedEntry + ">");
            }

            reducedResultEntries.add(reducedEntry);
        }

        return reducedResultEntries;
    }

    /**
     * Registers the adapter and its boost function under the adapter's processed class, replacing
     * any earlier registration for that class. It also merges the adapter's search, filter and
     * sort fields; these reach the index only through a later initialize.
     */
    protected <T extends IAbstractPersistentEMPSObject, U extends AbstractContentAdapter<T, ?>> void addSearchAdapter(
            AbstractSearchElementAdapter<T, U> searchAdapter, Function<IAbstractPersistentEMPSObject, Float> checkCreationFunction) {
        final Class<T> processedClass = searchAdapter.getProcessedClass();
        elementAdapters.put(processedClass, searchAdapter);
        checkCreationFunctions.put(searchAdapter.getProcessedClass(), checkCreationFunction);

        searchFields.addAll(searchAdapter.getSearchFields());

        // add filter fields if not already added
        searchAdapter.getFilterFields().stream().forEach(filterConfig -> {
                    boolean alreadyPresent = admileoFilterFields.stream().anyMatch(
                            existingFilterConfig -> Objects.equals(existingFilterConfig.getFieldName(), filterConfig.getFieldName()));

                    if (!alreadyPresent) {
                        admileoFilterFields.add(filterConfig);
                    }
                }
        );

        admileoSortFields.addAll(searchAdapter.getSortFields());
    }

    protected void addSortInstruction(String fieldName) {
        addSortInstruction(fieldName, false);
    }

    /**
     * Sort instructions are kept in the order they were added; the one-argument overload passes
     * reverse as false.
     */
    protected void addSortInstruction(String fieldName, boolean reverse) {
        sortInstructions.add(new AdmileoSearchQuerySortInstruction(fieldName, reverse));
    }

    /**
     * Returns 0 for a null object. The runtime class must equal type exactly, so an instance of a
     * subclass of a registered type is rejected with IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    private <T extends IAbstractPersistentEMPSObject> Float checkCreateSearchDoc(Class<?> type, T object) {
        if (object == null) {
            return 0f;
        }
        if (!(object.getClass().equals(type))) {
            throw new IllegalArgumentException(
                    "creation of element <" + type + ">  failed. object is of type <" + object.getClass().getName() + ">");
        }

        return checkCreationFunctions.get(type).apply(object);
    }

    /**
     * Resolves the hit's type string as a class name and looks up the adapter for that exact
     * class. A name that cannot be loaded, or a class without an adapter, is logged and yields
     * null, which processSearchResult filters out.
     */
    private AdmileoSearchResultEntry convertResultEntry(SearchResultEntry entry) {
        final Class<?> typeClass;
        try {
            typeClass = Class.forName(entry.getType());
        } catch (ClassNotFoundException e) {
            LOG.warn("invalid result type <" + entry.getType() + ">", e);
            return null;
        }

        final AbstractSearchElementAdapter<? extends IAbstractPersistentEMPSObject, ? extends AbstractContentAdapter<?, ?>> searchElementAdapter = elementAdapters
                .get(typeClass);
        if (searchElementAdapter == null) {
            LOG.warn("no search element adapter for type <" + entry.getType() + ">");
            return null;
        }

        return searchElementAdapter.createResultEntry(entry.getId(), entry.getScore());
    }

    /**
     * Converts the category's filters, the operators it offers and its selected operator into the
     * Admileo types; the offered operators are collected into a set, so their order is not kept.
     */
    private AdmileoSearchResultFilterCategory convertFilterCategory(SearchResultFilterCategory category) {
        List<AdmileoSearchResultFilter> admileoFilters = category.getFilters().stream().map(this::convertFilter)
                .collect(Collectors.toList());
        final Set<AdmileoFilterCategoryOperator> availableOperators = category.getAvailableOperators().stream()
                .map(this::convert).collect(Collectors.toSet());
        final AdmileoFilterCategoryOperator operator = convert(category.getOperator());

        return new AdmileoSearchResultFilterCategory(category.getId(), category.getTitle(), category.getCount(),
                availableOperators, operator, admileoFilters);
    }

    /**
     * Maps AND to AND and every other value to OR.
     */
    @SuppressWarnings("exports")
    private AdmileoFilterCategoryOperator convert(FilterCategoryOperator operator) {
        switch (operator) {
            case AND:
                return AdmileoFilterCategoryOperator.AND;
            case OR:
                return AdmileoFilterCategoryOperator.OR;
            default:
                return AdmileoFilterCategoryOperator.OR;
        }
    }

    /**
     * Mirror of the conversion above: AND stays AND, and every other value becomes OR.
     */
    @SuppressWarnings("exports")
    private FilterCategoryOperator convert(AdmileoFilterCategoryOperator operator) {
        switch (operator) {
            case AND:
                return FilterCategoryOperator.AND;
            case OR:
                return FilterCategoryOperator.OR;
            default:
                return FilterCategoryOperator.OR;
        }
    }

    private AdmileoSearchResultFilter convertFilter(SearchResultFilter filter) {
        return new AdmileoSearchResultFilter(filter.getId(), filter.getTitle(), filter.isActive(), filter.getCount());
    }

    /**
     * Builds an entry for an object outside any search, with a fixed score of 1. The lookup uses
     * the object's exact runtime class and returns null when no adapter is registered for it.
     */
    @Override
    public AdmileoSearchResultEntry createSearchResultEntry(IAbstractPersistentEMPSObject object) {
        final AbstractSearchElementAdapter<? extends IAbstractPersistentEMPSObject, ? extends AbstractContentAdapter<?, ?>> searchElementAdapter = elementAdapters
                .get(object.getClass());
        if (searchElementAdapter == null) {
            LOG.warn("no search element adapter for type <" + object.getClass() + ">");
            return null;
        }

        return searchElementAdapter.createResultEntry(object.getId(), 1f);
    }

    public DataServer getDataServer() {
        return dataServer;
    }

    @Inject
    public void setDataServer(DataServer dataServer) {
        this.dataServer = dataServer;
    }

    /**
     * Derives a content class key from the domain and the content class model, then pairs it with
     * the object id as a string. A null argument throws NullPointerException with the given
     * message.
     */
    protected final ContentObjectKey createContentObjectKey(Domains domainId, Class<? extends ContentClassModel> contentClassModelClass,
                                                            IAbstractPersistentEMPSObject object) {

        Preconditions.checkNotNull(domainId, "invalid domain id");
        Preconditions.checkNotNull(contentClassModelClass, "invalid content class model class");
        Preconditions.checkNotNull(object, "invalid object");

        final ContentClassKey contentClassKey = admileoKeyFactory.createContentClassKey(domainId, contentClassModelClass);
        return contentObjectKeyFactory.createContentObjectKey(contentClassKey, String.valueOf(object.getId()));
    }
}
