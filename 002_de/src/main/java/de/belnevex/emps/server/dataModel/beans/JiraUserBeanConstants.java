/*
 * Table and column names that JiraUserBean uses to read and write its values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface JiraUserBeanConstants {
     static final String TABLE_NAME = "jira_user";

    //tabellen- und spaltennamen für jira_user 
    static final String SPALTE_ADMILEO_PERSON_ID = "admileo_person_id";
    /**
     * Each name is passed to getObjectKeys().indexOf to find the column's position.
     */
    static final String SPALTE_ANZEIGENAME = "anzeigename";
    static final String SPALTE_EMAILADRESSE = "emailadresse";
    static final String SPALTE_ID = "id";
    static final String SPALTE_USERNAME = "username";


 }
