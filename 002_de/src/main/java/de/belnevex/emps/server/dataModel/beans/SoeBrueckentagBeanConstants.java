/*
 * Table name and column names for soe_brueckentag; SPALTE_SOE_STANDORT_ID names the column holding
 * the referenced object's id as a Long.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeBrueckentagBeanConstants {
	public static final String TABLE_NAME = "soe_brueckentag";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_SOE_STANDORT_ID = "soe_standort_id";
}
