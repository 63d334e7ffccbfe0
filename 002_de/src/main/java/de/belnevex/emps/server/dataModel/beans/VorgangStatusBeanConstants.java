/*
 * Gives the name of the vorgang_status table and of its two columns as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* VorgangStatus
*
*/
public interface VorgangStatusBeanConstants {

    java.lang.String TABLE_NAME = "vorgang_status";

    java.lang.String SPALTE_ID = "id";
    java.lang.String SPALTE_NAME = "name";
}
