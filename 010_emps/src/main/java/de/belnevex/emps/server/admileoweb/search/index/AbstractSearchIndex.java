/*
 * Base for a search index that owns one index in the search module and serves several object
 * types. Subclasses register an adapter and a creation check per type through addSearchAdapter,
 * which also merges the adapter's search and filter fields. initialize then opens the index with
 * those fields. Creations, updates and deletions are buffered in lists and sent together by
 * commitBulkUpdates. Search results are converted back by resolving each hit's type name to its
 * registered adapter and by translating filter ids into display titles.
 */
package de.belnevex.emps.server.admileoweb.search.index;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.index.config.AdmileoFilterFieldConfig;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultFilter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultFilterCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.lucene.core.SearchModule;
import de.belnevex.lucene.core.index.config.FilterFieldConfig;
import de.belnevex.lucene.core.index.config.SearchIndexConfig;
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
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstrakte Basisklasse für die Suchindizes. Der Suchindex ist dabei die Komponente zum Suchen, Aktualisieren, Verwalten der Elemente in der Suchmaschine.
 * Dieser beinhaltet die Dokumenten- bzw Suchergebnis-Konverter (also die jeweiligen {@link SearchElementAdapter}) für die im Index enthaltenen Elementtypen.
 */
public abstract class AbstractSearchIndex implements SearchIndex {

	private static final Logger LOG = LoggerFactory.getLogger(AbstractSearchIndex.class);

	/**
	 * Map aller Suchelement-Adapterklassen
	 */
	private final Map<Class<?>, SearchElementAdapter<? extends IAbstractPersistentEMPSObject, ? extends AbstractContentAdapter<?, ?>>> elementAdapters;

	/**
	 * Funktionen zur Prüfung der Erstellung bzw. der Aktualisierung für Objekte einer bestimmten Klasse
	 */
	private final Map<Class<?>, Function<IAbstractPersistentEMPSObject, Boolean>> checkCreationFunctions;

	/**
	 * Liste der Suchfelder
	 */
	private final Set<String> searchFields;

	/**
	 * Liste der verfügbaren Filterfelder
	 */
	private final Set<AdmileoFilterFieldConfig> admileoFilterFields;

	/**
	 * Documents and ids queued by the bulk methods are held here until commitBulkUpdates sends
	 * them, or until deleteAll or initialize discards them.
	 */
	private final List<IndexDocument> bulkCreateDocs;
	private final List<IndexDocument> bulkUpdateDocs;
	private final List<String> bulkDeleteDocs;

	/**
	 * Display titles for filter categories and values. Ids without an entry are shown unchanged.
	 */
	private final Map<String, String> titles;

	/**
	 * Stays null until Guice injects it. initialize, commitBulkUpdates and deleteAll dereference
	 * it, so injection must happen first.
	 */
	private SearchModule searchModule = null;

	public AbstractSearchIndex() {
		// maps
		this.elementAdapters = new HashMap<>();
		this.checkCreationFunctions = new HashMap<>();
		this.searchFields = new HashSet<>();
		this.admileoFilterFields = new HashSet<>();
		// bulk
		this.bulkCreateDocs = new ArrayList<>();
		this.bulkUpdateDocs = new ArrayList<>();
		this.bulkDeleteDocs = new ArrayList<>();
		// Suchfilter
		titles = new HashMap<>();
		titles.put("contentClass", "Objektklasse");
		titles.put("contentType", "Objekttyp");
		titles.put("ArbeitspaketCls", "Arbeitspaket");
		titles.put("ProjektElementCls", "Projektelement");
		titles.put("OrdnungsknotenCls", "Ordnungsknoten");
		titles.put("projekttyp", "Projekttyp");
		titles.put("anfangsTerminJahr", "Anfangstermin");

		titles.put("PersonCls", "Person");
		titles.put("APZuordnungPersonCls", "AP-Zuordnung Person");
		titles.put("APZuordnungTeamCls", "AP-Zuordnung Team");
	}

	@Inject
	public void setSearchModule(SearchModule searchModule) {
		this.searchModule = searchModule;
	}

	/**
	 * Adapters must be registered before this runs, since only the fields collected so far are
	 * passed to openIndex. Pending bulk entries are dropped.
	 */
	@Override
	public void initialize() {
		// The titles of the filter categories are set when the result is converted (getTitle).
		List<FilterFieldConfig> filterFields = admileoFilterFields.stream()
				.map(f -> new FilterFieldConfig(f.getFieldName(), null, f.isMultivalued(), f.isHierarchical(), false))
				.collect(Collectors.toList());
		searchModule.openIndex(new SearchIndexConfig(getIndexId(), searchFields, filterFields, null));
		bulkCreateDocs.clear();
		bulkUpdateDocs.clear();
		bulkDeleteDocs.clear();
	}

	/**
	 * The id is the simple name of the concrete subclass, not of this base class.
	 */
	@Override
	public String getIndexId() {
		return getClass().getSimpleName();
	}

	@Override
	public Set<Class<?>> getElementTypes() {
		return elementAdapters.keySet();
	}

	/**
	 * Documents whose creation check fails, or whose wrapper holds no object, are silently left
	 * out.
	 */
	@Override
	public <T extends IAbstractPersistentEMPSObject> void bulkCreateSearchDoc(Class<?> type, SearchElementWrapper<T> elementWrapper) {
		if (checkCreateSearchDoc(type, elementWrapper.getObject())) {
			bulkCreateDocs.add(elementWrapper.getDocument());
		}
	}

	/**
	 * An object that no longer passes its creation check is queued for deletion by id. It then
	 * leaves the index instead of keeping a stale document.
	 */
	@Override
	public <T extends IAbstractPersistentEMPSObject> void bulkUpdateSearchDoc(Class<?> type, SearchElementWrapper<T> elementWrapper) {
		if (checkCreateSearchDoc(type, elementWrapper.getObject())) {
			bulkUpdateDocs.add(elementWrapper.getDocument());
		} else {
			bulkDeleteDocs.add(String.valueOf(elementWrapper.getObject().getId()));
		}
	}

	/**
	 * The type is not used, because deletion goes by id alone.
	 */
	@Override
	public void bulkDeleteSearchDoc(Class<?> type, long deletedObjectId) {
		bulkDeleteDocs.add(String.valueOf(deletedObjectId));
	}

	/**
	 * Sends creations, then updates, then deletions, and clears the buffers only afterwards. If a
	 * call throws, the buffers keep their entries.
	 */
	@Override
	public void commitBulkUpdates() {
		searchModule.create(getIndexId(), bulkCreateDocs);
		searchModule.update(getIndexId(), bulkUpdateDocs);
		searchModule.delete(getIndexId(), bulkDeleteDocs);
		bulkCreateDocs.clear();
		bulkUpdateDocs.clear();
		bulkDeleteDocs.clear();
	}

	/**
	 * Pending bulk entries are dropped too, so a later commit cannot re-add documents to the
	 * emptied index.
	 */
	@Override
	public void deleteAll() {
		searchModule.deleteAll(getIndexId());
		bulkCreateDocs.clear();
		bulkUpdateDocs.clear();
		bulkDeleteDocs.clear();
	}

	/**
	 * Hits whose entry cannot be built are dropped, and the total is lowered by the same count.
	 * For example, 57 total hits with 10 returned entries, of which 2 fail, give 8 entries and a
	 * total of 55.
	 */
	@Override
	public AdmileoSearchResult processSearchResult(SearchResult searchResult) {
		int numResults = searchResult.getResults().size();
		List<AdmileoSearchResultEntry> results = searchResult.getResults().stream()
				.map(this::convertResultEntry)
				.filter(r -> r != null)
				.collect(Collectors.toList());
		List<AdmileoSearchResultFilterCategory> filters = searchResult.getFilterCategories().stream()
				.map(this::convertFilterCategory)
				.collect(Collectors.toList());
		int totalHits = searchResult.getTotalHits() - (numResults - results.size());
		return new AdmileoSearchResult(results, filters, totalHits);
	}

	/**
	 * Registering a second adapter for the same class replaces the first adapter and its check.
	 * Fields are copied now, so later changes to the adapter's sets are not seen, and merged
	 * fields are not removed on replacement.
	 */
	protected <T extends IAbstractPersistentEMPSObject, U extends AbstractContentAdapter<T, ?>> void addSearchAdapter(
			SearchElementAdapter<T, U> searchAdapter,
			Function<IAbstractPersistentEMPSObject, Boolean> checkCreationFunction) {
		elementAdapters.put(searchAdapter.getProcessedClass(), searchAdapter);
		checkCreationFunctions.put(searchAdapter.getProcessedClass(), checkCreationFunction);
		searchFields.addAll(searchAdapter.getSearchFields());
		admileoFilterFields.addAll(searchAdapter.getFilterFields());
	}

	/**
	 * The type must have been registered through addSearchAdapter, because its creation check is
	 * looked up without a fallback. The object must be exactly of that class, otherwise
	 * IllegalArgumentException is thrown.
	 */
	private <T extends IAbstractPersistentEMPSObject> boolean checkCreateSearchDoc(Class<?> type, T object) {
		if (object == null) {
			return false;
		}
		if (object.getClass().equals(type)) {
			return checkCreationFunctions.get(type).apply(object);
		}
		throw new IllegalArgumentException(
				"creation of element <" + type + ">  failed. object is of type <" + object.getClass().getName() + ">");
	}

	/**
	 * The type string is the fully qualified class name set by
	 * SearchElementAdapter.createDocument. An unknown class, or a class with no registered
	 * adapter, yields null, which processSearchResult filters out.
	 */
	private AdmileoSearchResultEntry convertResultEntry(SearchResultEntry entry) {
		Class<?> typeClass;
		try {
			typeClass = Class.forName(entry.getType());
		} catch (ClassNotFoundException e) {
			LOG.warn("invalid result type <" + entry.getType() + ">", e);
			return null;
		}
		SearchElementAdapter<? extends IAbstractPersistentEMPSObject, ? extends AbstractContentAdapter<?, ?>> searchElementAdapter = elementAdapters
				.get(typeClass);
		if (searchElementAdapter == null) {
			LOG.warn("no search element adapter for type <" + entry.getType() + ">");
			return null;
		}
		return searchElementAdapter.createResultEntry(entry.getId(), entry.getScore());
	}

	private AdmileoSearchResultFilterCategory convertFilterCategory(SearchResultFilterCategory category) {
		List<AdmileoSearchResultFilter> admileoFilters = category.getFilters().stream()
				.map(this::convertFilter)
				.collect(Collectors.toList());
		String title = getTitle(category.getId());
		return new AdmileoSearchResultFilterCategory(category.getId(), title, category.getCount(), admileoFilters);
	}

	private AdmileoSearchResultFilter convertFilter(SearchResultFilter filter) {
		String title = getTitle(filter.getId());
		return new AdmileoSearchResultFilter(filter.getId(), title, filter.isActive(), filter.getCount());
	}

	/**
	 * For example, "contentType" becomes "Objekttyp", while an id with no entry is returned as is.
	 */
	private String getTitle(String id) {
		if (titles.containsKey(id)) {
			return titles.get(id);
		}
		return id;
	}
}
