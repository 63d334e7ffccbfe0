/*
 * Indexes a project element by its full project number, its name and its extended name under
 * peNummer, peName and peNameErweitert, the three names registered in the constructor. Search hits
 * are labelled ProjektElement. Guice keeps one instance per injector.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement.ProjektElementContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class RcProjektElementAdapter
        extends SearchElementAdapter<ProjektElement, ProjektElementContentAdapter> {

    public RcProjektElementAdapter() {

        addSearchFields(
                "peNummer",
                "peName",
                "peNameErweitert"
        );
    }

    @Override
    public Class<ProjektElement> getProcessedClass() {
        return ProjektElement.class;
    }

    @Override
    public IndexDocAttributes createDocAttributes(ProjektElement object, ServerContentObject contentObject) {
        // Each of the three fields is added only when its value is non-null, so a document may
        // hold anywhere from none to all three.
        IndexDocAttributes attributes = new IndexDocAttributes();

        // This getter is spelled getProjektNummerFull with a capital N, unlike
        // getProjektnummerFull, which OperativeProjekteTreeModel uses for sorting; both compile
        // against ProjektElement.
        String projektNummerFull = object.getProjektNummerFull();
        if (projektNummerFull != null) {
            attributes.addSearchAttribute(new TextSearchDocField("peNummer", projektNummerFull));
        }

        String name = object.getName();
        if (name != null) {
            attributes.addSearchAttribute(new TextSearchDocField("peName", name));
        }

        String erweiterterName = object.getNameErweitert();
        if (erweiterterName != null) {
            attributes.addSearchAttribute(new TextSearchDocField("peNameErweitert", erweiterterName));
        }

        return attributes;
    }

    @Override
    public AdmileoSearchResultEntryAttributes createResultEntryAttributes(ProjektElement object, ServerContentObject contentObject) {
        // The hit carries no project data, only a fixed builder argument and the type label.
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder("dummy");
        return builder
                .addAttribute("ProjektElement")
                .build();
    }
}
