/*
 * Table and column names for person_betriebliche_altersvorsorge_history. The bean reaches the same
 * columns through equal string literals, so both must change together.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonBetrieblicheAltersvorsorgeHistoryBeanConstants {
    public static final String TABLE_NAME = "person_betriebliche_altersvorsorge_history";
    public static final String SPALTE_ARBEITGEBER_ANTEIL = "arbeitgeber_anteil";
    public static final String SPALTE_ARBEITNEHMER_ANTEIL = "arbeitnehmer_anteil";
    public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_PERSON_ID = "person_id";
    
}
