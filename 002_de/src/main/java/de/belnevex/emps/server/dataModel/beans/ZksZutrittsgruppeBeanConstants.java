package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names as used in the database; the getters resolve their data positions by
 * these exact strings, so renaming one breaks the lookup.
 */
public interface ZksZutrittsgruppeBeanConstants {
    /**
     * Name der Tabelle, bzw. Objekttyps in dem Projekt
     */
    public final static String TABLE_NAME = "zks_zutrittsgruppe";

    /**
     * Name der Spalte aktiv in der Datenbanktabelle
     */
    public final static String SPALTE_AKTIV = "aktiv";

    /**
     * Name der Spalte bezeichnung in der Datenbanktabelle
     */
    public final static String SPALTE_BEZEICHNUNG = "bezeichnung";

    /**
     * Name der Spalte erstellt_am in der Datenbanktabelle
     */
    public final static String SPALTE_ERSTELLT_AM = "erstellt_am";

    /**
     * Name der Spalte id in der Datenbanktabelle
     */
    public final static String SPALTE_ID = "id";

    /**
     * Name der Spalte zks_zutrittszeitplan_id in der Datenbanktabelle
     */
    public final static String SPALTE_ZKS_ZUTRITTSZEITPLAN_ID = "zks_zutrittszeitplan_id";
}
