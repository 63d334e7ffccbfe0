package de.belnevex.emps.server.dataModel.beans;

/**
 * Hier werden alle alten Versionen des Userstory sichtbar sein
 */
public interface ScrumUserstoryhistoryBeanConstants {
	/**
	 * Only the id column is defined for this table.
	 */
	public static final String TABLE_NAME = "scrum_userstoryhistory";
	public static final String SPALTE_ID = "id";
}
