/*
 * Makes project elements searchable by full project number, name and extended name, all three
 * registered as default search fields. The document builder writes exactly those three names, and
 * each result entry gets a fixed marker.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement.ProjektElementContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@Singleton
public class RcProjektElementAdapter extends AbstractSearchElementAdapter<ProjektElement, ProjektElementContentAdapter> {

    /**
     * These three names must match the literals written in createDocAttributesBuilder.
     */
    public RcProjektElementAdapter() {
        /*
         * default search fields
         */
        addSearchFields(new String[]{"peNummer", "peName", "peNameErweitert"});

    }

    @Override
    public Class<ProjektElement> getProcessedClass() {
        return ProjektElement.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(ProjektElement object,
            ServerContentObject contentObject) {
        // All three fields are written unconditionally from the element. The number is taken from
        // getProjektNummerFull, and the extended name goes into its own field next to the plain
        // name.
        return new IndexDocAttributesBuilder().addTextSearchField("peNummer", object.getProjektNummerFull())
                                              .addTextSearchField("peName", object.getName())
                                              .addTextSearchField("peNameErweitert", object.getNameErweitert());
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(ProjektElement object,
            ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // Every project element hit carries this same constant marker.
        return builder.addAttribute("ProjektElement");
    }

}
