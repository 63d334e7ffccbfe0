package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for the workingtimemodel bean. The bean looks these up in
 * getObjectKeys(), so each string has to match a key exactly.
 */
public interface WorkingtimemodelBeanConstants {
	/**
     * Der Name dieser Tabelle in der Datenbank.
     */
    public static final String TABLE_NAME = "workingtimemodel";

    /**
     * Der Name der Spalte, in der die Minimale Anzahl Gleitzeitstunden gespeichert sind.
     */
    public static final String SPALTE_MIN_GLEITZEITSTUNDEN = "min_gleitzeitstunden";

    /**
     * Der Name der Spalte, in der die Maximale Gleitzeitstunden gespeichert sind.
     */
    public static final String SPALTE_MAX_GLEITZEITSTUNDEN = "max_gleitzeitstunden";

    /**
     * Der Name der Spalte, in der die Arbeiten an Feiertagen erlaubt gespeichert sind.
     */
    public static final String SPALTE_WORK_ON_BANKHOLIDAY = "work_on_bankholiday";

    /**
     * Der Name der Spalte, in der die Bei Teilzeit nur Arbeitstage anrechnen gespeichert sind.
     */
    public static final String SPALTE_NUR_ARBEITSTAGE_ANRECHNEN = "nur_arbeitstage_anrechnen";

    /**
     * Der Name der Spalte, in der die Gültig bis gespeichert sind.
     */
    public static final String SPALTE_VALID_ENDE = "valid_ende";

    /**
     * Der Name der Spalte, in der die Gültig von gespeichert sind.
     */
    public static final String SPALTE_VALID_START = "valid_start";

    /**
     * Der Name der Spalte, in der die name gespeichert sind.
     */
    public static final String SPALTE_NAME = "name";

    /**
     * Der Name der Spalte, in der die identifier gespeichert sind.
     */
    public static final String SPALTE_IDENTIFIER = "identifier";

    /**
     * Der Name der Spalte, in der die LangBez gespeichert sind.
     */
    public static final String SPALTE_DESCRIPTION = "description";

    /**
     * Der Name der Spalte, in der die Urlaubsjahr gespeichert sind.
     */
    public static final String SPALTE_HOLIDAYYEAR = "holidayyear";

	/**
     * Der Name der Spalte, in der die ID gespeichert sind.
     */
    public static final String SPALTE_ID = "id";
}
