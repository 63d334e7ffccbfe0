/*
 * Builds one search index from three document category adapters, for categories, category groups
 * and category assignments, and registers each with its own check method. The adapters are
 * registered in the order category, group, assignment, not in the constructor's parameter order.
 * Each check returns 1 for its own type and 0.5 for anything else, so, unlike the checks in the
 * report and area indexes, none of these ever returns 0.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.indexes.dokumentenkategorie;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatGrpSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatZuordnungSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieZuordnung;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

import javax.inject.Inject;

@SearchIndex
public class DokumentenKategorieSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public DokumentenKategorieSearchIndex(DokumentenKatGrpSearchAdapter dokumentenKatGrpSearchAdapter, DokumentenKatSearchAdapter dokumentenKatSearchAdapter, DokumentenKatZuordnungSearchAdapter dokumentenKatZuordnungSearchAdapter) {
        addSearchAdapter(dokumentenKatSearchAdapter, this::checkDokumentenKategorie);
        addSearchAdapter(dokumentenKatGrpSearchAdapter, this::checkDokumentenGruppe);
        addSearchAdapter(dokumentenKatZuordnungSearchAdapter, this::checkDokumentenZuordnung);
    }


    /**
     * Example: a Dokumentenkategorie gives 1, while a Dokumentenkategoriegruppe or a
     * DokumentenkategorieZuordnung passed here gives 0.5.
     */
    public Float checkDokumentenKategorie(IAbstractPersistentEMPSObject modelObject) {
        if (modelObject instanceof Dokumentenkategorie) {
            return 1f;
        }
        return 0.5f;
    }

    /**
     * This follows the same pattern keyed on Dokumentenkategoriegruppe; a null modelObject fails
     * instanceof and so gives 0.5.
     */
    public Float checkDokumentenGruppe(IAbstractPersistentEMPSObject modelObject) {
        if (modelObject instanceof Dokumentenkategoriegruppe) {
            return 1f;
        }
        return 0.5f;
    }

    /**
     * An assignment scores 1 here, and a category or group scores 0.5.
     */
    public Float checkDokumentenZuordnung(IAbstractPersistentEMPSObject modelObject) {
        if (modelObject instanceof DokumentenkategorieZuordnung) {
            return 1f;
        }
        return 0.5f;
    }
}
