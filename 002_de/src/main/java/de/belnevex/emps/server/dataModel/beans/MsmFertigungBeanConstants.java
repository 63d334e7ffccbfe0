/*
 * Names the msm_fertigung table and the column keys its bean uses to find column positions and to
 * write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmFertigungBeanConstants {

    public static final String TABLE_NAME = "msm_fertigung";

    /**
     * Each SPALTE_ value must match a key in getObjectKeys(), or the cached position becomes -1.
     */
    public static final String SPALTE_BARCODE = "barcode";
    public static final String SPALTE_BEGINN = "beginn";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_MSM_PLANUNGSEINHEIT_ID = "msm_planungseinheit_id";
    public static final String SPALTE_MSM_WERKZEUGMASCHINE_ID = "msm_werkzeugmaschine_id";
    public static final String SPALTE_PERSON_ID = "person_id";
    public static final String SPALTE_TYP = "typ";
}
