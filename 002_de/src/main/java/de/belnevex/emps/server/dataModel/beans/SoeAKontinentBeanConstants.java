/*
 * Table name and column names for soe_a_kontinent, used by SoeAKontinentBean to locate each column
 * in getObjectKeys() and to name it in setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeAKontinentBeanConstants {
	public static final String TABLE_NAME = "soe_a_kontinent";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_BREITENGRAD = "breitengrad";
	public static final String SPALTE_LAENGENGRAD = "laengengrad";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_NAME_EN = "name_en";
	public static final String SPALTE_ZOOMSTUFE = "zoomstufe";
}
