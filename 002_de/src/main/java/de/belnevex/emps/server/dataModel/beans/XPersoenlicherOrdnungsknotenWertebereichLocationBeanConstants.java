package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Spaltennamen des XPersoenlicherOrdnungsknotenWertebereichLocationBean-Objekts werden in diesem Interface gespeichert.
 */
public interface XPersoenlicherOrdnungsknotenWertebereichLocationBeanConstants {
    /**
    * Der Spaltenname für das "location_id"-Attribut.
    */
    public static final String SPALTE_LOCATION_ID = "location_id";

    /**
    * Der Spaltenname für das "ordnungsknotenwertebereich_id"-Attribut.
    */
    public static final String SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID = "ordnungsknotenwertebereich_id";

}
