package de.belnevex.emps.server.dataModel.beans;

/**
 *
 * Interface. Contains the table and column names of
 * the persistent business object type Planungseinheit.
 */
public interface MsmPlanungseinheitBeanConstants  {

    /**
     * Table and column names of the Planungseinheit bean, used by its index lookups and setters.
     */
    public static final String TABLE_NAME = "msm_planungseinheit";

    public static final String SPALTE_BARCODE = "barcode";

    public static final String SPALTE_DAUER = "dauer";

    public static final String SPALTE_ENDTERMIN = "endtermin";

    public static final String SPALTE_ID = "id";

    public static final String SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID = "msm_werkzeug_projektelement_id";

    public static final String SPALTE_PUFFER = "puffer";
}
