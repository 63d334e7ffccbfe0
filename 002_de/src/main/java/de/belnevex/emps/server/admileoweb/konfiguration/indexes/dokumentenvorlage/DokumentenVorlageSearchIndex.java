/*
 * Registers the document-template search adapter with this index, paired with a scoring method
 * that gives each persistent object a Float score depending on whether it is a DokumentenVorlage.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.indexes.dokumentenvorlage;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor.DokumentenVorlageSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;

import javax.inject.Inject;

@SearchIndex
public class DokumentenVorlageSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public DokumentenVorlageSearchIndex(final DokumentenVorlageSearchAdapter dokumentenVorlageSearchAdapter) {
        addSearchAdapter(dokumentenVorlageSearchAdapter, this::checkDokumentenVorlage);
    }

    /**
     * Returns 1.0 for DokumentenVorlage instances and 0.5 for any other object, including null,
     * because instanceof is false for null.
     */
    public Float checkDokumentenVorlage(final IAbstractPersistentEMPSObject object) {
        if (object instanceof DokumentenVorlage) {
            return 1.0f;
        }
        return 0.5f;
    }

}
