/*
 * Scores teams by whether they appear in the navigation tree
 * unternehmen_OrganisationAktivNavControllerDS. The constructor reads the tree once and registers
 * the team adapter with checkCreateTeam. That check builds a UNTERNEHMEN content object key using
 * TeamCls and returns 1.0 when the tree contains the key, otherwise 0.0.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;

import javax.inject.Inject;

@SearchIndex
public class TeamAktivSearchIndex extends AbstractAdmileoSearchIndex {
	private final NavigationTreeModel navigationTreeModel;

	@Inject
	public TeamAktivSearchIndex(DataServer dataServer, TeamSearchAdapter teamAdapter) {
		// Fetched before the adapter is registered, so the check never reads an unset field.
		this.navigationTreeModel = dataServer.getNavigationTreeModule()
				.getModelService()
				.getNavigationTreeModel("unternehmen_OrganisationAktivNavControllerDS");

		addSearchAdapter(teamAdapter, this::checkCreateTeam);
	}

	public Float checkCreateTeam(IAbstractPersistentEMPSObject object) {
		final ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN,
				TeamCls.class,
				object);
		boolean present = navigationTreeModel.contains(contentObjectKey);
		// Example: a team listed in that tree scores 1.0, and any other team scores 0.0.
		return present ? 1.0f : 0.0f;
	}
}
