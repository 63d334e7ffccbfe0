/*
 * Lists the table name x_ordnungsknoten_vkgruppe and its id, ordnungsknoten_id and vkgruppe_id
 * column names as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOrdnungsknotenVkgruppeBeanConstants
 {
	public static final String TABLE_NAME = "x_ordnungsknoten_vkgruppe";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_VKGRUPPE_ID = "vkgruppe_id";
}
