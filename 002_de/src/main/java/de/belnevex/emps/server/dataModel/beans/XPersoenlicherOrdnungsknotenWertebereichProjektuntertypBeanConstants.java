package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Spaltennamen und der Tabellenname des XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean-Objekts werden in diesem Interface gespeichert.
 */
public interface XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBeanConstants {
    /**
     * Der Name der Tabelle, in der die Attribute des Klassen-Objekts liegen.
     */
    public static final String TABLE_NAME = "x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp";

    /**
    * Der Spaltenname für das "a_projekt_untertyp_id"-Attribut.
    */
    public static final String SPALTE_A_PROJEKT_UNTERTYP_ID = "a_projekt_untertyp_id";

    /**
    * Der Spaltenname für das "id"-Attribut.
    */
    public static final String SPALTE_ID = "id";

    /**
    * Der Spaltenname für das "ordnungsknotenwertebereich_id"-Attribut.
    */
    public static final String SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID = "ordnungsknotenwertebereich_id";

}
