/*
 * Scores persons only, by whether they appear in the navigation tree
 * unternehmen_OrganisationAktivNavControllerDS. This is the same tree name that the organisation,
 * team and company indexes here use. The constructor reads the tree once and registers the person
 * adapter with checkCreatePerson, which builds a UNTERNEHMEN key with PersonCls and returns 1.0 on
 * a hit and 0.0 otherwise.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;

import javax.inject.Inject;

@SearchIndex
public class PersonAktivSearchIndex extends AbstractAdmileoSearchIndex {
	private final NavigationTreeModel navigationTreeModel;

	@Inject
	public PersonAktivSearchIndex(
			DataServer dataServer,
			PersonSearchAdapter personAdapter
	) {
		// Read before registration, so the field is set by the time the check runs.
		this.navigationTreeModel = dataServer.getNavigationTreeModule()
				.getModelService()
				.getNavigationTreeModel("unternehmen_OrganisationAktivNavControllerDS");

		addSearchAdapter(personAdapter, this::checkCreatePerson);
	}

	public Float checkCreatePerson(IAbstractPersistentEMPSObject object) {
		final ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN,
				PersonCls.class,
				object);
		boolean present = navigationTreeModel.contains(contentObjectKey);
		return present ? 1.0f : 0.0f;
	}
}
