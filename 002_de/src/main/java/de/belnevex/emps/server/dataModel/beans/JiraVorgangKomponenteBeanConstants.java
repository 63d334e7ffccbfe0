package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names for the jira_vorgang_komponente link table.
 */
public interface JiraVorgangKomponenteBeanConstants  {

	public static final String TABLE_NAME = "jira_vorgang_komponente"; //$NON-NLS-1$

	public static final String SPALTE_ID = "id"; //$NON-NLS-1$

	public static final String SPALTE_KOMPONENTE_ID = "komponente_id"; //$NON-NLS-1$

	public static final String SPALTE_VORGANG_ID = "vorgang_id"; //$NON-NLS-1$

}
