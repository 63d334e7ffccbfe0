/*
 * Table and column names for personalbedarf_filter. PersonalbedarfBean uses TABLE_NAME and
 * SPALTE_PERSONALBEDARF_ID to find these rows during deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonalbedarfFilterBeanConstants {
    public static final String TABLE_NAME = "personalbedarf_filter";
    public static final String SPALTE_FILTER_ID = "filter_id";
    public static final String SPALTE_FILTER_TYP = "filter_typ";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_PERSONALBEDARF_ID = "personalbedarf_id";
    
}
