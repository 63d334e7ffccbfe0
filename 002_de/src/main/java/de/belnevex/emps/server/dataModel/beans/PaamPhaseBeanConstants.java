/*
 * Names the paam_phase table and its columns; PaamPhaseBean uses the column names to find value
 * positions and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamPhaseBeanConstants
{
	public static final String TABLE_NAME = "paam_phase";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";
	public static final String SPALTE_PAAM_PHASENTYP = "paam_phasentyp";

}
