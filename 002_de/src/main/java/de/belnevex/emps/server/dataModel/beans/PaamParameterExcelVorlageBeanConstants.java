/*
 * Names of the paam_parameter_excel_vorlage table and its five columns; the bean looks each column
 * up by these exact strings in getObjectKeys() and writes values under them.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamParameterExcelVorlageBeanConstants {

	public static final String TABLE_NAME = "paam_parameter_excel_vorlage";

	public static final String SPALTE_DATEIENDUNG = "dateiendung";
	public static final String SPALTE_EXCEL_VORLAGE = "excel_vorlage";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";
	public static final String SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID = "parameter_paketierungsknoten_id";

}
