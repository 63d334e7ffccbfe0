/*
 * Maps a Team to the TeamCls content class; every team reports exactly one content type,
 * TeamBasisTyp, independent of the team's data.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.team;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;
import de.belnevex.model.shared.unternehmen.classes.team.types.teambasis.TeamBasisTyp;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

@Named
public class TeamContentAdapter extends AbstractContentAdapter<Team, TeamCls> {

	@Override
	protected Class<TeamCls> getContentClassModel() {
		return TeamCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Team source) {
		// Built anew on each call, so no set is shared between callers, and the source team is not
		// read.
		Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(TeamBasisTyp.class);
		return contentTypeIds;
	}

}
