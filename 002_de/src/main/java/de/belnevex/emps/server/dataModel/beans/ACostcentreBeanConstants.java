/*
 * Names the a_costcentre table and its column keys, which the bean uses in its setters and index
 * lookups.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ACostcentreBeanConstants {

	public static final String TABLE_NAME = "a_costcentre";
	public static final String SPALTE_ICONKEY = "iconkey";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NUMMER = "nummer";
	public static final String SPALTE_VERANTWORTLICHER_ID = "verantwortlicher_id";
}
