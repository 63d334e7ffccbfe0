/*
 * Indexes work packages for full-text search and two facet filters, and builds their result
 * entries; the type parameter binds it to ArbeitspaketContentAdapter. The constructor registers
 * the text fields and the filter categories projekttyp and anfangsTerminJahr with localized
 * captions. createDocAttributesBuilder then fills those same keys for each package, using the two
 * private helpers to pick either a facet value or an undefined bucket.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.utils.ProjMultilingualHelper;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstantsMultilingual;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@SearchElementAdapter
public class ArbeitspaketSearchAdapter
        extends AbstractSearchElementAdapter<Arbeitspaket, ArbeitspaketContentAdapter> {

    /**
     * Supplies the localized category captions and the label for the undefined bucket.
     */
    private final ProjSrvConstantsMultilingual multilingualSrvConstants;
    /**
     * Supplies per-locale labels for project types and year values.
     */
    private final ProjMultilingualHelper multilingualHelper;


    @Inject
    public ArbeitspaketSearchAdapter(
            ProjSrvConstantsMultilingual multilingualSrvConstants,
            ProjMultilingualHelper multilingualHelper) {

        this.multilingualSrvConstants = multilingualSrvConstants;
        this.multilingualHelper = multilingualHelper;
        addSearchFields("nummer", "name");
        // The category keys given here are the field names used for the facet fields in
        // createDocAttributesBuilder, so both must be changed together.
        addFilterCategoryField("projekttyp", multilingualSrvConstants.projektTyp());
        addFilterCategoryField("anfangsTerminJahr", multilingualSrvConstants.anfangsTermin());
    }

    @Override
    public Class<Arbeitspaket> getProcessedClass() {
        return Arbeitspaket.class;
    }

    @Override
    public IndexDocAttributesBuilder createDocAttributesBuilder(Arbeitspaket object, ServerContentObject contentObject) {
        // The full number is indexed as text, whereas the result title below uses the project node
        // number.
        return new IndexDocAttributesBuilder()
                .addFilterAttribute(new FacetFilterDocField("projekttyp",  getProjektTypFilterValue(object)))
                .addFilterAttribute(new FacetFilterDocField("anfangsTerminJahr", getAnfangsTerminFilterValue(object)))
                .addTextSearchField("nummer", object.getNummerFull())
                .addTextSearchField("name", object.getName());
    }

    private FacetFilterDocValue getProjektTypFilterValue(Arbeitspaket object) {
        FacetFilterDocValue projektTypValue;
        if (object.getProjektTyp() != null) {
            Map<Locale, String> labels = multilingualHelper.getProjektTypLabels(object.getProjektTyp());
            // The value key is the project type's getName result, while the labels map each locale
            // to a displayed text.
            projektTypValue = new FacetFilterDocValue(object.getProjektTyp().getName(), labels);
        } else {
            // Packages without a project type share the key undefined, so they can still be
            // filtered as one group.
            projektTypValue = new FacetFilterDocValue("undefined", multilingualSrvConstants.nichtDefiniert());
        }
        return projektTypValue;
    }

    private FacetFilterDocValue getAnfangsTerminFilterValue(Arbeitspaket object) {
        FacetFilterDocValue anfangsTerminValue;
        if (object.getAnfangsterminStart() != null) {
            // Only the year of the start date is used. All packages starting in one year fall into
            // one bucket whose key is that year's digits and whose label is built from the same
            // text.
            String yearLabel = String.valueOf(object.getAnfangsterminStart().getYear());
            anfangsTerminValue = new FacetFilterDocValue(
                    String.valueOf(object.getAnfangsterminStart().getYear()),
                    multilingualHelper.constantLabel(yearLabel));
        } else {
            anfangsTerminValue = new FacetFilterDocValue("undefined", multilingualSrvConstants.nichtDefiniert());
        }
        return anfangsTerminValue;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            Arbeitspaket object, ServerContentObject contentObject) {

        // The title is the node number, a space, then the name. The description falls back to
        // empty text when no Beschreibung is set.
        String title = object.getProjektKnotenNummer() + " " + object.getName();
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        builder
                .title(title)
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute("Arbeitspaket");
        if (object.getProjektTyp() != null){
            builder.addAttribute(object.getProjektTyp().toString());
        }
        return builder;
    }
}
