/*
 * Table and column names for person_steuerklassen_history. The bean uses equal string literals
 * instead of these constants, so a rename must be made in both.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonSteuerklassenHistoryBeanConstants {
    public static final String TABLE_NAME = "person_steuerklassen_history";
    public static final String SPALTE_FAKTOR = "faktor";
    public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_PERSON_ID = "person_id";
    public static final String SPALTE_STEUERKLASSE = "steuerklasse";
    
}
