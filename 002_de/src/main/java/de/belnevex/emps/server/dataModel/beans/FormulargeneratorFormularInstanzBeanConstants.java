package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse enthält alle Konstanten welche den Bean 'FormulargeneratorFormularInstanzBean' beschreiben. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Die Tabelle selbst wird über {@link FormulargeneratorFormularInstanzBean#TABLE_NAME} und die dazugehörigen Felder über <code>SPALTE_TABELLENNAME</code> festgelegt.
 */
public interface FormulargeneratorFormularInstanzBeanConstants {   //NOSONAR

    /**
     * Name der Tabelle auf die sich dieser Bean bezieht.
     * @generated
     */
    public static final String TABLE_NAME = "formulargenerator_formular_instanz";


    /**
     * Spalte body der Tabelle formulargenerator_formular_instanz
     * @generated
     */
    public static final String SPALTE_BODY = "body";


    /**
     * Spalte id der Tabelle formulargenerator_formular_instanz
     * @generated
     */
    public static final String SPALTE_ID = "id";


    /**
     * Spalte input der Tabelle formulargenerator_formular_instanz
     * @generated
     */
    public static final String SPALTE_INPUT = "input";

}
