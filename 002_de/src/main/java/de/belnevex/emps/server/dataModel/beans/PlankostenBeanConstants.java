/*
 * Names the plankosten table and the column keys that PlankostenBean's setters pass to
 * setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PlankostenBeanConstants {

    String TABLE_NAME = "plankosten";

    String SPALTE_A_PLANVERSION_ID = "a_planversion_id";
    String SPALTE_A_WAEHRUNG_ID = "a_waehrung_id";
    String SPALTE_ID = "id";
    String SPALTE_IS_DEFAULT = "is_default";
    String SPALTE_X_PROJEKT_KONTO_ID = "x_projekt_konto_id";
    String SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID = "x_projekt_lieferleistungsart_id";
}
