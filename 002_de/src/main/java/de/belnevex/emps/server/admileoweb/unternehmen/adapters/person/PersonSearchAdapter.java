/*
 * Feeds Person beans into the search index and shapes their result entries, paired with
 * PersonContentAdapter. The constructor registers the searchable text fields and four facets:
 * aktiv, firma, qualifikationen and arbeitsgruppen. streamAllObjects picks the people to index and
 * wraps each one through createDocument. createDocAttributesBuilder copies text and facet values
 * from a bean, and createResultEntryAttributesBuilder builds the entry shown for a hit. Facet
 * labels come from the multilingual constants and helper, while result attributes use the plain
 * constants and messages.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.person;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.UntMultilingualHelper;
import de.belnevex.emps.server.dataModel.ArbeitsgruppePersonImpl;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstants;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.unternehmen.UntSrvMessages;

import java.text.MessageFormat;
import java.util.stream.Stream;

import javax.inject.Inject;

@SearchElementAdapter
public class PersonSearchAdapter extends AbstractSearchElementAdapter<Person, PersonContentAdapter> {

	/**
	 * Supplies the localized labels for the facet categories and for the aktiv and inaktiv facet
	 * values.
	 */
	private final UntSrvConstantsMultilingual untSrvConstantsMultilingual;
	private final UntMultilingualHelper untMultilingualHelper;
	/**
	 * Message patterns that MessageFormat fills in for the company and team lines of a result
	 * entry.
	 */
	private final UntSrvMessages untSrvMessages;
	/**
	 * Plain aktiv and inaktiv texts used as a result attribute, as opposed to the multilingual
	 * facet labels.
	 */
	private final UntSrvConstants untSrvConstants;

	@Inject
	public PersonSearchAdapter(UntSrvConstantsMultilingual untSrvConstantsMultilingual,
			UntSrvMessages untSrvMessages, UntSrvConstants untSrvConstants, UntMultilingualHelper untMultilingualHelper) {
		this.untSrvConstantsMultilingual = untSrvConstantsMultilingual;
		this.untSrvMessages = untSrvMessages;
		this.untSrvConstants = untSrvConstants;
		this.untMultilingualHelper = untMultilingualHelper;
		// Search fields listed here are queried; "personName" is listed but never indexed.
		addSearchFields("name", "surname", "firstName", "personName", "personelNumber", "telefon", "kurzzeichen", "email", "kostenstelle");
		addFilterCategoryField("aktiv", untSrvConstantsMultilingual.aktiv());
		addFilterCategoryField("firma", untSrvConstantsMultilingual.firma());
		// The two list-valued facets use the five-argument form of addFilterCategoryField, unlike
		// aktiv and firma.
		addFilterCategoryField("qualifikationen", untSrvConstantsMultilingual.qualifikationen(), true, false, true);
		addFilterCategoryField("arbeitsgruppen", untSrvConstantsMultilingual.arbeitsgruppen(), true, false, true);
	}

	@Override
	public Class<Person> getProcessedClass() {
		return Person.class;
	}

	@Override
	public Stream<SearchElementWrapper<Person>> streamAllObjects() {
		// People whose getIsAscAdmin() is true are excluded from indexing.
		return dataProvider.getAllEMPSObjects(getProcessedClass(), null)
				.stream()
				.filter(p -> !p.getIsAscAdmin())
				.map(this::createDocument);
	}

	@Override
	public IndexDocAttributesBuilder createDocAttributesBuilder(Person object, ServerContentObject contentObject) {
		// Name, surname, first name, getPersonelnumber and token are written unconditionally; the
		// token goes into the kurzzeichen field.
		IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder()
				.addTextSearchField("name", object.getName())
				.addTextSearchField("surname", object.getSurname())
				.addTextSearchField("firstName", object.getFirstname())
				.addTextSearchField("personelNumber", object.getPersonelnumber())
				.addTextSearchField("kurzzeichen", object.getToken());

		// Telephone, email and kostenstelle are optional and are written only when the bean has a
		// default or current value.
		if (object.getDefaultTelefonNummer() != null) {
			builder.addTextSearchField("telefon", object.getDefaultTelefonNummer().getNummer());
		}
		if (object.getDefaultEmail(true) != null) {
			builder.addTextSearchField("email", object.getDefaultEmail(true).getEmail());
		}
		if (object.getCurrentKostenstelle() != null) {
			builder.addTextSearchField("kostenstelle", object.getCurrentKostenstelle().getNummer());
		}

		final Company angestelltCompany = object.getAngestelltCompany();
		if (angestelltCompany != null) {
			// The facet key is the company id as a string, so id 42 becomes "42" and two companies
			// with the same name stay separate facet values.
			builder.addFilterAttribute(new FacetFilterDocField("firma",
					new FacetFilterDocValue(angestelltCompany.getId() + "", untMultilingualHelper.constantLabel(angestelltCompany.getName()))));
		}

		if (object.isAktiv()) {
			builder.addFilterAttribute(new FacetFilterDocField("aktiv",
					new FacetFilterDocValue(Boolean.TRUE.toString(), untSrvConstantsMultilingual.aktiv())));
		} else {
			builder.addFilterAttribute(new FacetFilterDocField("aktiv",
					new FacetFilterDocValue(Boolean.FALSE.toString(), untSrvConstantsMultilingual.inaktiv())));
		}

		// Each skill adds its own qualifikationen value keyed by its id, so a person with three
		// skills contributes three values to that facet; an empty skill list adds none.
		if (!object.getSkills().isEmpty()) {
			object.getSkills().stream().map(XSkillsPerson::getSkills).forEach(s -> {
				String name = s.getName();
				builder.addFilterAttribute(new FacetFilterDocField("qualifikationen",
						new FacetFilterDocValue(s.getId() + "", untMultilingualHelper.constantLabel(name))));
			});
		}

		if (!object.getAllArbeitsgruppen().isEmpty()) {
			// Each entry of getAllArbeitsgruppen() is resolved to its group and added as an
			// arbeitsgruppen value keyed by the group id.
			object.getAllArbeitsgruppen().stream().map(ArbeitsgruppePersonImpl::getArbeitsgruppeImpl).forEach(gruppe -> {
				String name = gruppe.getName();
				builder.addFilterAttribute(new FacetFilterDocField("arbeitsgruppen", new FacetFilterDocValue(gruppe.getId() + "", untMultilingualHelper.constantLabel(name))));
			});
		}

		return builder;
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Person object, ServerContentObject contentObject) {
		AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
		builder
				.iconUrl(contentObject.getIconUrl().orElse(""))
				.information(object.getBeschreibung() != null ? object.getBeschreibung() : "")
				.addAttribute("Person");
		// The attribute order is fixed: Person, then the company line if any, then the aktiv or
		// inaktiv text, then the team line if any.
		Company angestelltCompany = object.getAngestelltCompany();
		if (angestelltCompany != null) {
			builder.addAttribute(MessageFormat.format(untSrvMessages.gehoertZurFirma(), angestelltCompany));
		}
		builder.addAttribute(object.isAktiv() ? untSrvConstants.aktiv() : untSrvConstants.inaktiv());

		Team currentEinsatzTeam = object.getCurrentEinsatzTeam();
		if (currentEinsatzTeam != null) {
			builder.addAttribute(MessageFormat.format(untSrvMessages.istInEinsatzteam(), currentEinsatzTeam.getKurzzeichenName()));
		}
		return builder;
	}
}
