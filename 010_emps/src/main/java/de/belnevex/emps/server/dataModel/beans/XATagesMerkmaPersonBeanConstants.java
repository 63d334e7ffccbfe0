package de.belnevex.emps.server.dataModel.beans;

/**
 * Names of the person / atagesMerkmal link table and its columns. The table name keeps the
 * spelling "merkma" as it stands.
 */
public interface XATagesMerkmaPersonBeanConstants {
	/**
     * Der Name dieser Tabelle in der Datenbank.
     */
    public static final String TABLE_NAME = "x_a_tages_merkma_person";

    /**
     * Der Name der Spalte, in der die Datum gespeichert sind.
     */
    public static final String SPALTE_DATUM = "datum";

    /**
     * Der Name der Spalte, in der die Person gespeichert sind.
     */
    public static final String SPALTE_PERSON_ID = "person_id";

    /**
     * Der Name der Spalte, in der die atagesMerkmal gespeichert sind.
     */
    public static final String SPALTE_A_TAGES_MERKMAL_ID = "a_tages_merkmal_id";
    
	/**
     * Der Name der Spalte, in der die ID gespeichert sind.
     */
    public static final String SPALTE_ID = "id";
}
