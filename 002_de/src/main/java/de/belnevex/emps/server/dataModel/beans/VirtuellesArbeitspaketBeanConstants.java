/*
 * Gives the name of the virtuelles_arbeitspaket table and of its columns as string constants;
 * three of the columns hold ids of other rows.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* VirtuellesArbeitspaket
*
*/
public interface VirtuellesArbeitspaketBeanConstants {

    java.lang.String TABLE_NAME = "virtuelles_arbeitspaket";

    java.lang.String SPALTE_ID = "id";
    java.lang.String SPALTE_A_ACTIVITY_ID = "a_activity_id";
    java.lang.String SPALTE_A_VIRTUELLES_ARBEITSPAKET_TYP_ID = "a_virtuelles_arbeitspaket_typ_id";
    java.lang.String SPALTE_NAME = "name";
    java.lang.String SPALTE_VIRTUELLES_ARBEITSPAKET_GRUPPE_ID = "virtuelles_arbeitspaket_gruppe_id";
}
