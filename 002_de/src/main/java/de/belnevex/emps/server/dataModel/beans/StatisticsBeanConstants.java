/*
 * Gives the table name and column keys of statistics. StatisticsBean looks up element indexes and
 * writes values by these names, and header_id is the key that StatisticsHeaderBean uses to find
 * rows pointing at a header.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatisticsBeanConstants {

	public static final String TABLE_NAME = "statistics";

	public static final String SPALTE_CACHE_EFFIZIENZ = "cache_effizienz";
	public static final String SPALTE_CLIENT_CPU = "client_cpu";
	public static final String SPALTE_CLIENT_RAM = "client_ram";
	public static final String SPALTE_DATE = "date";
	public static final String SPALTE_HEADER_ID = "header_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LATENZ = "latenz";
	public static final String SPALTE_SERVER_CPU = "server_cpu";
	public static final String SPALTE_SERVER_RAM = "server_ram";

}
