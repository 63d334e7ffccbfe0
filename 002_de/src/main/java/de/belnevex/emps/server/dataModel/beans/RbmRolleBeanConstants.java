/*
 * Names the rbm_rolle table and its columns, using the same strings that RbmRolleBean passes to
 * getObjectKeys and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmRolleBeanConstants {
    String TABLE_NAME = "rbm_rolle";

    String SPALTE_AKTIV = "aktiv";
    String SPALTE_FREMDSYSTEM = "fremdsystem";
    String SPALTE_ID = "id";
    String SPALTE_OPTIONAL_KEY = "optional_key";
    String SPALTE_PRIORITIZEINORGANISATION = "prioritizeinorganisation";
    /**
     * This column holds the id of the referenced RbmBereich, the only reference column of the
     * table.
     */
    String SPALTE_RBM_BEREICH_ID = "rbm_bereich_id";
    String SPALTE_REIHENFOLGE = "reihenfolge";
    String SPALTE_ZUWEISBAR = "zuweisbar";

}
