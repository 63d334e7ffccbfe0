/*
 * Names the jira_komponente table and its five columns; JiraKomponenteBean uses these strings as
 * data element keys and for its index lookups.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraKomponenteBeanConstants 
{
	public static final String TABLE_NAME = "jira_komponente";

	public static final String SPALTE_DESCRIPTION = "description";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JIRA_KOMPONENTE_ID = "jira_komponente_id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PROJEKT_ID = "projekt_id";

}
