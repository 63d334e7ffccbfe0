package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Spaltennamen und der Tabellenname des XPersoenlicherOrdnungsknotenPersonBean-Objekts werden in diesem Interface gespeichert.
 */
public interface XPersoenlicherOrdnungsknotenPersonBeanConstants {
    /**
     * Der Name der Tabelle, in der die Attribute des Klassen-Objekts liegen.
     */
    public static final String TABLE_NAME = "x_persoenlicher_ordnungsknoten_person";

    /**
    * Der Spaltenname für das "id"-Attribut.
    */
    public static final String SPALTE_ID = "id";

    /**
    * Der Spaltenname für das "persoenlicher_ordnungsknoten_id"-Attribut.
    */
    public static final String SPALTE_PERSOENLICHER_ORDNUNGSKNOTEN_ID = "persoenlicher_ordnungsknoten_id";

    /**
    * Der Spaltenname für das "person_id"-Attribut.
    */
    public static final String SPALTE_PERSON_ID = "person_id";

}
