/*
 * Registers Team entities as UNTERNEHMEN domain content modelled by TeamCls, with one content type
 * per team. It also overrides the display name, which is taken from getKurzzeichenName(), and the
 * icon, which is a fixed path shared by all teams.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.team;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;
import de.belnevex.model.shared.unternehmen.classes.team.types.teambasis.TeamBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class TeamContentAdapter extends AbstractContentAdapter<Team, TeamCls> {

    @Override
    public Domains getDomainId() {
        return Domains.UNTERNEHMEN;
    }

    @Override
    protected Class<TeamCls> getContentClassModel() {
        return TeamCls.class;
    }

    @Override
    protected Class<Team> getPersistentObject() {
        return Team.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Team source) {
        // Each call builds a fresh set holding only TeamBasisTyp; the team itself is not
        // consulted.
        final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(TeamBasisTyp.class);
        return contentTypeIds;
    }

    @Override
    protected String getName(Team team) {
        // The displayed content name comes from getKurzzeichenName instead of the base class
        // lookup.
        return team.getKurzzeichenName();
    }

    @Override
    protected Optional<String> getIconUrl(Team sourceBean) {
        // The team argument is ignored, so every team gets this icon and the result is never
        // empty.
        return Optional.of("icons/persons/orga_team.png");
    }
}
