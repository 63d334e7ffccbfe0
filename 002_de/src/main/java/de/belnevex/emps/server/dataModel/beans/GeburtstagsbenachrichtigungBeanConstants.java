package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse enthält alle Konstanten welche den Bean 'GeburtstagsbenachrichtigungBean' beschreiben. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Die Tabelle selbst wird über {@link GeburtstagsbenachrichtigungBean#TABLE_NAME} und die dazugehörigen Felder über <code>SPALTE_TABELLENNAME</code> festgelegt.
 */
public interface GeburtstagsbenachrichtigungBeanConstants {   //NOSONAR

    /** Name der Tabelle auf die sich dieser Bean bezieht.
     * @generated
     */
    public static final String TABLE_NAME = "geburtstagsbenachrichtigung";


    /** Spalte geburtstagskind_id der Tabelle geburtstagsbenachrichtigung
     * @generated
     */
    public static final String SPALTE_GEBURTSTAGSKIND_ID = "geburtstagskind_id";


    /** Spalte id der Tabelle geburtstagsbenachrichtigung
     * @generated
     */
    public static final String SPALTE_ID = "id";


    /** Spalte person_id der Tabelle geburtstagsbenachrichtigung
     * @generated
     */
    public static final String SPALTE_PERSON_ID = "person_id";


    /** Spalte tage_vorher der Tabelle geburtstagsbenachrichtigung
     * @generated
     */
    public static final String SPALTE_TAGE_VORHER = "tage_vorher";

}
