/*
 * Table and column names for soe_landesteil; the bean's setters use these constants, while its
 * index lookups repeat the same names as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeLandesteilBeanConstants 
{
	public static final String TABLE_NAME = "soe_landesteil";
	public static final String SPALTE_BREITENGRAD = "breitengrad";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KUERZEL = "kuerzel";
	public static final String SPALTE_LAENGENGRAD = "laengengrad";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_SOE_LAND_ID = "soe_land_id";
	public static final String SPALTE_ZOOMSTUFE = "zoomstufe";
}
