/*
 * Table and column names for jira_worklog. JiraWorklogBean uses them both to find each column's
 * cached index and to name the column on writes. user_id and vorgang_id are the columns that store
 * ids of other objects.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraWorklogBeanConstants  {

	public static final String TABLE_NAME = "jira_worklog"; //$NON-NLS-1$

	public static final String SPALTE_CREATED = "created"; //$NON-NLS-1$

	public static final String SPALTE_ID = "id"; //$NON-NLS-1$

	public static final String SPALTE_JIRA_WORKLOG_ID = "jira_worklog_id"; //$NON-NLS-1$

	public static final String SPALTE_KOMMENTAR = "kommentar"; //$NON-NLS-1$

	public static final String SPALTE_USER_ID = "user_id"; //$NON-NLS-1$

	public static final String SPALTE_VORGANG_ID = "vorgang_id"; //$NON-NLS-1$

	public static final String SPALTE_ZEITPROTOKOLLIERT = "zeitprotokolliert"; //$NON-NLS-1$

}
