/*
 * Table and column names for the statusbericht_qcm_kostenaenderung table, shared as constants by
 * the bean that implements this interface. Each SPALTE_ string is used both as the key searched in
 * getObjectKeys() for a cached index and as the name passed to setDataElement. A value here must
 * therefore match the key exactly; if indexOf finds no match, the bean caches -1 for that column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatusberichtQcmKostenaenderungBeanConstants {
    String TABLE_NAME = "statusbericht_qcm_kostenaenderung";

    String SPALTE_WIRD_BERUECKSICHTIGT_IN_PROGNOSE = "wird_beruecksichtigt_in_prognose";
    String SPALTE_KOSTENAENDERUNG_ABGELEHNT = "kostenaenderung_abgelehnt";
    String SPALTE_KOSTENAENDERUNG_UEBERTRAGEN = "kostenaenderung_uebertragen";
    String SPALTE_KOSTENAENDERUNG_FREIGEGEBEN_PERSON_ID = "kostenaenderung_freigegeben_person_id";
    String SPALTE_KOSTENAENDERUNG_FREIGEGEBEN = "kostenaenderung_freigegeben";
    String SPALTE_KOSTENAENDERUNG_STUNDEN_FINAL = "kostenaenderung_stunden_final";
    String SPALTE_KOSTENAENDERUNG_KOSTEN_FINAL = "kostenaenderung_kosten_final";
    String SPALTE_KOSTENAENDERUNG_STUNDEN_GEWICHTET = "kostenaenderung_stunden_gewichtet";
    String SPALTE_KOSTENAENDERUNG_KOSTEN_GEWICHTET = "kostenaenderung_kosten_gewichtet";
    String SPALTE_KOSTENAENDERUNG_STUNDEN_ABSOLUT = "kostenaenderung_stunden_absolut";
    String SPALTE_KOSTENAENDERUNG_KOSTEN_ABSOLUT = "kostenaenderung_kosten_absolut";
    String SPALTE_VORGANG_WAHRSCHEINLICHKEIT = "vorgang_wahrscheinlichkeit";
    String SPALTE_VORGANG_STATUS_ID = "vorgang_status_id";
    String SPALTE_VORGANG_FAELLIG_AM = "vorgang_faellig_am";
    String SPALTE_VORGANG_ANGELEGT_AM = "vorgang_angelegt_am";
    String SPALTE_VORGANG_TYP_ID = "vorgang_typ_id";
    String SPALTE_VORGANG_BETREFF = "vorgang_betreff";
    String SPALTE_VORGANG_NUMMER = "vorgang_nummer";
    /**
     * Holds the id of the referenced cost change; the bean stores a Long here and resolves it with
     * getObject.
     */
    String SPALTE_KOSTENAENDERUNG_ID = "kostenaenderung_id";
    String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";
    /**
     * Name of the row's own key column, distinct from the reference columns ending in _id above.
     */
    String SPALTE_ID = "id";
}
