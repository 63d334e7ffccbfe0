/*
 * Names the x_ordnungsknoten_bucode table and its two id columns for the bean's lookups and
 * writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOrdnungsknotenBucodeBeanConstants
 {
	public static final String TABLE_NAME = "x_ordnungsknoten_bucode";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_BUCODE_ID = "bucode_id";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
}
