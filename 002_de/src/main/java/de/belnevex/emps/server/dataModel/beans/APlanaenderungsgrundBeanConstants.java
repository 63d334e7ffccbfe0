/*
 * Table and column names of a_planaenderungsgrund; APlanaenderungsgrundBean implements this
 * interface yet uses matching string literals for its columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface APlanaenderungsgrundBeanConstants {

	public static final String TABLE_NAME = "a_planaenderungsgrund";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_BENUTZER_SICHTBAR = "is_benutzer_sichtbar";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_POSITIV = "positiv";
}
