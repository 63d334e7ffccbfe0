/*
 * Indexes Ordnungsknoten entities for search under one text field, "name", and builds their result
 * entries. The constructor registers the searchable field, createDocAttributesBuilder fills it per
 * object, and createResultEntryAttributesBuilder supplies icon, description and a fixed attribute
 * for display.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@SearchElementAdapter
public class OrdnungsknotenSearchAdapter extends AbstractSearchElementAdapter<Ordnungsknoten, OrdnungsknotenContentAdapter> {

	public OrdnungsknotenSearchAdapter() {
		// The key "name" is the same one createDocAttributesBuilder writes, so the registered
		// search field and the indexed value line up. No sort or filter fields are registered
		// here.
		addSearchFields("name");
	}

	@Override
	public Class<Ordnungsknoten> getProcessedClass() {
		return Ordnungsknoten.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(Ordnungsknoten object, ServerContentObject contentObject) {
		return new IndexDocAttributesBuilder()
			.addTextSearchField("name", object.getName());
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Ordnungsknoten object,
			ServerContentObject contentObject) {
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

		// A missing icon or a null Beschreibung becomes an empty string. The attribute is a fixed
		// literal, not a localized label, and no title is set here, unlike the other two search
		// adapters.
		builder.
			iconUrl(contentObject.getIconUrl().orElse("")).
			description(object.getBeschreibung() != null ? object.getBeschreibung() : "").
			addAttribute("Ordnungsknoten");

		return builder;
	}
}
