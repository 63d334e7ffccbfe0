/*
 * Scores companies, teams and persons by whether they appear in the navigation tree
 * unternehmen_OrganisationAktivNavControllerDS. The constructor reads that tree once into a field,
 * then registers three search adapters, each paired with a check method for its class. Every check
 * builds a UNTERNEHMEN content object key from the object and its class and maps tree membership
 * to 1.0 or 0.0.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import javax.inject.Inject;

@SearchIndex
public class OrganisationAktivSearchIndex extends AbstractAdmileoSearchIndex {
	/**
	 * Shared by all three checks and fixed after construction, because the field is final.
	 */
	private final NavigationTreeModel navigationTreeModel;

	@Inject
	public OrganisationAktivSearchIndex(
			DataServer dataServer,
			CompanySearchAdapter companyAdapter,
			TeamSearchAdapter teamAdapter,
			PersonSearchAdapter personAdapter
	) {
		// Must come before the addSearchAdapter calls, so that no check can see the field unset.
		this.navigationTreeModel = dataServer.getNavigationTreeModule()
				.getModelService()
				.getNavigationTreeModel("unternehmen_OrganisationAktivNavControllerDS");

		addSearchAdapter(companyAdapter, this::checkCreateCompany);
		addSearchAdapter(teamAdapter, this::checkCreateTeam);
		addSearchAdapter(personAdapter, this::checkCreatePerson);
	}

	public Float checkCreateCompany(IAbstractPersistentEMPSObject object) {
		final ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN,
				UnternehmenCls.class,
				object);
		boolean present = navigationTreeModel.contains(contentObjectKey);
		// Example: a company found in the tree scores 1.0, and one not in it scores 0.0. No other
		// values are produced.
		return present ? 1.0f : 0.0f;
	}

	public Float checkCreateTeam(IAbstractPersistentEMPSObject object) {
		// Same test as the company check, but with TeamCls as the class in the key.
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
