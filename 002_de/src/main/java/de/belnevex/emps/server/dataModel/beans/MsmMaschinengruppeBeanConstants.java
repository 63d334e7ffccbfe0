/*
 * Names the msm_maschinengruppe table and the column through which groups refer to other groups.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmMaschinengruppeBeanConstants {

    public static final String TABLE_NAME = "msm_maschinengruppe";

    public static final String SPALTE_ID = "id";
    public static final String SPALTE_MSM_MASCHINENGRUPPE_ID = "msm_maschinengruppe_id";
}
