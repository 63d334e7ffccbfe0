/*
 * Scores persons and teams against a navigation tree and scores working groups without any check.
 * The constructor loads the tree unternehmen_OrganisationAktivNavControllerDS once and registers
 * three adapters in the order person, team, working group. Persons and teams get 1.0 only when a
 * UNTERNEHMEN key built from the object and its class is in the tree, and 0.0 otherwise.
 * Working-group objects get 1.0 without any lookup.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe.ArbeitsgruppeSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;

import javax.inject.Inject;

@SearchIndex
public class PersonTeamArbeitsgruppeAktivSearchIndex extends AbstractAdmileoSearchIndex {
	private final NavigationTreeModel navigationTreeModel;

	@Inject
	public PersonTeamArbeitsgruppeAktivSearchIndex(
		DataServer dataServer,
		PersonSearchAdapter personAdapter,
		ArbeitsgruppeSearchAdapter arbeitsgruppeSearchAdapter,
		TeamSearchAdapter teamAdapter
	) {
		// Loaded before any adapter is registered, so both tree checks find the field set.
		this.navigationTreeModel = dataServer.getNavigationTreeModule()
			.getModelService()
			.getNavigationTreeModel("unternehmen_OrganisationAktivNavControllerDS");
		addSearchAdapter(personAdapter, this::checkCreatePerson);
		addSearchAdapter(teamAdapter, this::checkCreateTeam);
		// The lambda ignores its argument and returns 1 for every working group, so no tree lookup
		// or key is involved for them.
		addSearchAdapter(arbeitsgruppeSearchAdapter, (x) -> 1f);
	}

	public Float checkCreateTeam(IAbstractPersistentEMPSObject object) {
		final ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN,
			TeamCls.class,
			object);
		boolean present = navigationTreeModel.contains(contentObjectKey);
		return present ? 1.0f : 0.0f;
	}

	public Float checkCreatePerson(IAbstractPersistentEMPSObject object) {
		final ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN,
			PersonCls.class,
			object);
		boolean present = navigationTreeModel.contains(contentObjectKey);
		return present ? 1.0f : 0.0f;
	}
}
