package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse enthält alle Konstanten welche den Bean 'GebaeudeBean' beschreiben. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Die Tabelle selbst wird über {@link GebaeudeBean#TABLE_NAME} und die dazugehörigen Felder über <code>SPALTE_TABELLENNAME</code> festgelegt.
 */
public interface GebaeudeBeanConstants {   //NOSONAR

    /** Name der Tabelle auf die sich dieser Bean bezieht.
     * @generated
     */
    public static final String TABLE_NAME = "gebaeude";


    /** Spalte beschreibung der Tabelle gebaeude
     * @generated
     */
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";


    /** Spalte id der Tabelle gebaeude
     * @generated
     */
    public static final String SPALTE_ID = "id";


    /** Spalte location_id der Tabelle gebaeude
     * @generated
     */
    public static final String SPALTE_LOCATION_ID = "location_id";


    /** Spalte name der Tabelle gebaeude
     * @generated
     */
    public static final String SPALTE_NAME = "name";

}
