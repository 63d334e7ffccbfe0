/*
 * Table and column names for this table, used by the implementing bean as keys for getObjectKeys
 * lookups and setDataElement calls.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersoenlicherOrdnungsknotenWertebereichVkgruppeBeanConstants
 {

	public static final String TABLE_NAME = "x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID = "ordnungsknotenwertebereich_id";
	public static final String SPALTE_VKGRUPPE_ID = "vkgruppe_id";

}
