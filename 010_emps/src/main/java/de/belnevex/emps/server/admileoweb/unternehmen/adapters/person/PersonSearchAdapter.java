/*
 * Builds the search index entry and the result-list display for a Person. The constructor
 * registers seven field names, and createDocAttributes writes fields under exactly those names, so
 * both must change together. Each field is added only when its source value is present. The result
 * entry picks a male or female icon from the salutation and labels the entry Person.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.person;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class PersonSearchAdapter extends SearchElementAdapter<Person, PersonContentAdapter> {

	/**
	 * Icon paths chosen per person from the salutation's male flag.
	 */
	private final static String ICON_URL_MAN = "persons/orga_man";
	private final static String ICON_URL_WOMAN = "persons/orga_woman";
	
	public PersonSearchAdapter() {
		super();
		addSearchFields("name", "surname", "firstName", "personelNumber", "telefon", "kurzzeichen", "email");
	}
	
	@Override
	public Class<Person> getProcessedClass() {
		return Person.class;
	}
	
	@Override
	public IndexDocAttributes createDocAttributes(Person object, ServerContentObject contentObject) {
		IndexDocAttributes attributes = new IndexDocAttributes();
		
		// The full name, surname and first name are stored as three separate fields, each added on
		// its own null check.
		if(object.getName() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("name", object.getName()));
		
		if(object.getSurname() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("surname", object.getSurname()));

		if(object.getFirstname() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("firstName", object.getFirstname()));
		
		if(object.getPersonelnumber() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("personelNumber", object.getPersonelnumber()));
		
		// Nested null checks: no default phone record, or a record without a number, leaves out
		// the telefon field instead of failing.
		if(object.getDefaultTelefonNummer() != null && object.getDefaultTelefonNummer().getNummer() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("telefon", object.getDefaultTelefonNummer().getNummer()));

		if(object.getKurzzeichen() != null) 
			attributes.addSearchAttribute(new TextSearchDocField("kurzzeichen", object.getKurzzeichen()));
			
		// The email field is added only when getDefaultEmail(true) returns a record whose address
		// is non-null.
		if(object.getDefaultEmail(true) != null && object.getDefaultEmail(true).getEmail() != null)
			attributes.addSearchAttribute(new TextSearchDocField("email", object.getDefaultEmail(true).getEmail()));

		return attributes;
	}

	@Override
	protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(Person object, ServerContentObject contentObject) {
		// Any salutation whose getIsMale is false gets the woman icon.
		final String iconUrl = object.getSalutation().getIsMale() ? ICON_URL_MAN : ICON_URL_WOMAN;
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder(iconUrl);
		builder.information(object.getBeschreibung() != null ? object.getBeschreibung() : "")
			.addAttribute("Person");
		
		return builder.build();
	}

}
