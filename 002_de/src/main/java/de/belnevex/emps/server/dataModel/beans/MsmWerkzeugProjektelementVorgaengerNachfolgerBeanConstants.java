/*
 * Names the msm_werkzeug_projektelement_vorgaenger_nachfolger table and its three columns; its
 * bean looks these names up to find the positions of the two reference columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmWerkzeugProjektelementVorgaengerNachfolgerBeanConstants {
  String TABLE_NAME = "msm_werkzeug_projektelement_vorgaenger_nachfolger";

    public static final String SPALTE_ID = "id";

    public static final String SPALTE_NACHFOLGER_MSM_WERKZEUG_PROJEKTELEMENT_ID = "nachfolger_msm_werkzeug_projektelement_id";

    public static final String SPALTE_VORGAENGER_MSM_WERKZEUG_PROJEKTELEMENT_ID = "vorgaenger_msm_werkzeug_projektelement_id";

}
