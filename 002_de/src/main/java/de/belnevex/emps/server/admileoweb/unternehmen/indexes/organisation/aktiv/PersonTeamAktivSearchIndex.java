/*
 * Scores teams and persons by whether they appear in the navigation tree
 * unternehmen_OrganisationAktivNavControllerDS. The constructor loads the tree once, then
 * registers the team adapter before the person adapter, each with its own check. Each check turns
 * the object into a UNTERNEHMEN content object key for its class and returns 1.0 when the tree
 * contains that key and 0.0 when it does not.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv;

import com.google.inject.Inject;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;

@SearchIndex
public class PersonTeamAktivSearchIndex extends AbstractAdmileoSearchIndex {
	private final NavigationTreeModel navigationTreeModel;

	/**
	 * This is Guice's own Inject annotation, which Guice treats like the javax.inject one used by
	 * the neighbouring indexes.
	 */
	@Inject
	public PersonTeamAktivSearchIndex(DataServer dataServer,
									  TeamSearchAdapter teamAdapter,
									  PersonSearchAdapter personAdapter) {
		// Loaded before either adapter is registered, so both checks find the field set.
		this.navigationTreeModel = dataServer.getNavigationTreeModule()
				.getModelService()
				.getNavigationTreeModel("unternehmen_OrganisationAktivNavControllerDS");

		addSearchAdapter(teamAdapter, this::checkCreateTeam);
		addSearchAdapter(personAdapter, this::checkCreatePerson);
	}

	public Float checkCreateTeam(IAbstractPersistentEMPSObject object) {
		final ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN,
				TeamCls.class,
				object);
		boolean present = navigationTreeModel.contains(contentObjectKey);
		// A team absent from the tree is not dropped here; it simply gets 0.0, and how that value
		// is used is up to the base index.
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
