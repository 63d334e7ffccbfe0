/*
 * Names the jira_prioritaet table and its three columns for JiraPrioritaetBean's keyed data
 * access.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraPrioritaetBeanConstants 
{
	public static final String TABLE_NAME = "jira_prioritaet";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JIRA_PRIORITAET_ID = "jira_prioritaet_id";
	public static final String SPALTE_NAME = "name";

}
