/*
 * Lists the breaks table name and its column names as string constants, matching the literals
 * BreaksBean uses in its accessors.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface mit den Konstanten des Tabellennamens und der Tabellen-Spalten der Tabelle <code>breaks</code>.
 */
public interface BreaksBeanConstants {

	public static final String TABLE_NAME = "breaks";
	
	public static final String SPALTE_ABZUG_AB = "abzug_ab";
	public static final String SPALTE_ABZUGSVARIANTE = "abzugsvariante";
	public static final String SPALTE_DESCRIPTION = "description";
	public static final String SPALTE_DURATION = "duration";
	public static final String SPALTE_ENDE = "ende";
	/**
	 * BreaksBean has no accessor for the id column; each other name here matches one getter and
	 * setter pair.
	 */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IDENTIFIER = "identifier";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_START = "start";
}
