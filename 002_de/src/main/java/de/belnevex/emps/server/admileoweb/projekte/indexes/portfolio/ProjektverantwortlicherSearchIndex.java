package de.belnevex.emps.server.admileoweb.projekte.indexes.portfolio;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;

import javax.inject.Inject;

/**
 * Search index for choosing the responsible person (Verantwortlicher) of a project head; every person found counts with weight 1.
 */
@SearchIndex
public class ProjektverantwortlicherSearchIndex extends AbstractAdmileoSearchIndex {

	@Inject
	public ProjektverantwortlicherSearchIndex(PersonSearchAdapter personAdapter) {
		// Every person gets weight 1. No sort instruction is added.
		addSearchAdapter(personAdapter, object -> 1.0F);
	}
}
