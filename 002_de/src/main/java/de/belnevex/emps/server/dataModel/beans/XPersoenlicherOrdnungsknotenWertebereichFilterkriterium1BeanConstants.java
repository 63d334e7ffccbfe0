package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Spaltennamen und der Tabellenname des XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean-Objekts werden in diesem Interface gespeichert.
 */
public interface XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1BeanConstants {
    /**
     * Der Name der Tabelle, in der die Attribute des Klassen-Objekts liegen.
     */
    public static final String TABLE_NAME = "x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1";

    /**
    * Der Spaltenname für das "a_filterkriterium1_id"-Attribut.
    */
    public static final String SPALTE_A_FILTERKRITERIUM1_ID = "a_filterkriterium1_id";

    /**
    * Der Spaltenname für das "id"-Attribut.
    */
    public static final String SPALTE_ID = "id";

    /**
    * Der Spaltenname für das "ordnungsknotenwertebereich_id"-Attribut.
    */
    public static final String SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID = "ordnungsknotenwertebereich_id";

}
