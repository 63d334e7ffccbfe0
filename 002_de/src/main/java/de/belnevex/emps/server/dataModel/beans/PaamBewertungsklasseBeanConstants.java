/*
 * Holds the table and column names of paam_bewertungsklasse as constants. The column literals that
 * PaamBewertungsklasseBean uses must keep matching these values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamBewertungsklasseBeanConstants {
	public static final String TABLE_NAME = "paam_bewertungsklasse";
	public static final String SPALTE_ICON = "icon";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_GRUPPE = "is_gruppe";
	public static final String SPALTE_PAAM_BEWERTUNGSKLASSE_ID = "paam_bewertungsklasse_id";
	public static final String SPALTE_POSITION = "position";
}
