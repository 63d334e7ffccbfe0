/*
 * Names the Maschinenstatus table and its columns as string constants. MsmMaschinenstatusBean
 * implements this interface and passes the SPALTE_ values to getObjectKeys().indexOf and
 * setDataElement, so changing a value here changes which key the bean reads and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 *
 * Objekte dieser Klasse enthalten den Werkzeugmaschinenstatus.<br>
 *  <br>
 *
 * Interface. Contains the table and column names of
 * the persistent business object type Maschinenstatus.
 */
public interface MsmMaschinenstatusBeanConstants  {

    public static final String TABLE_NAME = "msm_maschinenstatus";

    public static final String SPALTE_A_COSTCENTRE_ID = "a_costcentre_id";

    public static final String SPALTE_GEBAEUDE_ID = "gebaeude_id";

    public static final String SPALTE_GUELTIGKEIT_BEGINN = "gueltigkeit_beginn";

    public static final String SPALTE_GUELTIGKEIT_ENDE = "gueltigkeit_ende";

    /**
     * The id column has a constant but no accessor in MsmMaschinenstatusBean, which reads the ids
     * of other objects through getId().
     */
    public static final String SPALTE_ID = "id";

    public static final String SPALTE_KOMMENTAR = "kommentar";

    public static final String SPALTE_LOCATION_ID = "location_id";

    public static final String SPALTE_MSM_WERKZEUGMASCHINE_ID = "msm_werkzeugmaschine_id";

    public static final String SPALTE_PLANUNGSMETHODE = "planungsmethode";

    public static final String SPALTE_RAUM_ID = "raum_id";

    public static final String SPALTE_SCHICHTPLAN_ID = "schichtplan_id";

    public static final String SPALTE_STUNDENSATZ = "stundensatz";
}
