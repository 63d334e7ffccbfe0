/*
 * Registers the postal-code search adapter with a check that gives every object the same score of
 * 1, with no tree lookup.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.plz;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.plz.PlzSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.inject.Inject;

@SearchIndex
public class PlzSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public PlzSearchIndex(PlzSearchAdapter plzSearchAdapter) {
        addSearchAdapter(plzSearchAdapter, this::checkCreatePlz);
    }

    /**
     * The check ignores its argument, so no postal-code object is ever scored lower than another.
     */
    private float checkCreatePlz(IAbstractPersistentEMPSObject object) {
        return 1;
    }
}
