/*
 * Scores companies by whether they appear in the navigation tree
 * unternehmen_OrganisationAktivNavControllerDS. The constructor reads the tree once and registers
 * the company adapter with checkCreateCompany. That check builds a UNTERNEHMEN content object key
 * using UnternehmenCls and returns 1.0 when the tree contains the key, otherwise 0.0.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import javax.inject.Inject;

@SearchIndex
public class UnternehmenAktivSearchIndex extends AbstractAdmileoSearchIndex {
	private final NavigationTreeModel navigationTreeModel;

	@Inject
	public UnternehmenAktivSearchIndex(
			DataServer dataServer,
			CompanySearchAdapter companyAdapter
	) {
		// Assigned before registration, so the check finds the field set whenever it runs.
		this.navigationTreeModel = dataServer.getNavigationTreeModule()
				.getModelService()
				.getNavigationTreeModel("unternehmen_OrganisationAktivNavControllerDS");

		addSearchAdapter(companyAdapter, this::checkCreateCompany);
	}

	public Float checkCreateCompany(IAbstractPersistentEMPSObject object) {
		final ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN,
				UnternehmenCls.class,
				object);
		boolean present = navigationTreeModel.contains(contentObjectKey);
		// Only two values come back, 1.0 or 0.0; there is no partial score.
		return present ? 1.0f : 0.0f;
	}
}
