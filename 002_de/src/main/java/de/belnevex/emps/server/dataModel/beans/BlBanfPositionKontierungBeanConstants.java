/*
 * Table and column names of bl_banf_position_kontierung; BlBanfPositionBean uses TABLE_NAME and
 * SPALTE_BL_BANF_POSITION_ID to find these rows.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlBanfPositionKontierungBeanConstants {
	String TABLE_NAME = "bl_banf_position_kontierung";
	String SPALTE_BL_BANF_POSITION_ID = "bl_banf_position_id";
	String SPALTE_ID = "id";
	String SPALTE_MENGE = "menge";
	String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
}
