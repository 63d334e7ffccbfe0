/*
 * Names the statusbericht_arbeitspaket table and its columns. StatusberichtArbeitspaketBean uses
 * these names both to find a column's position in getObjectKeys() and to write values with
 * setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatusberichtArbeitspaketBeanConstants {
/**
 * The table name. The deletion code of other tables passes names of this kind to getTypeForTable.
 */
public static final String TABLE_NAME = "statusbericht_arbeitspaket";
	public static final String SPALTE_EIGENE_DL_MANUELLE_PROGNOSE = "eigene_dl_manuelle_prognose";
	public static final String SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN = "eigene_dl_progn_gesamtstunden";
	public static final String SPALTE_EIGENE_DL_ISTSTUNDEN = "eigene_dl_iststunden";
	public static final String SPALTE_EIGENE_DL_PLANSTUNDEN = "eigene_dl_planstunden";
	public static final String SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN = "eigene_dl_progn_gesamtkosten";
	public static final String SPALTE_EIGENE_DL_ISTKOSTEN = "eigene_dl_istkosten";
	public static final String SPALTE_EIGENE_DL_PLANKOSTEN = "eigene_dl_plankosten";
	public static final String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
	public static final String SPALTE_LAUFZEIT_START = "laufzeit_start";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ICON_KEY = "icon_key";
	public static final String SPALTE_NUMMER_FULL = "nummer_full";
	public static final String SPALTE_NUMMER = "nummer";
	/**
	 * Holds the id of an Arbeitspaket row. The bean reads it as a Long and resolves it with
	 * getObject.
	 */
	public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
	public static final String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";
	public static final String SPALTE_ID = "id";
}
