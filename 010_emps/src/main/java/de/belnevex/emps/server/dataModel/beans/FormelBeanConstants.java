/*
 * Holds the table name and column key names for the formel table, matching the literal keys
 * FormelBean uses.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FormelBeanConstants {

	public static final String TABLE_NAME = "formel";

	public static final String SPALTE_FORMEL = "formel";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_NAME = "name";

	public static final String SPALTE_ID = "id";

}
