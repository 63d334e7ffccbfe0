/*
 * Table and column names of bl_bestellung_position_kontierung;
 * BlBestellungPositionBean.checkDeletion searches by the bl_bestellung_position_id column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlBestellungPositionKontierungBeanConstants {

    static final String TABLE_NAME="bl_bestellung_position_kontierung";

    static final String SPALTE_MENGE="menge";
    static final String SPALTE_PROJEKTELEMENT_ID="projektelement_id";
    static final String SPALTE_BL_BESTELLUNG_POSITION_ID="bl_bestellung_position_id";
    static final String SPALTE_ID="id";
}
