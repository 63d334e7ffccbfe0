/*
 * Feeds Company beans into the search index and shapes how each hit is shown, paired with
 * CompanyContentAdapter through the type parameters. The constructor registers the searchable text
 * fields and the aktiv facet. streamAllObjects selects the companies to index and wraps each one
 * via createDocument. createDocAttributesBuilder fills those fields from a bean, and
 * createResultEntryAttributesBuilder builds the visible result entry.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.company;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstantsMultilingual;

import java.util.stream.Stream;

import javax.inject.Inject;

@SearchElementAdapter
public class CompanySearchAdapter extends AbstractSearchElementAdapter<Company, CompanyContentAdapter> {

	private final UntSrvConstantsMultilingual untSrvConstantsMultilingual;

	@Inject
	public CompanySearchAdapter(UntSrvConstantsMultilingual untSrvConstantsMultilingual) {
		this.untSrvConstantsMultilingual = untSrvConstantsMultilingual;

		// These keys are the same strings that createDocAttributesBuilder writes values under.
		addSearchFields("name", "telefon", "kurzzeichen", "email");
		addFilterCategoryField("aktiv", untSrvConstantsMultilingual.aktiv());
	}

	@Override
	public Class<Company> getProcessedClass() {
		return Company.class;
	}

	@Override
	public Stream<SearchElementWrapper<Company>> streamAllObjects() {
		// Companies whose getCompany() is null, which CompanyContentAdapter gives no content type,
		// and companies with getStructure() true are left out of the index.
		return dataProvider.getAllEMPSObjects(getProcessedClass(), null)
				.stream()
				.filter(c -> c.getCompany() != null)
				.filter(c -> !c.getStructure())
				.map(this::createDocument);
	}

	@Override
	public IndexDocAttributesBuilder createDocAttributesBuilder(Company object, ServerContentObject contentObject) {
		IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

		builder.addTextSearchField("name", object.getName());
		// The telefon field is written only when a default number exists, so a company without one
		// has no phone value indexed.
		if (object.getDefaultTelefonNummer() != null) {
			builder.addTextSearchField("telefon", object.getDefaultTelefonNummer().getNummer());
		}
		builder
				.addTextSearchField("kurzzeichen", object.getKurzzeichen())
				.addTextSearchField("email", object.getEmailDomain());

		// Every document gets exactly one aktiv facet value: the key is the string "true" or
		// "false" and the label is the localized aktiv or inaktiv text.
		if (object.isAktiv()) {
			builder.addFilterAttribute(new FacetFilterDocField("aktiv",
					new FacetFilterDocValue(Boolean.TRUE.toString(), untSrvConstantsMultilingual.aktiv())));
		} else {
			builder.addFilterAttribute(new FacetFilterDocField("aktiv",
					new FacetFilterDocValue(Boolean.FALSE.toString(), untSrvConstantsMultilingual.inaktiv())));
		}

		return builder;
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Company company, ServerContentObject contentObject) {
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
		// A missing description or icon becomes an empty string; attributes appear in this order:
		// the fixed word Unternehmen, the kurzzeichen, the email domain, then the translated
		// company type.
		builder
				.information(company.getBeschreibung() != null ? company.getBeschreibung() : "")
				.iconUrl(contentObject.getIconUrl().orElse(""))
				.addAttribute("Unternehmen")
				.addAttribute(company.getKurzzeichen())
				.addAttribute(company.getEmailDomain())
				.addAttribute(company.getCompanyTyp().getTranslatableString().toString());
		return builder;
	}
}
