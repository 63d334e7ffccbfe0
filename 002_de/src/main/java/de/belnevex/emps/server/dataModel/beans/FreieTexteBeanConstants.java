package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse enthält alle Konstanten welche den Bean 'FreieTexteBean' beschreiben. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Die Tabelle selbst wird über {@link FreieTexteBean#TABLE_NAME} und die dazugehörigen Felder über <code>SPALTE_TABELLENNAME</code> festgelegt.
 */
public interface FreieTexteBeanConstants {   //NOSONAR

    /** Name der Tabelle auf die sich dieser Bean bezieht.
     * @generated
     */
    public static final String TABLE_NAME = "freie_texte";


    /** Spalte beschreibung der Tabelle freie_texte
     * @generated
     */
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";


    /** Spalte id der Tabelle freie_texte
     * @generated
     */
    public static final String SPALTE_ID = "id";


    /** Spalte kuerzel der Tabelle freie_texte
     * @generated
     */
    public static final String SPALTE_KUERZEL = "kuerzel";


    /** Spalte name der Tabelle freie_texte
     * @generated
     */
    public static final String SPALTE_NAME = "name";


    /** Spalte object_id der Tabelle freie_texte
     * @generated
     */
    public static final String SPALTE_OBJECT_ID = "object_id";


    /** Spalte sprachen_id der Tabelle freie_texte
     * @generated
     */
    public static final String SPALTE_SPRACHEN_ID = "sprachen_id";


    /** Spalte zugehoerigkeit der Tabelle freie_texte
     * @generated
     */
    public static final String SPALTE_ZUGEHOERIGKEIT = "zugehoerigkeit";

}
