/*
 * Drives a minimal search adapter for the persistent class Akte through indexing and through
 * turning hits into result entries. The constructor wires it to a content adapter with two content
 * types, a data server proxy that looks ids up in objekte, a title repository proxy that labels
 * each key with its own id, and German constants. createDocument joins the adapter's own
 * attributes with content class and type filters, while createResultEntry fetches the object by id
 * and builds an entry or returns null. JUnit makes a new instance for each test, so objects put
 * into objekte never reach another test.
 */
package de.belnevex.emps.server.admileoweb.search.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.admileoweb.search.index.config.AdmileoFilterFieldConfig;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.search.SearchDataProvider;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.lucene.data.document.IndexDocument;
import de.belnevex.model.server.i18n.base.BaseSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.titles.SrvTitlesMultilingualRepository;

import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * How every search adapter turns an object into a search document and a hit back into a result entry:
 * the document is keyed by class and id and always carries the content class and one content type
 * filter per type (and these two filter fields come first), only objects of exactly the adapter's class
 * are taken, and a hit whose object is gone, of another class or not accessible gives no entry.
 */
class AbstractSearchElementAdapterTest {

	private final Map<Long, IAbstractPersistentEMPSObject> objekte = new java.util.HashMap<>();
	private final AkteSearchAdapter adapter = new AkteSearchAdapter();

	AbstractSearchElementAdapterTest() {
		adapter.setContentObjectAdapter(new AkteContentAdapter());
		// Every call returns objekte.get of its first argument, so an id with no entry, such as
		// 45, gives null, the case of an object that is gone.
		adapter.setDataServer((SearchDataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SearchDataProvider.class }, (p, method, args) -> objekte.get(args[0])));
		// For any key, the title is a German map holding the key's id, so a content type's label
		// equals its id, as the Entwurf label check shows.
		adapter.setSrvTitlesMultilingualRepository((SrvTitlesMultilingualRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SrvTitlesMultilingualRepository.class }, (p, method, args) -> Map.of(Locale.GERMAN, ((AdmileoKey) args[0]).getId())));
		adapter.setBaseSrvConstantsMultilingual(new BaseSrvConstantsMultilingual(Locale.GERMAN, Set.of()));
	}

	@Test
	void documentIsKeyedByClassAndIdAndCarriesContentClassAndEachContentType() {
		// Passed as Object, the object goes through the same exact-class check that refuses the
		// anonymous subclass at the end of this test.
		IndexDocument dokument = adapter.createDocument((Object) new Akte(42, "Vertrag Nord", null)).getDocument();

		assertEquals(Akte.class.getName(), dokument.getType());
		assertEquals(42, dokument.getId());
		assertEquals(Map.of("name", List.of("Vertrag Nord")), dokument.getAttributes().getTextSearchFields());
		List<FacetFilterDocField> filter = dokument.getAttributes().getFilterFields();
		// There are four fields in document order: status from createDocAttributesBuilder first,
		// then the content class, then one contentType field per content type.
		assertEquals(List.of("status", "contentClass", "contentType", "contentType"),
				filter.stream().map(FacetFilterDocField::getName).collect(Collectors.toList()));
		// Filter value ids are the simple names of the model interfaces: AkteModell for the class,
		// Entwurf and Freigegeben for the types.
		assertEquals("AkteModell", filter.get(1).getValues().get(0).getId());
		assertEquals(Set.of("Entwurf", "Freigegeben"), Set.of(filter.get(2).getValues().get(0).getId(), filter.get(3).getValues().get(0).getId()));
		assertEquals(Map.of(Locale.GERMAN, "Entwurf"), filter.stream().filter(f -> f.getValues().get(0).getId().equals("Entwurf"))
				.findFirst().get().getValues().get(0).getLabels());

		// the adapter's own filter field was added first, but content class and type come first
		assertEquals(List.of("contentClass", "contentType", "status"),
				adapter.getFilterFields().stream().map(AdmileoFilterFieldConfig::getFieldName).collect(Collectors.toList()));

		// The trailing { } makes an anonymous subclass whose class is not Akte itself, so it is
		// refused; only an exact match is indexed.
		assertThrows(IllegalArgumentException.class, () -> adapter.createDocument((Object) new Akte(43, "Kopie", null) { }));
	}

	@Test
	void hitBecomesAResultEntryOnlyForAnAccessibleObjectOfTheAdaptersClass() {
		// The markup in the description is stripped in the entry: "<b>Laufzeit</b> bis 2025"
		// becomes "Laufzeit bis 2025".
		objekte.put(42L, new Akte(42, "Vertrag Nord", "<b>Laufzeit</b> bis 2025"));
		// The description "gesperrt" makes the adapter throw SearchAccessNotAllowed, which
		// createResultEntry answers with null.
		objekte.put(43L, new Akte(43, "Vertrag Süd", "gesperrt"));
		objekte.put(44L, new Akte(44, "Abgeleitet", "lesbar") { });

		AdmileoSearchResultEntry treffer = adapter.createResultEntry(42L, 0.5f);
		assertEquals("Vertrag Nord", treffer.getTitle()); // no title of its own: the object's name
		assertEquals("Laufzeit bis 2025", treffer.getDescription());
		assertEquals(Domains.PROJEKTE, treffer.getDomainId());
		assertEquals("42", treffer.getId());
		assertEquals(Set.of("Entwurf", "Freigegeben"), treffer.getContentTypeIds());

		assertNull(adapter.createResultEntry(43L, 0.5f)); // not accessible
		assertNull(adapter.createResultEntry(44L, 0.5f)); // another class
		assertNull(adapter.createResultEntry(45L, 0.5f)); // gone
	}

	/**
	 * Minimal persistent object: it is available to every thread context and ignores listeners, so
	 * a refused hit comes only from the adapter's own check of the description.
	 */
	static class Akte implements IAbstractPersistentEMPSObject {
		private final long id;
		private final String name;
		private final String beschreibung;

		Akte(long id, String name, String beschreibung) {
			this.id = id;
			this.name = name;
			this.beschreibung = beschreibung;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void removeEMPSObjectListener(EMPSObjectListener listener) {
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener listener) {
			return false;
		}

		@Override
		public boolean isAvailableFor(ThreadContext threadContext) {
			return true;
		}
	}

	interface AkteModell extends ContentClassModel {
	}

	interface Entwurf extends ContentTypeModel {
	}

	interface Freigegeben extends ContentTypeModel {
	}

	/**
	 * Declares Domains.PROJEKTE as domain, Akte as the persistent class and AkteModell as content
	 * class. It gives every Akte both content types in the fixed order Entwurf, Freigegeben.
	 */
	static class AkteContentAdapter extends AbstractContentAdapter<Akte, AkteModell> {
		@Override
		public Domains getDomainId() {
			return Domains.PROJEKTE;
		}

		@Override
		protected Class<Akte> getPersistentObject() {
			return Akte.class;
		}

		@Override
		protected Class<AkteModell> getContentClassModel() {
			return AkteModell.class;
		}

		@Override
		protected Set<Class<? extends ContentTypeModel>> getContentTypes(Akte sourceBean) {
			return new LinkedHashSet<>(List.of(Entwurf.class, Freigegeben.class));
		}
	}

	static class AkteSearchAdapter extends AbstractSearchElementAdapter<Akte, AkteContentAdapter> {
		AkteSearchAdapter() {
			// Registers the name as search field and status as filter category with a German
			// label.
			addSearchFields("name");
			addFilterCategoryField("status", Map.of(Locale.GERMAN, "Status"));
		}

		@Override
		public Class<Akte> getProcessedClass() {
			return Akte.class;
		}

		@Override
		protected IndexDocAttributesBuilder createDocAttributesBuilder(Akte object, ServerContentObject contentObject) {
			return new IndexDocAttributesBuilder().addTextSearchField("name", object.getName())
					.addFilterAttribute(new FacetFilterDocField("status", new FacetFilterDocValue("offen", Map.of(Locale.GERMAN, "offen"))));
		}

		@Override
		protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Akte object, ServerContentObject contentObject) {
			// Called on every object that becomes an entry, so such an object needs a non-null
			// description; the first test's null description is only indexed.
			if (object.beschreibung.equals("gesperrt")) {
				throw new SearchAccessNotAllowed("no right to read " + object.getId());
			}
			return new AdmileoSearchResultEntryAttributesBuilder().iconUrl("").description(object.beschreibung);
		}
	}
}
