/*
 * Makes person assignments of work packages searchable. The constructor registers three default
 * search field names, and createDocAttributesBuilder writes text under those same names from the
 * assigned work package and person. createResultEntryAttributesBuilder tags each hit with a fixed
 * type string. The field names appear as literals in both places, so renaming one means renaming
 * both.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person.ApZuordnungPersonContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@Singleton
public class RcApZuordnungPersonAdapter extends
        AbstractSearchElementAdapter<APZuordnungPerson, ApZuordnungPersonContentAdapter> {

    public RcApZuordnungPersonAdapter() {
        /*
         * default search fields
         */
        addSearchFields(new String[]{"apzPersonAPNummer", "apzPersonAPName", "apzPersonName"});
    }

    @Override
    public Class<APZuordnungPerson> getProcessedClass() {
        return APZuordnungPerson.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(APZuordnungPerson object,
            ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

        // Arbeitspaket
        Arbeitspaket arbeitspaket = object.getArbeitspaket();
        // Without a work package, the document carries neither the AP number nor the AP name
        // field; nothing else is skipped.
        if (arbeitspaket != null) {
            builder.addTextSearchField("apzPersonAPNummer", arbeitspaket.getNummerFull());
            builder.addTextSearchField("apzPersonAPName", arbeitspaket.getName());
        }

        // PersonName
        if(object.getPerson_2()!=null){
            builder.addTextSearchField("apzPersonName", object.getPerson_2().getName());
        }

        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(APZuordnungPerson object,
            ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // The attribute is a constant, so every result entry from this adapter carries the same
        // marker whatever the object holds.
        return builder.addAttribute("APZuordnungPerson");
    }

}
