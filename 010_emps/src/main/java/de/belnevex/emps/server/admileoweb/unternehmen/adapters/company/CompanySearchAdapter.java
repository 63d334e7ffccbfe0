/*
 * Builds the search index entry and the result-list display for a Company. The constructor
 * registers four field names, and createDocAttributes writes fields under exactly those names, so
 * both lists must change together when a field is added or renamed. Each index field is added only
 * when its value is non-null. Result entries show the description plus a fixed Unternehmen label,
 * followed by the short code and email domain.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.company;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class CompanySearchAdapter extends SearchElementAdapter<Company, CompanyContentAdapter> {
	
	/**
	 * Icon path handed to the result builder for every company entry.
	 */
	private final static String ICON_URL = "persons/orga_company";
	
	public CompanySearchAdapter() {
		super();
		addSearchFields("name", "telefon", "kurzzeichen", "email");
	}

	@Override
	public Class<Company> getProcessedClass() {
		return Company.class;
	}
	
	@Override
	public IndexDocAttributes createDocAttributes(Company object, ServerContentObject contentObject) {
		IndexDocAttributes attributes = new IndexDocAttributes();
		
		if(object.getName() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("name", object.getName()));
		
		// Both the default phone record and its number are checked because either can be null; a
		// company without a default phone simply gets no telefon field.
		if(object.getDefaultTelefonNummer() != null && object.getDefaultTelefonNummer().getNummer() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("telefon", object.getDefaultTelefonNummer().getNummer()));
	
		if(object.getKurzzeichen() != null)
			attributes.addSearchAttribute(new TextSearchDocField("kurzzeichen", object.getKurzzeichen()));
		
		if(object.getEmailDomain() != null)
			attributes.addSearchAttribute(new TextSearchDocField("email", object.getEmailDomain()));
		
		return attributes;
	}
	
	@Override
	protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(Company object, ServerContentObject contentObject) {
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder(ICON_URL);
		// A missing description becomes an empty string, and the Kurzzeichen and email domain go
		// through addAttributeIfNotNull, so a company with neither value carries just the
		// Unternehmen label.
		builder.information(object.getBeschreibung() != null ? object.getBeschreibung() : "")
			.addAttribute("Unternehmen")
			.addAttributeIfNotNull(object.getKurzzeichen())
			.addAttributeIfNotNull(object.getEmailDomain());
		return builder.build();
	}

	

}
