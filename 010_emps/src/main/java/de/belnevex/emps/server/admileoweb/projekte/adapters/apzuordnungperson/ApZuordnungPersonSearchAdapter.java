/*
 * Supplies search indexing and result display for APZuordnungPerson. The constructor registers
 * three search field names. createDocAttributes fills those fields from the work package number
 * and name and the person's name. createResultEntryAttributes builds the displayed entry with the
 * icon path, title, information text and attributes.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnungperson;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@Singleton
public class ApZuordnungPersonSearchAdapter extends SearchElementAdapter<APZuordnungPerson, ApZuordnungPersonContentAdapter> {
    /**
     * Icon path handed to every result entry built by this adapter.
     */
    private final static String ICON_URL = "projects/ap_zuordnung_person";

    public ApZuordnungPersonSearchAdapter() {
    	super();
        // These are the same names used as field keys in createDocAttributes.
        addSearchFields("nummer", "name", "personName");
    }

    @Override
    public Class<APZuordnungPerson> getProcessedClass() {
        return APZuordnungPerson.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributes(APZuordnungPerson object, ServerContentObject contentObject) {
        final IndexDocAttributesBuilder attributes = new IndexDocAttributesBuilder();
        final Arbeitspaket arbeitspaket = object.getArbeitspaket();
        // With no work package, neither the number nor the name field is written. Each field is
        // added only when its value is non-null.
        if (arbeitspaket != null) {
            final String apNummerFull = arbeitspaket.getNummerFull();
            if (apNummerFull != null) {
                attributes.addTextSearchField("nummer", apNummerFull);
            }
            final String apName = arbeitspaket.getName();
            if (apName != null) {
                attributes.addTextSearchField("name", apName);
            }
        }
        // The person is looked up twice, and the field is skipped if either the person or the name
        // is null.
        if (object.getPerson_2() != null && object.getPerson_2().getName() != null) {
            attributes.addTextSearchField("personName", object.getPerson_2().getName());
        }
        return attributes;
    }

    @Override
    protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(APZuordnungPerson object, ServerContentObject contentObject) {

        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder(ICON_URL);

        // A missing person leaves the title empty. A missing work package leaves the information
        // text empty.
        builder.title(object.getPerson_2() != null ? object.getPerson_2().getName() : "")
                .information(object.getArbeitspaket()!= null ?  object.getArbeitspaket().getName(): "")
                .addAttribute("AP Zuordnung Person");
        // The project type is appended as a second attribute only when set, using its toString
        // text.
        if (object.getProjektTyp() != null) {
            builder.addAttribute(object.getProjektTyp().toString());
        }
        return builder.build();
    }
}
