/*
 * Turns a team assignment of a work package into index fields: the work package's full number and
 * name, and the team's name. The constructor registers the three field names, and
 * createDocAttributes fills those same names from the object. createResultEntryAttributes labels a
 * hit with the type name. Guice keeps one instance per injector.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnungteam.ApZuordnungTeamContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class RcApZuordnungTeamAdapter
        extends SearchElementAdapter<APZuordnungTeam, ApZuordnungTeamContentAdapter> {

    public RcApZuordnungTeamAdapter() {

        addSearchFields(
                "apzTeamAPNummer",
                "apzTeamAPName",
                "apzTeamName"
        );
    }

    @Override
    public Class<APZuordnungTeam> getProcessedClass() {
        return APZuordnungTeam.class;
    }

    @Override
    public IndexDocAttributes createDocAttributes(APZuordnungTeam object, ServerContentObject contentObject) {
        IndexDocAttributes attributes = new IndexDocAttributes();
        // Without a work package, only the team name can be indexed. Every value is added only
        // when it is non-null, so an assignment with neither a work package nor a named team
        // yields an empty attribute set.
        Arbeitspaket arbeitspaket = object.getArbeitspaket();
        if (arbeitspaket != null) {
            String apNummerFull = arbeitspaket.getNummerFull();
            if (apNummerFull != null) {
                attributes.addSearchAttribute(new TextSearchDocField("apzTeamAPNummer", apNummerFull));
            }

            String apName = arbeitspaket.getName();
            if (apName != null) {
                attributes.addSearchAttribute(new TextSearchDocField("apzTeamAPName", apName));
            }
        }

        // Both the team and its name must be non-null before the field is added.
        if (object.getTeam() != null && object.getTeam().getName() != null) {
            attributes.addSearchAttribute(new TextSearchDocField("apzTeamName", object.getTeam().getName()));
        }

        return attributes;
    }

    @Override
    public AdmileoSearchResultEntryAttributes createResultEntryAttributes(APZuordnungTeam object, ServerContentObject contentObject) {
        // The result entry holds no data from the assignment, only a fixed builder argument and
        // the label APZuordnungTeam.
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder("dummy");
        return builder
                .addAttribute("APZuordnungTeam")
                .build();
    }
}
