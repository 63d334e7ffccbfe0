package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names here must match the database exactly because the bean finds each value's index by
 * name; SPALTE_ID has no getter in the bean, as the id is handled by the base object.
 */
public interface ZksZutrittspunktBeanConstants {
    /**
     * Name der Tabelle, bzw. Objekttyps in dem Projekt
     */
    public final static String TABLE_NAME = "zks_zutrittspunkt";

    /**
     * Name der Spalte beschreibung in der Datenbanktabelle
     */
    public final static String SPALTE_BESCHREIBUNG = "beschreibung";

    /**
     * Name der Spalte bezeichnung in der Datenbanktabelle
     */
    public final static String SPALTE_BEZEICHNUNG = "bezeichnung";

    /**
     * Name der Spalte etage in der Datenbanktabelle
     */
    public final static String SPALTE_ETAGE = "etage";

    /**
     * Name der Spalte gebaeude in der Datenbanktabelle
     */
    public final static String SPALTE_GEBAEUDE = "gebaeude";

    /**
     * Name der Spalte id in der Datenbanktabelle
     */
    public final static String SPALTE_ID = "id";

    /**
     * Name der Spalte raum_nr in der Datenbanktabelle
     */
    public final static String SPALTE_RAUM_NR = "raum_nr";

    /**
     * Name der Spalte standort in der Datenbanktabelle
     */
    public final static String SPALTE_STANDORT = "standort";

    /**
     * Name der Spalte terminal_id in der Datenbanktabelle
     */
    public final static String SPALTE_TERMINAL_ID = "terminal_id";
}
