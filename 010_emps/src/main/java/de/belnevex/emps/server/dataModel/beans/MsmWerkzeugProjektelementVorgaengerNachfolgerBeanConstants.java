/*
 * Table name and column keys for the predecessor/successor link table; the two reference keys are
 * the columns the bean reads and writes as object ids.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmWerkzeugProjektelementVorgaengerNachfolgerBeanConstants
{
		public static final String TABLE_NAME = "msm_werkzeug_projektelement_vorgaenger_nachfolger";
		
		public static final String SPALTE_NACHFOLGER_MSM_WERKZEUG_PROJEKTELEMENT_ID = "nachfolger_msm_werkzeug_projektelement_id";
		public static final String SPALTE_VORGAENGER_MSM_WERKZEUG_PROJEKTELEMENT_ID = "vorgaenger_msm_werkzeug_projektelement_id";
		public static final String SPALTE_ID = "id";
}
