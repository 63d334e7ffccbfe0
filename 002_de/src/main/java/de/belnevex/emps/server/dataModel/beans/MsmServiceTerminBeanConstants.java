/*
 * Names the msm_service_termin table and its columns as string constants, so code can refer to
 * them by constant instead of literal. The machine bean's deletion check uses TABLE_NAME with
 * SPALTE_MSM_WERKZEUGMASCHINE_ID to find the entries that refer to a machine.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmServiceTerminBeanConstants {
  /**
   * TABLE_NAME has no modifiers, but as an interface field it is public static final like the
   * column constants below it.
   */
  String TABLE_NAME = "msm_service_termin";

    public static final String SPALTE_BEZEICHNUNG = "bezeichnung";

    public static final String SPALTE_ENDE = "ende";

    public static final String SPALTE_ERLEDIGT = "erledigt";

    public static final String SPALTE_ID = "id";

    public static final String SPALTE_KOMMENTAR = "kommentar";

    public static final String SPALTE_MSM_WERKZEUGMASCHINE_ID = "msm_werkzeugmaschine_id";

    public static final String SPALTE_NACHHER_VERFUEGBARE_ZEIT = "nachher_verfuegbare_zeit";

    public static final String SPALTE_SERVICE_TERMIN_TYP = "service_termin_typ";

    public static final String SPALTE_START = "start";

    public static final String SPALTE_VORHER_VERFUEGBARE_ZEIT = "vorher_verfuegbare_zeit";

}
