/*
 * Scores companies and persons by whether they appear in the navigation tree named
 * unternehmen_FremdleisterAktivNavControllerDS. The constructor fetches that tree once and
 * registers the company and person search adapters, each with its own check method. Each check
 * builds a content object key for the UNTERNEHMEN domain and the matching class, then returns 1.0
 * when the tree contains that key and 0.0 otherwise.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import javax.inject.Inject;

@SearchIndex
public class FremdleisterAktivSearchIndex extends AbstractAdmileoSearchIndex {
	/**
	 * Looked up once at construction and reused by both checks, so each check is a membership test
	 * on the same tree instance.
	 */
	private final NavigationTreeModel navigationTreeModel;

	@Inject
	public FremdleisterAktivSearchIndex(
			DataServer dataServer,
			CompanySearchAdapter companyAdapter,
			PersonSearchAdapter personAdapter
	) {
		// Fetched before the adapters are registered, so the field is already set even if
		// registration runs a check right away.
		this.navigationTreeModel = dataServer.getNavigationTreeModule()
				.getModelService()
				.getNavigationTreeModel("unternehmen_FremdleisterAktivNavControllerDS");

		addSearchAdapter(companyAdapter, this::checkCreateCompany);
		addSearchAdapter(personAdapter, this::checkCreatePerson);
	}

	public Float checkCreateCompany(IAbstractPersistentEMPSObject object) {
		final ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN,
				UnternehmenCls.class,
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
