/*
 * Table and column names for the header row, used to find column positions by name and to query
 * dependent rows.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlWarenausgangKopfBeanConstants {

	public static final String TABLE_NAME = "bl_warenausgang_kopf";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_WARENAUSGANGS_DATUM = "warenausgangs_datum";
	public static final String SPALTE_WARENAUSGANGS_NUMMER = "warenausgangs_nummer";
}
