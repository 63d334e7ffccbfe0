package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Spaltennamen und der Tabellenname des XPersoenlicherOrdnungsknotenWertebereichGbBean-Objekts werden in diesem Interface gespeichert.
 */
public interface XPersoenlicherOrdnungsknotenWertebereichGbBeanConstants {
    /**
     * Der Name der Tabelle, in der die Attribute des Klassen-Objekts liegen.
     */
    public static final String TABLE_NAME = "x_persoenlicher_ordnungsknoten_wertebereich_gb";

    /**
    * Der Spaltenname für das "geschaeftsbereich_id"-Attribut.
    */
    public static final String SPALTE_GESCHAEFTSBEREICH_ID = "geschaeftsbereich_id";

    /**
    * Der Spaltenname für das "id"-Attribut.
    */
    public static final String SPALTE_ID = "id";

    /**
    * Der Spaltenname für das "ordnungsknotenwertebereich_id"-Attribut.
    */
    public static final String SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID = "ordnungsknotenwertebereich_id";

}
