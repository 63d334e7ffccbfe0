/*
 * Table and column names that JiraStatusBean uses to read and write its values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraStatusBeanConstants {
    //tabellen- und spaltennamen für JiraStatus

    static final String TABLE_NAME = "jira_status";

    /**
     * Each name is looked up in getObjectKeys() to find the column's index.
     */
    static final String SPALTE_BESCHREIBUNG = "beschreibung";
    static final String SPALTE_CATEGORY = "category";
    static final String SPALTE_FARBNAME = "farbname";
    static final String SPALTE_ID = "id";
    static final String SPALTE_JIRA_STATUS_ID = "jira_status_id";
    static final String SPALTE_NAME = "name";


}
