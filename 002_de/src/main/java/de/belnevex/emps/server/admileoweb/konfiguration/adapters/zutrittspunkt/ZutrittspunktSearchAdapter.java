/*
 * Indexes access points for full-text search on name and description, and builds their result
 * entries. The field names registered in the constructor match those filled in
 * createDocAttributesBuilder, so adding a field means changing both places. A result entry carries
 * the content object's icon and two information values. They are the name labelled "Name" and the
 * description labelled "Beschreibung", each replaced by an empty string when null.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittspunkt;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class ZutrittspunktSearchAdapter extends AbstractSearchElementAdapter<ZksZutrittspunkt, ZutrittspunktContentAdapter> {

	@Inject
	public ZutrittspunktSearchAdapter() {
		addSearchFields("name", "beschreibung");
	}

	@Override
	public Class<ZksZutrittspunkt> getProcessedClass() {
		return ZksZutrittspunkt.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(final ZksZutrittspunkt object, final ServerContentObject contentObject) {
		final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

		builder.addTextSearchField("name", object.getName());
		// Name and description are passed here without the null checks that the result entry
		// applies.
		builder.addTextSearchField("beschreibung", object.getBeschreibung());

		return builder;
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(final ZksZutrittspunkt object, final ServerContentObject contentObject) {
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

		builder.iconUrl(contentObject.getIconUrl().orElse(""))
				.information(object.getName() != null ? object.getName() : "")
				.addAttribute("Name");

		// The description pair is added to the same builder after the name pair.
		builder.information(object.getBeschreibung() != null ? object.getBeschreibung() : "")
				.addAttribute("Beschreibung");

		return builder;
	}
}
