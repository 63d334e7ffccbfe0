/*
 * Turns Arbeitspaket objects into search index documents and into search result entries. The
 * constructor declares nummer and name as text fields and projekttyp and anfangsTerminJahr as
 * facet fields. createDocAttributes fills fields under exactly these keys, so renaming a key in
 * one place means renaming it in the other. createResultEntryAttributes builds the displayed entry
 * on its own, from the node number, name, description and project type.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.document.FacetFilterDocField;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class ArbeitspaketSearchAdapter extends SearchElementAdapter<Arbeitspaket, ArbeitspaketContentAdapter> {

    /**
     * Icon key passed to the builder of every result entry this adapter produces.
     */
    private static final String ICON_URL = "projects/workpackage";

    public ArbeitspaketSearchAdapter() {
        addSearchFields("nummer", "name");
        addFilterField("projekttyp");
        addFilterField("anfangsTerminJahr");
    }

    @Override
    public Class<Arbeitspaket> getProcessedClass() {
        return Arbeitspaket.class;
    }

    @Override
    public IndexDocAttributes createDocAttributes(Arbeitspaket object, ServerContentObject contentObject) {
        final IndexDocAttributes attributes = new IndexDocAttributes();

        // Both facets always get a value, with "undefined" standing in for a missing project type
        // or start date. This way each indexed work package falls into some facet bucket rather
        // than none.
        if (object.getProjektTyp() != null) {
            attributes.addFilterAttribute(new FacetFilterDocField("projekttyp", new String[]{object.getProjektTyp().toString()}));
        } else {
            attributes.addFilterAttribute(new FacetFilterDocField("projekttyp", new String[]{"undefined"}));
        }

        String anfangsTermin = "undefined";
        if (object.getAnfangsterminStart() != null) {
            // Only the year of the start date is indexed, so packages starting in the same year
            // share one facet value.
            anfangsTermin = String.valueOf(object.getAnfangsterminStart().getYear());
        }
        attributes.addFilterAttribute(new FacetFilterDocField("anfangsTerminJahr", new String[]{anfangsTermin}));

        // Text fields, unlike facets, are left out when null. The nummer field is fed from
        // getNummerFull, not from the node number used in the result title.
        String nummerFull = object.getNummerFull();
        if (nummerFull != null) {
            attributes.addSearchAttribute(new TextSearchDocField("nummer", nummerFull));
        }

        String name = object.getName();
        if (name != null) {
            attributes.addSearchAttribute(new TextSearchDocField("name", name));
        }

        return attributes;
    }

    @Override
    protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(Arbeitspaket object, ServerContentObject contentObject) {
        final String title = object.getProjektKnotenNummer() + " " + object.getName();
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder(ICON_URL);
        // A null description becomes an empty string. The fixed attribute Arbeitspaket labels the
        // entry type, and the project type follows only when present.
        builder.title(title)
                .description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute("Arbeitspaket");

        if (object.getProjektTyp() != null) {
            builder.addAttribute(object.getProjektTyp().toString());
        }

        return builder.build();
    }
}
