/*
 * Names the paam_parameter_assign_with table and its columns; the values match the literal keys
 * used by PaamParameterAssignWithBean, which implements this interface.
 */
package de.belnevex.emps.server.dataModel.beans;

/** 
 * Konstanten-Klasse fuer die paam_parameter_assign_with - Tabelle.
 */

public interface PaamParameterAssignWithBeanConstants {

	public static final String TABLE_NAME = "paam_parameter_assign_with";

	public static final String SPALTE_ASSIGN_WITH = "assign_with";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";

}
