/*
 * Table and column name constants that AGemeinkostenBean inherits through its implements clause.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AGemeinkostenBeanConstants {

	public static final String TABLE_NAME = "a_gemeinkosten";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";

}
