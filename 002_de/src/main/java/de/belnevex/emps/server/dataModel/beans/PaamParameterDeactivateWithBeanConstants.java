/*
 * Table and column names for the paam_parameter_deactivate_with bean, matched against
 * getObjectKeys() and passed to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterDeactivateWithBeanConstants {

	public static final String TABLE_NAME = "paam_parameter_deactivate_with";

	public static final String SPALTE_DEACTIVATE_WITH = "deactivate_with";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";

}
