/*
 * Table and column names for the header row, used to find column positions by name and to query
 * dependent rows.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlWareneingangKopfBeanConstants {

	public static final String TABLE_NAME = "bl_wareneingang_kopf";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_WARENEINGANGS_DATUM = "wareneingangs_datum";
	public static final String SPALTE_WARENEINGANGS_NUMMER = "wareneingangs_nummer";
}
