/*
 * Names the plankostenspeicher table and the column keys that PlankostenspeicherBean's setters
 * hand to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PlankostenspeicherBeanConstants {

    String TABLE_NAME = "plankostenspeicher";

    String SPALTE_BESCHREIBUNG = "beschreibung";
    String SPALTE_ID = "id";
    String SPALTE_IS_TYP_STUNDEN = "is_typ_stunden";
    String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
    String SPALTE_NAME = "name";
    String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
    String SPALTE_X_KOSTENGRUPPE_KONTOELEMENT_ID = "x_kostengruppe_kontoelement_id";
}
