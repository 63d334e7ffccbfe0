package de.belnevex.emps.server.admileoweb.projekte.indexes.portfolio;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort.StandortSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;

import javax.inject.Inject;

/**
 * Search index for choosing the location (Standort) of a project head; every location found counts with weight 1.
 */
@SearchIndex
public class ProjektStandortSearchIndex extends AbstractAdmileoSearchIndex {

	@Inject
	public ProjektStandortSearchIndex(StandortSearchAdapter standortAdapter) {
		// Every location gets the same weight, so the order of hits comes from the sort by name.
		addSearchAdapter(standortAdapter, object -> 1.0F);
		addSortInstruction("name");
	}
}
