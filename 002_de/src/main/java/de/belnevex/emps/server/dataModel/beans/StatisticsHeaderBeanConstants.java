/*
 * Holds the statistics_header table name and its column names as string constants, so any code
 * that uses that table spells each column the same way.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatisticsHeaderBeanConstants {
	public final static String TABLE_NAME = "statistics_header";

	public final static String SPALTE_CLIENT_CPU_MODEL = "client_cpu_model";
	public final static String SPALTE_CLIENT_RAM_SIZE = "client_ram_size";
	public final static String SPALTE_DATE = "date";
	public final static String SPALTE_ID = "id";
	public final static String SPALTE_PERSON_ID = "person_id";
}
