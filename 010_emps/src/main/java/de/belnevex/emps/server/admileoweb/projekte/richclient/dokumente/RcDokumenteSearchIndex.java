/*
 * Registers the injected RcDokumentVersionAdapter with the inherited search-index machinery. Its
 * check is checkCreateDokumentVersion, which returns false for every object without looking at it.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.dokumente;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcDokumentVersionAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public class RcDokumenteSearchIndex extends AbstractSearchIndex {

    @Inject
    public RcDokumenteSearchIndex(RcDokumentVersionAdapter dvAdapter) {
        addSearchAdapter(dvAdapter, this::checkCreateDokumentVersion);
    }

    public boolean checkCreateDokumentVersion(IAbstractPersistentEMPSObject dokumentVersionObj) {
        return false;
    }
}
