/*
 * Table and column names of the soe_x_standort_typ_standort mapping, used by its bean as data
 * element keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeXStandortTypStandortBeanConstants {

	public static final String TABLE_NAME = "soe_x_standort_typ_standort";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_SOE_A_TYP_STANDORT_ID = "soe_a_typ_standort_id";

	public static final String SPALTE_SOE_STANDORT_ID = "soe_standort_id";

}
