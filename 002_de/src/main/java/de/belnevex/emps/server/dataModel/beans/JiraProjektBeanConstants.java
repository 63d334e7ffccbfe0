/*
 * Table and column names that JiraProjektBean uses to look up and write its values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraProjektBeanConstants {
    //tabellen- und spaltennamen für JiraProjekt

    static final String TABLE_NAME = "jira_projekt";

    static final String SPALTE_ADMILEO_PROJEKT_ID = "admileo_projekt_id";
    static final String SPALTE_DESCRIPTION = "description";
    static final String SPALTE_ID = "id";
    static final String SPALTE_JIRA_PROJEKT_ID = "jira_projekt_id";
    static final String SPALTE_KEY = "key";
    /**
     * JiraUserBean also uses this column name to find the projects led by a user.
     */
    static final String SPALTE_LEITER_ID = "leiter_id";
    static final String SPALTE_NAME = "name";


}
