/*
 * Indexes ProjektElement objects for search and builds their result entries, following the work
 * package adapter's pattern but with three text fields. The constructor declares projektNummer,
 * name and nameErweitert as search fields, and projekttyp and anfangsTerminJahr as facets.
 * createDocAttributes must emit these same keys. createResultEntryAttributes takes the
 * number-and-name title, extended name, description and project type from the object.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.lucene.document.FacetFilterDocField;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class ProjektElementSearchAdapter extends SearchElementAdapter<ProjektElement, ProjektElementContentAdapter> {

    /**
     * Icon key used for every project element result entry.
     */
    private static final String ICON_URL = "projects/projekt_control_icon";

    public ProjektElementSearchAdapter() {
        addSearchFields("projektNummer", "name", "nameErweitert");
        addFilterField("projekttyp");
        addFilterField("anfangsTerminJahr");
    }

    @Override
    public Class<ProjektElement> getProcessedClass() {
        return ProjektElement.class;
    }

    @Override
    public IndexDocAttributes createDocAttributes(ProjektElement object, ServerContentObject contentObject) {
        final IndexDocAttributes attributes = new IndexDocAttributes();

        // Facets never stay empty: a missing project type or start date is indexed as "undefined",
        // which gives such elements a filter bucket of their own.
        if (object.getProjektTyp() != null) {
            attributes.addFilterAttribute(new FacetFilterDocField("projekttyp", new String[]{object.getProjektTyp().toString()}));
        } else {
            attributes.addFilterAttribute(new FacetFilterDocField("projekttyp", new String[]{"undefined"}));
        }

        String anfangsTermin = "undefined";
        if (object.getAnfangsterminStart() != null) {
            // Only the year of the start date reaches the facet, so elements starting in the same
            // year share one value.
            anfangsTermin = String.valueOf(object.getAnfangsterminStart().getYear());
        }
        attributes.addFilterAttribute(new FacetFilterDocField("anfangsTerminJahr", new String[]{anfangsTermin}));

        // Each text field is added only when its value is non-null. projektNummer is filled from
        // getProjektNummerFull.
        String projektNummerFull = object.getProjektNummerFull();
        if (projektNummerFull != null) {
            attributes.addSearchAttribute(new TextSearchDocField("projektNummer", projektNummerFull));
        }

        final String name = object.getName();
        if (name != null) {
            attributes.addSearchAttribute(new TextSearchDocField("name", name));
        }

        final String erweiterterName = object.getNameErweitert();
        if (erweiterterName != null) {
            attributes.addSearchAttribute(new TextSearchDocField("nameErweitert", erweiterterName));
        }

        return attributes;
    }

    @Override
    protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(ProjektElement object, ServerContentObject contentObject) {
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder(ICON_URL);
        // A null extended name or description becomes an empty string. For a missing project type,
        // null is handed to addAttributeIfNotNull instead of a string.
        builder.title(object.getNummerUndName())
                .information(object.getNameErweitert() != null ? object.getNameErweitert() : "")
                .description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute("Projektelement")
                .addAttributeIfNotNull(object.getProjektTyp() != null ? object.getProjektTyp().toString() : null);

        return builder.build();
    }
}
