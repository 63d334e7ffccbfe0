/*
 * Feeds Location records into the search index and turns hits back into result entries. The
 * constructor declares name as both a search field and a text sort field, and
 * createDocAttributesBuilder writes values under that same key. Result entries reuse the content
 * object's icon and show the location's description beside a fixed Standort label.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.lucene.data.document.DocFieldType;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class StandortSearchAdapter extends AbstractSearchElementAdapter<Location, StandortContentAdapter> {

	@Inject
	public StandortSearchAdapter() {
		addSearchFields("name");
		addSortField("name", DocFieldType.TEXT_FIELD);
	}

	@Override
	public Class<Location> getProcessedClass() {
		return Location.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(Location object, ServerContentObject contentObject) {
		// Both fields take the same getName value, which is passed on as it is, with no null
		// check.
		return new IndexDocAttributesBuilder().addTextSearchField("name", object.getName())
				.addTextSortField("name", object.getName());
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Location object, ServerContentObject contentObject) {
		AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
		// A missing icon and a null description each become an empty string, so the builder gets
		// no null for either value.
		builder
				.iconUrl(contentObject.getIconUrl().orElse(""))
				.description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
				.addAttribute("Standort");

		return builder;
	}
}
