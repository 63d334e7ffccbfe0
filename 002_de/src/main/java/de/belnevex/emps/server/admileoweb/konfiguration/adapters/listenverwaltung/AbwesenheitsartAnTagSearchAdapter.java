/*
 * Indexes AbwesenheitsartAnTag entities for search and shapes their hits. It is paired with
 * AbwesenheitsartAnTagContentAdapter through its type arguments. The constructor declares three
 * field names, and createDocAttributesBuilder fills text fields under exactly those names, so the
 * two lists must change together. createResultEntryAttributesBuilder turns an entity and its
 * content object into a result entry.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class AbwesenheitsartAnTagSearchAdapter extends AbstractSearchElementAdapter<AbwesenheitsartAnTag, AbwesenheitsartAnTagContentAdapter> {

	@Inject
	public AbwesenheitsartAnTagSearchAdapter() {
		// These names must match the keys passed to addTextSearchField in
		// createDocAttributesBuilder.
		addSearchFields("name", "kurzzeichen", "beschreibung");
	}

	@Override
	public Class<AbwesenheitsartAnTag> getProcessedClass() {
		return AbwesenheitsartAnTag.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(AbwesenheitsartAnTag object, ServerContentObject contentObject) {
		IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

		builder.addTextSearchField("name", object.getName());
		builder.addTextSearchField("kurzzeichen", object.getKurzzeichen());
		builder.addTextSearchField("beschreibung", object.getBeschreibung());

		return builder;
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(AbwesenheitsartAnTag object, ServerContentObject contentObject) {
		AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

		// A missing icon URL, a null kurzzeichen or a null beschreibung each become an empty
		// string. For example, kurzzeichen null with beschreibung "x" gives information "" and
		// description "x".
		builder.iconUrl(contentObject.getIconUrl().orElse(""))
				.information(object.getKurzzeichen() != null ? object.getKurzzeichen() : "")
				.description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
				.addAttribute("Abwesenheitsart am Tag");

		return builder;
	}
}
