/*
 * Names the scrum_status table and its id, name and beschreibung columns as constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ScrumStatusBeanConstants{
	public static final String TABLE_NAME = "scrum_status";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
}
