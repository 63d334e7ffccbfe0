/*
 * Registers the working-group search adapter with a scoring callback that returns 1.0 for every
 * object, so this index applies no per-object check to that adapter's objects.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.arbeitsgruppe;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe.ArbeitsgruppeSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.inject.Inject;

@SearchIndex
public class ArbeitsgruppenSearchIndex extends AbstractAdmileoSearchIndex {
	@Inject
	public ArbeitsgruppenSearchIndex(
		ArbeitsgruppeSearchAdapter searchAdapter
	) {
		addSearchAdapter(searchAdapter, this::checkArbeitsgruppe);
	}

	/**
	 * Ignores its argument, so the result never depends on the object.
	 */
	public Float checkArbeitsgruppe(IAbstractPersistentEMPSObject object) {
		return 1.0f;
	}
}
