/*
 * Names the paam_status table and its columns; PaamStatusBean uses the column names for position
 * lookups and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamStatusBeanConstants
{
	public static final String TABLE_NAME = "paam_status";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";
	public static final String SPALTE_PAAM_STATUSTYP = "paam_statustyp";

}
