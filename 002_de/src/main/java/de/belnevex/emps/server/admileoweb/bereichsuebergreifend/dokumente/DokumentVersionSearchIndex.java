/*
 * Defines the search index for document versions. The index registers DokumentVersionSearchAdapter
 * and pairs it with checkDokument, which gives each indexed object a Float derived from the
 * version number of its parent document.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.dokumente;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import javax.inject.Inject;

@SearchIndex
public class DokumentVersionSearchIndex extends AbstractAdmileoSearchIndex {

    private final DataServer dataServer;
    private final DokumentVersionSearchAdapter searchAdapter;

    @Inject
    public DokumentVersionSearchIndex(DataServer dataServer,
                                      DokumentVersionSearchAdapter searchAdapter) {
        this.dataServer = dataServer;
        this.searchAdapter = searchAdapter;

        addSearchAdapter(searchAdapter, this::checkDokument);
    }

    /**
     * The object is cast to DokumentVersion without a check, and the value comes from the parent
     * document's version number, not from the version object. A null number gives 1 and zero gives
     * 0.1. Any other number n gives n / 10, e.g. 3 gives 0.3 and 25 gives 2.5, and a negative
     * number gives a negative value.
     */
    public Float checkDokument(IAbstractPersistentEMPSObject object) {
        DokumentVersion dokumentVersion = (DokumentVersion) object;
        Dokument dokument = dokumentVersion.getDokument();
        Long versionsnummer = dokument.getVersionsnummer();
        if (versionsnummer == null) {
            return 1f;
        } else if (versionsnummer == 0L) {
            return 0.1f;
        }
        return (float) versionsnummer / 10f;
    }

}
