/*
 * Makes work packages searchable by full number and name. The constructor registers both field
 * names as default search fields, and createDocAttributesBuilder writes text under the same two
 * names. Each result entry is tagged with a fixed marker.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket.ArbeitspaketContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@Singleton
public class RcArbeitspaketAdapter extends AbstractSearchElementAdapter<Arbeitspaket, ArbeitspaketContentAdapter> {

    public RcArbeitspaketAdapter() {
        /*
         * default search fields
         */
        addSearchFields(new String[]{"apNummer", "apName"});
    }

    @Override
    public Class<Arbeitspaket> getProcessedClass() {
        return Arbeitspaket.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(Arbeitspaket object,
            ServerContentObject contentObject) {
        // Both fields are written unconditionally, with no null check on the object or its values.
        // The number comes from getNummerFull, and the literal names must match those registered
        // in the constructor.
        return new IndexDocAttributesBuilder().addTextSearchField("apNummer", object.getNummerFull())
                .addTextSearchField("apName", object.getName());
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Arbeitspaket object,
            ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // Every work package hit gets this same constant marker.
        return builder.addAttribute("Arbeitspaket");
    }

}
