/*
 * Indexes ArbeitsgruppeImpl records for text search and builds the entries shown for their search
 * hits. createDocAttributesBuilder writes the name and description into the index document.
 * createResultEntryAttributesBuilder builds the displayed entry from the UntSrvConstants label,
 * the description and the content object's icon.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.ArbeitsgruppeImpl;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstants;

import javax.inject.Inject;

@SearchElementAdapter
public class ArbeitsgruppeSearchAdapter extends AbstractSearchElementAdapter<ArbeitsgruppeImpl,ArbeitsgruppeContentAdapter> {
	
	private final UntSrvConstants untSrvConstants;
	
	@Inject
	public ArbeitsgruppeSearchAdapter(final UntSrvConstants untSrvConstants) {
		this.untSrvConstants = untSrvConstants;
		// Registers the same two field names that createDocAttributesBuilder writes into each
		// index document.
		addSearchFields("name", "beschreibung");
	}	
	
	@Override
	public Class<ArbeitsgruppeImpl> getProcessedClass() {
		return ArbeitsgruppeImpl.class;
	}

	@Override
	public IndexDocAttributesBuilder createDocAttributesBuilder(final ArbeitsgruppeImpl object, final ServerContentObject contentObject) {
		return new IndexDocAttributesBuilder()
			.addTextSearchField("name", object.getName())
			.addTextSearchField("beschreibung", object.getBeschreibung());
	}
	
	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(final ArbeitsgruppeImpl object,final ServerContentObject contentObject) {
		// A null description becomes an empty information text, and a missing icon URL likewise
		// becomes an empty string, so neither value passed on is null.
		return new AdmileoSearchResultEntryAttributesBuilder()
			.addAttribute(untSrvConstants.arbeitsgruppe())
			.information(object.getBeschreibung() != null ? object.getBeschreibung() : "")
			.iconUrl(contentObject.getIconUrl().orElse(""));
	}
}
