/*
 * Names the msm_planungseinheit table and the column keys that MsmPlanungseinheitBean resolves
 * through getObjectKeys() and writes through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmPlanungseinheitBeanConstants {
    public static final String TABLE_NAME = "msm_planungseinheit";
    public static final String SPALTE_BARCODE = "barcode";	//$NON-NLS-1$
    public static final String SPALTE_PUFFER = "puffer";	//$NON-NLS-1$
    public static final String SPALTE_ENDTERMIN = "endtermin";	//$NON-NLS-1$
    public static final String SPALTE_DAUER = "dauer";	//$NON-NLS-1$
    public static final String SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID = "msm_werkzeug_projektelement_id";	//$NON-NLS-1$
    public static final String SPALTE_ID = "id";	//$NON-NLS-1$
}
