/*
 * Names the brueckentage table and its columns for BrueckentageBean; the strings match the
 * literals the bean uses.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BrueckentageBeanConstants
{ //begin of BrueckentageBeanConstants interface

    public static final String TABLE_NAME = "brueckentage";


    public static final String SPALTE_DATUM = "datum";
    public static final String SPALTE_DESCRIPTION = "description";
    public static final String SPALTE_NAME = "name";
    public static final String SPALTE_LOCATION_ID = "location_id";
    /**
     * id has no accessor pair in the bean.
     */
    public static final String SPALTE_ID = "id";
    
} //end of BrueckentageBeanConstants interface
