/*
 * Table and column names for soe_ort, including both reference columns soe_land_id and
 * soe_landesteil_id used by the bean's reference setters.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeOrtBeanConstants 
{
	public static final String TABLE_NAME = "soe_ort";
	public static final String SPALTE_BREITENGRAD = "breitengrad";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LAENGENGRAD = "laengengrad";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_SOE_LAND_ID = "soe_land_id";
	public static final String SPALTE_SOE_LANDESTEIL_ID = "soe_landesteil_id";
	public static final String SPALTE_ZOOMSTUFE = "zoomstufe";
}
