/*
 * Feeds person assignments into the search index and shapes their hit entries. The constructor
 * registers three search fields, and createDocAttributesBuilder fills those same field names from
 * the linked work package and the person. createResultEntryAttributesBuilder turns an assignment
 * into a result with the person as title and the work package name as information text. The type
 * parameter ties this adapter to ApZuordnungPersonContentAdapter.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@SearchElementAdapter
public class ApZuordnungPersonSearchAdapter
        extends AbstractSearchElementAdapter<APZuordnungPerson, ApZuordnungPersonContentAdapter> {

    public ApZuordnungPersonSearchAdapter() {
        // The three names are the same keys written by addTextSearchField below, so both places
        // are kept in step.
        addSearchFields("nummer", "name", "personName");
    }

    @Override
    public Class<APZuordnungPerson> getProcessedClass() {
        return APZuordnungPerson.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(
            APZuordnungPerson object, ServerContentObject contentObject) {

        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        Arbeitspaket arbeitspaket = object.getArbeitspaket();
        // Number and name both come from the work package. Without a work package neither field is
        // written, and the document then carries only personName, and only if a person is set.
        if(arbeitspaket != null){
            builder.addTextSearchField("nummer", arbeitspaket.getNummerFull());
            builder.addTextSearchField("name", arbeitspaket.getName());
        }
        if(object.getPerson_2() != null) {
            builder.addTextSearchField("personName", object.getPerson_2().getName());
        }
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            APZuordnungPerson object, ServerContentObject contentObject) {

        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // Like the index step, a missing person is tolerated; the title then stays empty.
        builder
                .title(object.getPerson_2() != null ? object.getPerson_2().getName() : "")
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getArbeitspaket() != null ? object.getArbeitspaket().getName() : "")
                .addAttribute("AP Zuordnung Person");
        // A second attribute with the project type's text is appended only when a type is set, so
        // hits without one carry just the fixed label.
        if (object.getProjektTyp() != null){
            builder.addAttribute(object.getProjektTyp().toString());
        }
        return builder;
    }
}
