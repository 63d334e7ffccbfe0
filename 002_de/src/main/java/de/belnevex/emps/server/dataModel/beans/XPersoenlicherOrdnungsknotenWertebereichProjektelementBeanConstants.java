package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Spaltennamen und der Tabellenname des XPersoenlicherOrdnungsknotenWertebereichProjektelementBean-Objekts werden in diesem Interface gespeichert.
 */
public interface XPersoenlicherOrdnungsknotenWertebereichProjektelementBeanConstants {
    /**
     * Der Name der Tabelle, in der die Attribute des Klassen-Objekts liegen.
     */
    public static final String TABLE_NAME = "x_persoenlicher_ordnungsknoten_wertebereich_projektelement";

    /**
    * Der Spaltenname für das "id"-Attribut.
    */
    public static final String SPALTE_ID = "id";

    /**
    * Der Spaltenname für das "ordnungsknotenwertebereich_id"-Attribut.
    */
    public static final String SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID = "ordnungsknotenwertebereich_id";

    /**
    * Der Spaltenname für das "projektelement_id"-Attribut.
    */
    public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";

}
