/*
 * Names the errorlog table and the column keys that ErrorlogBean uses to locate and write its
 * values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ErrorlogBeanConstants {

	public static final String TABLE_NAME = "errorlog";

	public static final String SPALTE_DATUM = "datum";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_LOG_INHALT = "log_inhalt";

	public static final String SPALTE_PERSON_ID = "person_id";

}
