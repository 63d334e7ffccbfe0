/*
 * Gives the table name and column keys of state, which StateBean uses for index lookup and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StateBeanConstants {

	public static final String TABLE_NAME = "state";

	public static final String SPALTE_A_COUNTRY_ID = "a_country_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_TOKEN = "token";

}
