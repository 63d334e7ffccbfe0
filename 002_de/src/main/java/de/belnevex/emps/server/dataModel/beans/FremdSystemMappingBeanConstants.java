package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse enthält alle Konstanten welche den Bean 'FremdSystemMappingBean' beschreiben. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Die Tabelle selbst wird über {@link FremdSystemMappingBean#TABLE_NAME} und die dazugehörigen Felder über <code>SPALTE_TABELLENNAME</code> festgelegt.
 */
public interface FremdSystemMappingBeanConstants {   //NOSONAR

    /** Name der Tabelle auf die sich dieser Bean bezieht.
     * @generated
     */
    public static final String TABLE_NAME = "fremd_system_mapping";


    /** Spalte fremdsystem der Tabelle fremd_system_mapping
     * @generated
     */
    public static final String SPALTE_FREMDSYSTEM = "fremdsystem";


    /** Spalte id der Tabelle fremd_system_mapping
     * @generated
     */
    public static final String SPALTE_ID = "id";


    /** Spalte object_id der Tabelle fremd_system_mapping
     * @generated
     */
    public static final String SPALTE_OBJECT_ID = "object_id";


    /** Spalte wert der Tabelle fremd_system_mapping
     * @generated
     */
    public static final String SPALTE_WERT = "wert";

}
