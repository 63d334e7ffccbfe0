/*
 * Table name and the two column keys used by the paam_parameter_einheit bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterEinheitBeanConstants {

	public static final String TABLE_NAME = "paam_parameter_einheit";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";

}
