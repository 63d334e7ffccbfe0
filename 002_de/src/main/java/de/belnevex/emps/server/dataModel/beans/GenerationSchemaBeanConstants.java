package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse enthält alle Konstanten welche den Bean 'GenerationSchemaBean' beschreiben. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Die Tabelle selbst wird über {@link GenerationSchemaBean#TABLE_NAME} und die dazugehörigen Felder über <code>SPALTE_TABELLENNAME</code> festgelegt.
 */
public interface GenerationSchemaBeanConstants {   //NOSONAR

    /** Name der Tabelle auf die sich dieser Bean bezieht.
     * @generated
     */
    public static final String TABLE_NAME = "generation_schema";


    /** Spalte description der Tabelle generation_schema
     * @generated
     */
    public static final String SPALTE_DESCRIPTION = "description";


    /** Spalte id der Tabelle generation_schema
     * @generated
     */
    public static final String SPALTE_ID = "id";


    /** Spalte klasse der Tabelle generation_schema
     * @generated
     */
    public static final String SPALTE_KLASSE = "klasse";


    /** Spalte schema der Tabelle generation_schema
     * @generated
     */
    public static final String SPALTE_SCHEMA = "schema";

}
