/*
 * Indexes ProjektElement entities under three text search fields, one sort field and two facet
 * filter categories: project type and start year. It then builds their result entries. The
 * constructor registers the field and category keys, and createDocAttributesBuilder writes values
 * under the same keys. The two private helpers produce facet values with localized labels, falling
 * back to an "undefined" bucket when the source data is absent.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.utils.ProjMultilingualHelper;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.lucene.data.document.DocFieldType;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstantsMultilingual;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@SearchElementAdapter
public class ProjektElementSearchAdapter extends AbstractSearchElementAdapter<ProjektElement, ProjektElementContentAdapter> {
    /**
     * Supplies the localized category captions and the "not defined" label for facet values that
     * have no data.
     */
    private final ProjSrvConstantsMultilingual multilingualSrvConstants;
    /**
     * Produces the per-locale labels for the year and project-type facet values.
     */
    private final ProjMultilingualHelper multilingualHelper;

	@Inject
	public ProjektElementSearchAdapter(ProjSrvConstantsMultilingual multilingualSrvConstants, ProjMultilingualHelper multilingualHelper) {
	    this.multilingualSrvConstants = multilingualSrvConstants;
	    this.multilingualHelper = multilingualHelper;
		// These keys match the addTextSearchField entries in createDocAttributesBuilder one for
		// one.
		addSearchFields("projektNummer", "name", "nameErweitert");
		// The category keys "projekttyp" and "anfangsTerminJahr" must equal the
		// FacetFilterDocField names used when indexing. The second argument is the localized
		// caption of each category.
		addFilterCategoryField("projekttyp", multilingualSrvConstants.projektTyp());
		addFilterCategoryField("anfangsTerminJahr", multilingualSrvConstants.anfangsTermin());
        addSortField("projektNummer", DocFieldType.TEXT_FIELD);
	}

	@Override
	public Class<ProjektElement> getProcessedClass() {
		return ProjektElement.class;
	}

	@Override
	public IndexDocAttributesBuilder createDocAttributesBuilder(ProjektElement object, ServerContentObject contentObject) {
		// The project number is indexed and sorted from getProjektNummerFull, not from the
		// getProjektnummer value that the content adapter uses in the display name.
		return new IndexDocAttributesBuilder()
		        .addFilterAttribute(new FacetFilterDocField("projekttyp", getProjektTypeFilterValue(object)))
		        .addFilterAttribute(new FacetFilterDocField("anfangsTerminJahr", getAnfangsTerminFilterValue(object)))
		        .addTextSearchField("projektNummer", object.getProjektNummerFull())
				.addTextSearchField("name", object.getName())
				.addTextSearchField("nameErweitert", object.getNameErweitert())
                .addTextSortField("projektNummer", object.getProjektNummerFull());
	}

    /**
     * The facet value is the start year as a string. For example, a start date in 2021 gives value
     * "2021", labelled by constantLabel("2021"). Elements without a start date all share the
     * "undefined" value, labelled with nichtDefiniert(), so they form one group in the filter.
     */
    private FacetFilterDocValue getAnfangsTerminFilterValue(ProjektElement object) {
        FacetFilterDocValue anfangsTerminValue;
		if (object.getAnfangsterminStart() != null) {
            String yearLabel = String.valueOf(object.getAnfangsterminStart().getYear());
            anfangsTerminValue = new FacetFilterDocValue(String.valueOf(object.getAnfangsterminStart().getYear()),
                    multilingualHelper.constantLabel(yearLabel));
		} else {
			anfangsTerminValue = new FacetFilterDocValue("undefined", multilingualSrvConstants.nichtDefiniert());
		}
        return anfangsTerminValue;
    }

    /**
     * The facet value is the project type's getName(), with a label per locale from the helper. A
     * null type falls into the same "undefined" bucket used for a missing start date.
     */
    private FacetFilterDocValue getProjektTypeFilterValue(ProjektElement object) {
        FacetFilterDocValue projektTypValue;
        if (object.getProjektTyp() != null) {
            Map<Locale, String> labels = multilingualHelper.getProjektTypLabels(object.getProjektTyp());
            projektTypValue = new FacetFilterDocValue(object.getProjektTyp().getName(), labels);
        } else {
            projektTypValue = new FacetFilterDocValue("undefined", multilingualSrvConstants.nichtDefiniert());
        }
        return projektTypValue;
    }

    @Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(ProjektElement object,
	                                                                                       ServerContentObject contentObject) {
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
		
		// The title comes from getNummerUndName. Null extended names and descriptions become empty
		// strings. The last attribute uses the type's toString() rather than its localized labels,
		// and it is an empty string when no type is set.
		builder
		    .title(object.getNummerUndName())
			.iconUrl(contentObject.getIconUrl().orElse(""))
            .information(object.getNameErweitert() != null ? object.getNameErweitert() : "")
			.description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
			.addAttribute("Projektelement")
			.addAttribute(object.getProjektTyp() != null ? object.getProjektTyp().toString() : "");

		return builder;
	}
}
