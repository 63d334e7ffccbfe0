/*
 * Turns a person assignment of a work package into index fields: the work package's full number
 * and name, and the name of getPerson_2. The constructor registers the three field names, and
 * createDocAttributes fills those same names from the object. createResultEntryAttributes labels a
 * hit with the type name. Guice keeps one instance per injector.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnungperson.ApZuordnungPersonContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class RcApZuordnungPersonAdapter
        extends SearchElementAdapter<APZuordnungPerson, ApZuordnungPersonContentAdapter> {

    public RcApZuordnungPersonAdapter() {

        addSearchFields(
                "apzPersonAPNummer",
                "apzPersonAPName",
                "apzPersonName"
        );
    }

    @Override
    public Class<APZuordnungPerson> getProcessedClass() {
        return APZuordnungPerson.class;
    }

    @Override
    public IndexDocAttributes createDocAttributes(APZuordnungPerson object, ServerContentObject contentObject) {
        IndexDocAttributes attributes = new IndexDocAttributes();
        // A missing work package skips both work package fields but still lets the person name be
        // indexed. Each value is added only when it is non-null, so a document can hold zero to
        // three fields.
        Arbeitspaket arbeitspaket = object.getArbeitspaket();
        if (arbeitspaket != null) {
            String apNummerFull = arbeitspaket.getNummerFull();
            if (apNummerFull != null) {
                attributes.addSearchAttribute(new TextSearchDocField("apzPersonAPNummer", apNummerFull));
            }

            String apName = arbeitspaket.getName();
            if (apName != null) {
                attributes.addSearchAttribute(new TextSearchDocField("apzPersonAPName", apName));
            }
        }

        // Both getPerson_2 and its name must be non-null before the field is added.
        if (object.getPerson_2() != null && object.getPerson_2().getName() != null) {
            attributes.addSearchAttribute(new TextSearchDocField("apzPersonName", object.getPerson_2().getName()));
        }

        return attributes;
    }

    @Override
    public AdmileoSearchResultEntryAttributes createResultEntryAttributes(APZuordnungPerson object, ServerContentObject contentObject) {
        // The result entry carries no data from the assignment, only a fixed builder argument and
        // the label APZuordnungPerson.
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder("dummy");
        return builder
                .addAttribute("APZuordnungPerson")
                .build();
    }
}
