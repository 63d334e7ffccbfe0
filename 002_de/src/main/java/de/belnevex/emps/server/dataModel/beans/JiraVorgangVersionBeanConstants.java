/*
 * Table and column names of jira_vorgang_version, which JiraVorgangVersionBean uses to locate and
 * write its id columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraVorgangVersionBeanConstants  {

	public static final String TABLE_NAME = "jira_vorgang_version"; //$NON-NLS-1$

	public static final String SPALTE_ID = "id"; //$NON-NLS-1$

	public static final String SPALTE_VERSION_ID = "version_id"; //$NON-NLS-1$

	public static final String SPALTE_VORGANG_ID = "vorgang_id"; //$NON-NLS-1$

}
