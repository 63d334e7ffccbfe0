/*
 * Table name and column names of positionswert; PositionspalteBean uses TABLE_NAME and
 * SPALTE_POSITIONSPALTE_ID to find rows referring to a positionspalte.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PositionswertBeanConstants  {
	public static final String TABLE_NAME = "positionswert";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_OVERRIDE_VERRECHNUNG = "override_verrechnung";
	public static final String SPALTE_POSITIONSPALTE_ID = "positionspalte_id";
	public static final String SPALTE_WERT_ID = "wert_id";
}
