/*
 * Declares the table name and column keys for x_worklow_platzhalter_texte; the bean uses the
 * SPALTE_ names to locate and write its columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XWorklowPlatzhalterTexteBeanConstants {
	public static final String TABLE_NAME = "x_worklow_platzhalter_texte";

	// Spaltenbezeichner
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MDM_PLATZHALTER_ID = "mdm_platzhalter_id";
	public static final String SPALTE_TEXT = "text";
	public static final String SPALTE_WORKFLOW_ID = "workflow_id";
}
