/*
 * Supplies search indexing and result display for APZuordnungTeam, working the same way as the
 * person search adapter. The constructor registers two search field names and a contentClass
 * filter field. createDocAttributes writes the work package number and name plus the person's
 * name. createResultEntryAttributes builds the entry with title, information and attributes.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnungteam;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@Singleton
public class ApZuordnungTeamSearchAdapter extends SearchElementAdapter<APZuordnungTeam, ApZuordnungTeamContentAdapter> {
    /**
     * This is the same icon path string the person search adapter uses.
     */
    private final static String ICON_URL = "projects/ap_zuordnung_person";

    public ApZuordnungTeamSearchAdapter() {
    	super();
        addSearchFields("nummer", "name");
        // Besides the search fields, this adapter also registers a filter field named
        // contentClass, which the person adapter does not.
        addFilterField("contentClass");
    }

    @Override
    public Class<APZuordnungTeam> getProcessedClass() {
        return APZuordnungTeam.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributes(APZuordnungTeam object, ServerContentObject contentObject) {
        final IndexDocAttributesBuilder attributes = new IndexDocAttributesBuilder();
        final Arbeitspaket arbeitspaket = object.getArbeitspaket();
        // Without a work package, no number or name field is written. Each value is added only
        // when non-null.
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
        // The personName field is written only when both the person and the name are non-null.
        if (object.getPerson_2() != null && object.getPerson_2().getName() != null) {
            attributes.addTextSearchField("personName", object.getPerson_2().getName());
        }
        return attributes;
    }

    @Override
    protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(APZuordnungTeam object, ServerContentObject contentObject) {

        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder(ICON_URL);

        // The title falls back to empty when there is no person. The information text falls back
        // to empty when there is no work package.
        builder.title(object.getPerson_2() != null ? object.getPerson_2().getName() : "")
                .information(object.getArbeitspaket()!= null ?  object.getArbeitspaket().getName(): "")
                .addAttribute("AP Zuordnung Team");
        // The project type text is added after the fixed label only when a project type is set.
        if (object.getProjektTyp() != null) {
            builder.addAttribute(object.getProjektTyp().toString());
        }
        return builder.build();
    }

}
