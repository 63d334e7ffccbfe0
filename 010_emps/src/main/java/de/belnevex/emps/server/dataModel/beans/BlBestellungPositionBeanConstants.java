/*
 * Holds the table name and the column names of bl_bestellung_position as string constants.
 * BlBestellungPositionBean implements this interface, so it uses them unqualified to find column
 * positions and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface fields are implicitly public, static and final.
 */
public interface BlBestellungPositionBeanConstants {

    static final String TABLE_NAME="bl_bestellung_position";

    static final String SPALTE_ENDRECHNUNG_KENNZEICHEN="endrechnung_kennzeichen";
    static final String SPALTE_ENDLIEFERUNG_KENNZEICHEN="endlieferung_kennzeichen";
    static final String SPALTE_BESTAETIGTES_LIEFERDATUM="bestaetigtes_lieferdatum";
    static final String SPALTE_AUFTRAGSBESTAETIGUNG_KENNUNG="auftragsbestaetigung_kennung";
    static final String SPALTE_BESTELLWERT="bestellwert";
    static final String SPALTE_MENGE="menge";
    static final String SPALTE_MATERIAL_KURZTEXT="material_kurztext";
    static final String SPALTE_BL_MATERIAL_ID="bl_material_id";
    static final String SPALTE_BL_BANF_POSITION_ID="bl_banf_position_id";
    static final String SPALTE_POSITIONS_NUMMER="positions_nummer";
    static final String SPALTE_BL_BESTELLUNG_KOPF_ID="bl_bestellung_kopf_id";
    static final String SPALTE_ID="id";
}
