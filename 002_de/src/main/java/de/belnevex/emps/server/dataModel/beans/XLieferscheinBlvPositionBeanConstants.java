/*
 * Holds the table and column names of x_lieferschein_blv_position, which the bean uses to find
 * slots and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XLieferscheinBlvPositionBeanConstants {
	public static final String TABLE_NAME = "x_lieferschein_blv_position";
	public static final String SPALTE_BLV_POSITION_ID = "blv_position_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LIEFERSCHEIN_ID = "lieferschein_id";
	public static final String SPALTE_MENGE = "menge";
}
