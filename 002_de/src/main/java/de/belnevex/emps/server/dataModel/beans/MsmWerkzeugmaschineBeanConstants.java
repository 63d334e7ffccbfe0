/*
 * Names the msm_werkzeugmaschine table and its columns. The machine bean finds each getter's
 * column position by looking these names up in getObjectKeys, and its setters write values under
 * the same names.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmWerkzeugmaschineBeanConstants {
  String TABLE_NAME = "msm_werkzeugmaschine";

    public static final String SPALTE_BARCODE = "barcode";

    public static final String SPALTE_BARCODE_BILD = "barcode_bild";

    public static final String SPALTE_BILD = "bild";

    public static final String SPALTE_HERSTELLER = "hersteller";

    public static final String SPALTE_ID = "id";

    /**
     * The three columns ending in _id are the ones the bean treats as references, storing a Long
     * id and resolving it to an object.
     */
    public static final String SPALTE_MSM_MASCHINENGRUPPE_ID = "msm_maschinengruppe_id";

    public static final String SPALTE_SERVICE_COMPANY_ID = "service_company_id";

    public static final String SPALTE_SERVICE_PERSON_ID = "service_person_id";

    public static final String SPALTE_TYP = "typ";

}
