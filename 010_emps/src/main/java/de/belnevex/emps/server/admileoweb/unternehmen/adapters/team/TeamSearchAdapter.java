/*
 * Builds the search index entry and the result-list display for a Team. The constructor registers
 * three field names, and createDocAttributes fills fields under those same names, skipping any
 * whose value is null. Unlike the company adapter there is no email field, and result entries
 * carry only the description and the Team label.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.team;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class TeamSearchAdapter extends SearchElementAdapter<Team, TeamContentAdapter> {
	
	/**
	 * Icon path used for every team result entry.
	 */
	private final static String ICON_URL = "persons/oga_team";
	
	public TeamSearchAdapter() {
		super();
		addSearchFields("name", "telefon", "kurzzeichen");
	}

	@Override
	public Class<Team> getProcessedClass() {
		return Team.class;
	}
	
	@Override
	public IndexDocAttributes createDocAttributes(Team object, ServerContentObject contentObject) {
		IndexDocAttributes attributes = new IndexDocAttributes();
		
		if(object.getName() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("name", object.getName()));
		
		// A team without a default phone record, or with one lacking a number, simply gets no
		// telefon field.
		if(object.getDefaultTelefonNummer() != null && object.getDefaultTelefonNummer().getNummer() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("telefon", object.getDefaultTelefonNummer().getNummer()));

		if(object.getKurzzeichen() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("kurzzeichen", object.getKurzzeichen()));
		
		return attributes;
	}
	
	@Override
	protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(Team object, ServerContentObject contentObject) {
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder(ICON_URL);
		// A null description is shown as an empty string, so the builder always receives text.
		builder.information(object.getBeschreibung() != null ? object.getBeschreibung() : "")
			.addAttribute("Team");
		return builder.build();
	}
	


}
