/*
 * Turns persistent objects of one exact class into search index documents, and turns search hits
 * back into result entries; subclasses supply the class and the type-specific attributes. Guice
 * injects a data provider, a content adapter, a titles repository and localized constants through
 * setters, and the constants setter puts the content class and content type filter configs first.
 * createDocument builds a ServerContentObject, lets the subclass fill an attribute builder and
 * then adds content class and content type facet values. createResultEntry looks up an id, builds
 * the same content object and maps the subclass's result attributes to an entry, or returns null.
 */
package de.belnevex.emps.server.admileoweb.search.adapter;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.StringUtils;
import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contenttype.ContentTypeKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.admileoweb.search.index.config.AdmileoFilterFieldConfig;
import de.belnevex.emps.server.admileoweb.search.index.config.AdmileoSortFieldConfig;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.search.SearchDataProvider;
import de.belnevex.lucene.data.document.DocFieldType;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.lucene.data.document.IndexDocument;
import de.belnevex.model.server.i18n.base.BaseSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.titles.SrvTitlesMultilingualRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Grundklasse zum Erzeugen von Suchelementen
 *
 * @param <T> Entitaetsklasse
 * @param <U> der Inhalt des Suchelementes als Hilfsklasse
 */
public abstract class AbstractSearchElementAdapter<T extends IAbstractPersistentEMPSObject, U extends AbstractContentAdapter<T, ?>> {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractSearchElementAdapter.class);
    /**
     * Field names for searching; being a set, a name added twice is kept once.
     */
    private final java.util.Set<String> searchFields = new HashSet<>();
    /**
     * Order matters: after injection, index 0 is contentClass and index 1 is contentType, followed
     * by subclass fields in the order they were added.
     */
    private final List<AdmileoFilterFieldConfig> filterFields = new ArrayList<>();
    private final Set<AdmileoSortFieldConfig> sortFields = new HashSet<>();
    /**
     * Protected so subclasses can load related objects; createResultEntry, getObject and
     * streamAllObjects all depend on it being injected.
     */
    protected SearchDataProvider dataProvider;
    private U contentObjectAdapter;
    /**
     * One key factory per adapter; it builds content type keys from the content class domain id
     * and each type id.
     */
    private final AdmileoKeyFactory admileoKeyFactory = new AdmileoKeyFactoryImpl();
    private SrvTitlesMultilingualRepository srvTitlesMultilingualRepository;

    @Inject
    public void setDataServer(SearchDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Inject
    public void setContentObjectAdapter(U contentObjectAdapter) {
        this.contentObjectAdapter = contentObjectAdapter;
    }

    @Inject
    public void setSrvTitlesMultilingualRepository(SrvTitlesMultilingualRepository srvTitlesMultilingualRepository) {
        this.srvTitlesMultilingualRepository = srvTitlesMultilingualRepository;
    }

    /**
     * Guice runs setter injection after the constructor, so inserting at indexes 0 and 1 puts
     * these two configs ahead of any filter fields a subclass constructor already appended. The
     * contentType config passes true in the position addFilterCategoryField uses for multivalued,
     * because createDocument may add several contentType values to one document.
     */
    @Inject
    public void setBaseSrvConstantsMultilingual(BaseSrvConstantsMultilingual constants) {
        // Filter fuer content class und content type stehen immer an erster Stelle
        final AdmileoFilterFieldConfig contentClassFilterFieldConfig = new AdmileoFilterFieldConfig(
                "contentClass",
                constants.objektKlasse(),
                false,
                false,
                false);
        filterFields.add(0, contentClassFilterFieldConfig);
        final AdmileoFilterFieldConfig contentTypeFilterFieldConfig = new AdmileoFilterFieldConfig(
                "contentType",
                constants.contentTyp(),
                true,
                false,
                false);
        filterFields.add(1, contentTypeFilterFieldConfig);
    }

    /**
     * Returns null rather than throwing when the id is not found, when access is refused, or when
     * a NullPointerException or IllegalArgumentException occurs, so callers must skip null
     * entries.
     */
    public AdmileoSearchResultEntry createResultEntry(final Long id, final float score) {
        try {
            final T object = getObject(id);
            if (object == null) {
                LOG.warn("Object is null <<{}>>", id);
                return null;
            }
            final ServerContentObject contentObject = contentObjectAdapter.build(object);
            final AdmileoSearchResultEntryAttributesBuilder builder = createResultEntryAttributesBuilder(object, contentObject);
            final AdmileoSearchResultEntryAttributes attributes = builder.build();

            // If the subclass sets no title, the content object's name is used.
            String title = attributes.getTitle() != null ? attributes.getTitle() : contentObject.getName();
            // HTML is removed from the description before it goes into the result entry.
            String description = StringUtils.entferneHTML(attributes.getDescription());

            return new AdmileoSearchResultEntry(
                    contentObject.getContentClassKey().getDomainId(),
                    contentObject.getContentClassKey().getId(),
                    contentObject.getId(),
                    contentObject.getContentTypeIds(),
                    attributes.getIconUrl(),
                    title,
                    attributes.getInformation(),
                    description,
                    attributes.getAttributes(),
                    score);
        } catch (SearchAccessNotAllowed e) {
            // A refused access is an expected case, so it is logged only at debug level and the
            // hit is dropped.
            LOG.debug(e.getMessage());
            return null;
        } catch (NullPointerException | IllegalArgumentException e) {
            // This also catches the IllegalArgumentException that getObject throws when the stored
            // object has a different class.
            LOG.warn("error creating result entry", e);
            return null;
        }
    }

    /**
     * The class must match getProcessedClass exactly: an instance of a subclass is rejected,
     * because equals is used and not isAssignableFrom.
     */
    public SearchElementWrapper<T> createDocument(final Object object) {
        Preconditions.checkNotNull(object, "invalid object adapter object for class <" + getProcessedClass().getSimpleName() + ">");

        if (!getProcessedClass().equals(object.getClass())) {
            throw new IllegalArgumentException(
                    "object type <"
                            + object.getClass().getSimpleName()
                            + "> is not compatible with adapter type <"
                            + getProcessedClass().getSimpleName()
                            + ">");
        }
        // The exact class check above ensures the object is a T before it is passed on.
        return createDocument((T) object);
    }

    /**
     * Example: a content object with type ids [3, 7] gets one contentClass filter field and two
     * contentType filter fields, with each type key built from the content class's domain id.
     */
    public SearchElementWrapper<T> createDocument(final T object) {
        Preconditions.checkNotNull(object, "invalid object adapter object for class <" + getProcessedClass().getSimpleName() + ">");

        final ServerContentObject contentObject = contentObjectAdapter.build(object);
        final IndexDocAttributesBuilder builder = createDocAttributesBuilder(object, contentObject);

        addContentClassFilter(builder, contentObject.getContentClassKey());
        contentObject.getContentTypeIds().stream()
                .map(id -> admileoKeyFactory.createContentTypeKey(contentObject.getContentClassKey().getDomainId(), id))
                .forEach(contentTypeKey -> addContentTypeFilter(builder, contentTypeKey));

        // The document is keyed by the fully qualified class name and the object id, while error
        // messages use only the simple name.
        final IndexDocument searchDoc = new IndexDocument(getProcessedClass().getName(), object.getId(), builder.build(), null);
        return new SearchElementWrapper<>(object, searchDoc);
    }

    /**
     * Loads the full object list of the processed class at once; the index documents are built
     * lazily, one per element, as the stream is consumed.
     */
    public Stream<SearchElementWrapper<T>> streamAllObjects() {
        return dataProvider.getAllEMPSObjects(getProcessedClass(), null).stream()
                .map(this::createDocument);
    }

    /**
     * Returns the live set, so changes made by the caller change this adapter's configuration.
     */
    public Set<String> getSearchFields() {
        return searchFields;
    }

    public List<AdmileoFilterFieldConfig> getFilterFields() {
        return filterFields;
    }

    public Set<AdmileoSortFieldConfig> getSortFields() {
        return sortFields;
    }

    public abstract Class<T> getProcessedClass();

    /**
     * Subclass hook for the index attributes; the content class and content type filters are added
     * afterwards by createDocument.
     */
    protected abstract IndexDocAttributesBuilder createDocAttributesBuilder(final T object, final ServerContentObject contentObject);

    /**
     * Subclass hook for the display attributes of one result entry; it is called only after the
     * object has been found.
     */
    protected abstract AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(final T object, final ServerContentObject contentObject);

    protected void addSearchFields(final String... fields) {
        this.searchFields.addAll(Arrays.stream(fields).collect(Collectors.toSet()));
    }

    protected void addFilterCategoryField(
            final String fieldName,
            final Map<Locale, String> titles) {
        // Single-valued, not hierarchical, and without filter operator support.
        addFilterCategoryField(fieldName, titles, false, false, false);
    }

    protected void addFilterCategoryField(
            final String fieldName,
            final Map<Locale, String> titles,
            final boolean multivalued,
            final boolean hierachical,
            final boolean filterOperatorSupport) {
        final AdmileoFilterFieldConfig config = new AdmileoFilterFieldConfig(fieldName, titles, multivalued, hierachical,
                filterOperatorSupport);
        // Appended at the end, so subclass filters always come after the two built-in ones.
        filterFields.add(config);
    }

    protected void addSortField(final String fieldName, final DocFieldType type) {
        sortFields.add(new AdmileoSortFieldConfig(fieldName, type));
    }

    /**
     * A null id fails the precondition with a NullPointerException, an unknown id returns null,
     * and an object of any class other than the processed one throws IllegalArgumentException.
     */
    protected T getObject(final Long id) {
        Preconditions.checkNotNull(id, "invalid id for search element <" + getProcessedClass().getSimpleName() + ">");
        final IAbstractPersistentEMPSObject object = dataProvider.getObject(id);
        if (object == null) {
            return null;
        }
        if (!object.getClass().equals(getProcessedClass())) {
            throw new IllegalArgumentException("found object is of invalid type <" + object.getClass().getSimpleName() + ">");
        }
        return (T) object;
    }

    private void addContentClassFilter(final IndexDocAttributesBuilder builder, final ContentClassKey contentClassKey) {
        // Labels for each locale come from the titles repository and are stored with the class id
        // as the facet value.
        final Map<Locale, String> contentClassLabels = srvTitlesMultilingualRepository.getTitle(contentClassKey);
        final FacetFilterDocValue contentClassValue = new FacetFilterDocValue(contentClassKey.getId(), contentClassLabels);
        builder.addFilterAttribute(new FacetFilterDocField(
                "contentClass",
                new FacetFilterDocValue[]{contentClassValue}));
    }

    private void addContentTypeFilter(final IndexDocAttributesBuilder builder, final ContentTypeKey contentTypeKey) {
        // The same as the content class filter, but called once for each content type id of the
        // object.
        final Map<Locale, String> contentTypeLabels = srvTitlesMultilingualRepository.getTitle(contentTypeKey);
        final FacetFilterDocValue contentTypeValue = new FacetFilterDocValue(contentTypeKey.getId(), contentTypeLabels);
        builder.addFilterAttribute(new FacetFilterDocField(
                "contentType",
                new FacetFilterDocValue[]{contentTypeValue}));
    }

    protected AdmileoKeyFactory getAdmileoKeyFactory() {
        return admileoKeyFactory;
    }
}
