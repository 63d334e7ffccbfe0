/*
 * Table and column names for rbm_berechtigungsschema, matching the literals its bean reads and
 * writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmBerechtigungsschemaBeanConstants
{
	public static final String TABLE_NAME = "rbm_berechtigungsschema";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_OPTIONAL_KEY = "optional_key";
	public static final String SPALTE_RBM_BEREICH_ID = "rbm_bereich_id";
}
