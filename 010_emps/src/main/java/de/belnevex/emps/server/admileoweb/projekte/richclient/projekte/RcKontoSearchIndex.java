/*
 * Registers the injected RcKontoElementAdapter with the inherited search-index machinery. Its
 * check is checkCreateKontoElement, which accepts every object by returning true.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.projekte;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcKontoElementAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public class RcKontoSearchIndex extends AbstractSearchIndex {

    @Inject
    public RcKontoSearchIndex(RcKontoElementAdapter keAdapter) {
        addSearchAdapter(keAdapter, this::checkCreateKontoElement);
    }

    public boolean checkCreateKontoElement(IAbstractPersistentEMPSObject keObject) {
        return true;
    }
}
