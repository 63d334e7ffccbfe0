package de.belnevex.emps.server.dataModel.beans;

/**
 * Names of the columns of the person / Anwesenheitsliste link table.
 */
public interface XAnwesenheitslistePersonBeanConstants {
	/**
     * Der Name dieser Tabelle in der Datenbank.
     */
    public static final String TABLE_NAME = "x_anwesenheitsliste_person";

    /**
     * Der Name der Spalte, in der die Person gespeichert sind.
     */
    public static final String SPALTE_PERSON_ID = "person_id";

    /**
     * Der Name der Spalte, in der die Anwesenheitsliste gespeichert sind.
     */
    public static final String SPALTE_ANWESENHEITSLISTE_ID = "anwesenheitsliste_id";

	/**
     * Der Name der Spalte, in der die ID gespeichert sind.
     */
    public static final String SPALTE_ID = "id";
}
