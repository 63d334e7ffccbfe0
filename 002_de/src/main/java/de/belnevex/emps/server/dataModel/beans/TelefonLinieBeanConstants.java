/*
 * Table and column names of telefon_linie; TelefonLinieBean uses the SPALTE_ values to find column
 * indexes and as keys when writing.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TelefonLinieBeanConstants {
	public static final  String TABLE_NAME  = "telefon_linie";
	public static final  String SPALTE_CTI_KONNEKTOR_ID  = "cti_konnektor_id";
	public static final  String SPALTE_ID  = "id";
	public static final  String SPALTE_IS_MONITORED  = "is_monitored";
	public static final  String SPALTE_NAME  = "name";
}
