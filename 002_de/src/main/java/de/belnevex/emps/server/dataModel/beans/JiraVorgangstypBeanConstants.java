/*
 * Table and column names for jira_vorgangstyp. JiraVorgangstypBean finds each getter's position in
 * its key list from these strings, so each value must match a name in that list.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraVorgangstypBeanConstants  {

	public static final String TABLE_NAME = "jira_vorgangstyp"; //$NON-NLS-1$

	public static final String SPALTE_BESCHREIBUNG = "beschreibung"; //$NON-NLS-1$

	public static final String SPALTE_ID = "id"; //$NON-NLS-1$

	public static final String SPALTE_JIRA_VORGANGSTYP_ID = "jira_vorgangstyp_id"; //$NON-NLS-1$

	public static final String SPALTE_NAME = "name"; //$NON-NLS-1$

	public static final String SPALTE_UNTERAUFGABE = "unteraufgabe"; //$NON-NLS-1$

}
