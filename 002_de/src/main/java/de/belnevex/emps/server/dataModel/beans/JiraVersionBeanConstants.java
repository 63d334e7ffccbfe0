/*
 * Names the jira_version table and its column keys. JiraVersionBean looks these strings up in
 * getObjectKeys() and passes them to setDataElement, so each must equal its key exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraVersionBeanConstants {
	 

    public static final String TABLE_NAME = "jira_version";


    public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";

    public static final String SPALTE_BESCHREIBUNG = "beschreibung";

    public static final String SPALTE_ID = "id";

    public static final String SPALTE_JIRA_VERSION_ID = "jira_version_id";

    public static final String SPALTE_NAME = "name";

    public static final String SPALTE_PROJEKT_ID = "projekt_id";

}
