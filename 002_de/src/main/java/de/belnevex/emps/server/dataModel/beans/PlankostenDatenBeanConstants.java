/*
 * Names the plankosten_daten table and its column keys; PlankostenDatenBean's setters write
 * through these names.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PlankostenDatenBeanConstants {

    String TABLE_NAME = "plankosten_daten";

    String SPALTE_BESCHREIBUNG = "beschreibung";
    String SPALTE_ID = "id";
    String SPALTE_IS_DELETED = "is_deleted";
    String SPALTE_KOSTEN = "kosten";
    String SPALTE_PERSON_ID = "person_id";
    String SPALTE_PLANKOSTEN_ID = "plankosten_id";
    String SPALTE_STUNDEN = "stunden";
    String SPALTE_TIMESTAMP = "timestamp";
    String SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID = "x_leistungsart_kostenstelle_id";
}
