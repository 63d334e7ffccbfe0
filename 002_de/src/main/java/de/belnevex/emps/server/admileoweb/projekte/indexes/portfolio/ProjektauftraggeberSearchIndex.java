package de.belnevex.emps.server.admileoweb.projekte.indexes.portfolio;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;

import javax.inject.Inject;

/**
 * Search index for choosing the client company (Auftraggeber) of a project head; every company found counts with weight 1.
 */
@SearchIndex
public class ProjektauftraggeberSearchIndex extends AbstractAdmileoSearchIndex {

	@Inject
	public ProjektauftraggeberSearchIndex(CompanySearchAdapter companyAdapter) {
		// Every company gets weight 1. No sort instruction is added.
		addSearchAdapter(companyAdapter, object -> 1.0F);
	}
}
