/*
 * Holds the table name and column names of statusbericht_kv_teilposition as string constants.
 * TABLE_NAME equals the string StatusberichtProjektelementBean passes to getTypeForTable when it
 * searches this table for rows to check before deleting a statusbericht_projektelement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatusberichtKvTeilpositionBeanConstants {
	public static final String TABLE_NAME = "statusbericht_kv_teilposition";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KOSTENVERTEILUNG_TEILPOSITION_ID = "kostenverteilung_teilposition_id";
	public static final String SPALTE_POSITION_BESCHREIBUNG = "position_beschreibung";
	public static final String SPALTE_POSITION_BEZEICHNUNG = "position_bezeichnung";
	public static final String SPALTE_POSITION_KONTO_KLASSE_ID = "position_konto_klasse_id";
	public static final String SPALTE_POSITION_NUMMER = "position_nummer";
	/**
	 * This is the column that checkDeletion in StatusberichtProjektelementBean uses to find rows
	 * of this table that refer to a statusbericht_projektelement.
	 */
	public static final String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";
	public static final String SPALTE_TEILPOSITION_IS_DEFAULT = "teilposition_is_default";
	public static final String SPALTE_TEILPOSITION_JAHR = "teilposition_jahr";
	public static final String SPALTE_TEILPOSITION_MONAT = "teilposition_monat";
	public static final String SPALTE_TEILPOSITION_PLANKOSTEN = "teilposition_plankosten";
	public static final String SPALTE_TEILPOSITION_PROGN_GESAMTKOSTEN = "teilposition_progn_gesamtkosten";
}
