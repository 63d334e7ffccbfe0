/*
 * Feeds DokumentenVorlage records into the search index by their name and builds the matching
 * result entries. The constructor registers name as a search field, and createDocAttributesBuilder
 * fills that same key. No sort field is declared or written. Every result entry carries the
 * content object's icon, or an empty string when it has none, plus one fixed label.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class DokumentenVorlageSearchAdapter extends AbstractSearchElementAdapter<DokumentenVorlage, DokumentenVorlageContentAdapter> {

	@Inject
	public DokumentenVorlageSearchAdapter() {
		addSearchFields("name");
	}

	@Override
	public Class<DokumentenVorlage> getProcessedClass() {
		return DokumentenVorlage.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(DokumentenVorlage object, ServerContentObject contentObject) {
		IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

		builder.addTextSearchField("name", object.getName());

		return builder;
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(DokumentenVorlage object,
			ServerContentObject contentObject) {
		AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

		builder
				.iconUrl(contentObject.getIconUrl().orElse(""))
				.addAttribute("Dokumenten-Vorlage | Person");

		return builder;
	}
}
