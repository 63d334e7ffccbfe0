/*
 * Names the msm_service_termin table and its column keys. MsmServiceTerminBean looks each SPALTE_
 * value up in getObjectKeys() for reads and passes it to setDataElement for writes, so a renamed
 * column needs the matching constant changed here.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmServiceTerminBeanConstants {
    public static final String TABLE_NAME = "msm_service_termin";
    public static final String SPALTE_ERLEDIGT = "erledigt";	//$NON-NLS-1$
    public static final String SPALTE_NACHHER_VERFUEGBARE_ZEIT = "nachher_verfuegbare_zeit";	//$NON-NLS-1$
    public static final String SPALTE_VORHER_VERFUEGBARE_ZEIT = "vorher_verfuegbare_zeit";	//$NON-NLS-1$
    public static final String SPALTE_ENDE = "ende";	//$NON-NLS-1$
    public static final String SPALTE_START = "start";	//$NON-NLS-1$
    public static final String SPALTE_SERVICE_TERMIN_TYP = "service_termin_typ";	//$NON-NLS-1$
    public static final String SPALTE_KOMMENTAR = "kommentar";	//$NON-NLS-1$
    public static final String SPALTE_BEZEICHNUNG = "bezeichnung";	//$NON-NLS-1$
    public static final String SPALTE_MSM_WERKZEUGMASCHINE_ID = "msm_werkzeugmaschine_id";	//$NON-NLS-1$
    public static final String SPALTE_ID = "id";	//$NON-NLS-1$
}
