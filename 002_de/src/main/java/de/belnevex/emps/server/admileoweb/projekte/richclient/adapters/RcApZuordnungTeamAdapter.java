/*
 * Makes team assignments of work packages searchable, in the same way as the person variant but
 * reading the team instead of a person. The constructor registers three default search field
 * names, and createDocAttributesBuilder fills exactly those names from the work package and the
 * team. The result entry gets a fixed type marker. Field names are duplicated as literals between
 * constructor and builder.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.team.ApZuordnungTeamContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@Singleton
public class RcApZuordnungTeamAdapter extends
        AbstractSearchElementAdapter<APZuordnungTeam, ApZuordnungTeamContentAdapter> {

    public RcApZuordnungTeamAdapter() {
        /*
         * default search fields
         */
        addSearchFields(new String[]{"apzTeamAPNummer", "apzTeamAPName", "apzTeamName"});
    }

    @Override
    public Class<APZuordnungTeam> getProcessedClass() {
        return APZuordnungTeam.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(APZuordnungTeam object,
            ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();

        // Arbeitspaket
        Arbeitspaket arbeitspaket = object.getArbeitspaket();
        // A null work package leaves out both AP fields; the team name can still be written below.
        if (arbeitspaket != null) {
            builder.addTextSearchField("apzTeamAPNummer", arbeitspaket.getNummerFull());
            builder.addTextSearchField("apzTeamAPName", arbeitspaket.getName());
        }

        // TeamName
        if(object.getTeam()!=null){
            builder.addTextSearchField("apzTeamName", object.getTeam().getName());
        }

        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(APZuordnungTeam object,
            ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // The constant marker is the same for every team assignment hit.
        return builder.addAttribute("APZuordnungTeam");
    }

}
