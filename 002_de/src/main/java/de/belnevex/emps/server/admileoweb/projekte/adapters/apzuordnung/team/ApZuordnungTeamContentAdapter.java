/*
 * Maps a work-package assignment to a team into a projects-domain content object typed with the
 * basis and team assignment content types. Name and icon come from the injected team content
 * adapter, built for the assignment's team, so the assignment shows up under its team's label and
 * image.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.team;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.model.shared.projekte.classes.apzuordnung.APZuordnungCls;
import de.belnevex.model.shared.projekte.classes.apzuordnung.types.basis.ApZuordnungBasisTyp;
import de.belnevex.model.shared.projekte.classes.apzuordnung.types.team.APZuordnungTeamTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class ApZuordnungTeamContentAdapter extends AbstractContentAdapter<APZuordnungTeam, APZuordnungCls> {
    /**
     * Used only to build the team's content object for the name and icon lookups.
     */
    private final TeamContentAdapter teamContentAdapter;

    @Inject
    public ApZuordnungTeamContentAdapter(TeamContentAdapter teamContentAdapter) {
        this.teamContentAdapter = teamContentAdapter;
    }

    @Override
    public Domains getDomainId() {
        return Domains.PROJEKTE;
    }

    @Override
    protected Class<APZuordnungCls> getContentClassModel() {
        return APZuordnungCls.class;
    }

    @Override
    protected Class<APZuordnungTeam> getPersistentObject() {
        return APZuordnungTeam.class;
    }

    /**
     * Both types are added on every call into a new set, so each team assignment carries the same
     * pair.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(APZuordnungTeam source) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ApZuordnungBasisTyp.class);
        contentTypeIds.add(APZuordnungTeamTyp.class);
        return contentTypeIds;
    }
    /**
     * getName and getIconUrl each run their own build on the team, so asking for both builds the
     * team content object twice.
     */
    @Override
    protected String getName(APZuordnungTeam sourceBean) {
        return teamContentAdapter.build(sourceBean.getTeam()).getName();
    }

    @Override
    protected Optional<String> getIconUrl(APZuordnungTeam sourceBean) {
        return teamContentAdapter.build(sourceBean.getTeam()).getIconUrl();
    }
}
