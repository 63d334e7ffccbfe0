/*
 * Registers the RcKontoElementAdapter with the inherited search-index base, paired with
 * checkCreateKontoElement, which returns 1.0f for every object without inspecting it.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.projekte;

import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcKontoElementAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.inject.Inject;

public class RcKontoSearchIndex extends AbstractAdmileoSearchIndex {

	@Inject
	public RcKontoSearchIndex(final RcKontoElementAdapter keAdapter) {
		addSearchAdapter(keAdapter, this::checkCreateKontoElement);
	}

	public Float checkCreateKontoElement(final IAbstractPersistentEMPSObject object) {
		return 1.0f;
	}

}
