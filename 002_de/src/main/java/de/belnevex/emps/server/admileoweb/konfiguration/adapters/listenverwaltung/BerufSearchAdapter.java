/*
 * Indexes Beruf entities for search and builds their result entries. It is paired with
 * BerufContentAdapter through its type arguments. Only two fields, name and beschreibung, are
 * declared and indexed, and those two lists must keep matching keys. The result entry shows
 * beschreibung as its information and leaves out the name.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import com.google.inject.Inject;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Beruf;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@SearchElementAdapter
public class BerufSearchAdapter extends AbstractSearchElementAdapter<Beruf, BerufContentAdapter> {

	@Inject
	public BerufSearchAdapter() {
		// These two names must equal the keys used by addTextSearchField in
		// createDocAttributesBuilder.
		addSearchFields("name", "beschreibung");
	}

	@Override
	public Class<Beruf> getProcessedClass() {
		return Beruf.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(Beruf object, ServerContentObject contentObject) {
		IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

		builder.addTextSearchField("name", object.getName());
		builder.addTextSearchField("beschreibung", object.getBeschreibung());

		return builder;
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Beruf object, ServerContentObject contentObject) {
		AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

		// A null beschreibung and an absent icon URL both become "". For example, a Beruf with
		// beschreibung null gives information "". No description is set here, unlike the other
		// search adapters.
		builder.iconUrl(contentObject.getIconUrl().orElse(""))
		.information(object.getBeschreibung() != null ? object.getBeschreibung() : "")
		.addAttribute("Beruf");

		return builder;
	}
}
