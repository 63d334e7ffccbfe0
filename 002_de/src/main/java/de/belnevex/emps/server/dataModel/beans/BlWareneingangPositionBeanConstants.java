/*
 * Table and column names for the position row. BlWareneingangKopfBean.checkDeletion follows
 * bl_wareneingang_kopf_id to find the positions belonging to a header.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlWareneingangPositionBeanConstants {

	public static final String TABLE_NAME = "bl_wareneingang_position";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_BL_WARENEINGANG_KOPF_ID = "bl_wareneingang_kopf_id";
	public static final String SPALTE_BL_BESTELLUNG_POSITION_ID  = "bl_bestellung_position_id";
	public static final String SPALTE_MENGE = "menge";
	public static final String SPALTE_BEWEGUNGSART = "bewegungsart";
	public static final String SPALTE_POSITIONS_NUMMER = "positions_nummer";

}
