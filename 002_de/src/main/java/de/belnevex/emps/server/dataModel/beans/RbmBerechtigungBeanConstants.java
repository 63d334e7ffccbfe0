/*
 * String names of table rbm_berechtigung and its columns, matching the lowercase keys
 * RbmBerechtigungBean passes to indexOf and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmBerechtigungBeanConstants
{
	/**
	 * RbmBerechtigungsschemaBean passes this same table name to getTypeForTable when it looks for
	 * dependent rows.
	 */
	public static final String TABLE_NAME = "rbm_berechtigung";
	public static final String SPALTE_BERECHTIGT = "berechtigt";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_RBM_AKTION_ID = "rbm_aktion_id";
	public static final String SPALTE_RBM_BERECHTIGUNGSSCHEMA_ID = "rbm_berechtigungsschema_id";
	public static final String SPALTE_RBM_FUNKTION_ID = "rbm_funktion_id";
	public static final String SPALTE_RBM_OBJEKTKLASSE_ID = "rbm_objektklasse_id";
	public static final String SPALTE_RBM_OBJEKTTYP_ID = "rbm_objekttyp_id";
}
