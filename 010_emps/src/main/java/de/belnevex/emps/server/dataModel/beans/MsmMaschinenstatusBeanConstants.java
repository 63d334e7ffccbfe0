/*
 * Names the table and the columns that MsmMaschinenstatusBean reads and writes. Each SPALTE_ value
 * is the key searched in getObjectKeys() and passed to setDataElement, so it must match the stored
 * column name exactly. The bean treats the columns ending in _id as Long ids of referenced
 * objects.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmMaschinenstatusBeanConstants {
    public static final String TABLE_NAME = "msm_maschinenstatus";
    public static final String SPALTE_KOMMENTAR = "kommentar";	//$NON-NLS-1$
    public static final String SPALTE_STUNDENSATZ = "stundensatz";	//$NON-NLS-1$
    public static final String SPALTE_RAUM_ID = "raum_id";	//$NON-NLS-1$
    public static final String SPALTE_GEBAEUDE_ID = "gebaeude_id";	//$NON-NLS-1$
    public static final String SPALTE_LOCATION_ID = "location_id";	//$NON-NLS-1$
    public static final String SPALTE_SCHICHTPLAN_ID = "schichtplan_id";	//$NON-NLS-1$
    public static final String SPALTE_PLANUNGSMETHODE = "planungsmethode";	//$NON-NLS-1$
    public static final String SPALTE_A_COSTCENTRE_ID = "a_costcentre_id";	//$NON-NLS-1$
    public static final String SPALTE_GUELTIGKEIT_ENDE = "gueltigkeit_ende";	//$NON-NLS-1$
    public static final String SPALTE_GUELTIGKEIT_BEGINN = "gueltigkeit_beginn";	//$NON-NLS-1$
    public static final String SPALTE_MSM_WERKZEUGMASCHINE_ID = "msm_werkzeugmaschine_id";	//$NON-NLS-1$
    public static final String SPALTE_ID = "id";	//$NON-NLS-1$
}
