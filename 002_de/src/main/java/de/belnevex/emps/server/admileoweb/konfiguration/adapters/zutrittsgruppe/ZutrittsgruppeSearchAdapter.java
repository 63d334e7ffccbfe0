/*
 * Indexes access groups for full-text search and builds their result entries. The constructor
 * registers the single searchable field "name", and createDocAttributesBuilder fills that same
 * field from the group's name. Those two places must stay in step when fields are added. Each
 * result entry shows the content object's icon and the group name as information labelled "Name".
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittsgruppe;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittsgruppe;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class ZutrittsgruppeSearchAdapter extends AbstractSearchElementAdapter<ZksZutrittsgruppe, ZutrittsgruppeContentAdapter> {

	@Inject
	public ZutrittsgruppeSearchAdapter() {
		addSearchFields("name");
	}

	@Override
	public Class<ZksZutrittsgruppe> getProcessedClass() {
		return ZksZutrittsgruppe.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(final ZksZutrittsgruppe object, final ServerContentObject contentObject) {
		final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

		// The name is indexed as returned, without the null check that the result entry applies.
		builder.addTextSearchField("name", object.getName());

		return builder;
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(final ZksZutrittsgruppe object, final ServerContentObject contentObject) {
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

		// A missing icon becomes an empty path and a null name becomes an empty string, so neither
		// value handed to the builder is null.
		builder.iconUrl(contentObject.getIconUrl().orElse(""))
				.information(object.getName() != null ? object.getName() : "")
				.addAttribute("Name");

		return builder;
	}
}
