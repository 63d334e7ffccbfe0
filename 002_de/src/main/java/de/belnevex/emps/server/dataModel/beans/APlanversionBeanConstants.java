/*
 * Names the a_planversion table and its id and nummer columns as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface APlanversionBeanConstants {
	public static final String TABLE_NAME = "a_planversion";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_NUMMER = "nummer";

}
