/*
 * Indexes team assignments for search and builds their result entries, and is bound to
 * ApZuordnungTeamContentAdapter through the type parameter. The index document takes number and
 * name from the linked work package and, when present, a person name from getPerson_2. The result
 * entry uses the team name as title, the work package name as information and the project type as
 * an extra attribute.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.team;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@SearchElementAdapter
public class ApZuordnungTeamSearchAdapter
        extends AbstractSearchElementAdapter<APZuordnungTeam, ApZuordnungTeamContentAdapter> {

    public ApZuordnungTeamSearchAdapter() {
        addSearchFields("nummer", "name");
    }

    @Override
    public Class<APZuordnungTeam> getProcessedClass() {
        return APZuordnungTeam.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(
            APZuordnungTeam object, ServerContentObject contentObject) {

        // Each field is written only when its source object is non-null, so an assignment without
        // a work package yields a document with no number or name text.
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        Arbeitspaket arbeitspaket = object.getArbeitspaket();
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
            APZuordnungTeam object, ServerContentObject contentObject) {

        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // The title is the team's name and stays empty when no team is set.
        builder
                .title(object.getTeam() != null ? object.getTeam().getName() : "")
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getArbeitspaket() != null ? object.getArbeitspaket().getName() : "")
                .addAttribute("AP Zuordnung Team");
        // The project type is added as a second attribute after the fixed label only when it is
        // set, and its toString text is what appears.
        if (object.getProjektTyp() != null){
            builder.addAttribute(object.getProjektTyp().toString());
        }
        return builder;
    }
}
