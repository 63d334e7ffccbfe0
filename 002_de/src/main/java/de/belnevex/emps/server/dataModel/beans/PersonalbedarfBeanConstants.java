/*
 * Table and column names for personalbedarf. PersonalbedarfBean accesses its columns through
 * matching string literals, not these constants, so a rename here alone changes nothing there.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonalbedarfBeanConstants {
    public static final String TABLE_NAME = "personalbedarf";
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_MIN_BEDARF = "min_bedarf";
    public static final String SPALTE_NAME = "name";
    public static final String SPALTE_SCHICHT_ID = "schicht_id";
    public static final String SPALTE_ZUGEWIESEN = "zugewiesen";
    
}
