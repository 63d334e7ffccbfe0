/*
 * Turns persistent objects of one exact class into index documents, and turns search hits back
 * into result entries. Both directions first build a content object through the injected content
 * adapter and then ask the subclass for type-specific attributes. The base class adds the
 * contentClass and contentType filter values itself. The data provider must be injected before
 * objects can be loaded or streamed. The search and filter fields collected here are read by the
 * index when the adapter is registered.
 */
package de.belnevex.emps.server.admileoweb.search.adapter;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.index.config.AdmileoFilterFieldConfig;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.search.SearchDataProvider;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.lucene.data.document.IndexDocument;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter-Klasse zum zentralen Erstellen von Suchergebnissen und Dokumenten aus den eigentlichen Java-Objekten.
 *
 * @param <T> Datentyp des Objects
 * @param <U> Content-Objektaufbereitungs-Klasse des Objekttyps
 */
public abstract class SearchElementAdapter<T extends IAbstractPersistentEMPSObject, U extends AbstractContentAdapter<T, ?>> {

	private static final Logger LOG = LoggerFactory.getLogger(SearchElementAdapter.class);

	/**
	 * Liste der Suchfelder (Standard-Textsuche)
	 */
	private final Set<String> searchFields = new HashSet<>();

	/**
	 * Liste der Filterfelder (optionale Filterkategorien)
	 */
	private final Set<AdmileoFilterFieldConfig> filterFields = new HashSet<>();

	/**
	 * Dataprovider zum Auslesen der Objektdaten
	 */
	private SearchDataProvider dataProvider;

	/**
	 * Adapterklasse zum Aufbereiten herunterzubrechender Daten (z.B. des gesamten Content z.B. zur Volltextsuche)
	 */
	private U contentObjectAdapter;

	/**
	 * The contentType filter is registered as multivalued because createDocument adds one value
	 * per content type id.
	 */
	public SearchElementAdapter() {
		{ //register standard filter fields
			filterFields.add(new AdmileoFilterFieldConfig("contentClass"));
			filterFields.add(new AdmileoFilterFieldConfig("contentType", true, false));
		}
	}

	@Inject
	public void setDataServer(SearchDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	@Inject
	public void setContentObjectAdapter(U contentObjectAdapter) {
		this.contentObjectAdapter = contentObjectAdapter;
	}

	public abstract Class<T> getProcessedClass();

	protected abstract IndexDocAttributesBuilder createDocAttributes(T object, ServerContentObject contentObject);

	protected abstract AdmileoSearchResultEntryAttributes createResultEntryAttributes(T object, ServerContentObject contentObject);

	/**
	 * Returns null instead of throwing when the id is null, where the precondition throws
	 * NullPointerException, or when the stored object has another class. The index drops such
	 * entries and lowers its hit count. A missing title falls back to the content object's name,
	 * and HTML is stripped from the description.
	 */
	public AdmileoSearchResultEntry createResultEntry(Long id, float score) {
		try {
			T object = getObject(id);
			ServerContentObject contentObject = contentObjectAdapter.build(object);
			AdmileoSearchResultEntryAttributes attributes = createResultEntryAttributes(object, contentObject);
			String title = attributes.getTitle() != null ? attributes.getTitle() : contentObject.getName();
			String description = StringUtils.entferneHTML(attributes.getDescription());
			// Content objects of this adapter carry no content class key, hence no domain.
			return new AdmileoSearchResultEntry(null, contentObject.getContentClassId(), String.valueOf(contentObject.getAdmileoId()),
					contentObject.getContentTypeIds(), attributes.getIconUrl(), title, attributes.getInformation(), description,
					attributes.getAttributes(), score);
		} catch (NullPointerException | IllegalArgumentException e) {
			LOG.warn("error creating result entry", e);
			return null;
		}
	}

	public SearchElementWrapper<T> createDocument(Object object) {
		// Matches the exact class, so an instance of a subclass of the processed class is
		// rejected.
		if (getProcessedClass().equals(object.getClass())) {
			return createDocument((T) object);
		}
		throw new IllegalArgumentException("object type <" + object.getClass().getSimpleName() + "> is not compatible with adapter type <"
				+ getProcessedClass().getSimpleName() + ">");
	}

	public SearchElementWrapper<T> createDocument(T object) {
		Preconditions.checkNotNull(object, "invalid object adapter object for class <" + getProcessedClass().getSimpleName() + ">");
		ServerContentObject contentObject = contentObjectAdapter.build(object);
		IndexDocAttributesBuilder attributes = createDocAttributes(object, contentObject);
		attributes.addFilterAttribute(
				new FacetFilterDocField("contentClass", new FacetFilterDocValue(contentObject.getContentClassId(), null)));
		contentObject.getContentTypeIds()
				.forEach(type -> attributes.addFilterAttribute(new FacetFilterDocField("contentType", new FacetFilterDocValue(type, null))));
		// The document type is the fully qualified class name, which the index later resolves with
		// Class.forName to find this adapter again.
		IndexDocument searchDoc = new IndexDocument(getProcessedClass().getName(), object.getId(), attributes.build(), null);
		return new SearchElementWrapper<>(object, searchDoc);
	}

	/**
	 * The stream is lazy, so each document is built only when the stream is consumed.
	 */
	public Stream<SearchElementWrapper<T>> streamAllObjects() {
		return dataProvider.getAllEMPSObjects(getProcessedClass(), null)
				.stream()
				.map(this::createDocument);
	}

	/**
	 * Returns the live set. The index copies its contents when the adapter is registered, so
	 * fields added afterwards do not reach that index.
	 */
	public Set<String> getSearchFields() {
		return searchFields;
	}

	public Set<AdmileoFilterFieldConfig> getFilterFields() {
		return filterFields;
	}

	/**
	 * Duplicate names collapse because the target is a set.
	 */
	protected void addSearchFields(String... fields) {
		searchFields.addAll(Arrays.stream(fields).collect(Collectors.toSet()));
	}

	protected void addFilterField(String fieldName) {
		addFilterField(fieldName, false, false);
	}

	protected void addFilterField(String fieldName, boolean multivalued, boolean hierarchical) {
		filterFields.add(new AdmileoFilterFieldConfig(fieldName, multivalued, hierarchical));
	}

	/**
	 * Returns null when no object exists for the id. Throws NullPointerException for a null id,
	 * and IllegalArgumentException when the stored object's class is not exactly the processed
	 * class.
	 */
	protected T getObject(Long id) {
		Preconditions.checkNotNull(id, "invalid id for search element <" + getProcessedClass().getSimpleName() + ">");
		IAbstractPersistentEMPSObject object = dataProvider.getObject(id);
		if (object == null) {
			return null;
		}
		if (object.getClass().equals(getProcessedClass())) {
			return (T) object;
		}
		throw new IllegalArgumentException("found object is of invalid type <" + object.getClass().getSimpleName() + ">");
	}

}
