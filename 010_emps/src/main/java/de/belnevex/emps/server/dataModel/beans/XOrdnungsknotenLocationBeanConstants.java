/*
 * Holds the table name x_ordnungsknoten_location and its column names, which match the keys the
 * bean reads and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOrdnungsknotenLocationBeanConstants {

	public static final String TABLE_NAME = "x_ordnungsknoten_location";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LOCATION_ID = "location_id";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";

}
