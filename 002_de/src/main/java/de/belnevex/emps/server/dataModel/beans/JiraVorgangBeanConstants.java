/*
 * Names the jira_vorgang table and its columns as string constants, so code can refer to them by
 * these names instead of repeating literals. The columns ending in _id hold ids of other rows.
 * JiraVorgangstypBean follows the vorgangstyp_id column when it searches for dependent rows before
 * a deletion.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraVorgangBeanConstants  {

	public static final String TABLE_NAME = "jira_vorgang"; //$NON-NLS-1$

	public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id"; //$NON-NLS-1$

	public static final String SPALTE_AUTOR_ID = "autor_id"; //$NON-NLS-1$

	public static final String SPALTE_BEARBEITER_ID = "bearbeiter_id"; //$NON-NLS-1$

	public static final String SPALTE_BESCHREIBUNG = "beschreibung"; //$NON-NLS-1$

	public static final String SPALTE_ELTERN_ID = "eltern_id"; //$NON-NLS-1$

	public static final String SPALTE_ERLEDIGUNGSZEIT = "erledigungszeit"; //$NON-NLS-1$

	public static final String SPALTE_ERSTELLUNGSDATUM = "erstellungsdatum"; //$NON-NLS-1$

	public static final String SPALTE_FAELLIGKEITSDATUM = "faelligkeitsdatum"; //$NON-NLS-1$

	public static final String SPALTE_ID = "id"; //$NON-NLS-1$

	public static final String SPALTE_JIRA_VORGANG_ID = "jira_vorgang_id"; //$NON-NLS-1$

	public static final String SPALTE_KEY = "key"; //$NON-NLS-1$

	public static final String SPALTE_PRIORITAET_ID = "prioritaet_id"; //$NON-NLS-1$

	public static final String SPALTE_PROJEKT_ID = "projekt_id"; //$NON-NLS-1$

	public static final String SPALTE_STATUS_ID = "status_id"; //$NON-NLS-1$

	/**
	 * A JiraVorgangstyp deletion check passes this name to getDependancy to find the jira_vorgang
	 * rows that point at that type. Changing the value changes which rows count as dependants.
	 */
	public static final String SPALTE_VORGANGSTYP_ID = "vorgangstyp_id"; //$NON-NLS-1$

	public static final String SPALTE_ZEITPROTOKOLLIERT = "zeitprotokolliert"; //$NON-NLS-1$

	public static final String SPALTE_ZEITVERBLEIBEND = "zeitverbleibend"; //$NON-NLS-1$

	public static final String SPALTE_ZUSAMMENFASSUNG = "zusammenfassung"; //$NON-NLS-1$

}
