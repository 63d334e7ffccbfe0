/*
 * Names the paam_testergebnis table and its columns; PaamTestergebnisBean uses them to look up and
 * write column values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamTestergebnisBeanConstants
{
	public static final String TABLE_NAME = "paam_testergebnis";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_NICHT_TESTRELEVANT = "is_nicht_testrelevant";
	public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";

}
