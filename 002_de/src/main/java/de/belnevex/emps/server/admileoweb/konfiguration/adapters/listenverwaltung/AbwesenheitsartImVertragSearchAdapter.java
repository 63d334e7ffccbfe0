/*
 * Indexes AbwesenheitsartImVertrag entities for search and builds their result entries. It is
 * paired with AbwesenheitsartImVertragContentAdapter through its type arguments. The field names
 * declared in the constructor are the same three keys that createDocAttributesBuilder fills, so
 * adding a field means changing both places. The result entry draws its icon from the content
 * object and its texts from the entity.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class AbwesenheitsartImVertragSearchAdapter extends AbstractSearchElementAdapter<AbwesenheitsartImVertrag, AbwesenheitsartImVertragContentAdapter> {

	@Inject
	public AbwesenheitsartImVertragSearchAdapter() {
		// These names must stay in step with the addTextSearchField keys in
		// createDocAttributesBuilder.
		addSearchFields("name", "kurzzeichen", "beschreibung");
	}

	@Override
	public Class<AbwesenheitsartImVertrag> getProcessedClass() {
		return AbwesenheitsartImVertrag.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(AbwesenheitsartImVertrag object, ServerContentObject contentObject) {
		IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

		builder.addTextSearchField("name", object.getName());
		builder.addTextSearchField("kurzzeichen", object.getKurzzeichen());
		builder.addTextSearchField("beschreibung", object.getBeschreibung());

		return builder;
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(AbwesenheitsartImVertrag object, ServerContentObject contentObject) {
		AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

		// Null kurzzeichen or beschreibung and an absent icon URL all fall back to "". For
		// example, kurzzeichen "U" with beschreibung null gives information "U" and description
		// "". The fixed attribute text labels the kind of hit.
		builder.iconUrl(contentObject.getIconUrl().orElse(""))
				.information(object.getKurzzeichen() != null ? object.getKurzzeichen() : "")
				.description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
				.addAttribute("Abwesenheitsart im Vertrag");

		return builder;
	}
}
