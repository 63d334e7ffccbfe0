/*
 * Holds the table name x_ordnungsknoten_bucode and its column names; bucode_id and
 * ordnungsknoten_id match the keys the bean uses.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOrdnungsknotenBucodeBeanConstants {

	public static final String TABLE_NAME = "x_ordnungsknoten_bucode";
	public static final String SPALTE_BUCODE_ID = "bucode_id";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_ID = "id";

}
