/*
 * Indexes a work package by its full number under apNummer and its name under apName, the two
 * names registered in the constructor. Search hits are labelled Arbeitspaket. Guice keeps one
 * instance per injector.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket.ArbeitspaketContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class RcArbeitspaketAdapter
        extends SearchElementAdapter<Arbeitspaket, ArbeitspaketContentAdapter> {

    public RcArbeitspaketAdapter() {

        addSearchFields(
                "apNummer",
                "apName"
        );
    }

    @Override
    public Class<Arbeitspaket> getProcessedClass() {
        return Arbeitspaket.class;
    }

    @Override
    public IndexDocAttributes createDocAttributes(Arbeitspaket object, ServerContentObject contentObject) {
        // Each field is added only when its value is non-null, so a work package with neither
        // value yields an attribute set with no fields.
        IndexDocAttributes attributes = new IndexDocAttributes();

        // The full number from getNummerFull is what apNummer holds.
        String nummerFull = object.getNummerFull();
        if (nummerFull != null) {
            attributes.addSearchAttribute(new TextSearchDocField("apNummer", nummerFull));
        }

        String name = object.getName();
        if (name != null) {
            attributes.addSearchAttribute(new TextSearchDocField("apName", name));
        }

        return attributes;
    }

    @Override
    public AdmileoSearchResultEntryAttributes createResultEntryAttributes(Arbeitspaket object, ServerContentObject contentObject) {
        // The result entry carries only a fixed builder argument and the type label, with no
        // values from the work package.
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder("dummy");
            return builder
                    .addAttribute("Arbeitspaket")
                    .build();
    }
}
