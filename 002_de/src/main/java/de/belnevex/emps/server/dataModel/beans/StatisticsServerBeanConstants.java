/*
 * Holds the statistics_server table name and its column names. StatisticsServerBean implements
 * this interface and passes these strings both to getObjectKeys().indexOf and to setDataElement,
 * so each value must match a key in that list exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatisticsServerBeanConstants {
	public final static String TABLE_NAME = "statistics_server";

	public final static String SPALTE_BENUTZER_ANZAHL = "benutzer_anzahl";
	public final static String SPALTE_CACHE_EFFIZIENZ = "cache_effizienz";
	public final static String SPALTE_DATE = "date";
	public final static String SPALTE_ID = "id";
	public final static String SPALTE_JAVA_VM_BELEGT = "java_vm_belegt";
	public final static String SPALTE_JAVA_VM_BELEGT_BYTE = "java_vm_belegt_byte";
	public final static String SPALTE_SERVER_CPU = "server_cpu";
	public final static String SPALTE_SERVER_CPU_MAX = "server_cpu_max";
	public final static String SPALTE_SERVER_RAM = "server_ram";
	public final static String SPALTE_SERVER_UPTIME = "server_uptime";
}
