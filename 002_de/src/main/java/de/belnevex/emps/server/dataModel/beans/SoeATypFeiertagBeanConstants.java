/*
 * Table name and the two column names of soe_a_typ_feiertag used by SoeATypFeiertagBean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeATypFeiertagBeanConstants {
	public static final String TABLE_NAME = "soe_a_typ_feiertag";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
}
