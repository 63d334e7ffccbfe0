/*
 * Table name and the two column names of soe_a_typ_standort used by SoeATypStandortBean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeATypStandortBeanConstants {
	public static final String TABLE_NAME = "soe_a_typ_standort";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
}
